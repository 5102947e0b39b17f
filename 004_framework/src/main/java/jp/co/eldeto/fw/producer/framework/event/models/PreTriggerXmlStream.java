package jp.co.eldeto.fw.producer.framework.event.models;

/**
 * 事前処理トリガーModelのXmlStream
 *
 */
public class PreTriggerXmlStream extends PreTriggerXmlConfStream {

}
