/*
 * Publishes the enable, format and path properties of LogOutputFileModel; the two child models are
 * not described here. init caches the model class in a static field on first use. It then
 * registers each property ID with its capitalized name, for example P_ID_PATH with "Path".
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**************************************************
 *@class LogOutputFileModelBeanInfo
 *
 *<p>{@link jp.co.eldeto.fw.producer.setting.imart.models.LogOutputFileModel}(モデル)に対する
 *プロパティ、メソッドの公開情報を生成する当クラスです.<br>
 *</p>
 *
 *@see jp.co.eldeto.fw.producer.setting.imart.models.LogOutputFileModel
 *
 **************************************************/

public class LogOutputFileModelBeanInfo
		extends TreeModelBeanInfo {

    static Class modelClass;

/**************************************************
 *初期化処理
 *
 *@throws IntrospectionException データバインディング処理において予期せぬエラーが発生した場合
 **************************************************/
	@Override
	public void init()
		throws IntrospectionException {
		super.init();

		Class clazz = modelClass;
		if (clazz == null) {//未取得の場合のみクラスを読み込んで保持する
			try {
				clazz =
					Class.forName
					(
							"jp.co.eldeto.fw.producer.setting.imart.models.LogOutputFileModel"
					);
			} catch (ClassNotFoundException e) {
				// Converts the checked lookup failure into an Error, so callers never see
				// ClassNotFoundException from init.
				throw new NoClassDefFoundError(e.getMessage());
			}
			modelClass = clazz;
		}

		// super.init runs first, and the bean class is set before any property is added.
		setBeanClass(clazz);
		addPropertyDescriptor//プロパティを追加し公開情報を設定する
			(
					LogOutputFileModel.P_ID_ENABLE,
					"Enable"
			);
		addPropertyDescriptor
			(
					LogOutputFileModel.P_ID_FORMAT,
					"Format"
			);
		addPropertyDescriptor
			(
					LogOutputFileModel.P_ID_PATH,
					"Path"
			);
	}
}
