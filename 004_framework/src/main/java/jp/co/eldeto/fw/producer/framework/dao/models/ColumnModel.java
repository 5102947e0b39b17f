/*
 * Holds one column's name, alias, mapping, numeric data type, size and digits as a tree node, and
 * renders it as a select-list item. Every setter stores the new value and then fires a property
 * change keyed by the matching P_ID constant. ColumnXmlStream uses the same constant as the
 * element name for that property. copy() pushes each value into another ColumnModel through those
 * setters, so the target's listeners are notified.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * カラムModel. A column of a table, or an item of a select list.
 * Also serves as a value-kind entry of ConditionColumnValueModel.getValueTypes().
 */
public class ColumnModel extends TreeModel {
    /**
     * Node id passed to TreeModel; the P_ID constants below name both the change events and the
     * XML elements.
     */
    public static final String ID = "column";
    public static final String P_ID_NAME = "column-name";
    public static final String P_ID_ALIAS = "column-alias";
    public static final String P_ID_MAPPING = "column-mapping";
    public static final String P_ID_DATA_TYPE = "column-data-type";
    public static final String P_ID_SIZE = "column-size";
    public static final String P_ID_DIGITS = "column-digits";

    private String columnName = "";
    private String ailas = "";
    private String mapping = "";
    /**
     * For entries of ConditionColumnValueModel.getValueTypes() this field carries the value-type
     * code, not a database type.
     */
    private int columnDataType;
    private int columnSize;
    private int columnDigits;

    public ColumnModel() {
        super(ID);
    }

    /**
     * Sets the two fields directly, so no change events fire during construction.
     */
    public ColumnModel(String columnName, int columnDataType) {
        this();
        this.columnName = columnName;
        this.columnDataType = columnDataType;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        String oldValue = this.columnName;
        this.columnName = columnName;
        propertyChangeSupport.firePropertyChange(P_ID_NAME, oldValue, columnName);
    }

    public String getAilas() {
        return ailas;
    }

    public void setAilas(String ailas) {
        String oldValue = this.ailas;
        this.ailas = ailas;
        propertyChangeSupport.firePropertyChange(P_ID_ALIAS, oldValue, ailas);
    }

    public String getMapping() {
        return mapping;
    }

    public void setMapping(String mapping) {
        String oldValue = this.mapping;
        this.mapping = mapping;
        propertyChangeSupport.firePropertyChange(P_ID_MAPPING, oldValue, mapping);
    }

    public int getColumnDataType() {
        return columnDataType;
    }

    public void setColumnDataType(int columnDataType) {
        int oldValue = this.columnDataType;
        this.columnDataType = columnDataType;
        propertyChangeSupport.firePropertyChange(P_ID_DATA_TYPE, oldValue, columnDataType);
    }

    public int getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(int columnSize) {
        int oldValue = this.columnSize;
        this.columnSize = columnSize;
        propertyChangeSupport.firePropertyChange(P_ID_SIZE, oldValue, columnSize);
    }

    public int getColumnDigits() {
        return columnDigits;
    }

    public void setColumnDigits(int columnDigits) {
        int oldValue = this.columnDigits;
        this.columnDigits = columnDigits;
        propertyChangeSupport.firePropertyChange(P_ID_DIGITS, oldValue, columnDigits);
    }

    /**
     * select句の項目を作成します: the column, with " AS alias" when an alias is set.
     */
    public String createSelectColumn() {
        // A null alias, or one made only of spaces, yields the bare name; otherwise the alias is
        // trimmed, e.g. name EMP_NO with alias " no " gives "EMP_NO AS no".
        if (ailas != null && ailas.trim().length() > 0) {
            return columnName + " AS " + ailas.trim();
        }
        return columnName;
    }

    /**
     * Returns the column name, so value-type entries show as Column, Argument, Value or None.
     */
    public String toString() {
        return columnName;
    }

    /**
     * super.copy runs first; the cast fails with ClassCastException if target is not a
     * ColumnModel.
     */
    protected void copy(final TreeModel target) {
        super.copy(target);
        ColumnModel model = (ColumnModel) target;
        model.setColumnName(getColumnName());
        model.setAilas(getAilas());
        model.setMapping(getMapping());
        model.setColumnDataType(getColumnDataType());
        model.setColumnSize(getColumnSize());
        model.setColumnDigits(getColumnDigits());
    }
}
