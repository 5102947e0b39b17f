/*
 * Extends the column-value XML stream with the mark, condition and variable-index elements,
 * reading and writing the inherited four properties first through super.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * ConditionColumnValueModelをXMLとやり取りするstream
 */
public class ConditionColumnValueXmlStream extends ColumnValueXmlStream {

    public boolean validation(final Object stream, final TreeModel owner) {
        // The subclass check comes first; super.validation then also requires an XmlNode, so both
        // casts in read() and write() hold.
        return (owner instanceof ConditionColumnValueModel) && super.validation(stream, owner);
    }

    public void read() {
        super.read();
        // model is the field set by the parent's setOwner; the cast holds once validation() has
        // passed.
        ConditionColumnValueModel cond = (ConditionColumnValueModel) model;
        cond.setMark(root.getString(ConditionColumnValueModel.P_ID_MARK, ""));
        cond.setCondition(root.getString(ConditionColumnValueModel.P_ID_CONDITION, ""));
        cond.setValue_index(root.getString(ConditionColumnValueModel.P_ID_VALUE_INDEX, ""));
    }

    public void write() {
        super.write();
        ConditionColumnValueModel cond = (ConditionColumnValueModel) model;
        root.addNode(ConditionColumnValueModel.P_ID_MARK).setValue(cond.getMark());
        root.addNode(ConditionColumnValueModel.P_ID_CONDITION).setValue(cond.getCondition());
        root.addNode(ConditionColumnValueModel.P_ID_VALUE_INDEX).setValue(cond.getValue_index());
    }
}
