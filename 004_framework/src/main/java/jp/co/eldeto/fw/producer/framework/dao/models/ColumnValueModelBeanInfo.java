package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ColumnValueModel専用BeanInfo
 */
public class ColumnValueModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(ColumnValueModel.class);
        addPropertyDescriptor(ColumnValueModel.P_ID_NAME, "ColumnName");
        addPropertyDescriptor(ColumnValueModel.P_ID_VALUE, "Value");
        addPropertyDescriptor(ColumnValueModel.P_ID_TYPE, "Type");
    }
}
