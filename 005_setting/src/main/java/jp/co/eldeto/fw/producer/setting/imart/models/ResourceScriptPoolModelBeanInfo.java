/*
 * Describes ResourceScriptPoolModel as a bean: init loads the model class once into the static
 * modelClass cache, passes it to setBeanClass, then registers the size property.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * リソースマネージャスクリプトプールモデルの情報
 */
public class ResourceScriptPoolModelBeanInfo extends TreeModelBeanInfo {

	//	静的フィールド
	/** モデルクラスの属性 */
	static Class modelClass;

	//	コンストラクタ
	/**
	 * リソースマネージャスクリプトプールモデルの情報を構築します。
	 */
	public ResourceScriptPoolModelBeanInfo() {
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
		// Only the first init call loads the class by name; later calls reuse the cached Class.
		if ( targetModel == null ) {
			//	Classの取得
			try {
				String className = "jp.co.eldeto.fw.producer.setting.imart.models.ResourceScriptPoolModel";
				targetModel = Class.forName(className);
			} catch ( ClassNotFoundException ex ) {
				// Converted to an Error so the failure can leave init, which declares only
				// IntrospectionException.
				throw new NoClassDefFoundError( ex.getMessage() );
			}
			//	キャッシュ
			modelClass = targetModel;
		}

		//	PropertyDescriptor の設定
		setBeanClass(targetModel);
		addPropertyDescriptor(ResourceScriptPoolModel.P_ID_SIZE   , "Size"   );
	}

}
