/*
 * Holds the session settings as six string properties: error page path, user key, group key,
 * factory class, object parameter and object key. Each setter stores the new value and then fires
 * a property change under the matching P_ID_ key with the old and new values, so listeners
 * registered with the base class see every edit. Both constructors run init, which seeds the
 * defaults and so fires one change per property. The BeanInfo and the stream classes use the same
 * keys to reach these values.
 */
package jp.co.eldeto.fw.producer.framework.session.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class SessionModel extends TreeModel {
	/** モデルのID */
	public static final String ID = "session-config";
	
	/** プロパティのID */
	public static final String P_ID_ERROR_PAGE = "error-page";
	/**
	 * These keys are the property change names and the BeanInfo descriptor ids, and the XML stream
	 * uses the same strings as its element names.
	 */
	public static final String P_ID_USER = "user-key";
	public static final String P_ID_GROUP = "group-key";
	public static final String P_ID_FACTORY = "factory-class";
	public static final String P_ID_OBJECT_PARAM = "object-param";
	public static final String P_ID_OBJECT_KEY = "object-key";
	
	/** プロパティの値 */
	private String errorPage;
	private String userIdParam;
	private String groupIdParam;
	/**
	 * Stored under the factory-class key; an empty value means unset, and the XML writer then
	 * leaves its element out.
	 */
	private String sessionClass;
	private String objectIdParam;
	private String objectKey;
	
	/**
	 * コンストラクタ
	 */
	public SessionModel() {
		super(ID);
		init();
	}
	
	/**
	 * Lets a caller choose another model id while keeping the same defaults.
	 */
	public SessionModel(String id) {
		super(id);
		init();
	}	
	
	/**
	 * 初期化
	 */
	private void init() {
		// Error page, user key and group key start from framework constants; the other three start
		// as empty strings rather than null, which the XML writer relies on when it checks their
		// length.
		setErrorPage(FwConst.ERROR_PAGE_PATH_DEFAULT);
		setUserIdParam(FwConst.RESERVED_USER_DEFAULT);
		setGroupIdParam(FwConst.RESERVED_GROUP_DEFAULT);
		setSessionClass("");
		setObjectIdParam("");
		setObjectKey("");
	}

	public String getErrorPage() {
		return errorPage;
	}
	
	public void setErrorPage(String errorPage) {
		String oldValue = this.errorPage;
		this.errorPage = errorPage;
		propertyChangeSupport.firePropertyChange(P_ID_ERROR_PAGE, oldValue, this.errorPage);
	}

	public String getGroupIdParam() {
		return groupIdParam;
	}

	public String getUserIdParam() {
		return userIdParam;
	}
	
	public void setGroupIdParam(String groupIdParam) {
		String oldValue = this.groupIdParam;
		this.groupIdParam = groupIdParam;
		propertyChangeSupport.firePropertyChange(P_ID_GROUP, oldValue, this.groupIdParam);
	}
	
	public void setUserIdParam(String userIdParam) {
		String oldValue = this.userIdParam;
		this.userIdParam = userIdParam;
		propertyChangeSupport.firePropertyChange(P_ID_USER, oldValue, this.userIdParam);
	}

	/**
	 * @return Returns the objectIdParam.
	 */
	public String getObjectIdParam() {
		return objectIdParam;
	}
	/**
	 * @return Returns the objectKey.
	 */
	public String getObjectKey() {
		return objectKey;
	}
	/**
	 * @return Returns the sessionClass.
	 */
	public String getSessionClass() {
		return sessionClass;
	}
	/**
	 * @param objectIdParam The objectIdParam to set.
	 */
	public void setObjectIdParam(String objectIdParam) {
		String oldValue = this.objectIdParam;
		this.objectIdParam = objectIdParam;
		propertyChangeSupport.firePropertyChange(P_ID_OBJECT_PARAM, oldValue, this.objectIdParam);
	}
	/**
	 * @param objectKey The objectKey to set.
	 */
	public void setObjectKey(String objectKey) {
		String oldValue = this.objectKey;
		this.objectKey = objectKey;
		propertyChangeSupport.firePropertyChange(P_ID_OBJECT_KEY, oldValue, this.objectKey);
	}
	/**
	 * @param sessionClass The sessionClass to set.
	 */
	public void setSessionClass(String sessionClass) {
		String oldValue = this.sessionClass;
		this.sessionClass = sessionClass;
		propertyChangeSupport.firePropertyChange(P_ID_FACTORY, oldValue, this.sessionClass);
	}
}
