/*
 * Registers FilterMappingModel with bean introspection: init binds the bean class and adds three
 * properties keyed by the model's P_ID constants, so the keys match the element names
 * FilterMappingXmlStream reads and writes.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class FilterMappingModelBeanInfo extends TreeModelBeanInfo{

    static Class modelClass;

    
    public FilterMappingModelBeanInfo(){
        super();
    }

    public void init() throws IntrospectionException{
        super.init();
        
        // Resolved by name on the first init only, then cached in the static field; a missing
        // class surfaces as NoClassDefFoundError.
        if (modelClass == null) {
            try {
                modelClass = Class.forName(("jp.co.eldeto.fw.producer.setting.web.models.FilterMappingModel"));
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }
        setBeanClass(modelClass);

        addPropertyDescriptor(FilterMappingModel.P_ID_FILTER_NAME    , "FilterName"   );
        addPropertyDescriptor(FilterMappingModel.P_ID_SERVLET_NAME   , "ServletName"  );
        addPropertyDescriptor(FilterMappingModel.P_ID_URL_PATTERN    , "UrlPattern"   );
        
    }
    
}
