/*
 * Bean metadata for ValidatorModel that exposes the name, the validator class and the parameter
 * summary as properties under the P_ID keys, each with a display label.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ValidatorModelBeanInfo extends TreeModelBeanInfo {

	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ValidatorModel.class);
		addPropertyDescriptor(ValidatorModel.P_ID_NAME, "Name"); //$NON-NLS-1$
		addPropertyDescriptor(ValidatorModel.P_ID_VALIDATOR, "Validator"); //$NON-NLS-1$
		addPropertyDescriptor(ValidatorModel.P_ID_PARAMETERS, "Parameters"); //$NON-NLS-1$
	}

}
