/*
 * Bean info for EditTableInputModel that adds no property descriptors beyond those set up by
 * TreeModelBeanInfo.init.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class EditTableInputModelBeanInfo extends TreeModelBeanInfo {

	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(EditTableInputModel.class);
	}
}
