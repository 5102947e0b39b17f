/*
 * Points the bean description at JavaMemoryModel and adds no properties of its own.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaMemoryModelBeanInfo extends TreeModelBeanInfo {
    static Class beanClass;
    public void init() throws IntrospectionException {
        super.init();
        // Stores the class in a static field on the first call; later calls reuse it.
        setBeanClass( beanClass == null ? ( beanClass = JavaMemoryModel.class ) : beanClass );
    }
}
