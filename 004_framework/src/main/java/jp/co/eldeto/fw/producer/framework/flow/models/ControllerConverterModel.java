/*
 * Tree model with two class-name strings: the controller converter, which also serves as the
 * label, and the controller object. Each setter reports its change under its own P_ID. copy sets
 * both values on the target before running the base copy.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ControllerConverterModel extends TreeModel {
  public static final String ID = "controller-converter";
  public static final String P_ID_CLASS = "controller-converter-class";
  public static final String P_ID_OBJECT = "controller-object-class";


  /**
   * Both fields start as "" rather than null, so getLabel returns "" for a new model.
   */
  private String controllerConverter = "";
  private String controllerObject = "";


  public ControllerConverterModel() {
    super(ID);
  }


  public String getControllerConverter() {
    return controllerConverter;
  }

  public void setControllerConverter(String controllerConverter) {
    String oldvalue = this.controllerConverter;
    this.controllerConverter = controllerConverter;
    propertyChangeSupport.firePropertyChange(P_ID_CLASS, oldvalue, this.controllerConverter);
  }

  public String getLabel () {
    return getControllerConverter();
  }

  /**
   * The target must be a ControllerConverterModel, or the cast fails; both fields are set before
   * super.copy runs.
   */
  protected void copy(TreeModel target) {
    ControllerConverterModel model = (ControllerConverterModel) target;
    model.setControllerConverter(getControllerConverter());
    model.setControllerObject(getControllerObject());

    super.copy(target);
  }

  public String getControllerObject() {
    return controllerObject;
  }

  public void setControllerObject(String parameterObject) {
    String oldvalue = this.controllerObject;
    this.controllerObject = parameterObject;
    propertyChangeSupport.firePropertyChange(P_ID_OBJECT, oldvalue, this.controllerObject);
  }
}
