/*
 * Binds the bean description to JavaModel and registers its one editable property, home, with a
 * display label. The class is stored in a static field on first use.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaModelBeanInfo extends TreeModelBeanInfo {
    static Class beanClass;
    public void init() throws IntrospectionException {
        super.init();

        setBeanClass( beanClass == null ? ( beanClass = JavaModel.class ) : beanClass );

        addPropertyDescriptor( JavaModel.P_ID_HOME, "Home" );
    }
}
