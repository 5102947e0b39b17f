package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * <code>filter</code>TreeModel.<br>
 * <br>
 * <dl>
 * <dt><b>プロパティ一覧:</b></dt>
 * <dd>
 * PropertyID | PropertyName | ReadOnly
 * <table border=1>
 *  <tr><td>{@value #P_ID_EXCEPTION_TYPE}</td><td>{@link #getExceptionType()}/{@link #setExceptionType(String)}</td><td></td></tr>
 *  <tr><td>{@value #P_ID_LOCATION}</td><td>{@link #getLocation()}/{@link #setLocation(String)}</td><td></td></tr>
 * </table>
 * </dd>
 * </dl>
 */
public class FilterModel extends TreeModel{
	/** ID. */
	public static final String ID = "filter";

	/**
	 * プロパティID(<code>#getExceptionType()</code>・<code>#setExceptionType(String)</code>).
	 */
	public static final String P_ID_EXCEPTION_TYPE = "exception-type";

	/**
	 * プロパティID(<code>#getLocation()</code>・<code>#setLocation(String)</code>).
	 */
	public static final String P_ID_LOCATION = "location";

	/** プロパティ. */
	private String exceptionType = "";

	/** プロパティ. */
	private String location = "";

	/**
	 * コンストラクタ.
	 */
	public FilterModel(){
		// exceptionType and location both start as empty strings.
		super(ID);
		init();
	}

	/**
	 * コンストラクタ.
	 * @param id モデルID
	 */
	public FilterModel(String id){
		super(id);
		init();
	}

	/**
	 * A filter is a leaf with no child models. ErrorPageXmlStream creates one for each child node
	 * it reads.
	 */
	private void init(){
	}

	/**
	 * プロパティ"exceptionType"の値を返します.
	 * @return プロパティの値
	 */
	public String getExceptionType(){
		return this.exceptionType;
	}

	/**
	 * プロパティ"exceptionType"の値を設定します.
	 * @param exceptionType 設定する値
	 */
	public void setExceptionType(String exceptionType){
		String oldValue = this.exceptionType;
		this.exceptionType = exceptionType;
		// The event key is "exception-type", the same name FilterXmlStream reads and writes.
		propertyChangeSupport.firePropertyChange(P_ID_EXCEPTION_TYPE, oldValue, this.exceptionType);
	}

	/**
	 * プロパティ"location"の値を返します.
	 * @return プロパティの値
	 */
	public String getLocation(){
		return this.location;
	}

	/**
	 * プロパティ"location"の値を設定します.
	 * @param location 設定する値
	 */
	public void setLocation(String location){
		String oldValue = this.location;
		this.location = location;
		// The event key is "location", the same name FilterXmlStream reads and writes.
		propertyChangeSupport.firePropertyChange(P_ID_LOCATION, oldValue, this.location);
	}

}
