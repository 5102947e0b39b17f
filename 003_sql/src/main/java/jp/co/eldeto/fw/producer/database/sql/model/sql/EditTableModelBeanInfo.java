/*
 * Bean info for EditTableModel that registers five property descriptors on top of
 * TreeModelBeanInfo's set; the keys are the same strings EditTableModelXmlStream uses as node
 * names.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class EditTableModelBeanInfo extends TreeModelBeanInfo {

	protected void init() throws IntrospectionException {
		super.init();

		setBeanClass(EditTableModel.class);

		addPropertyDescriptor("query-type", "QueryType");
		addPropertyDescriptor("primary-table", "PrimaryTable");

		addPropertyDescriptor("gef-diagram", "GefDiagram");
		addPropertyDescriptor("edit-state", "EditState");
		addPropertyDescriptor("edit-stated-get-sql-string",
				"EditStatedGetSql");
	}
}
