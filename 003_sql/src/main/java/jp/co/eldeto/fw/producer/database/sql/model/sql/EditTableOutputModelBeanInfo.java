/*
 * Bean info for EditTableOutputModel that adds no property descriptors beyond those from
 * TreeModelBeanInfo.init.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class EditTableOutputModelBeanInfo extends TreeModelBeanInfo {

	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(EditTableOutputModel.class);
	}
}
