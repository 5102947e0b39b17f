/*
 * Tree model node with id "edit-input" that holds a string flag for whether the wildcard column is
 * chosen; setting the flag notifies property listeners.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class EditTableInputModel extends TreeModel {
	
	public static final String ID = "edit-input";
	
	/** 记录是否选中了通配符的字段语句。true则选中。false没有 */
	public static final String P_ID_IS_FOUCE_WENHAO = "fouce-wenhao";
	
	public String isFouceWenHaoColumn;
	
	public EditTableInputModel() {
		super(ID);
	}

	public void setFouceWenHaoColumn(String fouceWenHaoColumn) {
		this.isFouceWenHaoColumn = fouceWenHaoColumn;
		// The old value is given as an empty string rather than the prior value, so listeners
		// cannot see what the flag was before.
		propertyChangeSupport.firePropertyChange(P_ID_IS_FOUCE_WENHAO, "", isFouceWenHaoColumn);
	}
	
	public String isFouceWenHaoColumn() {
		return isFouceWenHaoColumn;
	}

}
