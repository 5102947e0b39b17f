/*
 * Describes PermanentHistoryTimeModel as a bean. init resolves the model class once, caches it in
 * the static modelClass, sets it as the bean class and registers only the enable property.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class PermanentHistoryTimeModelBeanInfo extends TreeModelBeanInfo{
    /**
     * Shared by all instances and null until the first init call loads the class.
     */
    static Class modelClass;
    public void init() throws IntrospectionException{
        super.init();
        Class clas = modelClass;
        if (clas == null){
            try{
                clas = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.PermanentHistoryTimeModel");
            }catch (ClassNotFoundException e){
                // Turns the checked lookup failure into an Error, so init still declares only
                // IntrospectionException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = clas;
        }
        setBeanClass(clas);
        addPropertyDescriptor(PermanentHistoryTimeModel.P_ID_ENABLE, "Enable");
    }
}
