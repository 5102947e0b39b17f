/*
 * Describes ActionPointModel's editable properties to bean introspection, pairing each model
 * property id with a property name whose getter and setter the model defines.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ActionPointModelBeanInfoクラスです。
 */
public class ActionPointModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ActionPointModel.class);
		//プロパティの追加
		addPropertyDescriptor(ActionPointModel.P_ID_NAME,   "Name");
		addPropertyDescriptor(ActionPointModel.P_ID_ACTION_POINT, "ActionPoint");
		addPropertyDescriptor(ActionPointModel.P_ID_DESC,   "Description");

		return;
	}
}
