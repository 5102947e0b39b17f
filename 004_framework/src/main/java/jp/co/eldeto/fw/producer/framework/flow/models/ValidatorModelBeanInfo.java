/*
 * Registers the name, validator-class and parameters properties of ValidatorModel for bean
 * introspection, using the same keys the model fires its change events under.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ValidatorModelBeanInfo extends TreeModelBeanInfo {

	protected void init()
		throws IntrospectionException {
		super.init();
		setBeanClass(ValidatorModel.class);
		addPropertyDescriptor(ValidatorModel.P_ID_NAME,"Name"); //$NON-NLS-1$
		addPropertyDescriptor(ValidatorModel.P_ID_VALIDATOR,"Validator"); //$NON-NLS-1$
		addPropertyDescriptor(ValidatorModel.P_ID_PARAMETERS,"Parameters"); //$NON-NLS-1$
	}
}
