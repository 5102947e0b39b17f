/*
 * Same cache stream, but parameter children go through ParameterXmlStream instead of
 * ParameterXmlConfStream.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

public class CacheXmlStream extends CacheXmlConfStream {

	public CacheXmlStream(){
		super();
		this.childModelStream = new ParameterXmlStream();
	}
}
