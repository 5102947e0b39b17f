/*
 * Supplies bean introspection data for FlowPageModel. init selects the bean class and registers
 * the property keys shown in the property sheet.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class FlowPageModelBeanInfo extends TreeModelBeanInfo {
	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
	 */
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(FlowPageModel.class);
		// Each second argument matches an accessor pair on FlowPageModel; for example,
		// "ContentLabel" pairs with getContentLabel and the no-op setContentLabel.
		addPropertyDescriptor(FlowPageModel.P_ID_NAME,"Name");
		addPropertyDescriptor(FlowPageModel.P_ID_PAGE,"Page");
		addPropertyDescriptor(FlowPageModel.P_ID_WINDOW_REF_NAME,"WindowRefName");
		addPropertyDescriptor(FlowPageModel.P_ID_DESC,"Description");
		addPropertyDescriptor(FlowPageModel.P_ID_CONTENT_LABEL,"ContentLabel");
	}
}
