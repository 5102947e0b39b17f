/*
 * Publishes WebAppModel's display-name, description and encoding properties by their P_ID ids,
 * after the inherited setup in super.init() and after setting the bean class.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class WebAppModelBeanInfo extends TreeModelBeanInfo
{
	public void init() throws IntrospectionException
	{
		super.init();
		setBeanClass(WebAppModel.class);
		addPropertyDescriptor(WebAppModel.P_ID_DISPLAY_NAME	, "DisplayName");
		addPropertyDescriptor(WebAppModel.P_ID_DESCRIPTION	, "Description");
		addPropertyDescriptor(WebAppModel.P_ID_ENCODING		, "Encoding");
	}

}
