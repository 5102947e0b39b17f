/*
 * Declares the bean properties of ControllerModel for introspection. Each P_ID key is paired with
 * a property name that matches a getter and setter in ControllerModel, such as display-name with
 * getName and setName. super.init runs before the bean class and descriptors are set.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ControllerModel の BeanInfo。<br>
 */
public class ControllerModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ControllerModel.class);
		
		addPropertyDescriptor(ControllerModel.P_ID_NAME, "Name"); //$NON-NLS-1$
		addPropertyDescriptor(ControllerModel.P_ID_SERVICE, "ServiceId"); //$NON-NLS-1$
		addPropertyDescriptor(ControllerModel.P_ID_CONTROLLER, "Controller"); //$NON-NLS-1$
		addPropertyDescriptor(ControllerModel.P_ID_TRANSITION, "Transition"); //$NON-NLS-1$
		addPropertyDescriptor(ControllerModel.P_ID_RESULT, "Result"); //$NON-NLS-1$
		addPropertyDescriptor(ControllerModel.P_ID_VALIDATORS, "Validators"); //$NON-NLS-1$
		// The converter key pairs with getControllerConverter and setControllerConverter, which
		// read and replace a child model rather than a field.
		addPropertyDescriptor(ControllerModel.P_ID_CONVERTER, "ControllerConverter"); //$NON-NLS-1$
		addPropertyDescriptor(ControllerModel.P_ID_DESC, "Description"); //$NON-NLS-1$
	}
}
