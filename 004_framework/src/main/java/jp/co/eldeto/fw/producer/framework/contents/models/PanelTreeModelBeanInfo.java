/*
 * Describes PanelTreeModel as a bean, so that its display name and application label appear as
 * properties backed by the Name and AppLabel accessors.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * <H3>パネル ツリーモデルクラスのＢｅａｎ情報</H3>
 */
public class PanelTreeModelBeanInfo extends TreeModelBeanInfo {

	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(PanelTreeModel.class);
		addPropertyDescriptor(PanelTreeModel.P_ID_NAME,"Name");
		addPropertyDescriptor(PanelTreeModel.P_ID_APP_LABEL,"AppLabel");
	}
}
