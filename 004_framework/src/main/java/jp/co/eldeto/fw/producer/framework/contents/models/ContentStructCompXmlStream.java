package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * コンテンツ構造コンポーネントのバージョン/拡張 XML変換
 */
public class ContentStructCompXmlStream extends ContentStructCompXmlConfStream {

}
