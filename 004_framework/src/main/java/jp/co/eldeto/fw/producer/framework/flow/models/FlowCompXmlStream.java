/*
 * Variant of the conf stream that swaps in the page-mapping and forward-mapping streams, while
 * window mappings keep the inherited stream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

/**
 * フローコンポーネント用のストリームです。
 */
public class FlowCompXmlStream extends FlowCompXmlConfStream {

	/**
	 * フローコンポーネント用のモデルストリームを構築します。
	 */
	public FlowCompXmlStream() {
		flowPageModelStream = new FlowPageMappingXmlStream();
		forwardModelStream = new ForwardMappingXmlStream();
	}    

}
