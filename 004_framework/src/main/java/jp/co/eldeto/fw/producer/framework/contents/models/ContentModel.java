/*
 * Describes a content model by its key, display name and description, each reported to listeners
 * on change, and owns one PanelContentModel child that holds its panel structure. ContentModels
 * sit under a TemplateModel, which supplies the owning application ID. compare matches on that ID
 * plus the content key, the same pair ContentCompModel uses to refer to a content.
 * getRootPanelModelType goes from the panel content to its root structure to read the panel type.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * コンテンツモデル
 */
public class ContentModel extends TreeModel {
    /** モデルID */
    public static final String ID = "content-model";
    /** コンテンツ名(ID) */
    public static final String P_ID_CONTENT = "content-model-name";
    /** 表示名 */
    public static final String P_ID_NAME = "display-name";
    /** 説明 */
    public static final String P_ID_DESC = "description";
    /** フルネーム */
    public static final String P_ID_FULL_NAME = "full-display-name";

    private String name = "";
    private String content = "";
    private String description = "";
    /**
     * Filled on the first call to getPanelContentModel and reused after that, including when
     * ActionTreeModel attaches mappings.
     */
    private PanelContentModel panelContentModel;
    
    /**
     * コンストラクタ
     *
     * @param id 親モデルに対して一意のID
     */
    public ContentModel(String id) {
        super(id);
    }

    /**
     * コンストラクタ<br><code>ID = "content-model" を指定します</code>
     */
    public ContentModel() {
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

    public void setContent(String content) {
        String old = this.content;
        this.content = content;
        propertyChangeSupport.firePropertyChange(P_ID_CONTENT, old, this.content);
    }

    public void setDescription(String description) {
        String old = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESC, old, this.description);
    }

    public void setName(String name) {
        String old = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(P_ID_NAME, old, this.name);
    }

    /**
     * モデル情報のコピー
     * コピー先と元のモデルのオーナーは、同じ
     * @param target コピー先のモデル
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        // Target must be a ContentModel, otherwise the cast throws ClassCastException.
        ContentModel model = (ContentModel) target;
        model.setName(this.getName());
        model.setContent(this.getContent());
        model.setDescription(this.getDescription());
    }

    public String getLabel() {
        return createLabel(name, content);
    }
    
    /**
     * PanelContentModelの取得
     * 新しくPanelContentModelにモデルを追加する場合は、
     * このメソッドで取得したモデルに対して追加する
     * @return パネルコンテンツモデル
     */
    public PanelContentModel getPanelContentModel() {
        
        // Returns the first existing PanelContentModel child, or creates and adds one when there
        // is none. Once cached, it is returned even if the children change later.
        if(panelContentModel == null) {
            TreeModel[] children = getChildren(PanelContentModel.class);
            if(children.length != 0) {
                panelContentModel =  (PanelContentModel) children[0];
            } else {
                panelContentModel =  new PanelContentModel();
                addChild(panelContentModel);
            }
        }
        return panelContentModel;
    }
    
    public String getFullName() {
        // Under a TemplateModel, the label is joined with the template's label by
        // createHyphenLabel; otherwise the plain label is returned.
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
    
    /**
     * 比較処理を行います。
     */
    public boolean compare(String application, String content) {
        // For example, under a template with application "app1" and content "main",
        // compare("app1", "main") is true. Without a parent the owner application is "", so only
        // compare("", "main") would match.
        return (this.getOwnerApplication().equals(application) 
                 && this.getContent().equals(content));
    }

    
    /**
     * ルートパネルモデルタイプを取得します。
     * @return ルートパネルモデルタイプ
     */
    public String getRootPanelModelType() {
        String result = null;
        
        // This may add a PanelContentModel child if none exists yet. It returns null when the root
        // structure has no panel model.
        PanelModel panel = getPanelContentModel().getRootStructModel().getPanelModel();
        if(panel != null) result = panel.getType();
        
        return result;
    }
}
