/*
 * Holds shared service settings: the model locale, the client encoding and client locale with
 * their attribute names, the context path, the servlet path, request parameter names and the
 * exception attribute name. It also owns three ErrorModel children, for input, service and system
 * errors, which are created once during construction. Each setter stores its value and fires a
 * property change keyed by the matching P_ID constant. The XML streams use the same constants as
 * element names.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;

public class ServiceCommonModel extends TreeModel
{
  /**
   * Default tree id. The two-argument constructor lets a caller supply a different id.
   */
  public static final String ID = "service-config";

  /**
   * Key for the model's own locale. It differs from P_ID_LOCALE, which names the client locale.
   */
  public static final String P_ID_MODEL_LOCALE        = "locale";

  public static final String P_ID_ENCODING      = "client-encoding";
  public static final String P_ID_ENCODING_ATTR = "encoding-attribute-name";

	public static final String P_ID_LOCALE      = "client-locale";
	public static final String P_ID_LOCALE_ATTR = "locale-attribute-name";
	
	public static final String P_ID_CONTEXT_PATH = "context-path";

  public static final String P_ID_SERVLET = "service-servlet";
  public static final String P_ID_APPLICATION = "application-param-name";
  public static final String P_ID_SERVICE     = "service-param-name";
  public static final String P_ID_EXCEPTION   = "exception-attribute-name";
  
  /**
   * The client settings start as empty strings, not null. The constructor overwrites locale with
   * its argument.
   */
  private String locale = "";
	private String clientEncoding = "";
	private String clientEncodingAttr = "";
	private String clientLocale = "";
	private String clientLocaleAttr = "";
	private String contextPath = "";
	private String servletPath = "";
  private String applicationIdParam = "";
  private String serviceIdParam = "";
  private String exceptionParam = "";
  
  /**
   * Fixed children created by init. The getters return these same instances, so a stream fills
   * them in place instead of adding new children.
   */
  private ErrorModel inputError;
  private ErrorModel serviceError;
  private ErrorModel systemError;
  
  
  public ServiceCommonModel(String locale)
  {
    super(ID);
    this.locale = locale;
    init();
  }
  
  public ServiceCommonModel(String id, String locale)
  {
    super(id);
    this.locale = locale;
    init();
  }
  
  /**
   * Both constructors call this after storing the locale. The default servlet path goes through
   * its setter, so it fires a change event. The error models get ids that match the child element
   * names the XML stream looks for.
   */
  private void init()
  {
    setServletPath(FwConst.SERVLET_PATH_DEFAULT);
    addChild(inputError = new ErrorModel("input-error"));
    addChild(serviceError = new ErrorModel("service-error"));
    addChild(systemError = new ErrorModel("system-error"));
  }
  
  public String getApplicationIdParam()
  {
    return applicationIdParam;
  }
  
  public String getClientEncoding()
  {
    return clientEncoding;
  }
  
  public String getExceptionParam()
  {
    return exceptionParam;
  }
  
  public String getServiceIdParam()
  {
    return serviceIdParam;
  }
  
  public String getServletPath()
  {
    return servletPath;
  }
  
  public void setApplicationIdParam(String applicationIdParam)
  {
    String oldValue = this.applicationIdParam;
    this.applicationIdParam = applicationIdParam;
    propertyChangeSupport.firePropertyChange(P_ID_APPLICATION, oldValue, this.applicationIdParam);
  }
  
  public void setClientEncoding(String clientEncoding) 
  {
    String oldValue = this.clientEncoding;
    this.clientEncoding = clientEncoding;
    propertyChangeSupport.firePropertyChange(P_ID_ENCODING, oldValue, this.clientEncoding);
  }
  
  public void setExceptionParam(String exceptionParam)
  {
    String oldValue = this.exceptionParam;
    this.exceptionParam = exceptionParam;
    propertyChangeSupport.firePropertyChange(P_ID_EXCEPTION, oldValue, this.exceptionParam);
  }
  
  public void setServiceIdParam(String serviceIdParam)
  {
    String oldValue = this.serviceIdParam;
    this.serviceIdParam = serviceIdParam;
    propertyChangeSupport.firePropertyChange(P_ID_SERVICE, oldValue, this.serviceIdParam);
  }
  
  public void setServletPath(String servletPath)
  {
    String oldValue = this.servletPath;
    this.servletPath = servletPath;
    // init also uses this setter to apply FwConst.SERVLET_PATH_DEFAULT.
    propertyChangeSupport.firePropertyChange(P_ID_SERVLET, oldValue, this.servletPath);
  }
  
  public String getClientEncodingAttr()
  {
    return clientEncodingAttr;
  }
  
  public String getClientLocale()
  {
    return clientLocale;
  }
  
  public String getClientLocaleAttr()
  {
    return clientLocaleAttr;
  }
  
  public String getContextPath()
  {
    return contextPath;
  }
  
  public ErrorModel getInputError()
  {
    return inputError;
  }
  
  public ErrorModel getServiceError()
  {
    return serviceError;
  }
  
  public ErrorModel getSystemError()
  {
    return systemError;
  }
  
  public String getLocale()
  {
    return locale;
  }
  
  public void setClientEncodingAttr(String attr) 
  {
    String oldValue = this.clientEncodingAttr;
    this.clientEncodingAttr = attr;
    propertyChangeSupport.firePropertyChange(P_ID_ENCODING_ATTR, oldValue, this.clientEncodingAttr);
  }
  
  public void setClientLocale(String locale) 
  {
    String oldValue = this.clientLocale;
    this.clientLocale = locale;
    // Changes only the client locale. The model's own locale changes only through setLocale.
    propertyChangeSupport.firePropertyChange(P_ID_LOCALE, oldValue, this.clientLocale);
  }
  
  public void setClientLocaleAttr(String attr) 
  {
    String oldValue = this.clientLocaleAttr;
    this.clientLocaleAttr = attr;
    propertyChangeSupport.firePropertyChange(P_ID_LOCALE_ATTR, oldValue, this.clientLocaleAttr);
  }
  
  public void setContextPath(String contextPath)
  {
    String oldValue = this.contextPath;
    this.contextPath = contextPath;
    propertyChangeSupport.firePropertyChange(P_ID_CONTEXT_PATH, oldValue, this.contextPath);
  }
  
  public void setLocale(String locale) 
  {
    String oldValue = this.locale;
    this.locale = locale;
    // Fires under the key "locale", which is the same string ServiceConfigModel uses for its
    // locale.
    propertyChangeSupport.firePropertyChange(P_ID_MODEL_LOCALE, oldValue, this.locale);
  }
}
