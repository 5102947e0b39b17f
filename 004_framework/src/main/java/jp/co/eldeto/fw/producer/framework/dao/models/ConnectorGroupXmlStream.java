/*
 * Reuses the group conf stream, but reads and writes its children with the project-file connector
 * and resource streams.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

/**
 * ConnectorGroupModelをcommon.ipxとやり取りするstream.
 */
public class ConnectorGroupXmlStream extends ConnectorGroupXmlConfStream {
    public ConnectorGroupXmlStream() {
        connectorStream = new ConnectorXmlStream();
        resourceStream = new ResourceXmlStream();
    }
}
