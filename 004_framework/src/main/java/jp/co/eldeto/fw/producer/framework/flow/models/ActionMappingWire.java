/*
 * Links an action wire to a ForwardMappingModel target and exposes that model's converter,
 * validator, service and error-converter settings as properties of the wire. attachTarget installs
 * property descriptors for the controller converter, validators and service only when the target
 * is a ForwardMappingModel, before delegating to the base class. detachTarget removes them, also
 * before delegating. Every accessor goes through getForwardMappingModel, so getters return null
 * and setters do nothing while the target is of any other type. The P_ID constants are shared with
 * ActionMappingWireBeanInfo, which binds each id to one accessor pair here.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.List;

import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ControllerConverterPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ServicePropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.ValidatorListPropertyDescriptor;

public class ActionMappingWire extends ActionWire {

  /**
   * Passed to setId in the constructor, so every instance carries this id.
   */
  public static final String ID = "action-mapping-wire";
  /**
   * Property ids used both for the descriptors added in attachTarget and for the bean properties
   * declared in ActionMappingWireBeanInfo.
   */
  public static final String P_ID_SERVICE = "service";
  public static final String P_ID_CONTROLLER_CONVERTER = "controller-converter";
  public static final String P_ID_VALIDATORS = "validators";
  public static final String P_ID_VALIDATION_ERROR_VIEW_CONVERTER = "validation-error-view-converter";
  public static final String P_ID_APPLICATION_ERROR_VIEW_CONVERTER = "application-error-view-converter";
  public static final String P_ID_SYSTEM_ERROR_VIEW_CONVERTER = "system-error-view-converter";


  public ActionMappingWire() {
    setId(ID);
  }

  /**
   * Each id is removed before its descriptor is added, so the wire holds one descriptor per id
   * after the target is attached.
   */
  public void attachTarget() {
    if (getTarget() instanceof ForwardMappingModel) {
      ForwardMappingModel model = (ForwardMappingModel) getTarget();

      removeDescriptor(P_ID_CONTROLLER_CONVERTER);
      removeDescriptor(P_ID_VALIDATORS);
      removeDescriptor(P_ID_SERVICE);

      // The converter and validator descriptors are given the target model, while the service
      // descriptor is given this wire, so service edits pass through setServiceModel below.
      addDescriptor(new ControllerConverterPropertyDescriptor(
                                        model,
                                        P_ID_CONTROLLER_CONVERTER,
                                        FwConst.FORWARD_MAP_CONTROLLER_CONVERTER_LABEL));
      addDescriptor(new ValidatorListPropertyDescriptor(
                                        model,
                                        P_ID_VALIDATORS,
                                        FwConst.FORWARD_MAP_VALIDATOR_LABEL));
      addDescriptor(new ServicePropertyDescriptor(
                                        this,
                                        P_ID_SERVICE,
                                        FwConst.FORWARD_MAP_SERVICE_LABEL));
    }

    // The base attach runs only after the descriptors are in place, for either kind of target.
    super.attachTarget();
  }

  public void detachTarget() {
    // The type check runs before super.detachTarget, while the target is still the one the
    // descriptors were added for.
    if (getTarget() instanceof ForwardMappingModel) {

      removeDescriptor(P_ID_CONTROLLER_CONVERTER);
      removeDescriptor(P_ID_VALIDATORS);
      removeDescriptor(P_ID_SERVICE);
    }

    super.detachTarget();
  }

  /**
   * Single point of the target type check; returns null for any target that is not a
   * ForwardMappingModel.
   */
  public ForwardMappingModel getForwardMappingModel() {
    if (getTarget() instanceof ForwardMappingModel) {
      return (ForwardMappingModel) getTarget();
    }

    return null;
  }

  public ControllerConverterModel getControllerConverterModel() {
    if (getForwardMappingModel() != null) {
      return getForwardMappingModel().getControllerConverterModel();
    }

    return null;
  }

  /**
   * With no ForwardMappingModel target the new value is dropped without an error.
   */
  public void setControllerConverterModel(ControllerConverterModel controllerConverterModel) {
    ForwardMappingModel model = getForwardMappingModel();
    if (model != null) {
      model.setControllerConverterModel(controllerConverterModel);
    }
  }

  /**
   * Returns the target's ValidatorModel children, or null when there is no ForwardMappingModel
   * target.
   */
  public List getValidators() {
    ForwardMappingModel model = getForwardMappingModel();
    if (model != null) {
      return model.getChildList(ValidatorModel.class);
    }

    return null;
  }

  public void setValidators(List validators) {
  }

  public ServiceModel getServiceModel() {
    if (getForwardMappingModel() != null) {
      return getForwardMappingModel().getServiceModel();
    }

    return null;
  }

  public void setServiceModel(ServiceModel serviceModel) {
    ForwardMappingModel model = getForwardMappingModel();
    if (model != null) {
      model.setServiceModel(serviceModel);
    }
  }

  /**
   * These three error-converter pairs back the validation, application and system error view
   * converter ids declared in ActionMappingWireBeanInfo.
   */
  public AppErrorConverterModel getAppErrorConverterModel() {
    if (getForwardMappingModel() != null) {
      return getForwardMappingModel().getAppErrorConverterModel();
    }

    return null;
  }

  public void setAppErrorConverterModel(AppErrorConverterModel model) {
    ForwardMappingModel forwardMappingModel = getForwardMappingModel();

    if (forwardMappingModel != null) {
      forwardMappingModel.setAppErrorConverterModel(model);
    }
  }

  public SysErrorConverterModel getSysErrorConverterModel() {
    if (getForwardMappingModel() != null) {
      return getForwardMappingModel().getSysErrorConverterModel();
    }
    return null;
  }

  public void setSysErrorConverterModel(SysErrorConverterModel model) {
    ForwardMappingModel forwardMappingModel = getForwardMappingModel();
    if (forwardMappingModel != null) {
      forwardMappingModel.setSysErrorConverterModel(model);
    }
  }

  public ValErrorConverterModel getValErrorConverterModel() {
    if (getForwardMappingModel() != null) {
      return getForwardMappingModel().getValErrorConverterModel();
    }

    return null;
  }

  public void setValErrorConverterModel(ValErrorConverterModel model) {
    ForwardMappingModel forwardMappingModel = getForwardMappingModel();

    if (forwardMappingModel != null) {
      forwardMappingModel.setValErrorConverterModel(model);
    }
  }
}
