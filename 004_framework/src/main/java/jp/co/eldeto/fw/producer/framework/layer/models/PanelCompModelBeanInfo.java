/*
 * Describes PanelCompModel to bean introspection, registering each property id against a property
 * name that the model has a getter and a setter for.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * PanelCompModelBeanInfoクラスです。
 */
public class PanelCompModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(PanelCompModel.class);
		//プロパティの追加
		addPropertyDescriptor(PanelCompModel.P_ID_NAME, "Name");
		addPropertyDescriptor(PanelCompModel.P_ID_COMP  , "CompName");
		addPropertyDescriptor(PanelCompModel.P_ID_DESC  , "Description");
		addPropertyDescriptor(PanelCompModel.P_ID_APPLICATION  , "Application");
		addPropertyDescriptor(PanelCompModel.P_ID_PANEL  , "Panel");
		addPropertyDescriptor(PanelCompModel.P_ID_PATH	 , "Path");
		// These three map to computed getters whose setters discard input, so they show values but
		// editing them changes nothing.
		addPropertyDescriptor(PanelCompModel.P_ID_VIEW_MODEL_LABEL  , "ViewModelLabel");
		addPropertyDescriptor(PanelCompModel.P_ID_PANEL_LABEL , "PanelLabel");
		addPropertyDescriptor(PanelCompModel.P_ID_FULL_NAME, "FullName");

		return;
	}
}
