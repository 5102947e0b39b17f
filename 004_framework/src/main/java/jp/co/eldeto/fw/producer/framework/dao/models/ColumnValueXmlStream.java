/*
 * Reads and writes a ColumnValueModel's four properties as child elements of an XmlNode.
 * setOwner() and setStream() must run first, since they fill the model and root fields that read()
 * and write() use. validation() accepts exactly the types those casts need.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ColumnValueModelをXMLとやり取りするstream
 */
public class ColumnValueXmlStream extends ILeafModelStream {
    protected XmlNode root;
    protected ColumnValueModel model;

    public boolean validation(final Object stream, final TreeModel owner) {
        return (owner instanceof ColumnValueModel) && (stream instanceof XmlNode);
    }

    public void read() {
        // Missing elements fall back to an empty string or 0, so an absent value-type reads as a
        // literal.
        model.setColumnName(root.getString(ColumnValueModel.P_ID_NAME, ""));
        model.setValue(root.getString(ColumnValueModel.P_ID_VALUE, ""));
        model.setValueType(root.getInteger(ColumnValueModel.P_ID_VALUE_TYPE, 0));
        model.setType(root.getString(ColumnValueModel.P_ID_TYPE, ""));
    }

    public void write() {
        root.addNode(ColumnValueModel.P_ID_NAME).setValue(model.getColumnName());
        root.addNode(ColumnValueModel.P_ID_VALUE).setValue(model.getValue());
        // The int code is stored as its decimal text, e.g. 2 becomes "2".
        root.addNode(ColumnValueModel.P_ID_VALUE_TYPE).setValue(String.valueOf(model.getValueType()));
        root.addNode(ColumnValueModel.P_ID_TYPE).setValue(model.getType());
    }

    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (ColumnValueModel) model;
    }

    public void setStream(final Object object) {
        super.setStream(object);
        root = (XmlNode) object;
    }
}
