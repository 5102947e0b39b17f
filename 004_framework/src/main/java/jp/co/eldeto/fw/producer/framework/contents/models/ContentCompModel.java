/*
 * Describes a content component: its key, display name and description, plus a reference to a
 * ContentModel given by an application ID and a content name. An empty application means the
 * owner's own application, which getApplication resolves through the parent TemplateModel.
 * getContentModel then looks up the referenced model in that application's template. One
 * PanelContentCompModel child is found or created lazily and then cached. The label, content label
 * and full name are derived, and their setters do nothing.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * コンテンツコンポーネントモデル
 */
public class ContentCompModel extends TreeModel {
    /** モデルID */
    public static final String ID = "content-component";
    /** コンテンツコンポーネント名(ID) */
    public static final String P_ID_COMP = "content-component-name";
    /** 表示名 */
    public static final String P_ID_NAME = "display-name";
    /** 説明 */
    public static final String P_ID_DESC = "description";
    /** 参照先コンテンツモデルが存在するアプリケーション(アプリケーションID) */
    public static final String P_ID_APPLICATION = "content-model-application";
    /** 参照先コンテンツモデル名(ID) */
    public static final String P_ID_CONTENT = "content-model-name";
    /** 参照先コンテンツモデル名 */
    public static final String P_ID_CONTENT_LABEL = "content-model-label";
    /** フルネーム */
    public static final String P_ID_FULL_NAME = "full-display-name";

    private String name = "";
    private String comp = "";
    private String application = "";
    private String content = "";
    private String description = "";
    /**
     * Stays null until the first call to getPanelContentCompModel and is reused after that.
     */
    private PanelContentCompModel panelContentCompModel = null;
    
    /**
     * コンストラクタ
     *
     * @param id 親モデルに対して一意のID
     */
    public ContentCompModel(String id) {
        super(id);
    }

    /**
     * コンストラクタ<br><code>ID = "content-component" を指定します</code>
     */
    public ContentCompModel() {
        super(ID);
    }


    public String getContent() {
        return content;
    }
    
    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setContent(String string) {
        String old = this.content;
        this.content = string;
        propertyChangeSupport.firePropertyChange(P_ID_CONTENT, old, content);
    }

    public void setDescription(String string) {
        String old = this.description;
        this.description = string;
        propertyChangeSupport.firePropertyChange(P_ID_DESC, old, description);
    }

    public void setName(String string) {
        String old = this.name;
        this.name = string;
        propertyChangeSupport.firePropertyChange(P_ID_NAME, old, name);
    }

    /**
     * モデル情報のコピー
     * コピー先と元のモデルのオーナーは、同じ
     * @param target コピー先のモデル
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        // Target must be a ContentCompModel, otherwise the cast throws ClassCastException.
        ContentCompModel model = (ContentCompModel) target;
        model.setName(this.getName());
        model.setComp(this.getComp());
        model.setApplication(this.getApplication());
        model.setContent(this.getContent());
        model.setDescription(this.getDescription());
    }

    public String getLabel() {
        return createLabel(name, comp);
    }

    public String getApplication() {
        // For example, with application "" and a parent TemplateModel whose application is "app1",
        // this returns "app1". With no parent it returns "".
        if(application.length() == 0) {
            return getOwnerApplication();
        }
        return application;
    }
    public String getComp() {
        return comp;
    }

    /**
     * Setting "" makes the reference follow the owner's application again through getApplication.
     */
    public void setApplication(String string) {
        String old = this.application;
        this.application = string;
        propertyChangeSupport.firePropertyChange(P_ID_APPLICATION, old, application);
    }

    public void setComp(String string) {
        String old = this.comp;
        this.comp = string;
        propertyChangeSupport.firePropertyChange(P_ID_COMP, old, comp);
    }
    
    /**
     * パネルコンテンツコンポーネントモデルの取得
     * 新しくコンテンツコンポーネントのモデルを追加する場合は、
     * このメソッドで取得したモデルに対して追加する
     * @return パネルコンテンツコンポーネントモデル
     */
    public PanelContentCompModel getPanelContentCompModel() {
        
        // Once the field is set, the cached child is returned even if the children change later.
        if(panelContentCompModel == null) {
            // The first existing PanelContentCompModel child is reused, and a new one is created
            // and added only when there is none. A call on an empty component therefore adds
            // exactly one child.
            TreeModel[] children = getChildren(PanelContentCompModel.class);
            if(children.length != 0) {
                panelContentCompModel =  (PanelContentCompModel) children[0];
            } else {
                panelContentCompModel =  new PanelContentCompModel();
                addChild(panelContentCompModel);
            }
        }
        return panelContentCompModel;
    }
    
    public String getContentLabel() {
        // Returns the referenced content's full name, or "" when the application has no template
        // or the template has no matching content.
        ContentModel ctModel = getContentModel();
        if(ctModel != null) {
            return ctModel.getFullName(); 
        }
        return "";
    }
    public void setContentLabel(String string) {
    }

    
    /**
     * コンテンツモデルの取得
     */
    public ContentModel getContentModel() {
        // getApplication resolves an empty application to the owner's, so a reference without an
        // application is looked up in the component's own application.
        TemplateModel templateModel = FrameworkPlugin.getTamplateModel(getApplication());
        if(templateModel == null) {
            return null;
        }
        
        // 参照先アプリケーション内のコンテンツモデルを参照します。
        return (ContentModel) templateModel.getChild(ContentModel.class, ContentModel.P_ID_CONTENT, getContent());
    }
    
    /**
     * コンテンツモデルの設定
     * 
     * @param model 設定するコンテンツモデル
     */
    public void setContentModel(ContentModel model) {
        // The application comes from the content model's parent, so a model that is not under a
        // TemplateModel gives "" here.
        setContentModel(model.getOwnerApplication(), model.getContent());
    }
    
    /**
     * 参照先のコンテンツモデルの設定
     *
     * @param application アプリケーションID
     * @param content コンテンツモデルID
     */
    public void setContentModel(String application, String content) {
        
        // Compares the raw fields, not the resolved application. For example, with content "main",
        // calling with ("app2", "main") only fires an application change. Calling with ("app2",
        // "sub") assigns the application without an event, then fires a content change.
        if( !this.content.equals(content)) {
            // id(content値)が異なる場合は、更新
            this.application = application;
            setContent(content);
        } else if( !this.application.equals(application)) {
            // id(content)が同じ
            // 同じcontent名が存在するが、パッケージ(app)が異なる場合
            setApplication(application);
        }
    }
    
    public String getFullName() {
        // Under a TemplateModel, the label is joined by createHyphenLabel with the template's
        // label; under any other parent, or none, the plain label is returned.
        if(getParent() instanceof TemplateModel) {
            return createHyphenLabel(getLabel(), getParent().getLabel());
        } else {
            return getLabel();
        }
    }
    public void setFullName(String string){
    }

    /**
     * 自身が存在するアプリケーションIDを取得します。
     * @return 自身が存在するアプリケーションID。
     */
    public String getOwnerApplication() {
        // Any parent is cast to TemplateModel, so a parent of another type makes this throw
        // ClassCastException.
        if(getParent() == null) return ""; 
        return ((TemplateModel) getParent()).getApplication(); 
    }
}
