/*
 * Describes ClassModel's editable properties to the core bean introspection by pairing each P_ID
 * key with an accessor name. Most keys give a single name stem. The inner flag names isInner and
 * setInner explicitly, matching ClassModel's boolean accessor pair.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ClassModelBeanInfo extends TreeModelBeanInfo {
	
	protected void init() throws IntrospectionException {
		super.init();
		super.setBeanClass(ClassModel.class);
		addPropertyDescriptor(ClassModel.P_ID_NAME, "Name"); //$NON-NLS-1$
		addPropertyDescriptor(ClassModel.P_ID_PACKAGE, "PackageName"); //$NON-NLS-1$
		addPropertyDescriptor(ClassModel.P_ID_CLASS, "ClassName"); //$NON-NLS-1$
		addPropertyDescriptor(ClassModel.P_ID_SUPER, "SuperName"); //$NON-NLS-1$
		addPropertyDescriptor(ClassModel.P_ID_INTERFACES, "Interfaces"); //$NON-NLS-1$
		addPropertyDescriptor(ClassModel.P_ID_INNER, "isInner", "setInner"); //$NON-NLS-1$ //$NON-NLS-2$
		addPropertyDescriptor(ClassModel.P_ID_DESC, "Description"); //$NON-NLS-1$
	}

}
