/*
 * Describes PanelModel to bean introspection, pairing each property id with a property name;
 * FullName is computed, and its setter discards input.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * PanelModelBeanInfoクラスです。
 */
public class PanelModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(PanelModel.class);
		//プロパティの追加
		addPropertyDescriptor(PanelModel.P_ID_NAME  , "Name");
		addPropertyDescriptor(PanelModel.P_ID_TYPE  , "Type");
		addPropertyDescriptor(PanelModel.P_ID_PANEL, "Panel");
		addPropertyDescriptor(PanelModel.P_ID_DESC  , "Description");
		addPropertyDescriptor(PanelModel.P_ID_FULL_NAME, "FullName");

		return;
	}
}
