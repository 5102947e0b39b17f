/*
 * Registers IconModel with bean introspection: init binds the bean class and adds the large-icon
 * and small-icon properties, keyed by IconModel's constants.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class IconModelBeanInfo extends TreeModelBeanInfo{

    static Class modelClass;

    
    public IconModelBeanInfo(){
        super();
    }

    public void init() throws IntrospectionException{
        super.init();
        
        // Resolved by name on the first init only, then cached statically; a missing class is
        // rethrown as NoClassDefFoundError.
        if (modelClass == null) {
            try {
                modelClass = Class.forName(("jp.co.eldeto.fw.producer.setting.web.models.IconModel"));
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }
        setBeanClass(modelClass);

        addPropertyDescriptor(IconModel.P_ID_LARGE_ICON, "LargeIcon");
        addPropertyDescriptor(IconModel.P_ID_SMALL_ICON, "SmallIcon");
        
    }
    
}
