/*
 * Registers the view-converter property for SysErrorMappingWire, bound to its
 * SysErrorConverterModel getter and setter.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * システムエラー時タグ変換情報を設定するワイヤプロパティ情報
 */
public class SysErrorMappingWireBeanInfo extends TreeModelBeanInfo {
	
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(SysErrorMappingWire.class);
		addPropertyDescriptor("view-converter", "SysErrorConverterModel");
	}
}
