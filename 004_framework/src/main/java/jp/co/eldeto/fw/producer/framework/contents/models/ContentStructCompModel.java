/*
 * Holds one component-level content structure node in the model tree: a panel path, an application
 * and a panel component name. Each of the three is changed through a setter that fires a property
 * change event under its P_ID key. When its own application field is empty, the application falls
 * back to the application of the nearest TemplateModel ancestor. That effective value selects the
 * template through FrameworkPlugin for the PanelCompModel lookup. getContentStructModel walks up
 * to the enclosing ContentCompModel and finds the ContentStructModel whose panel path matches this
 * node's.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * コンテンツコンポーネント構造を保持する
 */
public class ContentStructCompModel extends TreeModel {

    /** モデルID */
    public static final String  ID                      = "content-component-struct";

    
    /** プロパティID パネルのパス*/
    public static final String  P_ID_PANEL_PATH         = "panel-path";
    /** プロパティID パネルコンポーネント定義ファイルのアプリケーション号 */
    public static final String  P_ID_APPLICATION        = "panel-component-application";
    /** プロパティID パネルコンポーネント名 */
    public static final String  P_ID_PANEL              = "panel-component-name";

    /** パネルのパス */
    private String      panelPath           = "";
    /** アプリケーション */
    private String      application         = ""; 
    /** パネルコンポーネント名 */
    private String      panel               = "";    
    
    
    /**
     * コンストラクタ
     */
    public ContentStructCompModel(String id) {
        super(id);
    }

    
    /**
     * コンストラクタ
     */
    public ContentStructCompModel() {
        super(ID);
    }


    protected void copy(TreeModel target) {
        super.copy(target);
        // copy reads getApplication(), so a source whose own application field is empty hands the
        // inherited template application to the target as an explicit value.
        ContentStructCompModel model = (ContentStructCompModel) target;
        model.setPanelPath(getPanelPath());
        model.setApplication(getApplication());
        model.setPanel(getPanel());
    }
    
    
    public String getLabel() {
        // The label is built from the panel path followed by the panel component name.
        return createLabel(panelPath, panel);
    }


    public String getApplication() {
        // An empty field means inherit; for example, an empty field under a template whose
        // application is "app1" returns "app1".
        if (application.length() == 0)
            return getOwnerApplication();
        
        return application;
    }

    
    public String getOwnerApplication() {
        // Walks up the tree to the nearest TemplateModel; with no such ancestor the owner
        // application is the empty string.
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


    public void setPanelCompModel(PanelCompModel panelCompModel) {
        // A null PanelCompModel clears both the application and the panel name to empty strings.
        if (panelCompModel != null) {
            setPanelCompModel(panelCompModel.getOwnerApplication(), panelCompModel.getCompName());
        } else {
            setPanelCompModel("", "");
        }
    }
    
    
    public PanelCompModel getPanelCompModel() {
        // The template is chosen by the effective application, so an inherited application is used
        // when the own field is empty; null is returned when no template is found.
        TemplateModel templateModel = FrameworkPlugin.getTamplateModel(getApplication());
        if (templateModel == null)
            return null;
        
        return (PanelCompModel)templateModel.getChild(PanelCompModel.class, P_ID_PANEL, getPanel());
    }

    
    public void setPanelCompModel(String application, String panel) {
        // When the panel changes, the application field is assigned directly without its own event
        // and only the panel event fires. When only the application differs, its event fires, and
        // when both match nothing fires. The comparison uses the raw field, not the resolved
        // application. Example: from ("", "p1"), a call with ("a2", "p2") fires just P_ID_PANEL.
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
    
    
    /**
     * コンポーネント構造モデルが格納されたコンテンツ構造モデルを参照する
     * 
     * @return ContentStructModel 
     */
    public ContentStructModel getContentStructModel() {
        // Returns null when there is no ContentCompModel ancestor or it has no ContentModel;
        // otherwise the structure is looked up in that content's PanelContentModel by this node's
        // panel path.
        ContentCompModel compModel = (ContentCompModel) lookupParent(ContentCompModel.class);
        if (compModel == null)
            return null;

        ContentModel contentModel = compModel.getContentModel();
        if (contentModel == null)
            return null;
            
        PanelContentModel panelContentModel = contentModel.getPanelContentModel();
        return panelContentModel.getContentStructModel(getPanelPath());
    }

}
