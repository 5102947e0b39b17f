// Stand-in for the framework runtime's exception of the same name (thrown when a config file cannot be written).
package jp.co.eldeto.framework.util.convert.exception;

public class ConvertWriteException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConvertWriteException(String message, Throwable cause) {
		super(message, cause);
	}
}
