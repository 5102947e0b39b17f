/*
 * Describes the bean properties of FlowPageMappingModel, mapping the name, page, description and
 * content component label ids to their bean property names after the base setup.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class FlowPageMappingModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * コンストラクタです。 
	 */
	public FlowPageMappingModelBeanInfo() {
	}

	protected void init() throws IntrospectionException  {
		super.init();
		setBeanClass(FlowPageMappingModel.class);
		addPropertyDescriptor(FlowPageMappingModel.P_ID_NAME,"Name");
		addPropertyDescriptor(FlowPageMappingModel.P_ID_PAGE,"Page");
		addPropertyDescriptor(FlowPageMappingModel.P_ID_DESC,"Description");
		// The label property is listed as the bean property, while the raw component name is not.
		addPropertyDescriptor(FlowPageMappingModel.P_ID_CONTENT_COMP_LABEL,"ContentCompLabel");
	  }
	
}
