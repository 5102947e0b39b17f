/*
 * Describes HandlerModel to bean introspection, adding name, handler and description on top of the
 * base properties, keyed by the same ids the model's change events use.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ハンドラ情報</br>
 */
public class HandlerModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException {
		super.init();	//TreeModelBeanInfo
		setBeanClass(HandlerModel.class);
		//プロパティ情報
		addPropertyDescriptor(HandlerModel.P_ID_NAME,"Name");
		addPropertyDescriptor(HandlerModel.P_ID_HANDLER,"Handler");
		addPropertyDescriptor(HandlerModel.P_ID_DESC,"Description");
	}
}
