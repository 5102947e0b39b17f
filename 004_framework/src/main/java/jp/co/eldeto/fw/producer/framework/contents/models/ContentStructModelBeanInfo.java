/*
 * Describes ContentStructModel for bean introspection: after the base setup it binds the bean
 * class and pairs the panel path, application and panel property IDs with their bean property
 * names.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ContentStructModelのBeanInfo
 */
public class ContentStructModelBeanInfo extends TreeModelBeanInfo {

    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
     */
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(ContentStructModel.class);
        
        addPropertyDescriptor(ContentStructModel.P_ID_PANEL_PATH,          "PanelPath");
        addPropertyDescriptor(ContentStructModel.P_ID_APPLICATION,          "Application");
        addPropertyDescriptor(ContentStructModel.P_ID_PANEL,                "Panel");            
    }

}
