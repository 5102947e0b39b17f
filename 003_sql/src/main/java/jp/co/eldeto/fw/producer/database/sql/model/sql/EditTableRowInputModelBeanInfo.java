/*
 * Describes EditTableRowInputModel's six properties for bean introspection. Each P_ID_ key is
 * paired with a name that matches a getter and setter on the model, such as TableName for
 * getTableName and setTableName.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * Sql 入力編曲モデルの BeanInfo クラス
 *
 */
public class EditTableRowInputModelBeanInfo extends TreeModelBeanInfo
{
			@Override
			protected void init() throws IntrospectionException {
						super.init();
						setBeanClass(EditTableRowInputModel.class);
						addPropertyDescriptor(EditTableRowInputModel.P_ID_TABLE_NAME, "TableName");
						addPropertyDescriptor(EditTableRowInputModel.P_ID_COLUMN_NAME, "ColumnName");
						addPropertyDescriptor(EditTableRowInputModel.P_ID_PROPERTY_NAME, "PropertyName");
						addPropertyDescriptor(EditTableRowInputModel.P_ID_MODEL_NAME, "ModelName");
						// Index pairs with getIndex and setIndex, which hold the connection-index
						// value.
						addPropertyDescriptor(EditTableRowInputModel.P_ID_CONN_INDEX, "Index");
						addPropertyDescriptor(EditTableRowInputModel.P_ID_PARAM_NAME, "ParameterName");
			}

}
