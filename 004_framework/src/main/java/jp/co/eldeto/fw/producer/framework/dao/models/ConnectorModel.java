/*
 * Holds one connector's seven string settings. Every setter fires a property change named by the
 * matching P_ID constant. The same constants serve as XML element names in the connector streams
 * and as property ids in ConnectorModelBeanInfo. copy passes all seven values to another
 * ConnectorModel after the base copy.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * コネクタModel: a data connector of data-config.xml; its children are its init parameters.
 */
public class ConnectorModel extends TreeModel {
    /**
     * Passed to TreeModel as the id of every connector model.
     */
    public static final String ID = "connector";
    public static final String P_ID_DISPLAY_NAME = "display-name";
    public static final String P_ID_CONNECTOR_NAME = "connector-name";
    public static final String P_ID_CONNECTOR_CLASS = "connector-class";
    public static final String P_ID_DAO_LINK = "dao-link";
    public static final String P_ID_RESOURCE_NAME = "resource-name";
    public static final String P_ID_RESOURCE_DESCRIPTION_ID = "resource-description-id";
    public static final String P_ID_DESCRIPTION = "description";

    /**
     * Default display name until a stream or the editor sets one. ConnectorXmlConfStream.read
     * replaces it with display-name, or with the connector name when that element is absent.
     */
    private String name = "Connector";
    /**
     * Default connector name; read overwrites it before the display name, which may copy it.
     */
    private String connectorName = "connector";
    private String connector = "";
    private String link = "";
    /**
     * Written under the resource-name element, not under a resource-id element.
     */
    private String resourceId = "";
    /**
     * Read and written only by ConnectorXmlStream, not by the data-config stream.
     */
    private String resourceDescriptionId = "";
    private String description = "";

    public ConnectorModel() {
        super(ID);
    }

    public String getName() {
        return name;
    }

    /**
     * The old value is saved first so the event carries both the old and the new value.
     */
    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(P_ID_DISPLAY_NAME, oldValue, name);
    }

    public String getConnectorName() {
        return connectorName;
    }

    public void setConnectorName(String connectorName) {
        String oldValue = this.connectorName;
        this.connectorName = connectorName;
        propertyChangeSupport.firePropertyChange(P_ID_CONNECTOR_NAME, oldValue, connectorName);
    }

    public String getConnector() {
        return connector;
    }

    public void setConnector(String connector) {
        String oldValue = this.connector;
        this.connector = connector;
        propertyChangeSupport.firePropertyChange(P_ID_CONNECTOR_CLASS, oldValue, connector);
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        String oldValue = this.link;
        this.link = link;
        propertyChangeSupport.firePropertyChange(P_ID_DAO_LINK, oldValue, link);
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        String oldValue = this.resourceId;
        this.resourceId = resourceId;
        propertyChangeSupport.firePropertyChange(P_ID_RESOURCE_NAME, oldValue, resourceId);
    }

    public String getResourceDescriptionId() {
        return resourceDescriptionId;
    }

    public void setResourceDescriptionId(String resourceDescriptionId) {
        String oldValue = this.resourceDescriptionId;
        this.resourceDescriptionId = resourceDescriptionId;
        propertyChangeSupport.firePropertyChange(P_ID_RESOURCE_DESCRIPTION_ID, oldValue, resourceDescriptionId);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, description);
    }

    /**
     * Casts target, so it must be a ConnectorModel or a ClassCastException follows; each setter
     * called on the target fires its own change event.
     */
    protected void copy(final TreeModel target) {
        super.copy(target);
        ConnectorModel model = (ConnectorModel) target;
        model.setName(getName());
        model.setConnectorName(getConnectorName());
        model.setConnector(getConnector());
        model.setLink(getLink());
        model.setResourceId(getResourceId());
        model.setResourceDescriptionId(getResourceDescriptionId());
        model.setDescription(getDescription());
    }
}
