/*
 * Registers the bean property descriptors for ForwardMappingModel. The base setup runs first, then
 * each property ID constant is paired with a bean property name that lines up with the model's
 * accessors. For example, "page-name" pairs with "Page" (getPage and setPage), and "service" pairs
 * with "ServiceModel" (getServiceModel and setServiceModel).
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 *
 * {@link ForwardMappingModel} のプロパティ表示を行うクラス。
 * <p>
 *
 */
public class ForwardMappingModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * ModelBeanInfoを構築する。
	 */
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ForwardMappingModel.class);
		addPropertyDescriptor(ForwardMappingModel.P_ID_PAGE, "Page");
		addPropertyDescriptor(ForwardMappingModel.P_ID_ACTION, "Action");
		addPropertyDescriptor(ForwardMappingModel.P_ID_START_POINT, "StartPoint");
		addPropertyDescriptor(ForwardMappingModel.P_ID_SERVICE, "ServiceModel");
		addPropertyDescriptor(ForwardMappingModel.P_ID_FORWARD_SELECTOR, "ForwardSelectorModel");
		addPropertyDescriptor(ForwardMappingModel.P_ID_CONTROLLER_CONVERTER, "ControllerConverterModel");
		addPropertyDescriptor(ForwardMappingModel.P_ID_VALIDATION_ERROR_VIEW_CONVERTER, "ValErrorConverterModel");
		addPropertyDescriptor(ForwardMappingModel.P_ID_APPLICATION_ERROR_VIEW_CONVERTER, "AppErrorConverterModel");
		addPropertyDescriptor(ForwardMappingModel.P_ID_SYSTEM_ERROR_VIEW_CONVERTER, "SysErrorConverterModel");
	}
}
