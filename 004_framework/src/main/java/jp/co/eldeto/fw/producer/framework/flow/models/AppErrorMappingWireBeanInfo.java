/*
 * Declares the single bean property of AppErrorMappingWire, binding P_ID_VIEW_CONVERTER to
 * getAppErrorConverterModel and setAppErrorConverterModel.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class AppErrorMappingWireBeanInfo extends TreeModelBeanInfo {

  protected void init() throws IntrospectionException {
    super.init();

    setBeanClass(AppErrorMappingWire.class);

    addPropertyDescriptor(AppErrorMappingWire.P_ID_VIEW_CONVERTER, "AppErrorConverterModel");
  }
}
