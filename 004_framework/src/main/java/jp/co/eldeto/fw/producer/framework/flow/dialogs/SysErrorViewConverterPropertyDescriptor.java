/*
 * Supplies the property-sheet entry for the system-error view converter: its cell editor is a
 * SysErrorViewConverterCellEditor tied to the stored owner. A ShapePropertyLabelProvider formats
 * the value shown in the sheet, and any validator set on this descriptor is copied onto each
 * editor it creates.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * システムエラー時ビューコンバータ情報のプロパティ記述クラス。
 */
public class SysErrorViewConverterPropertyDescriptor extends TextPropertyDescriptor {

    /** プロパティの所有者を格納。 */
    private Object owner = null;

    /**
     * コンストラクタ
     * @param owner プロパティの所有者
     * @param id プロパティID
     * @param displayName プロパティ名
     */
    public SysErrorViewConverterPropertyDescriptor(Object owner, Object id, String displayName){
        // The id and display name go to TextPropertyDescriptor unchanged.
        super(id,displayName);

        // The owner is read when each editor is created, so setOwner affects only editors made
        // after the call.
        setOwner(owner);
        setLabelProvider(new ShapePropertyLabelProvider());
    }

    /**
     * {@inheritDoc}
     * <p>
     * プロパティ値編集用のセルエディタを生成する。ビューコンバータ指定用のセルエディタを返す。
     */
    public CellEditor createPropertyEditor(Composite parent){

        // A new editor is built on each call, passed the owner as it is at that moment.
        CellEditor editor= new SysErrorViewConverterCellEditor(parent, owner);

        // Without a validator the editor accepts any value the dialog returns.
        if (getValidator() != null) {
            //バリデータがあるなら、セットする
            editor.setValidator(getValidator());
        }

        return editor;
    }

    /**
     * 所有者を返す。
     * @return 所有者
     */
    public Object getOwner() {
        return owner;
    }

    /**
     * 所有者を設定する。
     * @param object 所有者
     */
    public void setOwner(Object object) {
        owner = object;
    }

}
