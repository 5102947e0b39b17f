/*
 * Server-side handler that runs one FrameworkTestCase method named in the request and returns its
 * outcome. It builds the case by reflection, forces local execution and collects results in a
 * FrameworkTestResult. It then writes that object, serialized, into the response body, where the
 * client deserializes it.
 */
package jp.co.eldeto.fw.producer.testing.model;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.eldeto.foundation.service.provider.application.HTTPActionEvent;
import jp.co.eldeto.foundation.service.provider.application.HTTPActionEventContext;

/**
 * フレームワーク テスト実行イベント クラス<br>
 * クライアントからのリクエストを受け取り、そのパラメータに従いテストを実行します。
 */
public class FrameworkTestEvent implements HTTPActionEvent {
	
	public void action(final HTTPActionEventContext context, final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException {
		try {
			
			// パラメータからクラス名／関数名を取得
			final String class_name = request.getParameter(FrameworkTestConst.CLASS_PARAM_NAME);
			// The named class must extend FrameworkTestCase and have a no-argument constructor
			// usable by newInstance. A class of another type makes asSubclass throw
			// ClassCastException, which is not among the exceptions caught below.
			final String function_name = request.getParameter(FrameworkTestConst.FUNCTION_PARAM_NAME);
			
			// テストケースの生成
			final FrameworkTestCase testCase = Class.forName(class_name, false, FrameworkTestEvent.class.getClassLoader()).asSubclass(FrameworkTestCase.class).newInstance();
			// Without setting client to false, run would send the test back to the server instead
			// of executing it here.
			testCase.setClient(false);
			testCase.setName(function_name);
			// テストの実行
			final FrameworkTestResult frameworkResult = new FrameworkTestResult();
			testCase.run(frameworkResult);
			
			// テスト結果をレスポンスに返却
			response.setContentType(FrameworkTestConst.TEST_CONTENT_TYPE);
			final ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
			out.writeObject(frameworkResult);
			out.flush();
			out.close();
			
		} catch (IOException cause) {
			throw new ServletException(FrameworkTestConst.TEST_ERROR_MESSAGE, cause);
		} catch (InstantiationException cause) {
			throw new ServletException(FrameworkTestConst.TEST_ERROR_MESSAGE, cause);
		} catch (IllegalAccessException cause) {
			throw new ServletException(FrameworkTestConst.TEST_ERROR_MESSAGE, cause);
		} catch (ClassNotFoundException cause) {
			throw new ServletException(FrameworkTestConst.TEST_ERROR_MESSAGE, cause);
		}
	}
	
}
