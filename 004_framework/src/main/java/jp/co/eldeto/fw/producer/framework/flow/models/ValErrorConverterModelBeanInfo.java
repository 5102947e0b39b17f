/*
 * Registers the view-converter-class property for ValErrorConverterModel, bound to its
 * ViewConverter getter and setter.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * バリデーションエラー時タグ変換クラスモデルプロパティ情報
 */
public class ValErrorConverterModelBeanInfo extends TreeModelBeanInfo {
	
	protected void init() throws IntrospectionException {
		super.init();
		setBeanClass(ValErrorConverterModel.class);
		addPropertyDescriptor("view-converter-class", "ViewConverter");
	}
}
