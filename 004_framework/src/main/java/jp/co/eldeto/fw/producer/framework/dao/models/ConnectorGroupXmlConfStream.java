/*
 * Reads and writes a ConnectorGroupModel against an XmlNode; the group has no properties of its
 * own, so read() only clears the children and write() adds nothing. Each child element named
 * ConnectorModel.ID or ResourceModel.ID becomes a new model attached to the group. Writing names
 * each child element by its id, so the same names come back on read. One connector stream and one
 * resource stream are reused for every child of that kind.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ConnectorGroupModelを実行時のdata-config.xmlとやり取りするstream: connectors and resources.
 */
public class ConnectorGroupXmlConfStream extends IModelStream {
    protected XmlNode root;
    protected ConnectorGroupModel model;
    protected XmlNode[] children = new XmlNode[0];
    protected IModelStream connectorStream = new ConnectorXmlConfStream();
    protected IModelStream resourceStream = new ResourceXmlConfStream();

    public boolean validation(final Object stream, final TreeModel owner) {
        return (stream instanceof XmlNode) && (owner instanceof ConnectorGroupModel);
    }

    public void read() {
        // Clearing first makes a second read replace the children instead of appending to them.
        model.removeChildren();
    }

    /**
     * Caches the root's children; getChildTreeModel() and getReadChildStream() index into this
     * cache, so this must run first.
     */
    public int getReadChildCount() {
        children = root.getChildNode();
        return children.length;
    }

    public TreeModel getChildTreeModel(final int index) {
        TreeModel result = null;
        String name = children[index].getNodeName();
        if (name.equals(ConnectorModel.ID)) {
            result = new ConnectorModel();
        } else if (name.equals(ResourceModel.ID)) {
            result = new ResourceModel();
        }
        if (result != null) {
            model.addChild(result);
        }
        return result;
    }

    public void write() {
    }

    public IModelStream getChildModelStream(final int index, final TreeModel child) {
        if (child instanceof ConnectorModel) {
            return connectorStream;
        } else if (child instanceof ResourceModel) {
            return resourceStream;
        }
        return null;
    }

    public Object getWriteChildStream(final int index, final TreeModel child) {
        if (child instanceof ConnectorModel || child instanceof ResourceModel) {
            return root.addNode(child.getId());
        }
        return null;
    }

    public Object getReadChildStream(final int index, final TreeModel child) {
        return children[index];
    }

    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (ConnectorGroupModel) model;
    }

    public void setStream(final Object stream) {
        super.setStream(stream);
        root = (XmlNode) stream;
    }
}
