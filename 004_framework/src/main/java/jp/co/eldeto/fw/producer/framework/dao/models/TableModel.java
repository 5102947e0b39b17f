/*
 * A tree node of type "table" that holds one table name and reports each change under table-name.
 * copy passes that name to a target TableModel through its setter, after the superclass copy.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * テーブルModel
 *
 */
public class TableModel extends TreeModel {
    /**　テーブルModel　*/
    public static final String ID = "table";
    /**　テーブルModel table-name　*/
    public static final String P_ID_NAME = "table-name";

    private String tableName = "";

    /**
     * コンストラクタ.
     */
    public TableModel(){
        super(ID);
    }

    /**
     * テーブル名を取得します.
     * @return テーブル名
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * テーブル名を設定します.
     * @param name テーブル名
     */
    public void setTableName(final String name) {
        String oldValue = this.tableName;
        this.tableName = name;
        propertyChangeSupport.firePropertyChange(
            P_ID_NAME, oldValue, this.tableName);
    }

    /**
     * このModelにコピーを行います.
     * @param target コピー先
     */
    protected void copy(final TreeModel target) {
        super.copy(target);
        // The cast assumes target is a TableModel and throws ClassCastException for any other
        // type.
        TableModel model = (TableModel)target;
        model.setTableName(getTableName());
    }

}
