/*
 * Runs a JUnit test case either in this JVM or on a server, chosen by the client flag. When the
 * flag is true, run sends the class name and test method name through a chain of HTTP action
 * handlers to a URL built from host, port and context path. It then reads back a serialized
 * FrameworkTestResult and replays its errors and failures into the local TestResult. When the flag
 * is false, run uses normal TestCase behaviour.
 */
package jp.co.eldeto.fw.producer.testing.model;

import java.io.InputStream;
import java.io.ObjectInputStream;

import jp.co.eldeto.foundation.service.client.application.AccountSecurityHTTPActionEventFilterHandler;
import jp.co.eldeto.foundation.service.client.application.ConcreteHTTPActionEventHandler;
import jp.co.eldeto.foundation.service.client.application.HTTPActionEventHandler;
import jp.co.eldeto.foundation.service.client.application.HTTPActionEventResult;
import jp.co.eldeto.foundation.service.client.application.LimitedSessionHTTPActionEventFilterHandler;

import junit.framework.TestCase;
import junit.framework.TestResult;

/**
 * フレームワーク テストケース クラス<br>
 * テストケースをリモート参照可能にしたテストケースです。
 */
public class FrameworkTestCase extends TestCase {
	
	/**
	 * 環境判別
	 * RemoteLaunch実行時はtrue
	 */
	private boolean client = true;
	
	/**
	 * クライアント用テストセットアップ
	 * RemoteLaunch固有のセットアップです。
	 */
	protected void clientSetUp() {
		
	}
	
	/**
	 * クライアント用テストティアダウン
	 * RemoteLaunch固有のティアダウンです。
	 */
	protected void clientTearDown() {
		
	}
	
	/**
	 * フレームワークテスト実行
	 * 
	 * @param result テスト結果格納クラス
	 */
	private void exceuteFrameworkTest(final TestResult result) {
		
		// テストセットアップ
		this.clientSetUp();
		// clientSetUp runs before this try, so if it throws, clientTearDown is skipped; once
		// inside, clientTearDown always runs. Exceptions thrown while building the handler or URL
		// are not caught here and leave run after the teardown.
		try {
			// リモート実行イベントハンドラ生成
			HTTPActionEventHandler handler = new ConcreteHTTPActionEventHandler(FrameworkTestConst.EVENT_NAME);
			// Each filter wraps the handler built before it, so the outermost handler that execute
			// is called on is the session filter.
			handler = new AccountSecurityHTTPActionEventFilterHandler(handler, this.getGroupId(), this.getUserId());
			handler = new LimitedSessionHTTPActionEventFilterHandler(handler);
			
			// パラメータ設定
			 handler.setParameter(FrameworkTestConst.CLASS_PARAM_NAME, this.getClass().getName());
			 // The server uses these two values to load the same class and run only the test
			 // method named by getName.
			 handler.setParameter(FrameworkTestConst.FUNCTION_PARAM_NAME, this.getName());
			 
			 // リモートURL生成
			 final String url = new StringBuffer("http://") // NON-NLS-1
			 .append(this.getHost())
			 .append(":") // NON-NLS-1
			 .append(String.valueOf(this.getPort()))
			 .append("/") // NON-NLS-1
			 .append(this.getContextPath())
			 .append("/HTTPActionEventListener") // NON-NLS-1
			 .toString();
			 
			 // With the default values the URL joins host localhost, port 8080 and context path
			 // imart before the listener path.
			 try {
			 // リモートテストの実行
			 final HTTPActionEventResult eventResult = handler.execute(url);
			 
			 // テスト結果のローカル変換
			 final InputStream in = eventResult.getInputStream();
			 final FrameworkTestResult testResult;
			 try {
			 testResult = (FrameworkTestResult) new ObjectInputStream(in).readObject();
			 } finally {
			 // Closing in finally releases the response stream even when readObject fails; that
			 // failure still reaches the catch below.
			 in.close();
			 }
			 
			 // 途中経過の返却
			 testResult.exportTestResult(result, this);
			 } catch (Exception e) {
			 // 例外発生時のエラー処理
			 result.startTest(this);
			 // Any failure of the remote round trip is reported as one error on this test, wrapped
			 // in its own start and end so listeners see a complete test.
			 result.addError(this, e);
			 result.endTest(this);
			 }

		} finally {
			this.clientTearDown();
		}

	}
	
