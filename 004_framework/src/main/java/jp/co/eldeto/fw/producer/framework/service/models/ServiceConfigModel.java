/*
 * Diagram model for a service configuration. It holds the model locale, three error page paths and
 * a reference to its shape editor. Each error path starts from an FwConst default and is exposed
 * through a file property descriptor with an FwConst label. The locale and error path setters fire
 * property changes keyed by the P_ID constants, while the shape editor setter fires none.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.properties.FilePropertyDescriptor;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.edit.ServiceShapeEditor;

public class ServiceConfigModel extends ShapeDiagramModel
{
  /**
   * Same id string as ServiceCommonModel.ID.
   */
  public static final String ID = "service-config";

  public static final String P_ID_LOCALE        = "locale";
  /**
   * These keys also name the error elements that ServiceConfigXmlConfStream reads and writes.
   */
  public static final String P_ID_INPUT_ERROR   = "input-error";
  public static final String P_ID_SERVICE_ERROR = "service-error";
  public static final String P_ID_SYSTEM_ERROR  = "system-error";

  private String locale = "";
  private String inputError   = FwConst.DEFAULT_INPUT_ERR_PAGE;
  private String serviceError = FwConst.DEFAULT_SERVICE_ERR_PAGE;
  private String systemError  = FwConst.DEFAULT_SYSTEM_ERR_PAGE;

  private ServiceShapeEditor shapeEditor;
  /**
   * Leaves the locale empty. Both constructors register the same three descriptors.
   */
  public ServiceConfigModel()
  {
    super(ID);

    addDescriptor(new FilePropertyDescriptor(this, P_ID_INPUT_ERROR, FwConst.INPUT_ERROR_PAGE_PATH_LABEL));
    addDescriptor(new FilePropertyDescriptor(this, P_ID_SERVICE_ERROR, FwConst.SERVICE_ERROR_PAGE_PATH_LABEL));
    addDescriptor(new FilePropertyDescriptor(this, P_ID_SYSTEM_ERROR, FwConst.SYSTEM_ERROR_PAGE_PATH_LABEL));
  }
  public ServiceConfigModel(String locale)
  {
    super(ID);
    // Goes through the setter, so construction fires a locale change from the empty default to the
    // argument.
    setLocale(locale);

    addDescriptor(new FilePropertyDescriptor(this, P_ID_INPUT_ERROR, FwConst.INPUT_ERROR_PAGE_PATH_LABEL));
    addDescriptor(new FilePropertyDescriptor(this, P_ID_SERVICE_ERROR, FwConst.SERVICE_ERROR_PAGE_PATH_LABEL));
    addDescriptor(new FilePropertyDescriptor(this, P_ID_SYSTEM_ERROR, FwConst.SYSTEM_ERROR_PAGE_PATH_LABEL));
  }
  
  public String getInputError()
  {
    return inputError;
  }
  public String getServiceError()
  {
    return serviceError;
  }
  public String getSystemError()
  {
    return systemError;
  }
  public String getLocale()
  {
    return locale;
  }
  public void setInputError(String inputError)
  {
    String oldValue = this.inputError;
    this.inputError = inputError;
    propertyChangeSupport.firePropertyChange(P_ID_INPUT_ERROR, oldValue, this.inputError);
  }
  public void setServiceError(String serviceError)
  {
    String oldValue = this.serviceError;
    this.serviceError = serviceError;
    propertyChangeSupport.firePropertyChange(P_ID_SERVICE_ERROR, oldValue, this.serviceError);
  }
  public void setSystemError(String systemError)
  {
    String oldValue = this.systemError;
    this.systemError = systemError;
    propertyChangeSupport.firePropertyChange(P_ID_SYSTEM_ERROR, oldValue, this.systemError);
  }
  public void setLocale(String locale)
  {
    String oldValue = this.locale;
    this.locale = locale;
    propertyChangeSupport.firePropertyChange(P_ID_LOCALE, oldValue, this.locale);
  }    

  public ServiceShapeEditor getShapeEditor()
  {
  	return shapeEditor;
  }
  
  /**
   * Plain assignment with no change event, unlike the other setters.
   */
  public void setShapeEditor(ServiceShapeEditor editor)
  {
  	this.shapeEditor = editor;
  }
    
}
