/*
 * Adds the display-name and resource-description-id elements on top of the data-config connector
 * fields, each handled after the parent's read or write.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

/**
 * ConnectorModelをcommon.ipxとやり取りするstream: adds the display name and the description id.
 */
public class ConnectorXmlStream extends ConnectorXmlConfStream {

    public void read() {
        super.read();
        model.setResourceDescriptionId(root.getString(ConnectorModel.P_ID_RESOURCE_DESCRIPTION_ID, ""));
    }

    public void write() {
        super.write();
        // The display name is written only here, not by the parent.
        root.addNode(ConnectorModel.P_ID_DISPLAY_NAME).setValue(model.getName());
        root.addNode(ConnectorModel.P_ID_RESOURCE_DESCRIPTION_ID).setValue(model.getResourceDescriptionId());
    }
}
