/*
 * Extends the column-value model with a comparison operator, so one node renders as a where-clause
 * test such as "ID = ?". createCondition() reuses the inherited createValue() and drops the value
 * entirely when it renders empty, which is how IS NULL tests come out. The static lists of
 * operators and value types supply choices to callers and are shared by all instances.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * 条件カラム値Model: one comparison of a where condition, "column mark value".
 */
public class ConditionColumnValueModel extends ColumnValueModel {
    public static final String ID = "condition-column-value";
    public static final String P_ID_MARK = "mark";
    public static final String P_ID_CONDITION = "condition";
    public static final String P_ID_VALUE_INDEX = "variable-index";

    /**
     * getMarks() returns this array itself, so a change made by a caller is seen everywhere.
     */
    private static final String[] MARKS = {
        "=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE", "IN", "NOT IN", "IS NULL", "IS NOT NULL" };

    /**
     * Built on the first call to getValueTypes() and then reused.
     */
    private static ColumnModel[] valueTypes;

    private String mark = "";
    private String condition = "";
    /**
     * Copied and stored under the element name variable-index; createCondition() does not use it.
     */
    private String value_index = "";

    public ConditionColumnValueModel() {
        super(ID);
    }

    /** 比較演算子の一覧. */
    public static String[] getMarks() {
        return MARKS;
    }

    /**
     * 値種別の一覧: the label is the column name and the code the data type.
     * [0] column (1), [1] argument (2), [2] literal value (0), [3] no value (3).
     */
    public static ColumnModel[] getValueTypes() {
        if (valueTypes == null) {
            valueTypes = new ColumnModel[] {
                new ColumnModel("Column", 1),
                new ColumnModel("Argument", 2),
                new ColumnModel("Value", 0),
                new ColumnModel("None", 3) };
        }
        return valueTypes;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        String oldValue = this.mark;
        this.mark = mark;
        propertyChangeSupport.firePropertyChange(P_ID_MARK, oldValue, mark);
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        String oldValue = this.condition;
        this.condition = condition;
        propertyChangeSupport.firePropertyChange(P_ID_CONDITION, oldValue, condition);
    }

    public String getValue_index() {
        return value_index;
    }

    public void setValue_index(String value_index) {
        String oldValue = this.value_index;
        this.value_index = value_index;
        propertyChangeSupport.firePropertyChange(P_ID_VALUE_INDEX, oldValue, value_index);
    }

    /** 条件式を作成します. */
    public String createCondition() {
        String value = createValue();
        // E.g. column ID with mark IS NULL and value type 3 gives "ID IS NULL"; with mark = and
        // value type 2 it gives "ID = ?". A literal with empty text also drops the value.
        return value.length() == 0 ? getColumnName() + " " + mark : getColumnName() + " " + mark + " " + value;
    }

    protected void copy(final TreeModel target) {
        super.copy(target);
        ConditionColumnValueModel model = (ConditionColumnValueModel) target;
        model.setMark(getMark());
        model.setCondition(getCondition());
        model.setValue_index(getValue_index());
    }
}
