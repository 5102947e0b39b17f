/*
 * Model node for an agent "log" element with five fixed children: a system log output model, a
 * construction model, and error, system and network log models. AgentLogXmlStream reaches each
 * child through these getters by a fixed index. So its index order, not the addChild order here,
 * decides which XML node feeds which model.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class AgentLogModel extends TreeModel {
	public final static String ID = "log";

	private SystemLogOutputModel       systemLogOutputModel;
	private SystemLogConstructionModel systemLogConstructionModel;

	private ErrorLogModel   errorLogModel;
	private SystemLogModel  systemLogModel;
	private NetworkLogModel networkLogModel;

	public AgentLogModel() {
		super( ID );

		init();
	}

	public AgentLogModel( String id ) {
		super( id );

		init();
	}

	private void init() {
		addChild( systemLogOutputModel       = new SystemLogOutputModel() );
		addChild( systemLogConstructionModel = new SystemLogConstructionModel() );

		// The strings "error", "system" and "network" given to these constructors are the same
		// names AgentLogXmlStream looks up when it reads the child nodes.
		addChild( errorLogModel   = new ErrorLogModel( "error" ) );
		addChild( systemLogModel  = new SystemLogModel( "system" ) );
		addChild( networkLogModel = new NetworkLogModel( "network" ) );
	}

	/**
	 * SystemLogOutputModelを返します。
	 */
	public SystemLogOutputModel getSystemLogOutputModel(){
		return systemLogOutputModel;
	}

	/**
	 * SystemLogConstructionModelを返します。
	 */
	public SystemLogConstructionModel getSystemLogConstructionModel(){
		return systemLogConstructionModel;
	}

	/**
	 * ErrorLogModelを返します。
	 * @return ErrorLogModel
	 */
	public ErrorLogModel getErrorLogModel(){
		return errorLogModel;
	}

	/**
	 * SystemLogModelを返します。
	 * @return SystemLogModel
	 */
	public SystemLogModel getSystemLogModel(){
		return systemLogModel;
	}

	/**
	 * NetworkLogModelを返します。
	 * @return NetworkLogModel
	 */
	public NetworkLogModel getNetworkLogModel(){
		return networkLogModel;
	}
}
