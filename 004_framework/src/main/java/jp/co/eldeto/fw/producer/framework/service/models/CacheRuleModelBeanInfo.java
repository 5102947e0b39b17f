/*
 * Exposes a CacheRuleModel's display-name and description properties as Name and Description; the
 * cache and condition children get no descriptors here.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class CacheRuleModelBeanInfo extends TreeModelBeanInfo {
	public CacheRuleModelBeanInfo(){
		super();
	}

	@Override
	protected void init() throws IntrospectionException{
		super.init();

		setBeanClass(CacheRuleModel.class);

		addPropertyDescriptor(CacheRuleModel.P_ID_NAME, "Name");
		addPropertyDescriptor(CacheRuleModel.P_ID_DESC, "Description");
	}
}
