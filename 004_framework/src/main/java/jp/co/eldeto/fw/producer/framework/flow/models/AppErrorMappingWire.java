/*
 * Application-error wire whose source can be an ActionMappingWire, through which it exposes that
 * action's application error view converter. The converter is stored on the ForwardMappingModel
 * behind the source wire, so reads return null unless both links exist. attachSource adds an
 * editing descriptor when the source is an ActionMappingWire, and detachSource removes it.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.AppErrorViewConverterPropertyDescriptor;

public class AppErrorMappingWire extends AppErrorWire {

  public static final String ID = "app-error-mapping-wire";
  public static final String P_ID_VIEW_CONVERTER = "view-converter";


  public AppErrorMappingWire() {
    setId(ID);
  }


  public ActionMappingWire getActionMappingWire() {
    if (getSource() instanceof ActionMappingWire) {
      return (ActionMappingWire) getSource();
    }

    return null;
  }

  /**
   * Two-step delegation: null when the source is not an ActionMappingWire or that wire's target is
   * not a ForwardMappingModel.
   */
  public AppErrorConverterModel getAppErrorConverterModel() {
    if (getActionMappingWire() != null) {
      return getActionMappingWire().getAppErrorConverterModel();
    }

    return null;
  }

  public void setAppErrorConverterModel(AppErrorConverterModel model) {
    ActionMappingWire mappingWire = getActionMappingWire();
    if (mappingWire != null) {
      mappingWire.setAppErrorConverterModel(model);
    }
  }

  public String getValidators() {
    return "";
  }

  public void setValidator(String validator) {
  }

  public void attachSource() {
    if (getSource() instanceof ActionMappingWire) {
      // The descriptor is bound to the source wire, so edits land on the forward mapping rather
      // than on this wire.
      ActionMappingWire model = (ActionMappingWire) getSource();

      // Removing the id first leaves one descriptor however many times the source is attached.
      removeDescriptor(P_ID_VIEW_CONVERTER);
      addDescriptor(new AppErrorViewConverterPropertyDescriptor(
                                          model,
                                          P_ID_VIEW_CONVERTER,
                                          FwConst.FORWARD_MAP_APP_ERR_VIEW_CONVERTER_LABEL));
    }

    super.attachSource();
  }

  public void detachSource() {
    if (getSource() instanceof ActionMappingWire) {
      removeDescriptor(P_ID_VIEW_CONVERTER);
    }

    super.detachSource();
  }
}
