package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * root.jvm.log.output.file.refresh.size要素のModelデータクラス。
 * 
 * <p>
 * {@link #P_ID_ENABLE enable} ：使用有無<br>
 * {@link #P_ID_VALUE 分割サイズ} ：ログファイル分割条件-サイズ-分割サイズ<br>
 * </p>
 * <br>
 * 子Modelデータを持っていません。
 * 
 */
public class LogOutputFileRefreshSizeModel extends TreeModel {
/**
 * root.jvm.log.output.file.refresh.size要素をIDとして定義です。
 */
	public static final String ID = "size";

/**
 * root.jvm.log.output.file.refresh.size要素のenable属性（P_ID_ENABLE）用の定数です。
 */
	public static final String P_ID_ENABLE = "enable";

/**
 * ログファイル分割条件-サイズ-分割サイズ用の定数です。<br>
 * 要素の値として保持されます。<br>
 */
	public static final String P_ID_VALUE = "blank";


/**
 * root.jvm.log.output.file.refresh.size要素のenable属性（P_ID_ENABLE）用のデータ保持フィールドです。
 */
	private String enable = "";

/**
 * ログファイル分割条件-サイズ-分割サイズ用のデータ保持フィールドです。<br>
 */
	private String value = "";


/**
 * Modelデータのインスタンスを生成します。<br>
 * IDに{@link #ID ID}を指定しています。
 * <br>
 * 初期化処理を行う<br>
 * @see #init init
 */
	public LogOutputFileRefreshSizeModel() {
		// Named "size", the literal the refresh stream looks up for slot 0.
		super(ID);
		init();
	}


/**
 * Modelデータのインスタンスを生成します。
 * 引数としてIDを指定できる。
 * <br>
 * 初期化処理を行う<br>
 * @see #init init
 * 
 * @param child_id ID
 */
	public LogOutputFileRefreshSizeModel(String child_id) {
		super(child_id);
		init();
	}


/**
 * 初期化処理を行う。
 */
	private void init() {
	}

/**
 * {@link #P_ID_ENABLE enable}属性用のGetter<br>
 * 指定がない場合、空文字列が返されるので、デフォルト値があるような不自然なデフォルト値を設けることが可能。
 * なお、コンテナ内部に影響を及ぼすデフォルト値は絶対に定義しないこと。
 * <br>
 * 属性の数だけ実装される。
 * @return enable属性の値
 */
	public String getEnable() {
		return this.enable;
	}


/**
 * {@link #P_ID_ENABLE enable}属性用のSetter<br>
 * 属性の数だけ実装される。
 * @param enable enable属性に設定する値
 */
	public void setEnable(String enable) {
		// The previous value is read first so the event reports both old and new.
		String oldValue = this.enable;
		this.enable = enable;

		//propertyChangeSupport
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
	}


/**
 * ログファイル分割条件-サイズ-分割サイズ用のGetter<br>
 * 指定がない場合、空文字列が返されるので、デフォルト値があるような不自然なデフォルト値を設けることが可能。
 * なお、コンテナ内部に影響を及ぼすデフォルト値は絶対に定義しないこと。
 * <br>
 * @return 分割サイズの値
 */
	public String getValue() {
		// Holds the element's text, not an attribute. Read stores it with "" as the fallback.
		return this.value;
	}


/**
 * ログファイル分割条件-サイズ-分割サイズ用のSetter<br>
 * @param value 分割サイズに設定する値
 */
	public void setValue(String value) {
		// Change events for the size value are named "blank" (P_ID_VALUE), not "value", so
		// listeners must register under that name.
		String oldValue = this.value;
		this.value = value;

		//propertyChangeSupport
		propertyChangeSupport.firePropertyChange(P_ID_VALUE, oldValue, this.value);
	}


}
