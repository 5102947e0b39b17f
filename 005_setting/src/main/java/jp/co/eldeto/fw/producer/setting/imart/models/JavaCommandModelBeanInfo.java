/*
 * Registers JavaCommandModel as the bean class and describes its exefile and option properties.
 * The model class is resolved by name on the first init and cached in the static modelClass, so
 * later instances reuse it.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaCommandModelBeanInfo extends TreeModelBeanInfo {
    static Class modelClass;

    public JavaCommandModelBeanInfo() { }

    public void init() throws IntrospectionException {
        super.init();

        Class beanClass = modelClass;
        if (beanClass == null) {
            try {
                beanClass = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.JavaCommandModel");
            } catch (ClassNotFoundException e) {
                // Rethrown as an Error because init may only throw IntrospectionException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = beanClass;
        }
        setBeanClass(beanClass);

        addPropertyDescriptor(JavaCommandModel.P_ID_EXEFILE, "Exefile");
        addPropertyDescriptor(JavaCommandModel.P_ID_OPTION, "Option");
    }
}
