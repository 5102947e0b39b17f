/*
 * Replaces each child stream of FlowXmlConfStream with its Xml*Stream counterpart, leaving the
 * flow's own read and write unchanged.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

public class FlowXmlStream extends FlowXmlConfStream {

	public FlowXmlStream() {
		startPointModelStream = new StartPointXmlStream();
		flowPageModelStream = new FlowPageXmlStream();
		forwardModelStream = new ForwardXmlStream();
		windowRefModelStream = new WindowRefXmlStream();
		startWindowRefModelStream = new StartWindowRefXmlStream();
	}
}
