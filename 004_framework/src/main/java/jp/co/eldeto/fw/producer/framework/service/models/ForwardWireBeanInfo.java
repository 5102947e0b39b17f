/*
 * Registers ForwardWire as the bean class on top of the TreeModelBeanInfo setup, and pairs each of
 * its four property IDs with a property name.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 画面遷移ワイヤーBeanInfo
 *
 *
 */
public class ForwardWireBeanInfo extends TreeModelBeanInfo{

	/**
	 * 初期化
	 *
	 * @exception IntrospectionException Exception
	 */
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ForwardWire.class);
		addPropertyDescriptor(ForwardWire.P_ID_KEY, "PageKey");
		addPropertyDescriptor(ForwardWire.P_ID_PATH, "PagePath");
		addPropertyDescriptor(ForwardWire.P_ID_DESC, "Description");
		addPropertyDescriptor(ForwardWire.P_ID_PAGE_NAME, "PageName");
	}
}
