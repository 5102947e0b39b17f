/*
 * Inherits every method of EventFactoryXmlConfStream unchanged.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

public class EventFactoryXmlStream extends EventFactoryXmlConfStream
{
}
