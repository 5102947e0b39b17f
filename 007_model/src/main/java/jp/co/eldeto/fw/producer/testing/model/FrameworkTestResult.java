/*
 * Collects errors and failures of a test run into its own vectors so they can be serialized to the
 * client and replayed there. exportTestResult copies them into another TestResult against a given
 * test. This lets the client attach server-side outcomes to its local test case.
 */
package jp.co.eldeto.fw.producer.testing.model;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestResult;

/**
 * フレームワーク テスト結果 クラス<br>
 * リモートからの試験結果を扱います。
 */
public class FrameworkTestResult extends TestResult implements Serializable {
	
	private static final long serialVersionUID = -5974661072325468147L;
	
	/**
	 * Only the Throwable is stored, not the test, so export can re-attach each one to whichever
	 * Test the target uses.
	 */
	protected Vector fFailures;
	protected Vector fErrors;
	
	public FrameworkTestResult() {
		this.fFailures = new Vector();
		this.fErrors = new Vector();
	}
	
	public synchronized void addError(final Test test, final Throwable t) {
		this.fErrors.add(t);
		super.addError(test, t);
	}
	
	public synchronized void addFailure(final Test test, final AssertionFailedError t) {
		this.fFailures.add(t);
		super.addFailure(test, t);
	}
	
	public synchronized int errorCount() {
		return this.fErrors.size();
	}
	
	public synchronized Enumeration errors() {
		return this.fErrors.elements();
	}
	
	/**
	 * このテスト結果から引数オブジェクトのオブジェクトへテスト結果を出力します。
	 * 
	 * @param target テスト結果の出力先クラス
	 * @param testCase 実行されたテストのテストケース
	 */
	public void exportTestResult(final TestResult target, final Test testCase) {
		// Example: one error and two failures produce startTest, one addError, two addFailure,
		// then endTest on the target.
		target.startTest(testCase);
		
		// エラー出力
		final Enumeration e = this.errors();
		while (e.hasMoreElements()) {
			target.addError(testCase, (Throwable) e.nextElement());
		}
		
		// 異常終了出力
		final Enumeration e1 = this.failures();
		while (e1.hasMoreElements()) {
			target.addFailure(testCase, (AssertionFailedError) e1.nextElement());
		}
		
		target.endTest(testCase);
		
	}
	
	public synchronized int failureCount() {
		return this.fFailures.size();
	}
	
	public synchronized Enumeration failures() {
		return this.fFailures.elements();
	}
}
