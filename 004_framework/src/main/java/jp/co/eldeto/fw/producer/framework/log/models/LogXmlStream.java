/*
 * Reads and writes the same log tree as its parent, but passes parameters to ParameterXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.log.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;

/**
 * XML独自ファイル形式の読み込み、書き込みを行います。
 */
public class LogXmlStream extends LogXmlConfStream{

	public LogXmlStream(){
		childModelStream = new ParameterXmlStream();
	}
}
