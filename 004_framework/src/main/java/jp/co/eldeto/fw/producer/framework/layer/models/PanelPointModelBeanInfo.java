/*
 * Describes PanelPointModel to bean introspection, pairing each property id with a property name
 * whose getter and setter the model defines.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * PanelPointModelBeanInfoクラスです。
 */
public class PanelPointModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(PanelPointModel.class);
		//プロパティの追加
		addPropertyDescriptor(PanelPointModel.P_ID_NAME, "Name");
		addPropertyDescriptor(PanelPointModel.P_ID_PANEL_POINT, "PanelPoint");
		addPropertyDescriptor(PanelPointModel.P_ID_DESC, "Description");

		return;
	}
}
