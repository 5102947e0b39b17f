/*
 * Describes JavaCompilerClassArchiveModel's file property to the bean framework. The model class
 * is resolved by name on the first init and stored in the static modelClass, so later instances
 * skip the lookup once it has succeeded.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaCompilerClassArchiveModelBeanInfo extends TreeModelBeanInfo {
    static Class modelClass;

    public JavaCompilerClassArchiveModelBeanInfo() { }

    public void init() throws IntrospectionException {
        super.init();

        Class beanClass = modelClass;
        if (beanClass == null) {
            try {
                beanClass = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.JavaCompilerClassArchiveModel");
            } catch (ClassNotFoundException e) {
                // init may only throw IntrospectionException, so a missing class surfaces as
                // NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = beanClass;
        }
        setBeanClass(beanClass);

        addPropertyDescriptor(JavaCompilerClassArchiveModel.P_ID_FILE, "File");
    }
}
