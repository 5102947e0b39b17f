/*
 * Describes EditTableRowOutputModel's five properties for bean introspection. Each P_ID_ key is
 * paired with the stem of its getter and setter on the model.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * Sql 出力編曲モデルの BeanInfo クラス
 *
 */
public class EditTableRowOutputModelBeanInfo extends TreeModelBeanInfo
{
			@Override
			protected void init() throws IntrospectionException {
						super.init();
						setBeanClass(EditTableRowOutputModel.class);
						addPropertyDescriptor(EditTableRowOutputModel.P_ID_TABLE_NAME, "TableName");
						addPropertyDescriptor(EditTableRowOutputModel.P_ID_COLUMN_NAME, "ColumnName");
						addPropertyDescriptor(EditTableRowOutputModel.P_ID_PROPERTY_NAME, "PropertyName");
						addPropertyDescriptor(EditTableRowOutputModel.P_ID_MODEL_NAME, "ModelName");
						// Index pairs with getIndex and setIndex, which hold the connection-index
						// value.
						addPropertyDescriptor(EditTableRowOutputModel.P_ID_CONN_INDEX, "Index");
			}

}
