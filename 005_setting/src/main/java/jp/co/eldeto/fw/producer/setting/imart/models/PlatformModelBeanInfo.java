/*
 * Gives PlatformModel its bean metadata. init loads the class by name on first use, caches it in
 * the static modelClass and sets it as the bean class without adding property descriptors.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class PlatformModelBeanInfo extends TreeModelBeanInfo{
    static Class modelClass;
    public void init() throws IntrospectionException{
        super.init();
        Class clas = modelClass;
        if (clas == null){
            try{
                clas = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.PlatformModel");
            }catch (ClassNotFoundException e){
                // Turns the checked not-found failure into an Error, keeping init's throws clause
                // to IntrospectionException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = clas;
        }
        setBeanClass(clas);
    }
}
