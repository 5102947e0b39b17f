/*
 * Describes PageModel's bean properties by adding the page name and page path to the properties
 * registered by TreeModelBeanInfo.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class PageModelBeanInfo extends TreeModelBeanInfo
{





   protected void init() throws IntrospectionException
	 {
		 super.init();
		 setBeanClass(PageModel.class);
		 addPropertyDescriptor(PageModel.P_ID_NAME, "PageName");
		 addPropertyDescriptor(PageModel.P_ID_PATH, "PagePath");
	 }
}
