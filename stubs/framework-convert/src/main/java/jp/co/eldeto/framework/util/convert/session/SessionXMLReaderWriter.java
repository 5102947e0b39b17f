// Stand-in for the framework runtime's reader/writer of session-config files.
package jp.co.eldeto.framework.util.convert.session;

import jp.co.eldeto.framework.util.convert.XMLReaderWriter;

public class SessionXMLReaderWriter extends XMLReaderWriter {
}
