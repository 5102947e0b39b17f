/*
 * Describes LogModel's properties to the bean property system: after the base setup it binds the
 * descriptors to LogModel and exposes the agent-class and description ids under the display names
 * Agent and Description.
 */
package jp.co.eldeto.fw.producer.framework.log.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * LOGの（ROOT）モデルのプロパティ情報です。
 */
public class LogModelBeanInfo extends TreeModelBeanInfo {

	/**
	 * LOGの（ROOT）モデルのプロパティ情報を構築します。
	 * @throws IntrospectionException
	 * @see jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo#init()
	 */
	protected void init() throws IntrospectionException {
		// Base descriptors are registered first, and the log-specific ones are added on top.
		super.init();
		
		setBeanClass(LogModel.class);
		addPropertyDescriptor(LogModel.P_ID_AGENT, "Agent");
		addPropertyDescriptor(LogModel.P_ID_DESC, "Description");
	}
}
