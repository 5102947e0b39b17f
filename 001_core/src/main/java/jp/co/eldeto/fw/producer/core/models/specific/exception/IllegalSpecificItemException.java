package jp.co.eldeto.fw.producer.core.models.specific.exception;

/** 仕様書アイテム例外クラス */
public class IllegalSpecificItemException extends SpecificException {
	/** コンストラクタ */
	public IllegalSpecificItemException() {
	}
	/**
	 * コンストラクタ
	 * @param message 例外メッセージ
	 * @param cause 原因
	 */
	public IllegalSpecificItemException(String message, Throwable cause) {
		// Subclass of SpecificException, so a handler that catches SpecificException also catches
		// this one. Message and cause pass unchanged to the superclass.
		super(message, cause);
	}
	/**
	 * コンストラクタ
	 * @param message 例外メッセージ
	 */
	public IllegalSpecificItemException(String message) {
		super(message);
	}
	/**
	 * コンストラクタ
	 * @param cause 原因
	 */
	public IllegalSpecificItemException(Throwable cause) {
		super(cause);
	}
}
