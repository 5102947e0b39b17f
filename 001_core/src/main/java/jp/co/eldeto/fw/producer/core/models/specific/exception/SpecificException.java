package jp.co.eldeto.fw.producer.core.models.specific.exception;

/** 仕様書例外クラス */
public class SpecificException extends Exception {
	/** コンストラクタ */
	public SpecificException() {
	}
	/**
	 * コンストラクタ
	 * @param message 例外メッセージ
	 * @param cause 原因
	 */
	public SpecificException(String message, Throwable cause) {
		// This extends Exception, so it is checked: callers must catch it or declare it.
		super(message, cause);
	}
	/**
	 * コンストラクタ
	 * @param message 例外メッセージ
	 */
	public SpecificException(String message) {
		super(message);
	}
	/**
	 * コンストラクタ
	 * @param cause 原因
	 */
	public SpecificException(Throwable cause) {
		super(cause);
	}
}
