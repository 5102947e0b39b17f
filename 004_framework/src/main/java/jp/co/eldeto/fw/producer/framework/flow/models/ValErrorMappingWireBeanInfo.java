/*
 * Registers the view-converter property for ValErrorMappingWire, bound to its
 * ValErrorConverterModel getter and setter.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * バリデーションエラー時タグ変換情報を設定するワイヤプロパティ情報
 */
public class ValErrorMappingWireBeanInfo extends TreeModelBeanInfo {
	
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ValErrorMappingWire.class);
		addPropertyDescriptor("view-converter", "ValErrorConverterModel");
	}
}
