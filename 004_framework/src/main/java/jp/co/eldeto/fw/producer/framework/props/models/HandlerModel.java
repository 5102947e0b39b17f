/*
 * Holds one handler: its tree id, display name, class name and description, plus ParameterModel
 * children for its settings. The id constructor fills in defaults and an icon for the seven known
 * ids. The setters fire property change events named by the P_ID constants, which
 * HandlerModelBeanInfo also uses as property ids. getParameter finds a parameter by key or creates
 * it, so readers can set values without checking first.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;

/**
 * 各種ハンドラの共通項目<br>
 */
public class HandlerModel extends TreeModel {
	/**
	 * Ids of the seven handlers: the group streams use them as XML element names, and the
	 * constructor uses them to pick defaults.
	 */
	public static final String ID_DATA = "data";
	public static final String ID_SESSION = "session";
	public static final String ID_SERVICE = "service";
	public static final String ID_EVENT = "event";
	public static final String ID_MESSAGE = "message";
	public static final String ID_I18N_MESSAGE = "i18n_message";
	public static final String ID_LOG = "log";

	/**
	 * Property ids passed with change events and to the bean descriptors.
	 */
	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_HANDLER = "handler-class";
	public static final String P_ID_DESC = "description";

	private String name = "";
	String handler = "";
	String description = "";

	/**
	 * コンストラクタ<br>
	 */
	public HandlerModel(){
		super();
	}

	/**
	 * コンストラクタ<br>
	 */
	public HandlerModel(String id){
		super( id );
		// Any other id leaves name, handler and description empty and sets no image; a null id
		// throws NullPointerException on equals.
		if( id.equals( HandlerModel.ID_SESSION ) ){
			setName(FwConst.SESSION_HANDLER_NAME );
			setHandler(FwConst.SESSION_HANDLER_DEFAULT_CLASS_NAME );
			setDescription(FwConst.SESSION_HANDLER_DESCRIPTION);
			setImage("props/prop_session16.gif");
		}else if( id.equals( HandlerModel.ID_SERVICE ) ){
			setName(FwConst.SERVICE_HANDLER_NAME );
			setHandler(FwConst.SERVICE_HANDLER_DEFAULT_CLASS_NAME );
			setDescription(FwConst.SERVICE_HANDLER_DESCRIPTION);
			setImage("props/prop_service16.gif");
		}else if( id.equals( HandlerModel.ID_EVENT ) ){
			setName(FwConst.EVENT_HANDLER_NAME );
			setHandler(FwConst.EVENT_HANDLER_DEFAULT_CLASS_NAME );
			setDescription(FwConst.EVENT_HANDLER_DESCRIPTION);
			setImage("props/prop_event16.gif");
		}else if( id.equals( HandlerModel.ID_DATA ) ){
			setName(FwConst.DATA_HANDLER_NAME );
			setHandler(FwConst.DATA_HANDLER_DEFAULT_CLASS_NAME );
			setDescription(FwConst.DATA_HANDLER_DESCRIPTION);
			setImage("props/prop_data16.gif");
		}else if( id.equals( HandlerModel.ID_MESSAGE ) ){
			setName( FwConst.MESSAGE_HANDLER_NAME );
			setHandler( FwConst.MESSAGE_HANDLER_DEFAULT_CLASS_NAME );
			setDescription( FwConst.MESSAGE_HANDLER_DESCRIPTION );
			
			setImage( "props/prop_msg16.gif" );
		}else if( id.equals( HandlerModel.ID_I18N_MESSAGE ) ){
			setName( FwConst.I18N_MESSAGE_HANDLER_NAME );
			setHandler( FwConst.I18N_MESSAGE_HANDLER_DEFAULT_CLASS_NAME );
			setDescription( FwConst.I18N_MESSAGE_HANDLER_DESCRIPTION );
			
			setImage( "props/prop_i18n_msg16.gif" );
		}else if( id.equals( HandlerModel.ID_LOG ) ){
			setName( FwConst.LOG_HANDLER_NAME );
			setHandler( FwConst.LOG_HANDLER_DEFAULT_CLASS_NAME );
			setDescription( FwConst.LOG_HANDLER_DESCRIPTION );
			
			setImage( "props/prop_log16.gif" );
		}
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		// The old value is captured before assignment so the event carries both values.
		String oldValue = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange( HandlerModel.P_ID_NAME , oldValue , this.name);
	}
	public String getHandler() {
		return handler;
	}
	public void setHandler(String handler) {
		String oldValue = this.handler;
		this.handler = handler;
		propertyChangeSupport.firePropertyChange( HandlerModel.P_ID_HANDLER , oldValue , this.handler);
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange( HandlerModel.P_ID_DESC , oldValue , this.description);
	}

	protected void copy(TreeModel target){
		super.copy(target);
		// Target must be a HandlerModel or the cast fails; going through the setters makes the
		// target fire its own change events.
		HandlerModel model = (HandlerModel)target;
		model.setName(getName());
		model.setHandler(getHandler());
		model.setDescription(getDescription());
	}

	/**
	 * 指定キーのパラメータを取得します。存在しない場合は新規に追加します。<br>
	 */
	public ParameterModel getParameter(String key){
		// Linear search over the children that ignores any that are not parameters; the first key
		// match wins.
		TreeModel[] params = getChildren();
		for (int j = 0; j < params.length; j++) {
			if( !( params[j] instanceof ParameterModel ) ){
				continue;
			}
			ParameterModel res = (ParameterModel)params[j];
			if(res.getKey().equals( key )){
				return res;
			}
		}
		// A missing key adds a parameter whose name and key are both that key. For example,
		// calling getParameter("timeout") twice adds one child and returns it both times.
		ParameterModel res = new ParameterModel();
		res.setName(key);
		res.setKey(key);
		addChild(res);
		return res;
	}
}
