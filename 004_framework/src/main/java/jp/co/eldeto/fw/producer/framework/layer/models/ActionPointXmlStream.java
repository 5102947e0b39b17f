/*
 * Variant of ActionPointXmlConfStream that keeps all of its reading and writing unchanged.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

public class ActionPointXmlStream extends ActionPointXmlConfStream {

	public ActionPointXmlStream() {
		super();

		return;
	}
}
