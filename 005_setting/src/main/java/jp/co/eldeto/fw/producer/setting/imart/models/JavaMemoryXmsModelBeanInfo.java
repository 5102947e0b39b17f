/*
 * Ties the bean description to JavaMemoryXmsModel and lists its size and unit properties with
 * display labels.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class JavaMemoryXmsModelBeanInfo extends TreeModelBeanInfo {
    static Class beanClass;
    public void init() throws IntrospectionException {
        super.init();

        setBeanClass( beanClass == null ? ( beanClass = JavaMemoryXmsModel.class ) : beanClass );

        // These ids are the same strings the model fires its change events under.
        addPropertyDescriptor( JavaMemoryXmsModel.P_ID_SIZE, "Size" );
        addPropertyDescriptor( JavaMemoryXmsModel.P_ID_UNIT, "Unit" );
    }
}
