/*
 * Describes SerializationModel as a bean: init resolves the model class on the first call and
 * keeps it in the static modelClass for later calls. It then sets that class as the bean class and
 * registers the enable and application-lock properties.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * シリアライズモデルの情報
 */
public class SerializationModelBeanInfo extends TreeModelBeanInfo {

	//	静的フィールド
	/** モデルクラスの属性 */
	static Class modelClass;

	//	コンストラクタ
	/**
	 * シリアライズモデルの情報を構築します。
	 */
	public SerializationModelBeanInfo() {
		super();
	}

	//	初期化
	/**
	 * PropertyDescriptor を初期化します。
	 * @throws IntrospectionException サポート外の例外
	 */
	public void init() throws IntrospectionException {
		//	親クラスの初期化
		super.init();

		//	モデルクラスの初期化
		Class targetModel = modelClass;
		if ( targetModel == null ) {
			//	Classの取得
			try {
				String className = "jp.co.eldeto.fw.producer.setting.imart.models.SerializationModel";
				targetModel = Class.forName(className);
			} catch ( ClassNotFoundException ex ) {
				// Converted to an Error, since init declares only IntrospectionException.
				throw new NoClassDefFoundError( ex.getMessage() );
			}
			//	キャッシュ
			modelClass = targetModel;
		}

		//	PropertyDescriptor の設定
		setBeanClass(targetModel);
		addPropertyDescriptor(SerializationModel.P_ID_ENABLE          , "Enable"          );
		// "application-lock" is the name that setApplicationLock fires, and "ApplicationLock"
		// matches the suffix of that accessor pair.
		addPropertyDescriptor(SerializationModel.P_ID_APPLICATION_LOCK, "ApplicationLock" );
	}

}
