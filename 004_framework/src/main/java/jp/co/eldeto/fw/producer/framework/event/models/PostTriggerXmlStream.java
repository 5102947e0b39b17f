/*
 * Inherits all behaviour from PostTriggerXmlConfStream; EventGroupXmlStream uses it for
 * post-trigger children.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

public class PostTriggerXmlStream extends PostTriggerXmlConfStream {

}
