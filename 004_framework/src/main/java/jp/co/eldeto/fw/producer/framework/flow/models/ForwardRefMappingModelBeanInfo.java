/*
 * Declares ForwardRefMappingModel's bean properties after the base setup: the reference ID as Ref
 * and the view-converter tag as ViewConverterModel.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * 画面遷移子定義要素のBeanInfo
 */
public class ForwardRefMappingModelBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException{
		super.init();
		setBeanClass(ForwardRefMappingModel.class);

		addPropertyDescriptor(ForwardRefMappingModel.P_ID_REF,"Ref");
		addPropertyDescriptor(ForwardRefMappingModel.P_ID_VIEW_CONVERTER,"ViewConverterModel");
	}
}
