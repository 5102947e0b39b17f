/*
 * Describes the bean properties of LogConstructionModel. init loads the model class once by name
 * and caches it in a static field. It then sets that class as the bean class and registers the
 * message, mapping and essence properties, which LogConstructionXmlStream reads and writes as
 * child nodes.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**************************************************
 * メッセージ設定モデルのデータバインディングを行う.
 **************************************************/
public class LogConstructionModelBeanInfo
	extends TreeModelBeanInfo {
	static Class modelClass;

/**************************************************
 * 初期化処理（オーバーライド）.<br>
 * <p>
 * モデルに対するプロパティ、メソッドの公開情報を生成する.
 *
 * @throws IntrospectionException データバインディング処理において予期せぬエラーが発生した場合.<br>
 **************************************************/
	public void init()
		throws IntrospectionException {
		super.init();

		Class clazz = modelClass;
		// Only the first init call resolves the class; later calls reuse the cached value.
		if (clazz == null) {
			try {
				clazz =
					Class.forName
							(
								"jp.co.eldeto.fw.producer.setting.imart.models.LogConstructionModel"
							);
			} catch (ClassNotFoundException e) {
				// The checked lookup failure becomes an unchecked Error, so init still declares
				// only IntrospectionException.
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = clazz;
		}

		setBeanClass(clazz);
		addPropertyDescriptor
				(
					"message",
					"Message"
				);
		addPropertyDescriptor
				(
					"mapping",
					"Mapping"
				);
		addPropertyDescriptor
				(
					"essence",
					"Essence"
				);
	}
}
