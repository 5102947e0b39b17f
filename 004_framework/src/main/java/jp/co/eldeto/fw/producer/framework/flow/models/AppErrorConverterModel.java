/*
 * Wire model that holds a single view converter class name, also returned as its label.
 * setViewConverter reports each change under P_ID_CLASS. copy carries the name over to the target
 * model after the base copy.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

public class AppErrorConverterModel extends Wire {

  public static final String ID = "application-error-view-converter";
  public static final String P_ID_CLASS = "view-converter-class";


  private String viewConverter = "";


  public AppErrorConverterModel()
  {
    setId(ID);
  }


  protected void copy(TreeModel targetModel)
  {
    super.copy(targetModel);
    // The target must be an AppErrorConverterModel, or the cast fails.
    AppErrorConverterModel target = (AppErrorConverterModel) targetModel;
    target.setViewConverter(getViewConverter());
  }


  public String getLabel() {
    return getViewConverter();
  }

  public String getViewConverter() {
    return viewConverter;
  }

  public void setViewConverter(String controllerConverter) {
    String oldValue = this.viewConverter;
    this.viewConverter = controllerConverter;
    propertyChangeSupport.firePropertyChange(P_ID_CLASS, oldValue, this.viewConverter);
  }
}
