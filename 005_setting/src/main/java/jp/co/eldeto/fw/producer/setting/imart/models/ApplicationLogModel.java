/*
 * Model node for an application "log" element with three fixed children: database, request and
 * security log models, created with those ids in that order. ApplicationLogXmlStream pairs them by
 * index 0 to 2, through these getters, with XML nodes of the same names.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ApplicationLogModel extends TreeModel {
	public final static String ID = "log";

	private DatabaseLogModel   databaseLogModel;
	private RequestLogModel    requestLogModel;
	private SecurityLogModel   securityLogModel;

	public ApplicationLogModel() {
		super( ID );

		init();
	}

	public ApplicationLogModel( String id ) {
		super( id );

		init();
	}

	private void init() {
		addChild( databaseLogModel = new DatabaseLogModel( "database" ) );
		addChild( requestLogModel  = new RequestLogModel( "request" ) );
		addChild( securityLogModel = new SecurityLogModel("security" ) );
	}
	
	public DatabaseLogModel getDatabaseLogModel(){
		return this.databaseLogModel;
	}
	
	public RequestLogModel getRequestLogModel(){
		return this.requestLogModel;
	}
	
	public SecurityLogModel getSecurityLogModel(){
		return this.securityLogModel;
	}
	
}
