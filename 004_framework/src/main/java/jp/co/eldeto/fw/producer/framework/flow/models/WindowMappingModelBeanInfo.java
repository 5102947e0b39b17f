/*
 * Describes WindowMappingModel as a bean after the base setup, mapping its window-ref-name and
 * window-name property ids to the WindowRefName and WindowName accessors.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class WindowMappingModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
        super.init();
        
        setBeanClass(WindowMappingModel.class);
        addPropertyDescriptor(WindowMappingModel.P_ID_WINDOW_REF_NAME, "WindowRefName");
        addPropertyDescriptor(WindowMappingModel.P_ID_WINDOW_NAME, "WindowName");
    }
}
