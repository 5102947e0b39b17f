/*
 * Same as PanelXmlConfStream, but hands the point children to the ActionPointXmlStream and
 * PanelPointXmlStream variants.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

public class PanelXmlStream extends PanelXmlConfStream {

	public PanelXmlStream() {
		super();
		layerPointModelStream = new PanelPointXmlStream();
		actionPointModelStream = new ActionPointXmlStream();

		return;
	}
}
