/*
 * Registers JavaCompilerModel as the bean class and adds no properties here. The first init loads
 * the class by name and caches it in the static modelClass. A missing class is rethrown as
 * NoClassDefFoundError because init declares only IntrospectionException.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaCompilerModelBeanInfo extends TreeModelBeanInfo {
    static Class modelClass;

    public JavaCompilerModelBeanInfo() { }

    public void init() throws IntrospectionException {
        super.init();

        Class beanClass = modelClass;
        if (beanClass == null) {
            try {
                beanClass = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.JavaCompilerModel");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = beanClass;
        }
        setBeanClass(beanClass);
    }
}
