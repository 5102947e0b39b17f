/*
 * Bean descriptor for DaoModelGroupModel: runs the inherited setup first, then sets
 * DaoModelGroupModel as its bean class.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class DaoModelGroupModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(DaoModelGroupModel.class);
	}
}
