/*
 * Describes WebResourceCollectionModel for bean introspection: after the inherited setup it sets
 * the bean class and adds the web-resource-name and description properties under their P_ID ids.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class WebResourceCollectionModelBeanInfo extends TreeModelBeanInfo
{
	public void init() throws IntrospectionException
	{
		super.init();
		setBeanClass(WebResourceCollectionModel.class);
		addPropertyDescriptor(WebResourceCollectionModel.P_ID_WEB_RESOURCE_NAME	, "WebResourceName");
		addPropertyDescriptor(WebResourceCollectionModel.P_ID_DESCRIPTION		, "Description");
	}

}
