/*
 * Declares the bean properties of ActionMappingWire, binding each P_ID constant to a property name
 * whose get and set methods exist on that class. For example, "service" maps to "ServiceModel",
 * which is served by getServiceModel and setServiceModel.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.beans.IntrospectionException;

import jp.co.eldeto.fw.producer.core.models.TreeModelBeanInfo;

public class ActionMappingWireBeanInfo extends TreeModelBeanInfo {

  protected void init() throws IntrospectionException {
    super.init();

    setBeanClass(ActionMappingWire.class);

    // The second argument must match an accessor pair on ActionMappingWire exactly; if either side
    // is renamed, the pairing is lost.
    addPropertyDescriptor(ActionMappingWire.P_ID_CONTROLLER_CONVERTER, "ControllerConverterModel");
    addPropertyDescriptor(ActionMappingWire.P_ID_VALIDATORS,           "Validators");
    addPropertyDescriptor(ActionMappingWire.P_ID_SERVICE,              "ServiceModel");
    addPropertyDescriptor(ActionMappingWire.P_ID_VALIDATION_ERROR_VIEW_CONVERTER,    "ValErrorConverterModel");
    addPropertyDescriptor(ActionMappingWire.P_ID_APPLICATION_ERROR_VIEW_CONVERTER,   "AppErrorConverterModel");
    addPropertyDescriptor(ActionMappingWire.P_ID_SYSTEM_ERROR_VIEW_CONVERTER,        "SysErrorConverterModel");
  }
}
