package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * ContentStructModelのバージョン/拡張 XML変換
 */
public class ContentStructXmlStream extends ContentStructXmlConfStream {

}
