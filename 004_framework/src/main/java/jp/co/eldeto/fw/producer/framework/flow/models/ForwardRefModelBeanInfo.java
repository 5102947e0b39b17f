/*
 * Bean introspection data for ForwardRefModel: maps each property id of that model to the bean
 * property name, so "view-error-page-name" resolves through the ViewErrorPageModel accessors
 * rather than the ViewErrorPage ones.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ForwardRefModelBeanInfo extends TreeModelBeanInfo{
    protected void init() throws IntrospectionException{
        super.init();
        setBeanClass(ForwardRefModel.class);
        addPropertyDescriptor(ForwardRefModel.P_ID_NAME, "Name");
        addPropertyDescriptor(ForwardRefModel.P_ID_REF, "Ref");
        addPropertyDescriptor(ForwardRefModel.P_ID_PAGE, "Page");
        addPropertyDescriptor(ForwardRefModel.P_ID_VIEW_ERROR_PAGE, "ViewErrorPageModel");
        addPropertyDescriptor(ForwardRefModel.P_ID_DESC, "Description");
    }
}
