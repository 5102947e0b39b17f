/*
 * Registers EditTableRowModel's properties for bean introspection, one descriptor for each P_ID_
 * key, after the base TreeModelBeanInfo setup.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * Sql の特定カラム編曲モデルの BeanInfo クラス
 *
 */
public class EditTableRowModelBeanInfo extends TreeModelBeanInfo
{
			@Override
			protected void init() throws IntrospectionException {
						super.init();
						setBeanClass(EditTableRowModel.class);
						addPropertyDescriptor(EditTableRowModel.P_ID_COLUMN_NAME, "ColumnName");
						addPropertyDescriptor(EditTableRowModel.P_ID_ALIAS_NAME, "AliasName");
						addPropertyDescriptor(EditTableRowModel.P_ID_BELONG_TABLE, "BelongTable");
						// output is a boolean read through isOutput, so both accessor names are
						// given explicitly rather than one shared stem.
						addPropertyDescriptor(EditTableRowModel.P_ID_OUTPUT, "isOutput", "setOutput");
						addPropertyDescriptor(EditTableRowModel.P_ID_SORT_TYPE, "SortType");
						addPropertyDescriptor(EditTableRowModel.P_ID_ORDER, "Order");
						// GroupBy pairs with getGroupBy, a boolean getter that uses the get
						// prefix, and with setGroupBy.
						addPropertyDescriptor(EditTableRowModel.P_ID_BROUPBY, "GroupBy");
						addPropertyDescriptor(EditTableRowModel.P_ID_WHERE_CONDITION, "WhereCondition");
						// OrCondition pairs with the List accessors getOrCondition and
						// setOrCondition.
						addPropertyDescriptor(EditTableRowModel.P_ID_OR_CONDITION, "OrCondition");
						addPropertyDescriptor(EditTableRowModel.P_ID_VALUE, "Value");
						addPropertyDescriptor(EditTableRowModel.P_ID_FUNCTION, "Function");
			}

}
