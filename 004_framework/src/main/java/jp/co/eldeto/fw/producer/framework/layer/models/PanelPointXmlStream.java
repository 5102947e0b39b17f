/*
 * Variant of PanelPointXmlConfStream that keeps its reading and writing unchanged.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

public class PanelPointXmlStream extends PanelPointXmlConfStream {
	
	public PanelPointXmlStream() {
		super();
		
		return;
	}
}
