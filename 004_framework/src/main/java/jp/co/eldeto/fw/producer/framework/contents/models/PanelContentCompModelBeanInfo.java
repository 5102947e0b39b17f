/*
 * Describes PanelContentCompModel for bean introspection: base setup, bean class, and the doc type
 * ID paired with its bean property name.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * PanelContentCompModelのBeanInfo
 */
public class PanelContentCompModelBeanInfo extends TreeModelBeanInfo {

    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
     */
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(PanelContentCompModel.class);
        
        addPropertyDescriptor(PanelContentCompModel.P_ID_DOCTYPE, "DocType");
    }

}
