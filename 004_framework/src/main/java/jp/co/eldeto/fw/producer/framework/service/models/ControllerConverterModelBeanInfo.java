/*
 * Registers ControllerConverterModel as the bean class and exposes its two strings as
 * ControllerConverter and ControllerObject, keyed by the model's converter-class and
 * controller-object-class ids, after the inherited TreeModel descriptors.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ControllerConverterModelBeanInfo extends TreeModelBeanInfo {
    public ControllerConverterModelBeanInfo() {
        super();
    }

    @Override
	protected void init() throws IntrospectionException {
        super.init();

        setBeanClass( ControllerConverterModel.class );

        addPropertyDescriptor( ControllerConverterModel.P_ID_CLASS, "ControllerConverter" );
        addPropertyDescriptor( ControllerConverterModel.P_ID_OBJECT, "ControllerObject" );
    }
}
