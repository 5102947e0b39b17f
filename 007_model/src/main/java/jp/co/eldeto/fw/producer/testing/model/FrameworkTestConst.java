package jp.co.eldeto.fw.producer.testing.model;

/**
 * フレームワーク テスト用定数クラス
 */
public interface FrameworkTestConst {
	
	/**
	 * テストクラス名パラメータ名
	 */
	final String CLASS_PARAM_NAME = "jp.co.eldeto.fw.producer.testing.class.name";
	
	/**
	 * コンテキストパス名デフォルト値
	 */
	final String DEFAULT_CONTEXT_PATH = "imart";
	
	/**
	 * グループID
	 */
	final String DEFAULT_GROUP_ID = "default";
	
	/**
	 * ホスト名デフォルト値
	 */
	final String DEFAULT_HOST = "localhost";
	
	/**
	 * ポート番号デフォルト値
	 */
	final int DEFAULT_PORT = 8080;
	
	/**
	 * ユーザID
	 */
	 final String DEFAULT_USER_ID = "guest";
	
	/**
	 * フレームワークテストイベント名
	 */
	final String EVENT_NAME = "jp.co.eldeto.fw.producer.testing.model.FrameworkTestEvent";
	
	/**
	 * テストファンクション名パラメータ名
	 */
	final String FUNCTION_PARAM_NAME = "jp.co.eldeto.fw.producer.testing.function.name";
	
	/**
	 * コンテントタイプ
	 */
	final String TEST_CONTENT_TYPE = "application/octet-stream";
	
	/**
	 * エラーメッセージ
	 */
	final String TEST_ERROR_MESSAGE = "Framework Test Error.";
}
