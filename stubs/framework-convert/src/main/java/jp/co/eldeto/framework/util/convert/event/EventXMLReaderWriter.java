// Stand-in for the framework runtime's reader/writer of event-config files.
package jp.co.eldeto.framework.util.convert.event;

import jp.co.eldeto.framework.util.convert.XMLReaderWriter;

public class EventXMLReaderWriter extends XMLReaderWriter {
}
