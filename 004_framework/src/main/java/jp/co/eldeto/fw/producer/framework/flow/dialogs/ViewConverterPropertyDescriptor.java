package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * コンポーネント選択のプロパティエディターです。
 * 
 */
public class ViewConverterPropertyDescriptor extends TextPropertyDescriptor {
    /** モデルです。 */
    private Object owner = null;

    /**
     * コンストラクタです。<br />
     * @param owner {@link Object} JFaceのプロパティのルートクラス
     * @param id {@link Object} JFaceのプロパティのID
     * @param displayName {@link String} JFaceのプロパティの表示名
     */
    public ViewConverterPropertyDescriptor(final Object owner, final Object id,
            final String displayName) {
        super(id, displayName);

        // The owner is handed to every cell editor created later.
        this.setOwner(owner);
        this.setLabelProvider(new ShapePropertyLabelProvider());
    }

    /**
     * {@inheritDoc}
     */
    public CellEditor createPropertyEditor(final Composite parent) {
        // Each call creates a new editor bound to the current owner. A later setOwner affects only
        // editors created after it.
        CellEditor editor = new ViewConverterCellEditor(parent, this.owner);
        // The validator is copied only when one is set.
        if (this.getValidator() != null) {
            editor.setValidator(this.getValidator());
        }
        return editor;
    }

	/**
	 * プロパティの親を設定します。
	 * @param object {@link Object}
	 */
	public void setOwner(final Object object) {
		this.owner = object;
	}

	/**
	 * プロパティの親を取得します。
	 * @return {@link Object}
	 */
	public Object getOwner() {
		return owner;
	}
}
