/*
 * Describes ConnectorModel's properties to the java.beans introspection of the base BeanInfo. Each
 * P_ID constant is paired with the accessor stem of its field, so resource-name maps to ResourceId
 * and connector-class maps to Connector.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ConnectorModel専用BeanInfo
 */
public class ConnectorModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
        // Base setup runs before this class's descriptors are added.
        super.init();
        setBeanClass(ConnectorModel.class);
        addPropertyDescriptor(ConnectorModel.P_ID_DISPLAY_NAME, "Name");
        addPropertyDescriptor(ConnectorModel.P_ID_CONNECTOR_NAME, "ConnectorName");
        addPropertyDescriptor(ConnectorModel.P_ID_CONNECTOR_CLASS, "Connector");
        addPropertyDescriptor(ConnectorModel.P_ID_DAO_LINK, "Link");
        addPropertyDescriptor(ConnectorModel.P_ID_RESOURCE_NAME, "ResourceId");
        addPropertyDescriptor(ConnectorModel.P_ID_RESOURCE_DESCRIPTION_ID, "ResourceDescriptionId");
        addPropertyDescriptor(ConnectorModel.P_ID_DESCRIPTION, "Description");
    }
}
