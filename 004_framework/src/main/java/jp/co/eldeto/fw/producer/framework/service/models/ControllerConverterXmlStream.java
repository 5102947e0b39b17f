/*
 * Extends the converter mapping with an optional controller-object-class value. It also swaps the
 * child stream for ParameterXmlStream, so init-param children are read and written through that
 * stream instead.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

/**
 * Controller のコンバータ設定の x プロジェクトへの書き出し/読み込みクラス。<br>
 */
public class ControllerConverterXmlStream extends ControllerConverterXmlConfStream {
	
	/*-----------------------------------------------------------------------*
	 | Constructor
	 *-----------------------------------------------------------------------*/
	public ControllerConverterXmlStream() {
		super();
		childModelStream = new ParameterXmlStream();
	}
	
	/*-----------------------------------------------------------------------*
	 | Read
	 *-----------------------------------------------------------------------*/
	public void read() {
		super.read();
		// A missing node reads as an empty string, which write then treats as absent.
		model.setControllerObject(root.getString("controller-object-class", ""));
	}
	
	/*-----------------------------------------------------------------------*
	 | Write
	 *-----------------------------------------------------------------------*/
	public void write() {
		super.write();
		// Only a non-empty value produces a node, so an empty value round-trips to no node at all.
		if(model.getControllerObject().length() > 0) {
			root.addNode("controller-object-class").setValue(model.getControllerObject());
		}
	}
}
