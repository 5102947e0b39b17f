package jp.co.eldeto.fw.producer.framework.contents.models;

/**
 * アクションマッピング(パネルとアクションの関連付け)モデルXML変換クラス
 *
 */
public class ActionMappingXmlStream extends ActionMappingXmlConfStream {
}
