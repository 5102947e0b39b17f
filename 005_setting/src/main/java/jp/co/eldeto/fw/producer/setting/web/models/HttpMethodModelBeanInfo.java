/*
 * Binds HttpMethodModel as the introspected bean class; unlike the sibling bean infos, it adds no
 * property descriptors of its own.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class HttpMethodModelBeanInfo extends TreeModelBeanInfo{

    static Class modelClass;

    
    public HttpMethodModelBeanInfo(){
        super();
    }

    public void init() throws IntrospectionException{
        super.init();
        
        // Looked up by name once and cached in the static field for later inits.
        if (modelClass == null) {
            try {
                modelClass = Class.forName(("jp.co.eldeto.fw.producer.setting.web.models.HttpMethodModel"));
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }
        setBeanClass(modelClass);

    }
    
}