	/**
	 * このテスト用のコンテキストパスを返します。
	 * 
	 * @return コンテキストパス
	 */
	private String getContextPath() {
		return this.contextPath;
	}
	
	/**
	 * このテスト用のグループIDを返します。
	 * 
	 * @return グループID
	 */
	private String getGroupId() {
		return this.groupId;
	}
	
	/**
	 * このテスト用のリモートホストを返します。
	 * 
	 * @return ホスト名
	 */
	private String getHost() {
		return this.host;
	}
	
	/**
	 * このテスト用のポートを返します。
	 * 
	 * @return ポート番号
	 */
	private int getPort() {
		return this.port;
	}
	
	/**
	 * このテスト用のユーザIDを返します。
	 * 
	 * @return ユーザID
	 */
	private String getUserId() {
		return this.userId;
	}
	
	/**
	 * クライアント環境の判別
	 * 
	 * @return クライアント環境での実行ならば true
	 */
	public boolean isClient() {
		return this.client;
	}
	
	/**
	 * テストのテンプレートに沿って実行します。
	 * 
	 * @return 実行結果
	 */
	public TestResult run() {
		if (this.isClient()) {
			final TestResult result = this.createResult();
			this.exceuteFrameworkTest(result);
			return result;
		}
		return super.run();
	}
	
	/**
	 * テストのテンプレートに沿って実行します。
	 * 
	 * @param result テスト結果格納クラス
	 */
	public void run(final TestResult result) {
		if (this.isClient()) {
			this.exceuteFrameworkTest(result);
		} else {
			super.run(result);
		}
	}
	
	/**
	 * Package-private so only code in this package, such as the server-side event, can switch a
	 * case to local execution.
	 */
	void setClient(final boolean client) {
		this.client = client;
	}
	
	private String contextPath = FrameworkTestConst.DEFAULT_CONTEXT_PATH;
	
	/**
	 * リモートテスト用のコンテキストパスを設定します。
	 * 
	 * @param contextPath コンテキストパス
	 */
	public void setContextPath(final String contextPath) {
		this.contextPath = contextPath;
	}
	
	private String groupId = FrameworkTestConst.DEFAULT_GROUP_ID;
	
	/**
	 * リモートテスト用のグループIDを設定します。
	 * 
	 * @param groupId グループID
	 */
	public void setGroupId(final String groupId) {
		this.groupId = groupId;
	}
	
	private String host = FrameworkTestConst.DEFAULT_HOST;
	
	/**
	 * リモートテスト用のホストを設定します。
	 * 
	 * @param host ホスト名
	 */
	public void setHost(final String host) {
		this.host = host;
	}
	
	private int port = FrameworkTestConst.DEFAULT_PORT;
	
	/**
	 * リモートテスト用のポートを設定します。
	 * 
	 * @param port ポート番号
	 */
	public void setPort(final int port) {
		this.port = port;
	}
	
	private String userId = FrameworkTestConst.DEFAULT_USER_ID;
	
	/**
	 * リモートテスト用のユーザIDを設定します。
	 * 
	 * @param userId ユーザID
	 */
	public void setUserId(final String userId) {
		this.userId = userId;
	}
	
	/**
	 * セットアップメソッドです。
	 * 
	 * @throws Exception 可変です。
	 */
	protected void setUp() throws Exception {
	}
	
	/**
	 * ティアダウンメソッドです。
	 * 
	 * @throws Exception 可変です。
	 */
	protected void tearDown() throws Exception {
	}
	
}
