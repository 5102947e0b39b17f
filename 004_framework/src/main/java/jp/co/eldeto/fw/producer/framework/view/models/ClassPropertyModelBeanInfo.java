/*
 * Describes ClassPropertyModel as a bean by mapping each P_ID parameter key to its accessor pair.
 * It keeps the base descriptors from super.init.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 表示層 クラス情報Beanクラスを表します。
 * <p>
 */
public class ClassPropertyModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();

		setBeanClass(ClassPropertyModel.class);
		// The second argument is the accessor suffix, so each key must match a get/set pair on
		// ClassPropertyModel.
		addPropertyDescriptor(ClassPropertyModel.P_ID_NAME, "Name"); //$NON-NLS-1$
		addPropertyDescriptor(ClassPropertyModel.P_ID_PROPERTY, "PropertyName"); //$NON-NLS-1$
		addPropertyDescriptor(ClassPropertyModel.P_ID_INDEXED, "Indexed"); //$NON-NLS-1$
		addPropertyDescriptor(ClassPropertyModel.P_ID_RETURN, "ReturnName"); //$NON-NLS-1$
		addPropertyDescriptor(ClassPropertyModel.P_ID_DESC, "Description"); //$NON-NLS-1$
	}
}
