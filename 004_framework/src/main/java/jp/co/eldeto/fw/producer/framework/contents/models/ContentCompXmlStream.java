/*
 * Converts the same way as ContentCompXmlConfStream, but replaces the converter created in the
 * superclass constructor with a PanelContentCompXmlStream for panel children.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * コンテンツコンポーネントXML変換クラス
 *
 */
public class ContentCompXmlStream extends ContentCompXmlConfStream {
    /**
     * コンストラクタ
     */
    public ContentCompXmlStream() {
        super();
        panelContentCompModelStream = new PanelContentCompXmlStream();
    }
}
