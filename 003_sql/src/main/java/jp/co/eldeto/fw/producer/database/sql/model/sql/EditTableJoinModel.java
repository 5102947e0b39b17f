/*
 * Model node with id "join" that holds one join's relation, table name, condition and index. Every
 * setter except setConditionWithNoFireChange fires a property change carrying the prior value.
 * EditTableJoinModelXmlStream reads and writes these same four values.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class EditTableJoinModel extends TreeModel {
	
	/** id */
	public static final String ID = "join";	

    /** PropertyId*/
    public static final String P_ID_INDEX = "index";
    public static final String P_ID_RELATION = "relation";
    public static final String P_ID_TABLE_NAME = "table-name";
    public static final String P_ID_CONDITION = "condition";
    
    /** index */
    private Integer index;
    /** 关连关系 */
    private String relation;
    /** 表名*/
    private String tableName;
    /** 链接条件 */
    private String condition;

    /**
     * コンストラクタ
     */
    public EditTableJoinModel() {
        super(ID);
        
        // Defaults are set through the setters, so relation starts non-null and
        // EditTableJoinModelXmlStream.write can call trim on it.
        setIndex(new Integer(0));
        setRelation("");
        setTableName("");
        setCondition("");
    }

	/**
	 * @return condition を戻します。
	 */
	public String getCondition() {
		return condition;
	}
	/**
	 * @param condition condition を設定。
	 */
	public void setCondition(String condition) {
		 String oldValue = this.condition;
        this.condition = condition;
        propertyChangeSupport.firePropertyChange(P_ID_CONDITION,oldValue,this.condition);
	}
	
	/**
	 * Sets the condition silently: no property change is fired, so listeners keep showing the old
	 * value until another event arrives.
	 */
	public void setConditionWithNoFireChange(String condition) {
		this.condition = condition;
	}
	/**
	 * @return relation を戻します。
	 */
	public String getRelation() {
		return relation;
	}
	/**
	 * @param relation relation を設定。
	 */
	public void setRelation(String relation) {
		String oldValue = this.relation;
        this.relation = relation;
        propertyChangeSupport.firePropertyChange(P_ID_RELATION,oldValue,this.relation);
	}
	/**
	 * @return tableName を戻します。
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName tableName を設定。
	 */
	public void setTableName(String tableName) {
		String oldValue = this.tableName;
        this.tableName = tableName;
        propertyChangeSupport.firePropertyChange(P_ID_TABLE_NAME,oldValue,this.tableName);
	}
	/**
	 * @return index を戻します。
	 */
	public Integer getIndex() {
		return index;
	}
	/**
	 * @param index index を設定。
	 */
	public void setIndex(Integer index) {
		Integer oldValue = this.index;
        this.index = index;
        propertyChangeSupport.firePropertyChange(P_ID_INDEX,oldValue,this.index);
	}
}
