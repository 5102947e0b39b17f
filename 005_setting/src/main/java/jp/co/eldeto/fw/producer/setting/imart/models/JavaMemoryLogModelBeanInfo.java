/*
 * Describes JavaMemoryLogModel's time property to the bean framework. The model class is loaded by
 * name on the first init and cached in the static modelClass, so later instances reuse the same
 * Class.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaMemoryLogModelBeanInfo extends TreeModelBeanInfo {
    static Class modelClass;

    public JavaMemoryLogModelBeanInfo() {}

    public void init() throws IntrospectionException {
        super.init();

        Class beanClass = modelClass;
        if (beanClass == null) {
            try {
                beanClass = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.JavaMemoryLogModel");
            } catch (ClassNotFoundException e) {
                // The checked exception is converted because init may only throw
                // IntrospectionException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = beanClass;
        }
        setBeanClass(beanClass);

        addPropertyDescriptor(JavaMemoryLogModel.P_ID_TIME, "Time");
    }
}
