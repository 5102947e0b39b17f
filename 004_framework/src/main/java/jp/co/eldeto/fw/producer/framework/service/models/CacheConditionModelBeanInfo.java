/*
 * Describes CacheConditionModel as a bean, exposing only the condition string under the name
 * Condition after the inherited TreeModel descriptors.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class CacheConditionModelBeanInfo extends TreeModelBeanInfo {
	public CacheConditionModelBeanInfo(){
		super();
	}

	@Override
	protected void init() throws IntrospectionException{
		super.init();

		setBeanClass(CacheConditionModel.class);

		addPropertyDescriptor(CacheConditionModel.P_ID_CONDITION, "Condition");
	}
}
