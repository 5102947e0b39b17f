/*
 * Same conversion as its base, with the extended ContentStructCompModel stream set in the
 * constructor.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * コンポーネントベースのコンテンツ定義のバージョン/拡張 XML変換
 */
public class PanelContentCompXmlStream extends PanelContentCompXmlConfStream {

    public PanelContentCompXmlStream() {
        contentStructCompModelStream = new ContentStructCompXmlStream();
    }

}
