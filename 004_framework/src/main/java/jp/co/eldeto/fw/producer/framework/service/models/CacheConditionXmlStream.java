/*
 * Same condition stream, but init-param children are handled by ParameterXmlStream instead of
 * ParameterXmlConfStream.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

public class CacheConditionXmlStream extends CacheConditionXmlConfStream {

	public CacheConditionXmlStream(){
		super();
		this.childModelStream = new ParameterXmlStream();
	}
}
