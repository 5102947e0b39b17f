/*
 * Describes ColumnModel as a bean, registering its name, alias and mapping properties under the
 * same P_ID keys that its change events use.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ColumnModel専用BeanInfo
 */
public class ColumnModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(ColumnModel.class);
        addPropertyDescriptor(ColumnModel.P_ID_NAME, "ColumnName");
        addPropertyDescriptor(ColumnModel.P_ID_ALIAS, "Ailas");
        addPropertyDescriptor(ColumnModel.P_ID_MAPPING, "Mapping");
    }
}
