package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * アクション情報XML変換クラス
 *
 */
public class ActionXmlStream extends ActionXmlConfStream {
}
