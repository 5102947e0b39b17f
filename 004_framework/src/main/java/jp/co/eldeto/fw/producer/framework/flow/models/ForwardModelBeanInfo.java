/*
 * Registers ForwardModel's bean properties after the base class setup, pairing each property ID
 * with a property name. The three error-page IDs are paired with the ...PageModel names rather
 * than ...Page, while page, action and start point use their plain names.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ForwardModelのBeanInfo
 *
 */
public class ForwardModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * 初期処理。
	 */
	protected void init() throws IntrospectionException{
		super.init();
		setBeanClass(ForwardModel.class);
		addPropertyDescriptor(ForwardModel.P_ID_NAME,"Name");
		addPropertyDescriptor(ForwardModel.P_ID_PAGE,"Page");
		addPropertyDescriptor(ForwardModel.P_ID_ACTION,"Action");
		addPropertyDescriptor(ForwardModel.P_ID_START_POINT,"StartPoint");
		addPropertyDescriptor(ForwardModel.P_ID_VALIDATOR_ERROR_PAGE,"ValidatorErrorPageModel");
		addPropertyDescriptor(ForwardModel.P_ID_APPLICATION_ERROR_PAGE,"ApplicationErrorPageModel");
		addPropertyDescriptor(ForwardModel.P_ID_SYSTEM_ERROR_PAGE,"SystemErrorPageModel");
		addPropertyDescriptor(ForwardModel.P_ID_DESC,"Description");
	}
}
