/*
 * Holds a column name plus the value to assign, and turns them into the SQL fragments of an insert
 * or update. createValue() picks the rendered text from valueType. createValueColumn(),
 * createUpdateColumn() and ConditionColumnValueModel all build on it. Setters fire property
 * changes keyed by the P_ID constants, which ColumnValueXmlStream also uses as element names.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * カラム値Model: a column with the value an insert or update sets.
 * The value type is a code of ConditionColumnValueModel.getValueTypes():
 * 1 = a column, 2 = an argument (bound as ?), 0 = a literal, 3 = no value.
 */
public class ColumnValueModel extends TreeModel {
    public static final String ID = "column-value";
    public static final String P_ID_NAME = "column-name";
    public static final String P_ID_VALUE = "value";
    public static final String P_ID_VALUE_TYPE = "value-type";
    public static final String P_ID_TYPE = "type";

    private String columnName = "";
    private String value = "";
    private int valueType;
    /**
     * Free text kept and copied with the model; none of the SQL builders here read it.
     */
    private String type = "";

    public ColumnValueModel() {
        super(ID);
    }

    /**
     * Lets subclasses register under their own node id; ConditionColumnValueModel passes its own
     * ID here.
     */
    protected ColumnValueModel(String id) {
        super(id);
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        String oldValue = this.columnName;
        this.columnName = columnName;
        propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, columnName);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        String oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange(P_ID_VALUE, oldValue, value);
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        int oldValue = this.valueType;
        this.valueType = valueType;
        propertyChangeSupport.firePropertyChange(P_ID_VALUE_TYPE, oldValue, valueType);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldValue = this.type;
        this.type = type;
        propertyChangeSupport.firePropertyChange(P_ID_TYPE, oldValue, type);
    }

    /**
     * The value as it stands in SQL: ? for an argument, nothing for no value, else the text.
     */
    protected String createValue() {
        // Codes 0 and 1 (literal and column) both return the stored text as is, so a column value
        // "T.ID" renders as T.ID; an unknown code also falls to default.
        switch (valueType) {
        case 2:
            return "?";
        case 3:
            return "";
        default:
            return value;
        }
    }

    /** insert文のVALUES項目を作成します. */
    public String createValueColumn() {
        return createValue();
    }

    /** update文のSET項目を作成します. */
    public String createUpdateColumn() {
        // E.g. column NAME with an argument gives "NAME = ?"; with value type 3 the text ends
        // right after "= ".
        return columnName + " = " + createValue();
    }

    protected void copy(final TreeModel target) {
        super.copy(target);
        ColumnValueModel model = (ColumnValueModel) target;
        model.setColumnName(getColumnName());
        model.setValue(getValue());
        model.setValueType(getValueType());
        model.setType(getType());
    }
}
