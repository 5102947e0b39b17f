/*
 * Registers the view-converter-class property for SysErrorConverterModel, bound to its
 * ViewConverter getter and setter.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * システムエラータグ変換クラスプロパティ情報
 */
public class SysErrorConverterModelBeanInfo extends TreeModelBeanInfo {
	
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(SysErrorConverterModel.class);
		addPropertyDescriptor("view-converter-class", "ViewConverter");
	}
}
