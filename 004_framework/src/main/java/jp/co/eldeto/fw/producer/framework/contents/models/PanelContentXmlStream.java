/*
 * Same conversion as its base, but the constructor replaces both child streams with the extended
 * action mapping and content structure streams.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * コンポーネントベースのコンテンツパス定義のバージョン/拡張 XML変換
 */
public class PanelContentXmlStream extends PanelContentXmlConfStream {

    public PanelContentXmlStream() {
        actionMappingModelStream = new ActionMappingXmlStream();
        contentStructModelStream = new ContentStructXmlStream();
    }

}
