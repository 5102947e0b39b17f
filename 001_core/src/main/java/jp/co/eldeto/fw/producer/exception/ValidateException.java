/*
 * A checked exception that carries only a message and no cause.
 */
package jp.co.eldeto.fw.producer.exception;

/**
 * 入力チェックの結果、入力が正しくない場合の例外です。メッセージに理由を持ちます。
 */
public class ValidateException extends Exception {

	private static final long serialVersionUID = 1L;

	public ValidateException(String message) {
		super(message);
	}
}
