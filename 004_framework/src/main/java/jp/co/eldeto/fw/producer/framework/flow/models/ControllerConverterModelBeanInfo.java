/*
 * Declares the bean properties of ControllerConverterModel, binding P_ID_CLASS to
 * ControllerConverter and P_ID_OBJECT to ControllerObject accessors.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ControllerConverterModelBeanInfo extends TreeModelBeanInfo {

  protected void init() throws IntrospectionException {
    super.init();

    setBeanClass(ControllerConverterModel.class);

    addPropertyDescriptor(ControllerConverterModel.P_ID_CLASS, "ControllerConverter");
    addPropertyDescriptor(ControllerConverterModel.P_ID_OBJECT, "ControllerObject");
  }
}
