/*
 * Holds one filter mapping as three strings, filter name, servlet name and URL pattern, each
 * starting empty. Every setter stores the new value and then fires a property change under the
 * matching P_ID constant. The same constant serves as the XML element name in
 * FilterMappingXmlStream and as the property key in FilterMappingModelBeanInfo.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class FilterMappingModel extends TreeModel{
    /** モデルID */
    public static final String ID = "filter-mapping";
    /** プロパティーID */
    public static final String P_ID_FILTER_NAME = "filter-name";
    /** プロパティーID */
    public static final String P_ID_SERVLET_NAME = "servlet-name";
    /** プロパティーID */
    public static final String P_ID_URL_PATTERN = "url-pattern";

    private String filterName = "";
    private String servletName = "";
    private String urlPattern  = "";

    public FilterMappingModel() {
        super(ID);

    }

    public String getFilterName(){ return filterName; }
    public void setFilterName(String filterName){
        // The previous value is captured before assignment so the event carries both the old and
        // the new value.
        String oldObject = this.filterName;
        this.filterName = filterName;
        propertyChangeSupport.firePropertyChange(P_ID_FILTER_NAME,oldObject,this.filterName);
    }

    public String getServletName(){ return servletName; }
    public void setServletName(String servletName){
        String oldObject = this.servletName;
        this.servletName = servletName;
        propertyChangeSupport.firePropertyChange(P_ID_SERVLET_NAME,oldObject,this.servletName);
    }

    public String getUrlPattern(){ return urlPattern; }
    public void setUrlPattern(String urlPattern){
        String oldObject = this.urlPattern;
        this.urlPattern = urlPattern;
        propertyChangeSupport.firePropertyChange(P_ID_URL_PATTERN,oldObject,this.urlPattern);
    }
}
