/*
 * Describes ContentStructCompModel for bean introspection: init runs the base setup, binds the
 * bean class, then pairs each of the three property ID constants with a bean property name for
 * panel path, application and panel.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ContentStructCompModelのBeanInfo
 */
public class ContentStructCompModelBeanInfo extends TreeModelBeanInfo {

    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
     */
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(ContentStructCompModel.class);
        
        addPropertyDescriptor(ContentStructCompModel.P_ID_PANEL_PATH,      "PanelPath");
        addPropertyDescriptor(ContentStructCompModel.P_ID_APPLICATION,      "Application");
        addPropertyDescriptor(ContentStructCompModel.P_ID_PANEL,            "Panel");            
    }

}
