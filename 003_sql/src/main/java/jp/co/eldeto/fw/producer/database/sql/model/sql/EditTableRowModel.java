/*
 * Models one column entry in an SQL edit: its column, alias and owning table, whether it is
 * output, sort direction and priority, grouping, a where condition, a list of OR conditions, a
 * constant value and a function name. Each setter fires a property change under its P_ID_ key, and
 * EditTableRowModelXmlStream stores the same keys. Removing a row first records its position and
 * the row itself on the parent EditTableModel, then detaches it.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * Sql の特定カラム編集モデルクラス
 *
 */

public class EditTableRowModel extends TreeModel {
	/**
	 * 特定カラムモデル ID
	 */
	public static final String ID = "edit-row";
	/**
	 * 並び順
	 */
	public static String sortTypes[] = { "",
							"Descending",
							"Ascending"};// 0：なし，1：降順, 2：昇順
	/**
	 * Indexed by sortType in step with sortTypes. Index 1 (Descending) gives "DESC", while 0 and 2
	 * give an empty string, so ascending adds no keyword.
	 */
	public static String sql_sortTypes[] ={"","DESC",""};


	/**
	 * カラム名 のプロパティID
	 */
	public static final String P_ID_COLUMN_NAME = "column-name";
	/**
	 * 取得後カラム名 のプロパティID
	 */
	public static final String P_ID_ALIAS_NAME = "alias-name";
	/**
	 * カラムが属するテーブル のプロパティID
	 */
	public static final String P_ID_BELONG_TABLE = "belong-table";
	/**
	 * 出力対象 のプロパティID
	 */
	public static final String P_ID_OUTPUT = "output";
	/**
	 * 並び順 のプロパティID
	 */
	public static final String P_ID_SORT_TYPE = "sort-type";
	/**
	 * 並び優先順位 のプロパティID
	 */
	public static final String P_ID_ORDER = "order-type";
	/**
	 * 検索条件 のプロパティID
	 */
	public static final String P_ID_WHERE_CONDITION = "where-condition";
	/**
	 * OR条件 のプロパティID
	 */
	public static final String P_ID_OR_CONDITION = "or-condition";
	/**
	 * グループ のプロパティID
	 */
	public static final String P_ID_BROUPBY = "group-by";
	/**
	 * 関数 のプロパティID
	 */
			public static final String P_ID_FUNCTION = "function-name";
	/**
	 * 関数CheckBoxから設定しない のプロパティID
	 */
			public static final String REMOVE_FUNCTION_FOR_CHECKBOX = "remove_for_check_box";

	/**
	 * 定数 のプロパティID
	 */
	public static final String P_ID_VALUE = "value";
	/**
	 * カラム名
	 */
	private String columnName;
	/**
	 * 取得後カラム名
	 */
	private String aliasName;
	/**
	 * カラムが属するテーブル名
	 */
	private String belongTable;
	/**
	 * 出力するかどうか
	 */
	private boolean output = false;
	/**
	 * 並び順
	 */
	private Integer sortType;
	/**
	 * 並び優先順位
	 */
	private Integer order;
	/**
	 * グループ設定
	 */
	private boolean groupBy;
	/**
	 * 条件
	 */
	private String whereCondition;
	/**
	 * 定数
	 */
	private String value;
	/**
	 * OR条件
	 */
	private List orCondition = new ArrayList();

	/**
	 * Every field gets a non-null start value, which write relies on when it trims
	 * getColumnName().
	 */
	public EditTableRowModel() {
							super(ID);
							setColumnName("");
							setAliasName("");
							setBelongTable("");
							setOutput(false);
							// A sortType of 0 selects the empty entry in both sortTypes and
							// sql_sortTypes.
							setSortType(new Integer(0));
							setOrder(new Integer(0));	//設定無
							setGroupBy(false);
							setWhereCondition("");
							// The OR list starts with one empty entry, so a new row writes one
							// empty or element. read replaces this list, and a node with no
							// or-condition element yields an empty list.
							orCondition.add("");
							setValue("");
							setFunctionName("");
	}

