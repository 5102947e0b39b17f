/*
 * Performs the same ContentModel conversion as its base, but the constructor swaps in the extended
 * action and panel content child streams.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * コンテンツモデルのバージョン/拡張 XML変換
 */
public class ContentXmlStream extends ContentXmlConfStream {

    public ContentXmlStream() {
        actionModelStream       = new ActionXmlStream();
        panelContentModelStream = new PanelContentXmlStream();
    }

}
