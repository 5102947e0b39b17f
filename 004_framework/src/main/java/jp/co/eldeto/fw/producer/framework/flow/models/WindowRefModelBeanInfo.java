/*
 * Describes WindowRefModel as a bean after the base setup, mapping its name, window reference id,
 * description and parent reference property ids to the Name, WindowRef, Description and
 * ParentWindowRefName accessors.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class WindowRefModelBeanInfo extends TreeModelBeanInfo {
    protected void init() throws IntrospectionException {
        super.init();
        
        setBeanClass(WindowRefModel.class);
        addPropertyDescriptor(WindowRefModel.P_ID_NAME, "Name");
        addPropertyDescriptor(WindowRefModel.P_ID_WINDOW_REF, "WindowRef");
        addPropertyDescriptor(WindowRefModel.P_ID_DESC, "Description");
        addPropertyDescriptor(WindowRefModel.P_ID_PARENT_WINDOW_REF, "ParentWindowRefName");
    }
}
