/*
 * Exposes the class name of ViewConverterModel as its one extra bean property, under the same key
 * the model uses in its change events.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ViewConverterModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		
		setBeanClass(ViewConverterModel.class);
		addPropertyDescriptor(ViewConverterModel.P_ID_CLASS, "ViewConverter"); //$NON-NLS-1$
	}
}
