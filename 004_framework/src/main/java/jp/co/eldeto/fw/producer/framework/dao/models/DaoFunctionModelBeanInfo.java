/*
 * Describes DaoFunctionModel to bean introspection by pairing each of seven property ids with the
 * bean property name whose getter and setter back it. The group-by and order-by lists and the
 * child collections get no descriptor here. super.init is called before the bean class is set and
 * these descriptors are added.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * BeanInfoクラス
 */
public class DaoFunctionModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
    	super.init();
        this.setBeanClass(DaoFunctionModel.class);
        this.addPropertyDescriptor(DaoFunctionModel.P_ID_NAME, "FunctionName"); //$NON-NLS-1$
        this.addPropertyDescriptor(DaoFunctionModel.P_ID_TYPE, "ReturnType"); //$NON-NLS-1$
        this.addPropertyDescriptor(DaoFunctionModel.P_ID_TYPE_SELECTMODEL, "SelectModel"); //$NON-NLS-1$
        this.addPropertyDescriptor(DaoFunctionModel.P_ID_QUERY, "Query"); //$NON-NLS-1$
        this.addPropertyDescriptor(DaoFunctionModel.P_ID_QUERY_TYPE, "QueryType"); //$NON-NLS-1$
        this.addPropertyDescriptor(DaoFunctionModel.P_ID_CREATE_TYPE, "CreatType"); //$NON-NLS-1$
        this.addPropertyDescriptor(DaoFunctionModel.P_ID_DATA_MAPPING, "DataMapping"); //$NON-NLS-1$
    }

}
