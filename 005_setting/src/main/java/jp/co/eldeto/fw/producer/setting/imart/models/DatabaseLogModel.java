/*
 * Database log node. It creates an output child and a construction child and exposes them through
 * getters. It reports that stdout output exists, while detail and stderr do not.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

public class DatabaseLogModel extends AbstractLogModel {
	public static final String ID = "database";
	private LogOutputModel logOutputModel;
	private LogConstructionModel logConstructionModel;

	/**
	 * Uses the fixed ID database as its id; the two-argument constructor lets the caller choose
	 * the id.
	 */
	public DatabaseLogModel(String logId) {
		super(ID, logId);
		init();
	}

	public DatabaseLogModel(String id, String logId) {
		super(id, logId);
		init();
	}

	private void init(){
		// Adds output first, then construction, the same order as slots 0 and 1 in
		// DatabaseLogXmlStream.
		addChild(logOutputModel = new LogOutputModel());
		addChild(logConstructionModel = new LogConstructionModel());
	}

	public LogOutputModel getLogOutputModel() {
		return logOutputModel;
	}

	public LogConstructionModel getLogConstructionModel() {
		return logConstructionModel;
	}

	public boolean isDetailExist() {
		return false;
	}

	public boolean isStdoutExist() {
		return true;
	}

	public boolean isStderrExist() {
		return false;
	}
}
