/*
 * Binds the bean description to LengthModel, storing the class in a static field. It registers max
 * and min with display labels, under the ids the model's events use.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class LengthModelBeanInfo extends TreeModelBeanInfo {
    static Class beanClass;
    public void init() throws IntrospectionException {
        super.init();

        setBeanClass( beanClass == null ? ( beanClass = LengthModel.class ) : beanClass );

        addPropertyDescriptor( LengthModel.P_ID_MAX, "Max" );
        addPropertyDescriptor( LengthModel.P_ID_MIN, "Min" );
    }
}
