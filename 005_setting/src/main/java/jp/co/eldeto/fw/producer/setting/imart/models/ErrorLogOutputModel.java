/*
 * Extends LogOutputModel with one extra child, the exception model, which
 * getLogOutputExceptionModel returns.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

public class ErrorLogOutputModel extends LogOutputModel {

	private LogOutputExceptionModel logOutputExceptionModel;

	protected void init() {

		// Adds the exception child before super.init runs, so it comes ahead of any children that
		// super.init adds.
		addChild(
			logOutputExceptionModel = new LogOutputExceptionModel()
		);
		super.init();
	}

	public LogOutputExceptionModel getLogOutputExceptionModel() {
		return logOutputExceptionModel;
	}

}
