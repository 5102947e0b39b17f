/*
 * Runs a JAXP XSLT transformation from an XML input stream and a stylesheet stream into an output
 * stream, passing optional parameters. The thread's context class loader is switched for the
 * duration of the call.
 */
package jp.co.eldeto.fw.producer.core.xslt;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * XML を XSL で変換してページ（ソース）を生成します。
 */
public class XslTransform {

	/**
	 * @param xml 入力 XML
	 * @param xsl スタイルシート
	 * @param out 出力先
	 * @param params スタイルシートのパラメタ（null 可）
	 */
	public void generatePage(InputStream xml, InputStream xsl, OutputStream out, Map params)
			throws TransformerException, ClassNotFoundException {
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		// スタイルシートの拡張関数（XsltFunction）をこのバンドルから読めるように
		thread.setContextClassLoader(XsltFunction.class.getClassLoader());
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
			if (params != null) {
				for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					// Keys are turned into strings with String.valueOf, so a null key becomes the
					// parameter "null"; values are passed as given.
					transformer.setParameter(String.valueOf(e.getKey()), e.getValue());
				}
			}
			transformer.transform(new StreamSource(xml), new StreamResult(out));
		} finally {
			// Restored in finally, so a failing transformation does not leave the caller's thread
			// with this bundle's loader.
			thread.setContextClassLoader(old);
		}
	}
}
