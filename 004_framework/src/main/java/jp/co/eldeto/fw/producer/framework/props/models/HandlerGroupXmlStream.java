/*
 * Same group mapping, but each handler stream also carries display name, description and icon.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

public class HandlerGroupXmlStream extends HandlerGroupXmlConfStream {

	public HandlerGroupXmlStream(){
		super();
		this.childModelStream = new HandlerXmlStream();
	}
}