	public Integer getOrder() {
				return order;
	}
	public void setOrder(Integer order) {
				Integer old = this.order;
				this.order = order;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_ORDER,
						old,
						this.order);
	}
	public boolean isOutput() {
				return output;
	}
	public void setOutput(boolean output) {
				boolean old = this.output;
				this.output = output;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_OUTPUT,
						old,
						this.output);
	}
	public Integer getSortType() {
				return sortType;
	}
	/**
	 * The value is used as an index into sortTypes and sql_sortTypes, so it belongs in the range 0
	 * to 2.
	 */
	public void setSortType(Integer sortType) {
				Integer old = this.sortType;
				this.sortType = sortType;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_SORT_TYPE,
						old,
						this.sortType);
	}

	public String getAliasName() {
				return aliasName;
	}

	public void setAliasName(String aliasName) {
				String old = this.aliasName;
				this.aliasName = aliasName;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_ALIAS_NAME,
						old,
						this.aliasName);
	}

	public String getBelongTable() {
				return belongTable;
	}

	public void setBelongTable(String belongTable) {
				String old = this.belongTable;
				this.belongTable = belongTable;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_BELONG_TABLE,
						old,
						this.belongTable);
	}

	public String getColumnName() {
				return columnName;
	}

	public void setColumnName(String columnName) {
				String old = this.columnName;
				this.columnName = columnName;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_COLUMN_NAME,
						old,
						this.columnName);
	}

	/**
	 * Returns the live list; changes made through it fire no property change.
	 */
	public List getOrCondition() {
				return orCondition;
	}

	public void setOrCondition(List orCondition) {
				List old = this.orCondition;
				// Stores the given list itself rather than a copy.
				this.orCondition = orCondition;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_OR_CONDITION,
						old,
						this.orCondition);
	}

	public boolean getGroupBy() {
				return groupBy;
	}

	public void setGroupBy(boolean groupBy) {
				boolean old = this.groupBy;
				this.groupBy = groupBy;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_BROUPBY,
						old,
						this.groupBy);
	}


	public String getWhereCondition() {
				return whereCondition;
	}

	public void setWhereCondition(String whereCondition) {
				String old = this.whereCondition;
				this.whereCondition = whereCondition;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_WHERE_CONDITION,
						old,
						this.whereCondition);
	}


	public String getValue() {
				return value;
	}

	public void setValue(String value) {
				String old = this.value;
				this.value = value;
				this.propertyChangeSupport.firePropertyChange(
						P_ID_VALUE,
						old,
						this.value);
	}

	public String getRowId()
	{
				// Joins belongTable and columnName with no separator, so table "EMP" and column
				// "NAME" give "EMPNAME".
				return this.belongTable + this.columnName;
	}

	private String functionName;

	public String getFunctionName(){
				return this.functionName;
	}

	public void setFunctionName(String functionName){
				String old = this.functionName;
				this.functionName = functionName;
				this.propertyChangeSupport.firePropertyChange(
								P_ID_FUNCTION,
								old,
								this.functionName);
	}


			public void remove(){
						try
						{
									// Throws ClassCastException if the parent is not an
									// EditTableModel, and the catch below then leaves the row
									// attached.
									List rowModelList = ((EditTableModel)this.getParent()).getEditTableRowModelList();
									// The index is taken before super.remove() detaches the row.
									// indexOf gives -1 if the row is not in the parent's list.
									int rowIndex = rowModelList.indexOf( this );
									EditTableModel editTableModel = (EditTableModel)this.getParent();
									editTableModel.setRemoveRowIndex(rowIndex);
									editTableModel.setRemovedRowModel(this);
									super.remove();
						}catch(Exception e){
									/*
									 * このモデルを保持するモデルがnullの場合。
									 * つまりこのモデルを削除されても構わないモデルが存在しない場合に、
									 * 削除をしてはいけない。
									 */
						}
			}
}
