// Stand-in for the framework runtime's reader/writer of service-config files.
package jp.co.eldeto.framework.util.convert.service;

import jp.co.eldeto.framework.util.convert.XMLReaderWriter;

public class ServiceXMLReaderWriter extends XMLReaderWriter {
}
