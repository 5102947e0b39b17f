/*
 * Describes DaoFunctionParameterModel to bean introspection, mapping the param-name and param-type
 * ids to the ParamName and ParamType bean properties after the base init.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * BeanInfoクラス
 */
public class DaoFunctionParameterModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
    	super.init();
        this.setBeanClass(DaoFunctionParameterModel.class);
        this.addPropertyDescriptor(DaoFunctionParameterModel.P_ID_NAME, "ParamName"); //$NON-NLS-1$
        this.addPropertyDescriptor(DaoFunctionParameterModel.P_ID_TYPE, "ParamType"); //$NON-NLS-1$
    }

}
