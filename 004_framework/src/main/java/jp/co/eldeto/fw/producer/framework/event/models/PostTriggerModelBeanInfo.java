/*
 * Describes PostTriggerModel's bean properties: trigger class, display name and description. Each
 * is registered under the key TriggerModel uses for its property change events.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class PostTriggerModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * {@inheritDoc}
	 */
	protected void init() throws IntrospectionException{
		super.init();
		setBeanClass(PostTriggerModel.class);

		addPropertyDescriptor(TriggerModel.P_ID_TRIGGER_CLASS, "TriggerClass");
		addPropertyDescriptor(TriggerModel.P_ID_DISPLAY_NAME, "DisplayName");
		addPropertyDescriptor(TriggerModel.P_ID_DESCRIPTION, "Description");
	}
}
