/*
 * Bean introspection data for ForwardSelectorModel, mapping the P_ID_CLASS property id to the
 * ForwardSelector getter and setter.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ForwardSelectorModelBeanInfo extends TreeModelBeanInfo
{
    protected void init() throws IntrospectionException
    {
        super.init();
        setBeanClass(ForwardSelectorModel.class);
        addPropertyDescriptor(ForwardSelectorModel.P_ID_CLASS, "ForwardSelector");
    }
}
