/*
 * Holds the root node of a log configuration tree: two string properties, agent class and
 * description, plus parameter child nodes, with each property change announced through the
 * inherited property-change support. Both constructors seed the same defaults from framework
 * constants and add two parameter children, one for the source name and one for the JDBC name, so
 * a new model is complete before anything is read into it. LogXmlConfStream clears those children
 * before loading saved parameters, so the defaults only survive for models that are never read
 * from a file.
 */
package jp.co.eldeto.fw.producer.framework.log.models;

import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;

/**
 * LOGの（ROOT）モデルです。
 */
public class LogModel extends TreeModel {
	
	/** id */
	public static final String ID = "log-config";
	
	/** agent-class プロパティＩＤ */
	public static final String P_ID_AGENT 			= "agent-class";
	
	/** description プロパティＩＤ */
	public static final String P_ID_DESC			= "description";

	/** agent-class プロパティ */
	private String agent = "";

	/** description プロパティ */
	private String description = "";
	
	public LogModel() {
		// Uses the fixed root ID; the other constructor takes any id but sets the same defaults.
		super(ID);
		init();
	}

	public LogModel(String id) {
		super(id);
		init();
	}
		
	private void init(){
		// The setters fire change events even here, with the empty-string field initializers as
		// the old values.
		setAgent(FwConst.INTRAMART_LOG_AGENT_CLASS);
		setDescription(FwConst.INTRAMART_LOG_DESCRIPTION_DEFAULT);
		
		ParameterModel param = new ParameterModel();
		param.setKey(FwConst.INTRAMART_LOG_PARAM_SOURCE_NAME);
		param.setValue(FwConst.INTRAMART_LOG_PARAM_SOURCE_DEFAULT);
		// Children are added in a fixed order: source name first, then JDBC name.
		addChild(param);
		
		param = new ParameterModel();
		param.setKey(FwConst.INTRAMART_LOG_PARAM_JDBC_NAME);
		param.setValue(FwConst.INTRAMART_LOG_PARAM_JDBC_DEFAULT);
		addChild(param);
	}
	
	/**
	 * agent-class を返します。
	 * @return agent-class
	 */
	public String getAgent(){
		return agent;
	}
	
	/**
	 * description を返します。
	 * @return description
	 */
	public String getDescription(){
		return description;
	}
	
	/**
	 * agent-class を設定します。
	 * @param str agent-class
	 */
	public void setAgent(String str){
		String oldValue = this.agent;
		this.agent = str;
		// The event is fired after the assignment, so a listener that calls getAgent sees the new
		// value.
		propertyChangeSupport.firePropertyChange(P_ID_AGENT, oldValue,
				this.agent);
	}
	
	/**
	 * description を設定します。
	 * @param str description
	 */
	public void setDescription(String str){
		String oldValue = this.description;
		this.description = str;
		propertyChangeSupport.firePropertyChange(P_ID_DESC, oldValue,
				this.description);
	}
}
