/*
 * Describes ErrorPageModel for bean introspection: init binds the bean class and registers three
 * properties, each pairing an XML element name with an accessor stem such as Location.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ErrorPageModelBeanInfo extends TreeModelBeanInfo{

    static Class modelClass;

    
    public ErrorPageModelBeanInfo(){
        super();
    }

    public void init() throws IntrospectionException{
        super.init();
        
        // The class is looked up by name only on the first init; later calls reuse the cached
        // static.
        if (modelClass == null) {
            try {
                modelClass = Class.forName(("jp.co.eldeto.fw.producer.setting.web.models.ErrorPageModel"));
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }
        setBeanClass(modelClass);

        addPropertyDescriptor("location"          , "Location"     );
        addPropertyDescriptor("error-code"        , "ErrorCode"    );
        addPropertyDescriptor("exception-type"    , "ExceptionType");
        
    }
    
}
