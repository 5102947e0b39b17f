/*
 * Declares ForwardRefMappingWire's bean properties: the ref ID as Ref and the view-converter ID as
 * ViewConvetrerModel, the spelling the wire's accessors use.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

/**
 * ForwardRefMappingWireのBeanInfo
 */
public class ForwardRefMappingWireBeanInfo extends TreeModelBeanInfo {
	protected void init() throws IntrospectionException{
		super.init();
		setBeanClass(ForwardRefMappingWire.class);

		addPropertyDescriptor(ForwardRefMappingWire.P_ID_REF,"Ref");
		addPropertyDescriptor(ForwardRefMappingWire.P_ID_VIEW_CONVERTER,
			"ViewConvetrerModel");
	}
}
