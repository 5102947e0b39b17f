/*
 * Supplies bean metadata for PermanentModel. init loads the class by name once and caches it in
 * the static modelClass. It then registers the enable and treasure-root properties under the names
 * their accessors use.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class PermanentModelBeanInfo extends TreeModelBeanInfo{
    static Class modelClass;
    public void init() throws IntrospectionException{
        super.init();
        Class clas = modelClass;
        if (clas == null){
            try{
                clas = Class.forName("jp.co.eldeto.fw.producer.setting.imart.models.PermanentModel");
            }catch (ClassNotFoundException e){
                // Converts the checked lookup failure to an unchecked Error, since init declares
                // only IntrospectionException.
                throw new NoClassDefFoundError(e.getMessage());
            }
            modelClass = clas;
        }
        setBeanClass(clas);
        addPropertyDescriptor(PermanentModel.P_ID_ENABLE, "Enable");
        // "TresureRoot" matches getTresureRoot and setTresureRoot on the model.
        addPropertyDescriptor(PermanentModel.P_ID_TRESURE_ROOT, "TresureRoot");
    }
}
