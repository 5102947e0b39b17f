package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * root.jvm.log.output.stderr要素のModelデータクラス。
 * 
 * <p>
 * {@link #P_ID_ENABLE enable} ：使用有無
 * <br>
 * 子Modelデータを持っていません。
 * 
 * </p>
 * 
 */
public class LogOutputStderrModel extends TreeModel {
/**
 * root.jvm.log.output.stderr要素をIDとして定義です。
 */
	public static final String ID = "stderr";

/**
 * root.jvm.log.output.stderr要素のenable属性（P_ID_ENABLE）用の定数です。
 */
	public static final String P_ID_ENABLE = "enable";


/**
 * root.jvm.log.output.stderr要素のenable属性（P_ID_ENABLE）用のデータ保持フィールドです。
 */
	private String enable = "";


/**
 * Modelデータのインスタンスを生成します。<br>
 * IDに{@link #ID ID}を指定しています。
 * <br>
 * 初期化処理を行う<br>
 * @see #init init
 */
	public LogOutputStderrModel() {
		// Named "stderr", the element name for this node.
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
	public LogOutputStderrModel(String child_id) {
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
		// Starts as "", so an unset value and a missing attribute look the same.
		return this.enable;
	}


/**
 * {@link #P_ID_ENABLE enable}属性用のSetter<br>
 * 属性の数だけ実装される。
 * @param enable enable属性に設定する値
 */
	public void setEnable(String enable) {
		// The old value is saved first so the event carries old and new.
		String oldValue = this.enable;
		this.enable = enable;

		//propertyChangeSupport
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
	}



}
