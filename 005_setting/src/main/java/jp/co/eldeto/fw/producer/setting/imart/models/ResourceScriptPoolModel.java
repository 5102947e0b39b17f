package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * リソースマネージャスクリプトプールモデル
 */
public class ResourceScriptPoolModel extends TreeModel {
	// IDレベル
	/** リソースマネージャスクリプトプールID。 */
	public static final String ID = "script-pool";
	//	プロパティ
	/** リソースマネージャプール数のプロパティ名。 */
	public static final String P_ID_SIZE = "size";

	//	フィールド
	/** リソースマネージャプール数。 */
	private String size = "";

	//	コンストラクタ
	/**
	 * 初期値でリソースマネージャスクリプトプールモデルを構築します。
	 */
	public ResourceScriptPoolModel() {
		// The size starts as an empty string, not null, and stays so until setSize is called or
		// read() loads it from the stream.
		super(ID);
		init();
	}

	/**
	 * IDを指定して、リソースマネージャスクリプトプールモデルを構築します。
	 * @param id ID
	 */
	public ResourceScriptPoolModel(String id) {
		super(id);
		init();
	}

	//	初期化
	/**
	 * モデルの初期設定処理。
	 */
	private void init() {
	}

	//	プロパティ
	/**
	 * リソースマネージャプール数を返します。
	 * @return リソースマネージャプール数
	 */
	public String getSize() {
		return size;
	}

	/**
	 * リソースマネージャプール数を指定します。
	 * @param size リソースマネージャプール数
	 */
	public void setSize(String size) {
		// The previous value is captured before the field is overwritten, so the change event
		// under P_ID_SIZE carries both old and new values.
		String temp = this.size;
		this.size = size;
		propertyChangeSupport.firePropertyChange(P_ID_SIZE, temp, this.size);
	}

}
