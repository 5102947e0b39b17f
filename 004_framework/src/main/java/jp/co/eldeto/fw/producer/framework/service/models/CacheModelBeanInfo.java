/*
 * Exposes CacheModel's one cache string as the property Cache, added after the descriptors that
 * TreeModelBeanInfo.init registers.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class CacheModelBeanInfo extends TreeModelBeanInfo {
	public CacheModelBeanInfo(){
		super();
	}

	@Override
	protected void init() throws IntrospectionException{
		super.init();

		setBeanClass(CacheModel.class);

		addPropertyDescriptor(CacheModel.P_ID_CACHE, "Cache");

	}
}
