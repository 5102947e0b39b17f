/*
 * Supplies bean metadata for QueryModel. init loads the class by name once, caches it in the
 * static modelClass and sets it as the bean class without adding property descriptors.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class QueryModelBeanInfo extends TreeModelBeanInfo{
    static Class modelClass;
    public void init() throws IntrospectionException{
        super.init();
        Class clas = modelClass;
        if (clas == null){
            try{
                clas = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.QueryModel");
            }catch (ClassNotFoundException e){
                // Rethrows a missing class as an Error, so init does not need to declare
                // ClassNotFoundException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = clas;
        }
        setBeanClass(clas);
    }
}
