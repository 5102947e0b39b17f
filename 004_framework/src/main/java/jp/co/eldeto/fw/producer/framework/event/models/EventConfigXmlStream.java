/*
 * Works like its parent, but this constructor replaces the group stream, so child event groups are
 * handled by EventGroupXmlStream.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

public class EventConfigXmlStream extends EventConfigXmlConfStream
{
    public EventConfigXmlStream()
    {
        eventGroupModelStream = new EventGroupXmlStream();
    }
}
