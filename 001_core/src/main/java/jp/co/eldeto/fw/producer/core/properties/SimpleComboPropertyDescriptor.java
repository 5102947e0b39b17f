/*
 * Describes a property whose value is an id string, displayed as its paired item name and edited
 * with a SimpleComboBoxCellEditor built from the same two arrays. The constructor fills an
 * id-to-item map that the inner label provider reads for display.
 */
package jp.co.eldeto.fw.producer.core.properties;

import java.util.HashMap;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * プロパティ値の列の値の表示部分にコンボボックスを定義するためのディスクリプタです。
 * 
 */
public class SimpleComboPropertyDescriptor extends PropertyDescriptor {
	/** 選択プロパティIDストリング配列 */
    private String[] ids;
	/** 選択プロパティアイテムストリング配列 */
	private String[] items;
	/** IDからアイテム名へのマップ */
	private HashMap map = new HashMap();

	/**
	 * IDに対応するアイテム名をラベルとして返すプロバイダです。
	 */
	private class SimpleLabelProvider extends LabelProvider {
		/**
		 * シンプルラベルプロバイダを作成します。
		 */
		public SimpleLabelProvider() {
			super();
		}

		/**
		 * プロパティ値のラベルを返します。
		 * @param element IDストリング
		 * @return アイテムストリング
		 * @see LabelProvider#getText(java.lang.Object)
		 */
		public String getText(Object element) {
			// An unknown id or a non-string value falls back to the default LabelProvider text.
			String label = null;
			if (element instanceof String)
				label = (String) map.get(element);

			if (label != null)
				return label;
			else
				return super.getText(element);
		}
	}

	/**
	 * 指定のid、表示文字、ストリング配列のプロパティディスクリプタを構築します。
	 * IDとアイテム名の対応を{@link java.util.HashMap}に格納します。
	 * @param id プロパティ認識用ID
	 * @param displayName プロパティのラベル
	 * @param ids IDストリング配列
	 * @param items アイテムストリング配列
	 */
	public SimpleComboPropertyDescriptor(Object id, String displayName, String[] ids, String[] items) {
		super(id, displayName);
		this.ids = ids;
		this.items = items;
		// The loop runs over ids, so items needs at least as many entries; a repeated id keeps the
		// item of its last occurrence.
		for (int i = 0; i < ids.length; i++) {
			map.put(ids[i], items[i]);
		}
		setLabelProvider(new SimpleLabelProvider());
	}

	/**
	 * このプロパティのプロパティエディタを作成します。オプショナルバリデータも追加されます。
	 * @see PropertyDescriptor#createPropertyEditor(Composite)
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// Each call builds a fresh editor sharing this descriptor's arrays, and copies the
		// validator onto it when one is set.
		CellEditor editor = new SimpleComboBoxCellEditor(parent, ids, items);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
