// Stand-in for the framework runtime's reader/writer of log-config files.
package jp.co.eldeto.framework.util.convert.log;

import jp.co.eldeto.framework.util.convert.XMLReaderWriter;

public class LogXMLReaderWriter extends XMLReaderWriter {
}
