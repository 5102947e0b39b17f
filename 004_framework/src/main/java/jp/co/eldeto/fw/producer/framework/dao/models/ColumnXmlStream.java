/*
 * Maps a ColumnModel to and from child elements of an XmlNode, one element per property, named by
 * the model's P_ID constants. setOwner() and setStream() must be called before read() or write(),
 * because those use the fields they fill. validation() checks the same types their casts require.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ColumnModelをXMLとやり取りするstream
 */
public class ColumnXmlStream extends ILeafModelStream {
    protected XmlNode root;
    protected ColumnModel model;

    public boolean validation(final Object stream, final TreeModel owner) {
        return (owner instanceof ColumnModel) && (stream instanceof XmlNode);
    }

    public void read() {
        // Absent elements read as an empty string or 0 rather than failing.
        model.setColumnName(root.getString(ColumnModel.P_ID_NAME, ""));
        model.setColumnDataType(root.getInteger(ColumnModel.P_ID_DATA_TYPE, 0));
        model.setColumnSize(root.getInteger(ColumnModel.P_ID_SIZE, 0));
        model.setColumnDigits(root.getInteger(ColumnModel.P_ID_DIGITS, 0));
        model.setAilas(root.getString(ColumnModel.P_ID_ALIAS, ""));
        model.setMapping(root.getString(ColumnModel.P_ID_MAPPING, ""));
    }

    public void write() {
        root.addNode(ColumnModel.P_ID_NAME).setValue(model.getColumnName());
        // Numbers are written as decimal text, e.g. a size of 10 as "10", which read() parses back
        // with getInteger.
        root.addNode(ColumnModel.P_ID_DATA_TYPE).setValue(String.valueOf(model.getColumnDataType()));
        root.addNode(ColumnModel.P_ID_SIZE).setValue(String.valueOf(model.getColumnSize()));
        root.addNode(ColumnModel.P_ID_DIGITS).setValue(String.valueOf(model.getColumnDigits()));
        root.addNode(ColumnModel.P_ID_ALIAS).setValue(model.getAilas());
        root.addNode(ColumnModel.P_ID_MAPPING).setValue(model.getMapping());
    }

    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (ColumnModel) model;
    }

    public void setStream(final Object object) {
        super.setStream(object);
        root = (XmlNode) object;
    }
}
