/*
 * Describes ServerModel as a bean: init resolves the model class on the first call and caches it
 * in the static modelClass. It then sets that class as the bean class and registers backlog,
 * keep-alive and threads.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * サーバモデルの情報
 */
public class ServerModelBeanInfo extends TreeModelBeanInfo {

	//	静的フィールド
	/** モデルクラスの属性 */
	static Class modelClass;

	//	コンストラクタ
	/**
	 * サーバモデルの情報を構築します。
	 */
	public ServerModelBeanInfo() {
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
				String className = "jp.co.eldeto.fw.producer.setting.imart.models.ServerModel";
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
		addPropertyDescriptor(ServerModel.P_ID_BACKLOG   , "Backlog"   );
		// "keep-alive" is the name that the model's setKeepAlive fires, and "KeepAlive" matches
		// the suffix of getKeepAlive and setKeepAlive.
		addPropertyDescriptor(ServerModel.P_ID_KEEP_ALIVE, "KeepAlive" );
		addPropertyDescriptor(ServerModel.P_ID_THREADS   , "Threads"   );
	}

}
