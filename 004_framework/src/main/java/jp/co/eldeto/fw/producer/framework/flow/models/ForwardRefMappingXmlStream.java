/*
 * Works like its parent stream, except that view-converter children use ViewConverterXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

/**
 * 画面遷移子定義要素のモデル入出力ストリーム
 */
public class ForwardRefMappingXmlStream extends ForwardRefMappingXmlConfStream {
	/**
	 * コンストラクタ
	 */
	public ForwardRefMappingXmlStream(){
		veiwConverterModelStream = new ViewConverterXmlStream();
	}
}
