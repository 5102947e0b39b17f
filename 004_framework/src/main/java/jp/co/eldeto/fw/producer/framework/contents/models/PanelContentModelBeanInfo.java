/*
 * Describes PanelContentModel for bean introspection; only the bean class is bound and no property
 * descriptors are added.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * PanelContentModelのBeanInfo
 */
public class PanelContentModelBeanInfo extends TreeModelBeanInfo {

    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
     */
    protected void init() throws IntrospectionException {
        super.init();
        setBeanClass(PanelContentModel.class);
    }
 
}
