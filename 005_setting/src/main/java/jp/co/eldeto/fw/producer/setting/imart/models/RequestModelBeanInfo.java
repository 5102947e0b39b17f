/*
 * Bean metadata for RequestLogModel. init loads that class by name once, caches it in the static
 * modelClass and sets it as the bean class without adding property descriptors.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class RequestModelBeanInfo extends TreeModelBeanInfo{
    static Class modelClass;
    public void init() throws IntrospectionException{
        super.init();
        Class clas = modelClass;
        if (clas == null){
            try{
                clas = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.RequestLogModel");
            }catch (ClassNotFoundException e){
                // A missing class surfaces as NoClassDefFoundError, an unchecked Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = clas;
        }
        setBeanClass(clas);
    }
}
