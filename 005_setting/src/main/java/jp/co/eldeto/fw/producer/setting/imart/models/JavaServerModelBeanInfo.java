/*
 * Points the bean description at JavaServerModel; it registers no properties, since the node only
 * groups its children.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaServerModelBeanInfo extends TreeModelBeanInfo {
    static Class beanClass;
    public void init() throws IntrospectionException {
        super.init();
        setBeanClass( beanClass == null ? ( beanClass = JavaServerModel.class ) : beanClass );
    }
}
