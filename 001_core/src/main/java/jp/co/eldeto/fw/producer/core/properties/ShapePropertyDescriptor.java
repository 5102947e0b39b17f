package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * プロパティ値の列の値の表示部分にラベルを定義するためのディスクリプタです。
 * <p>
 * ラベルは図形のタイトルテキストです。
 * 
 */
public class ShapePropertyDescriptor extends PropertyDescriptor {
	/**
	 * 指定のid、表示文字のプロパティディスクリプタを構築します。
	 * @param id プロパティ認識用ID
	 * @param displayName プロパティのラベル
	 */
	public ShapePropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
		// No cell editor is created here, so the inherited createPropertyEditor returns null and
		// the value can only be displayed.
		setLabelProvider(new ShapePropertyLabelProvider());
	}
}
