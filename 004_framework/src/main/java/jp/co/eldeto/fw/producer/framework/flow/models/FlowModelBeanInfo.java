/*
 * Describes the bean properties of FlowModel, mapping the name, flow, description and full name
 * property ids to their bean property names after the base setup.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class FlowModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * コンストラクタです。 
	 */
	public FlowModelBeanInfo() {
	}

	protected void init() throws IntrospectionException  {
		super.init();
		setBeanClass(FlowModel.class);
		addPropertyDescriptor(FlowModel.P_ID_NAME,"Name");
		addPropertyDescriptor(FlowModel.P_ID_FLOW,"Flow");
		addPropertyDescriptor(FlowModel.P_ID_DESC,"Description");
		addPropertyDescriptor(FlowModel.P_ID_FULL_NAME,"FullName");
	  }
	  
}
