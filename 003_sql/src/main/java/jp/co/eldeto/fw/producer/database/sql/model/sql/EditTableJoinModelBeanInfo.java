/*
 * Bean info for EditTableJoinModel that registers four property descriptors on top of
 * TreeModelBeanInfo's set, keyed by the same id constants the model's setters pass to
 * firePropertyChange.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class EditTableJoinModelBeanInfo extends TreeModelBeanInfo { 

	protected void init() 
			throws IntrospectionException {
		super.init();

		setBeanClass(EditTableJoinModel.class);
		
		addPropertyDescriptor(EditTableJoinModel.P_ID_RELATION, "Relation");
		addPropertyDescriptor(EditTableJoinModel.P_ID_TABLE_NAME, "TableName");
		addPropertyDescriptor(EditTableJoinModel.P_ID_CONDITION, "Condition");
		addPropertyDescriptor(EditTableJoinModel.P_ID_INDEX, "Index");
	}
}
