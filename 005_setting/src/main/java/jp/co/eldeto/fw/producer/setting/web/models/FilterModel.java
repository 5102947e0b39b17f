/*
 * Holds one filter definition as four strings, display name, description, filter name and filter
 * class, each starting empty, and lists the child model types a filter may own. Each setter
 * assigns the new value and fires a property change named by the matching P_ID constant, which
 * also names the XML element in FilterXmlStream. Icon and init-param children are attached through
 * addChild by FilterXmlStream when reading, not stored as fields here.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class FilterModel extends TreeModel{
    /** モデルID */
    public static final String ID = "filter";
    /** プロパティーID */
    public static final String P_ID_DISPLAY_NAME = "display-name";
    /** プロパティーID */
    public static final String P_ID_DESCRIPTION = "description";
    /** プロパティーID */
    public static final String P_ID_FILTER_NAME = "filter-name";
    /** プロパティーID */
    public static final String P_ID_FILTER_CLASS = "filter-class";

    private String displayName = "";
    private String description = "";
    private String filterName = "";
    private String filterClass = "";

    public FilterModel() {
        super(ID);

    }

    public String getDisplayName(){ return displayName; }
    public void setDisplayName(String displayName){
        // Captured before assignment so the change event carries both the old and the new value.
        String oldObject = this.displayName;
        this.displayName = displayName;
        propertyChangeSupport.firePropertyChange(P_ID_DISPLAY_NAME,oldObject,this.displayName);
    }

    public String getDescription(){ return description; }
    public void setDescription(String description){
        String oldObject = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION,oldObject,this.description);
    }

    public String getFilterName(){ return filterName; }
    public void setFilterName(String filterName){
        String oldObject = this.filterName;
        this.filterName = filterName;
        propertyChangeSupport.firePropertyChange(P_ID_FILTER_NAME,oldObject,this.filterName);
    }

    public String getFilterClass(){ return filterClass; }
    public void setFilterClass(String filterClass){
        String oldObject = this.filterClass;
        this.filterClass = filterClass;
        propertyChangeSupport.firePropertyChange(P_ID_FILTER_CLASS,oldObject,this.filterClass);
    }


    /**
     * Icon and init-param are the child types; FilterXmlStream creates and streams only these two
     * kinds.
     */
    public static Class[] CHILD_MODELS = {};

    static{
        // The static block replaces the empty initializer when the class loads.
        CHILD_MODELS = new Class[]{
                IconModel.class,
                InitParamModel.class,
            };
    }

}
