/*
 * Registers nine of ServiceCommonModel's client and servlet settings as bean properties, pairing
 * each P_ID key with the stem of its getter and setter names. The model locale and the three error
 * models are not registered here.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;


public class ServiceCommonModelBeanInfo extends TreeModelBeanInfo
{
  protected void init() throws IntrospectionException
  {
    super.init();
    setBeanClass(ServiceCommonModel.class);
	  addPropertyDescriptor(ServiceCommonModel.P_ID_ENCODING, "ClientEncoding");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_ENCODING_ATTR, "ClientEncodingAttr");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_LOCALE, "ClientLocale");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_LOCALE_ATTR, "ClientLocaleAttr");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_CONTEXT_PATH, "ContextPath");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_SERVLET, "ServletPath");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_APPLICATION, "ApplicationIdParam");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_SERVICE, "ServiceIdParam");
	  addPropertyDescriptor(ServiceCommonModel.P_ID_EXCEPTION, "ExceptionParam");
  }
}
