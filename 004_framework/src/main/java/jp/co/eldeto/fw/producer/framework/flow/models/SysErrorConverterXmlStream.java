/*
 * Behaves like SysErrorConverterXmlConfStream, but handles init-param children with
 * ParameterXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

/**
 * システムエラータグ変換クラス用ストリーム操作
 */
public class SysErrorConverterXmlStream extends SysErrorConverterXmlConfStream {
	
	public SysErrorConverterXmlStream(){
		super();
		childModelStream = new ParameterXmlStream();
	}
}
