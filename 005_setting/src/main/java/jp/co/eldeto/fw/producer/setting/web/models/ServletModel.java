/*
 * Holds the settings of one servlet entry of web.xml as six text properties, each starting as an
 * empty string. Every setter records the previous value, stores the new one and fires a property
 * change named by the matching P_ID constant, so listeners receive both old and new values. The
 * P_ID constants also serve as element names in ServletXmlStream and as property ids in
 * ServletModelBeanInfo. CHILD_MODELS lists the same four child model types that ServletXmlStream
 * creates when reading and selects streams for when writing.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - servletを表すモデル
 */
public class ServletModel extends TreeModel {
    /** このモデルのID */
    public static final String ID = "servlet";
    /** モデルのプロパティを表すID */
    public static final String P_ID_DISPLAY_NAME = "display-name";
    /**
     * These strings are used verbatim as XML element names when the servlet node is read and
     * written, so changing one changes which elements are read and produced.
     */
    public static final String P_ID_DESCRIPTION = "description";
    public static final String P_ID_SERVLET_NAME = "servlet-name";
    public static final String P_ID_SERVLET_CLASS = "servlet-class";
    public static final String P_ID_JSP_FILE = "jsp-file";
    public static final String P_ID_LOAD_ON_STARTUP = "load-on-startup";
    
    /** プロパティ */
    private String displayName = "";
    /**
     * An empty string marks an unset value, and ServletXmlStream writes no element for a property
     * equal to "". These values are expected to stay non-null, since ServletXmlStream calls equals
     * on each getter result.
     */
    private String description = "";
    private String servletName = "";
    private String servletClass = "";
    private String jspFile = "";
    private String loadOnStartup = "";
    
    /** 子モデルのクラス */
    public static Class[] CHILD_MODELS = new Class[] {
        IconModel.class,
        InitParamModel.class,
        RunAsModel.class,
        SecurityRoleRefModel.class
    };
    
    /**
     * コンストラクタ
     */
    public ServletModel() {
        // The id "servlet" is handed to the base model; ServletXmlStream likewise names each child
        // node after its child model's id.
        super(ID);
    }

    /**
     * displayNameを返す。
     * 
     * @return displayName displayName
     */
    public String getDisplayName() { return displayName; }

    /**
     * displayNameを設定する。
     * 
     * @param displayName displayName
     */
    public void setDisplayName(String displayName) {
        // The old value is read before assignment so the event can report both values; every
        // setter below repeats these three steps.
        String oldValue = this.displayName;
        this.displayName = displayName;
        propertyChangeSupport.firePropertyChange(P_ID_DISPLAY_NAME, oldValue, this.displayName);
    }

    /**
     * descriptionを返す。
     * 
     * @return description description
     */
    public String getDescription() { return description; }

    /**
     * descriptionを設定する。
     * 
     * @param description description
     */
    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description);
    }

    /**
     * servletNameを返す。
     * 
     * @return servletName servletName
     */
    public String getServletName() { return servletName; }

    /**
     * servletNameを設定する。
     * 
     * @param servletName servletName
     */
    public void setServletName(String servletName) {
        String oldValue = this.servletName;
        this.servletName = servletName;
        propertyChangeSupport.firePropertyChange(P_ID_SERVLET_NAME, oldValue, this.servletName);
    }

    /**
     * servletClassを返す。
     * 
     * @return servletClass servletClass
     */
    public String getServletClass() { return servletClass; }

    /**
     * servletClassを設定する。
     * 
     * @param servletClass servletClass
     */
    public void setServletClass(String servletClass) {
        String oldValue = this.servletClass;
        this.servletClass = servletClass;
        propertyChangeSupport.firePropertyChange(P_ID_SERVLET_CLASS, oldValue, this.servletClass);
    }

    /**
     * jspFileを返す。
     * 
     * @return jspFile jspFile
     */
    public String getJspFile() { return jspFile; }

    /**
     * jspFileを設定する。
     * 
     * @param jspFile jspFile
     */
    public void setJspFile(String jspFile) {
        String oldValue = this.jspFile;
        this.jspFile = jspFile;
        propertyChangeSupport.firePropertyChange(P_ID_JSP_FILE, oldValue, this.jspFile);
    }

    /**
     * loadOnStartupを返す。
     * 
     * @return loadOnStartup loadOnStartup
     */
    public String getLoadOnStartup() { return loadOnStartup; }

    /**
     * loadOnStartupを設定する。
     * 
     * @param loadOnStartup loadOnStartup
     */
    public void setLoadOnStartup(String loadOnStartup) {
        // Kept as free text; there is no parsing or range check here or when ServletXmlStream
        // writes it back.
        String oldValue = this.loadOnStartup;
        this.loadOnStartup = loadOnStartup;
        propertyChangeSupport.firePropertyChange(P_ID_LOAD_ON_STARTUP, oldValue, this.loadOnStartup);
    }
}
