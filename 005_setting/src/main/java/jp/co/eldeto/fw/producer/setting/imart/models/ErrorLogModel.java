/*
 * Error log node. It creates an ErrorLogOutputModel child and a LogConstructionModel child. It
 * reports that detail and stderr output exist, while stdout does not, which is the reverse of
 * DatabaseLogModel for stdout and stderr.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

public class ErrorLogModel extends AbstractLogModel {
	public static final String ID = "error";
	private ErrorLogOutputModel errorLogOutputModel;
	private LogConstructionModel logConstructionModel;

	public ErrorLogModel(String logId) {
		super(ID, logId);
		init();
	}

	public ErrorLogModel(String id, String logId) {
		super(id, logId);
		init();
	}

	private void init(){
		// Builds the error-specific output model, so its extra exception child is part of this
		// tree.
		addChild(errorLogOutputModel = new ErrorLogOutputModel());
		addChild(logConstructionModel = new LogConstructionModel());
	}

	/**
	 * Returns the ErrorLogOutputModel typed as its base LogOutputModel, so callers that need
	 * getLogOutputExceptionModel must cast.
	 */
	public LogOutputModel getLogOutputModel() {
		return errorLogOutputModel;
	}

	public LogConstructionModel getLogConstructionModel() {
		return logConstructionModel;
	}

	public boolean isDetailExist() {
		return true;
	}

	public boolean isStdoutExist() {
		return false;
	}

	public boolean isStderrExist() {
		return true;
	}
}
