// Stand-in for the framework runtime's reader/writer of property-config files.
package jp.co.eldeto.framework.util.convert.config;

import jp.co.eldeto.framework.util.convert.XMLReaderWriter;

public class ConfigXMLReaderWriter extends XMLReaderWriter {
}
