/*
 * Describes PanelTreeCompModel as a bean, so that its display name and panel label appear as
 * properties read through the Name and PanelLabel accessors.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * <H3>パネル ツリーモデルクラスのＢｅａｎ情報</H3>
 */
public class PanelTreeCompModelBeanInfo extends TreeModelBeanInfo {

	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(PanelTreeCompModel.class);
		addPropertyDescriptor(PanelTreeCompModel.P_ID_NAME,"Name");
		addPropertyDescriptor(PanelTreeCompModel.P_ID_PANEL_LABEL,"PanelLabel");
	}
}
