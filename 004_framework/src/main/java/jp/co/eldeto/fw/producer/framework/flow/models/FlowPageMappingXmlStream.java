/*
 * Adds no behaviour to FlowPageMappingXmlConfStream; reading and writing are fully inherited.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

/**
 * ページマッピングをXMLで読み書きするためのストリーム<br>
 */
public class FlowPageMappingXmlStream extends FlowPageMappingXmlConfStream {

	
	
	/**
	 * コンストラクタです。
	 */
	public FlowPageMappingXmlStream() {
		super();
	}
}
