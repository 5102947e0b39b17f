/*
 * Behaves like ValErrorConverterXmlConfStream, but handles init-param children with
 * ParameterXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

/**
 * バリデーションエラータグ変換クラス用ストリーム操作
 */
public class ValErrorConverterXmlStream extends ValErrorConverterXmlConfStream {
	
	public ValErrorConverterXmlStream(){
		super();
		childModelStream = new ParameterXmlStream();
	}
}
