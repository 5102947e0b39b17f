/*
 * Holds a panel-level content structure node: a panel path, an application and a panel name. Each
 * is set through a setter that fires a property change event under its P_ID key. When its own
 * field is empty, the application falls back to the application of the nearest TemplateModel
 * ancestor. That effective value picks the template in which getPanelModel looks up the
 * PanelModel. PanelContentModel finds these nodes by panel path, with "/" marking the root
 * structure.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * コンテンツ構造を保持する
 */
public class ContentStructModel extends TreeModel {

    /** モデルID */
    public static final String  ID                      = "content-model-struct";

    
    /** プロパティID パネルのパス*/
    public static final String  P_ID_PANEL_PATH         = "panel-path";
    /** プロパティID パネル定義ファイルのアプリケーション号 */
    public static final String  P_ID_APPLICATION        = "panel-model-application";
    /** プロパティID パネル名 */
    public static final String  P_ID_PANEL              = "panel-model-name";

    
    /** パネルのパス */
    private String      panelPath           = "";
    /** アプリケーション */
    private String      application         = ""; 
    /** パネル名 */
    private String      panel               = "";

    
    /**
     * コンストラクタ
     */
    public ContentStructModel(String id) {
        super(id);
    }

    
    /**
     * コンストラクタ
     */
    public ContentStructModel() {
        super(ID);
    }

    
    public PanelModel getPanelModel() {
        // The template comes from the effective application, and the PanelModel is searched among
        // its children under the P_ID_PANEL key with this panel name; with no template the result
        // is null.
        TemplateModel templateModel = FrameworkPlugin.getTamplateModel(getApplication());
        if (templateModel != null)
            return (PanelModel)templateModel.getChild(PanelModel.class, P_ID_PANEL, getPanel());
            
        return null;
    }
    
    
    protected void copy(TreeModel target) {
        super.copy(target);
        // getApplication() is copied, so an inherited application becomes an explicit value on the
        // target.
        ContentStructModel model = (ContentStructModel) target;
        model.setPanelPath(getPanelPath());
        model.setApplication(getApplication());
        model.setPanel(getPanel());
    }
    
    
    public String getLabel() {
        // The raw application field is passed, so an inherited application does not reach the
        // label.
        return createLabel(panel, application);
    }


    public String getApplication() {
        // An empty field means inherit from the nearest TemplateModel; with no such ancestor the
        // result is the empty string.
        if (application.length() == 0)
            return getOwnerApplication();
        
        return application;
    }

    
    public String getOwnerApplication() {
        TreeModel parent = lookupParent(TemplateModel.class);
        if (parent == null)
            return "";
            
        return ((TemplateModel) parent).getApplication();    
    }
    
    
    public String getPanel() {
        return panel;
    }


    public String getPanelPath() {
        return panelPath;
    }


    public void setApplication(String application) {
        String oldValue = this.application;
        this.application = application;
        propertyChangeSupport.firePropertyChange(P_ID_APPLICATION, oldValue, this.application);
    }


    public void setPanel(String panel) {
        String oldValue = this.panel;
        this.panel = panel;
        propertyChangeSupport.firePropertyChange(P_ID_PANEL, oldValue, this.panel);
    }


    public void setPanelModel(PanelModel panelModel) {
        // A null PanelModel clears both the application and the panel name.
        if (panelModel != null) {
            setPanelModel(panelModel.getOwnerApplication(), panelModel.getPanel());
        } else {
            setPanelModel("", "");
        }
    }
    

    public void setPanelModel(String application, String panel) {
        // A panel change writes the application field silently and fires only the panel event. An
        // application-only change fires the application event, and identical values fire nothing.
        // The comparison uses the raw field, so passing the inherited application while the field
        // is empty still counts as a change.
        if (!this.panel.equals(panel)) {
            this.application = application;
            setPanel(panel);
        }
        else
        if (!this.application.equals(application)) {
            setApplication(application);
        }
    }
    
    
    public void setPanelPath(String panelPath) {
        String oldValue = this.panelPath;
        this.panelPath = panelPath;
        propertyChangeSupport.firePropertyChange(P_ID_PANEL_PATH, oldValue, this.panelPath);
    }

}
