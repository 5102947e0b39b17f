/*
 * Registers ServiceConfigModel's service, system and input error page paths as bean properties.
 * The locale is not registered here.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ServiceConfigModelBeanInfo extends TreeModelBeanInfo
{
  protected void init() throws IntrospectionException
  {
    super.init();
    setBeanClass(ServiceConfigModel.class);
		
	  addPropertyDescriptor(ServiceConfigModel.P_ID_SERVICE_ERROR, "ServiceError");
	  addPropertyDescriptor(ServiceConfigModel.P_ID_SYSTEM_ERROR, "SystemError");
	  addPropertyDescriptor(ServiceConfigModel.P_ID_INPUT_ERROR, "InputError");
  }
}
