/*
 * Holds a logic operator name and combines its children into one parenthesised where-clause
 * expression.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 条件論理Model: joins its child conditions (comparisons and nested logic) with AND or OR.
 */
public class ConditionLogicModel extends TreeModel {
    public static final String ID = "condition-logic";
    public static final String P_ID_NAME = "logic";

    /**
     * Used verbatim as the joining word, e.g. AND or OR.
     */
    private String name = "";

    public ConditionLogicModel() {
        super(ID);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String oldValue = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, name);
    }

    /** 条件式を作成します: "(a AND b ...)". */
    public String createCondition() {
        StringBuffer buf = new StringBuffer();
        // Children other than logic or comparison nodes give null and are skipped, as are empty
        // parts, so an empty nested group adds neither text nor a joining word.
        for (Iterator i = getChildIterator(); i.hasNext();) {
            Object child = i.next();
            String part = null;
            if (child instanceof ConditionLogicModel) {
                part = ((ConditionLogicModel) child).createCondition();
            } else if (child instanceof ConditionColumnValueModel) {
                part = ((ConditionColumnValueModel) child).createCondition();
            }
            if (part == null || part.length() == 0) {
                continue;
            }
            if (buf.length() > 0) {
                buf.append(" ").append(name).append(" ");
            }
            buf.append(part);
        }
        // E.g. name AND with children "A = ?" and "B IS NULL" gives "(A = ? AND B IS NULL)"; with
        // no usable parts the result is an empty string, not "()".
        return buf.length() == 0 ? "" : "(" + buf + ")";
    }

    public String toString() {
        return name;
    }

    protected void copy(final TreeModel target) {
        super.copy(target);
        ((ConditionLogicModel) target).setName(getName());
    }
}
