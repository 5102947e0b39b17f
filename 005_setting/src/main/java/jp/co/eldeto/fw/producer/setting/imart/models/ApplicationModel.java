/*
 * Model node for the "application" element. It holds eight string settings, each starting as an
 * empty string, plus three fixed children for HTTP, the SMTP server and the application log. Each
 * setter replaces its value and fires a property change keyed by the matching P_ID constant.
 * ApplicationModelBeanInfo uses the same constants as descriptor keys, so a constant, its
 * accessors and its descriptor have to change together.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ApplicationModel extends TreeModel {
	public final static String ID                 = "application";

	/**
	 * These keys name the property-change events and are also paired in ApplicationModelBeanInfo
	 * with names such as "Enable"; renaming a key on one side only breaks that pairing.
	 */
	public final static String P_ID_ENABLE                 = "enable";
	public final static String P_ID_JAVASCRIPT_WARNING_TRACE = "javascript-warning-trace";
	public final static String P_ID_CLIENT_CHARSET         = "client-charset";
	public final static String P_ID_BROWSE_CACHE           = "browse-cache";
	public final static String P_ID_SESSION_AUTO_KEEP      = "session-auto-keep";
	public final static String P_ID_POPUP_WINDOW           = "popup-window";
	public final static String P_ID_TREE_VIEW              = "tree-view";
	public final static String P_ID_LOGIN_LOCK             = "loginLock";

	/**
	 * With empty-string defaults, a getter returns "" rather than null until its setter runs; a
	 * setter given null stores null.
	 */
	private String enable         = "";
	private String javascriptWarningTrace = "";
	private String clientCharset  = "";
	private String browseCache    = "";
	private String sessionAutoKeep = "";
	private String popupWindow    = "";
	private String treeView        = "";
	private String loginLock       = "";

	private HttpModel    httpModel;
	private SmtpServerModel smtpServerModel;
	private ApplicationLogModel applicationLogModel;

	public ApplicationModel() {
		super( ID );

		init();
	}

	public ApplicationModel( String id ) {
		super( id );

		init();
	}

	private void init() {
		// The children are created once per instance, so getHttpModel, getSmtpServerModel and
		// getApplicationLogModel return the very objects held in the tree.
		addChild( httpModel   = new HttpModel() );
		addChild( smtpServerModel = new SmtpServerModel() );
		addChild( applicationLogModel = new ApplicationLogModel() );
	}

	public String getEnable() {

		return enable;
	}

	public void setEnable( String enable ) {
		// The old value is captured before assignment so that listeners receive both values.
		// Example: setEnable("true") on a fresh model fires "" to "true". Calling it again with
		// "true" fires nothing, because PropertyChangeSupport skips events whose old and new
		// values are equal and non-null.
		String oldValue = this.enable;

		this.enable = enable;

		propertyChangeSupport.firePropertyChange( P_ID_ENABLE
				                                , oldValue
				                                , this.enable );
	}

	public String getJavascriptWarningTrace() {
		return javascriptWarningTrace;
	}

	/**
	 * Follows the same capture, assign and fire order as setEnable; firing before the assignment
	 * would let listeners that read the getter see the stale value.
	 */
	public void setJavascriptWarningTrace( String javascriptWarningTrace ) {
		String oldValue = this.javascriptWarningTrace;

		this.javascriptWarningTrace = javascriptWarningTrace;

		propertyChangeSupport.firePropertyChange( P_ID_JAVASCRIPT_WARNING_TRACE
				                                , oldValue
				                                , this.javascriptWarningTrace );
	}

	public String getClientCharset() {
		return clientCharset;
	}

	public void setClientCharset( String clientCharset ) {
		String oldValue = this.clientCharset;

		this.clientCharset = clientCharset;

		propertyChangeSupport.firePropertyChange( P_ID_CLIENT_CHARSET
				                                , oldValue
				                                , this.clientCharset );
	}

	public String getBrowseCache() {
		return browseCache;
	}

	public void setBrowseCache( String browseCache ) {
		String oldValue = this.browseCache;

		this.browseCache = browseCache;

		propertyChangeSupport.firePropertyChange( P_ID_BROWSE_CACHE
				                                , oldValue
				                                , this.browseCache );
	}

	public String getSessionAutoKeep() {
		return sessionAutoKeep;
	}

	public void setSessionAutoKeep( String sessionAutoKeep ) {
		String oldValue = this.sessionAutoKeep;

		this.sessionAutoKeep = sessionAutoKeep;

		propertyChangeSupport.firePropertyChange( P_ID_SESSION_AUTO_KEEP
				                                , oldValue
				                                , this.sessionAutoKeep );
	}

	public String getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow( String popupWindow ) {
		String oldValue = this.popupWindow;

		this.popupWindow = popupWindow;

		propertyChangeSupport.firePropertyChange( P_ID_POPUP_WINDOW
				                                , oldValue
				                                , this.popupWindow );
	}

	/**
	 * The key for this property is "loginLock", written as it stands, while the other seven keys
	 * are hyphenated.
	 */
	public String getLoginLock() {
		return loginLock;
	}

	public void setLoginLock( String loginLock ) {
		String oldValue = this.loginLock;

		this.loginLock = loginLock;

		propertyChangeSupport.firePropertyChange( P_ID_LOGIN_LOCK
				                                , oldValue
				                                , this.loginLock );
	}

	public String getTreeView() {
		return treeView;
	}

	public void setTreeView( String treeView ) {
		String oldValue = this.treeView;

		this.treeView = treeView;

		propertyChangeSupport.firePropertyChange( P_ID_TREE_VIEW
				                                , oldValue
				                                , this.treeView );
	}

	public HttpModel getHttpModel() {
		return httpModel;
	}

	public SmtpServerModel getSmtpServerModel(){
		return smtpServerModel;
	}

	public ApplicationLogModel getApplicationLogModel(){
		return this.applicationLogModel;
	}
}
