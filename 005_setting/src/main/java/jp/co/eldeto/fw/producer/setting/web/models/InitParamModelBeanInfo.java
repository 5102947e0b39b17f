/*
 * Registers InitParamModel with bean introspection: init binds the bean class and adds the
 * param-name, param-value and description properties keyed by the model's constants.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class InitParamModelBeanInfo extends TreeModelBeanInfo{

    static Class modelClass;

    
    public InitParamModelBeanInfo(){
        super();
    }

    public void init() throws IntrospectionException{
        super.init();
        
        // The class is found by name on the first init and cached in the static field; a missing
        // class is rethrown as NoClassDefFoundError.
        if (modelClass == null) {
            try {
                modelClass = Class.forName(("jp.co.eldeto.fw.producer.setting.web.models.InitParamModel"));
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }
        setBeanClass(modelClass);

        addPropertyDescriptor(InitParamModel.P_ID_PARAM_NAME  , "ParamName"  );
        addPropertyDescriptor(InitParamModel.P_ID_PARAM_VALUE , "ParamValue" );
        addPropertyDescriptor(InitParamModel.P_ID_DESCRIPTION , "Description");
        
    }
    
}
