/*
 * Exposes ConvertModel to the TreeModelBeanInfo introspection, adding only the display-name
 * property labelled Name on top of the superclass setup.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 変換用のモデルクラスBeanInfoです。
 * 
 * 
 *
 */
public class ConvertModelBeanInfo extends TreeModelBeanInfo {
	/**
	 * 初期化します。
	 * 
	 */
	protected void init() throws IntrospectionException {
		super.init();
		
		// ビーン設定
		setBeanClass(ConvertModel.class);
		
		// 表示名
		addPropertyDescriptor(ConvertModel.P_ID_NAME, "Name"); //$NON-NLS-1$
	}
}
