package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * サービスライン用プロパティビュー設定。
 */
public class ServicePropertyDescriptor extends TextPropertyDescriptor {

    /** プロパティの所有者を格納。 */
    private Object owner = null;

    /**
     * コンストラクタ
     * @param owner プロパティの所有者
     * @param id プロパティID
     * @param displayName プロパティ名
     */
    public ServicePropertyDescriptor(Object owner, Object id, String displayName){
        super(id,displayName);

        // The owner is stored for later use. It is handed to every cell editor created, and it
        // must be an ActionMappingWire by the time the dialog opens.
        setOwner(owner);
        setLabelProvider(new ShapePropertyLabelProvider());
    }

    /**
     * プロパティ値編集用のセルエディタを生成する。サービス指定用のセルエディタを返す。
     * @param parent セルエディタのコントロールの親
     * @return 生成したセルエディタ
     */
    public CellEditor createPropertyEditor(Composite parent){

        // A new editor is built on each call and tied to the current owner.
        CellEditor editor= new ServiceCellEditor(parent, owner);

        // Forwards the descriptor's validator only when one is set.
        if (getValidator() != null) {
            //バリデータがあるなら、セットする
            editor.setValidator(getValidator());
        }

        return editor;
    }

    /**
     * オーナーを返す
     * @return オーナー
     */
    public Object getOwner() {
        return owner;
    }

    /**
     * オーナーをセットする。
     * @param object オーナー
     */
    public void setOwner(Object object) {
        owner = object;
    }

}
