/*
 * Walks a condition tree to and from XML: read() takes the logic name, getReadChildCount() caches
 * the node's children, and getChildTreeModel() creates and attaches a model for each recognized
 * child element. On write, each logic or comparison child gets an element named by its id,
 * matching the names recognized on read. Nested logic nodes get a fresh stream of this class,
 * since each instance keeps its own root, model and children.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ConditionLogicModelをXMLとやり取りするstream; nested logic nodes use a stream of their own.
 */
public class ConditionLogicXmlStream extends IModelStream {
    protected XmlNode root;
    protected ConditionLogicModel model;
    /**
     * Filled by getReadChildCount(), which must run before getChildTreeModel() or
     * getReadChildStream() index into it.
     */
    protected XmlNode[] children = new XmlNode[0];

    public boolean validation(final Object stream, final TreeModel owner) {
        return (owner instanceof ConditionLogicModel) && (stream instanceof XmlNode);
    }

    public void read() {
        model.setName(root.getString(ConditionLogicModel.P_ID_NAME, ""));
    }

    public int getReadChildCount() {
        children = root.getChildNode();
        return children.length;
    }

    /**
     * Any other element name yields null and adds no child.
     */
    public TreeModel getChildTreeModel(final int index) {
        TreeModel result = null;
        String name = children[index].getNodeName();
        if (name.equals(ConditionLogicModel.ID)) {
            result = new ConditionLogicModel();
        } else if (name.equals(ConditionColumnValueModel.ID)) {
            result = new ConditionColumnValueModel();
        }
        if (result != null) {
            model.addChild(result);
        }
        return result;
    }

    public void write() {
        root.addNode(ConditionLogicModel.P_ID_NAME).setValue(model.getName());
    }

    public IModelStream getChildModelStream(final int index, final TreeModel child) {
        if (child instanceof ConditionLogicModel) {
            return new ConditionLogicXmlStream();
        } else if (child instanceof ConditionColumnValueModel) {
            return new ConditionColumnValueXmlStream();
        }
        return null;
    }

    public Object getWriteChildStream(final int index, final TreeModel child) {
        if (child instanceof ConditionLogicModel || child instanceof ConditionColumnValueModel) {
            return root.addNode(child.getId());
        }
        return null;
    }

    /**
     * Returns the cached element at the same index that getChildTreeModel() used.
     */
    public Object getReadChildStream(final int index, final TreeModel child) {
        return children[index];
    }

    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (ConditionLogicModel) model;
    }

    public void setStream(final Object object) {
        super.setStream(object);
        root = (XmlNode) object;
    }
}
