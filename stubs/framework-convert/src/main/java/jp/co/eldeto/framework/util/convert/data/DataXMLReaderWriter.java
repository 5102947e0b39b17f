// Stand-in for the framework runtime's reader/writer of data-config files.
package jp.co.eldeto.framework.util.convert.data;

import jp.co.eldeto.framework.util.convert.XMLReaderWriter;

public class DataXMLReaderWriter extends XMLReaderWriter {
}
