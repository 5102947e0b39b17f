package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * <code>fail-safe</code>TreeModel.<br>
 * <br>
 * <dl>
 * <dt><b>プロパティ一覧:</b></dt>
 * <dd>
 * PropertyID | PropertyName | ReadOnly
 * <table border=1>
 *  <tr><td>{@value #P_ID_ENABLE}</td><td>{@link #getEnable()}/{@link #setEnable(String)}</td><td></td></tr>
 * </table>
 * </dd>
 * </dl>
 */
public class FailSafeModel extends TreeModel{
	/** ID. */
	public static final String ID = "fail-safe";

	/**
	 * プロパティID(<code>#getEnable()</code>・<code>#setEnable(String)</code>).
	 */
	public static final String P_ID_ENABLE = "enable";

	/** プロパティ. */
	private String enable = "";

	/**
	 * コンストラクタ.
	 */
	public FailSafeModel(){
		super(ID);
		init();
	}

	/**
	 * コンストラクタ.
	 * @param id モデルID
	 */
	public FailSafeModel(String id){
		super(id);
		init();
	}

	private void init(){
	}

	/**
	 * プロパティ"enable"の値を返します.
	 * @return プロパティの値
	 */
	public String getEnable(){
		return this.enable;
	}

	/**
	 * プロパティ"enable"の値を設定します.
	 * @param enable 設定する値
	 */
	public void setEnable(String enable){
		String oldValue = this.enable;
		this.enable = enable;
		// Events fire under P_ID_ENABLE, the ID the BeanInfo registers. The stream uses the
		// literal "enable" for the attribute.
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
	}

}
