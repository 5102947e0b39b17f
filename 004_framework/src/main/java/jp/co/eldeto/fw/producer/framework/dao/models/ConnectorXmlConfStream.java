/*
 * Maps one connector element of data-config.xml to a ConnectorModel and back. setOwner and
 * setStream cache the model and the XmlNode that read and write use. On reading, getReadChildCount
 * collects the init-param elements; then, for each index, getChildTreeModel adds a ParameterModel
 * and getReadChildStream hands over the matching element, which the shared parameter stream reads.
 * On writing, each ParameterModel child gets a new init-param element.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ConnectorModelをdata-config.xmlとやり取りするstream; the init parameters are its children.
 */
public class ConnectorXmlConfStream extends IModelStream {
    protected XmlNode root;
    protected ConnectorModel model;
    /**
     * Empty until getReadChildCount fills it; getReadChildStream indexes into it.
     */
    protected XmlNode[] children = new XmlNode[0];
    /**
     * One instance serves every parameter child.
     */
    protected IModelStream childModelStream = new ParameterXmlConfStream();

    public boolean validation(final Object stream, final TreeModel owner) {
        return (stream instanceof XmlNode) && (owner instanceof ConnectorModel);
    }

    public void read() {
        model.setConnectorName(root.getString(ConnectorModel.P_ID_CONNECTOR_NAME, ""));
        // Must follow the connector-name line. With no display-name element and a connector-name
        // of "db", the display name becomes "db".
        model.setName(root.getString(ConnectorModel.P_ID_DISPLAY_NAME, model.getConnectorName()));
        model.setConnector(root.getString(ConnectorModel.P_ID_CONNECTOR_CLASS, ""));
        model.setLink(root.getString(ConnectorModel.P_ID_DAO_LINK, ""));
        model.setResourceId(root.getString(ConnectorModel.P_ID_RESOURCE_NAME, ""));
        model.setDescription(root.getString(ConnectorModel.P_ID_DESCRIPTION, ""));
    }

    public int getReadChildCount() {
        children = root.select("init-param");
        return children.length;
    }

    public TreeModel getChildTreeModel(final int index) {
        // index is ignored: each read child becomes a ParameterModel, since only init-param
        // elements were selected.
        TreeModel result = new ParameterModel();
        model.addChild(result);
        return result;
    }

    public void write() {
        root.addNode(ConnectorModel.P_ID_CONNECTOR_NAME).setValue(model.getConnectorName());
        root.addNode(ConnectorModel.P_ID_CONNECTOR_CLASS).setValue(model.getConnector());
        root.addNode(ConnectorModel.P_ID_DAO_LINK).setValue(model.getLink());
        root.addNode(ConnectorModel.P_ID_RESOURCE_NAME).setValue(model.getResourceId());
        // An empty description writes no element.
        if (model.getDescription().length() > 0) {
            root.addNode(ConnectorModel.P_ID_DESCRIPTION).setValue(model.getDescription());
        }
    }

    public IModelStream getChildModelStream(final int index, final TreeModel child) {
        return child instanceof ParameterModel ? childModelStream : null;
    }

    public Object getWriteChildStream(final int index, final TreeModel child) {
        return child instanceof ParameterModel ? root.addNode("init-param") : null;
    }

    public Object getReadChildStream(final int index, final TreeModel child) {
        return children[index];
    }

    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (ConnectorModel) model;
    }

    public void setStream(final Object stream) {
        super.setStream(stream);
        root = (XmlNode) stream;
    }
}
