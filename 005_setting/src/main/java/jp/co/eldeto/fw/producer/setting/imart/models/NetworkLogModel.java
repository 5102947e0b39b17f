/*
 * Log model for the network tag that always holds one output child and one construction child,
 * added in that order when either constructor runs.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

/**
 * モデルクラス<br>
*/
public class NetworkLogModel extends AbstractLogModel{
	/** タグID。"network"が設定されています。 */
	public final static String ID = "network";
	
	private LogOutputModel logOutputModel;
	private LogConstructionModel logConstructionModel;
	
	public NetworkLogModel(final String logId){
		super(ID, logId);
		init();
	}
	
	public NetworkLogModel(final String id, final String logId){
		super(id, logId);
		init();
	}

	private void init(){

		addChild(logOutputModel = new LogOutputModel());
		addChild(logConstructionModel = new LogConstructionModel());
	}
	
	public LogOutputModel getLogOutputModel(){
		return logOutputModel;
	}
	
	public LogConstructionModel getLogConstructionModel(){
		return logConstructionModel;
	}
	
	/**
	 * Fixed answers: for this log no detail setting and no stderr setting exist, but a stdout
	 * setting does.
	 */
	public boolean isDetailExist(){
		return false;
	}
	
	public boolean isStdoutExist(){
		return true;
	}
	
	public boolean isStderrExist(){
		return false;
	}

}
