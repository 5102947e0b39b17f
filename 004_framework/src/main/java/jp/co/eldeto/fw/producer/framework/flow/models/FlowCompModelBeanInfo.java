/*
 * Describes the bean properties of FlowCompModel for introspection. Each XML element name, such as
 * "display-name" or "flow-model-name", is paired with a property name, such as "Name" or "Flow",
 * after the base class has set up its own properties.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class FlowCompModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * コンストラクタです。 
	 */
	public FlowCompModelBeanInfo() {
	}

	protected void init() throws IntrospectionException  {
		// The base setup runs first so that these descriptors are added to it.
		super.init();
		setBeanClass(FlowCompModel.class);
		addPropertyDescriptor("display-name","Name");
		addPropertyDescriptor("flow-component-name","Comp");
		addPropertyDescriptor("flow-model-name","Flow");
		addPropertyDescriptor("flow-model-application","Application");
		addPropertyDescriptor("flow-model-label","FlowLabel");
		addPropertyDescriptor("description","Description");
	  }
}
