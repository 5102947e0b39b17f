/*
 * Declares the single bean property of AppErrorConverterModel, binding P_ID_CLASS to
 * getViewConverter and setViewConverter.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class AppErrorConverterModelBeanInfo extends TreeModelBeanInfo {

  protected void init() throws IntrospectionException {
    super.init();

    setBeanClass(AppErrorConverterModel.class);

    addPropertyDescriptor(AppErrorConverterModel.P_ID_CLASS, "ViewConverter");
  }
}
