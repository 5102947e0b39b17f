/*
 * Adds display names for the parameter's name, key, kind, value and description properties to the
 * base tree bean info. It uses the P_ID constants, so the property names match the change events
 * that ParameterModel fires.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.beans.IntrospectionException;

public class ParameterModelBeanInfo extends TreeModelBeanInfo {
	@Override
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ParameterModel.class);
		// Name
		addPropertyDescriptor(ParameterModel.P_ID_NAME, "Name"); //$NON-NLS-1$
		addPropertyDescriptor(ParameterModel.P_ID_KEY, "Key"); //$NON-NLS-1$
		// Kind
		addPropertyDescriptor(ParameterModel.P_ID_KIND, "Kind"); //$NON-NLS-1$
		// Value
		addPropertyDescriptor(ParameterModel.P_ID_VALUE, "Value"); //$NON-NLS-1$
		// Description
		addPropertyDescriptor(ParameterModel.P_ID_DESC, "Description"); //$NON-NLS-1$
	}
}
