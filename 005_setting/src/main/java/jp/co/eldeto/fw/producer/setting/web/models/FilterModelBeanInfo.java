/*
 * Registers FilterModel with bean introspection: init binds the bean class and adds four
 * properties keyed by the model's P_ID constants, which are the element names FilterXmlStream
 * uses.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class FilterModelBeanInfo extends TreeModelBeanInfo{

    static Class modelClass;

    
    public FilterModelBeanInfo(){
        super();
    }

    public void init() throws IntrospectionException{
        super.init();
        
        // The first init resolves the class by name and caches it statically; later inits reuse
        // it, and a missing class becomes NoClassDefFoundError.
        if (modelClass == null) {
            try {
                modelClass = Class.forName(("jp.co.eldeto.fw.producer.setting.web.models.FilterModel"));
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }
        setBeanClass(modelClass);

        addPropertyDescriptor(FilterModel.P_ID_DISPLAY_NAME  , "DisplayName"  );
        addPropertyDescriptor(FilterModel.P_ID_FILTER_NAME   , "FilterName"   );
        addPropertyDescriptor(FilterModel.P_ID_DESCRIPTION   , "Description"  );
        addPropertyDescriptor(FilterModel.P_ID_FILTER_CLASS  , "FilterClass"  );
        
    }
    
}
