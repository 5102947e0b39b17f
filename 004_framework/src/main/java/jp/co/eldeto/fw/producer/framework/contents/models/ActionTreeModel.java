/*
 * Represents one action point of a panel path in the content tree and links it to the ActionModel
 * that its mapping names. The constructor builds a detached ActionMappingModel from the path and
 * point. That mapping is added under the content's PanelContentModel only when
 * setActionModel(String) runs while its action is still empty. getActionModel searches the
 * ContentModel on every call and refreshes the linked model, so getLabel follows renamed or
 * removed actions.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeLinkModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * アクションマッピングモデルと、アクションモデルの参照関係を表すモデル
 */
public class ActionTreeModel extends TreeLinkModel {
    /** アクション表示名 */
    public static final String P_ID_NAME = "display-name";
    /** アプリケーションラベル */
    public static final String P_ID_APP_LABEL = "app-label";

    /** 親のコンテンツモデル */
    private ContentModel contentModel;
    /** 表示名 */
    private String name = "";

    /** アクションマッピングモデル */
    private ActionMappingModel actionMappingModel;

    /**
     * コンストラクタ
     *
     * @param contentModel 親のコンテンツモデル
     * @param path コンポーネントパス
     * @param point アクションポイント
     */
    public ActionTreeModel(ContentModel contentModel, String path, String point) {
        super();
        actionMappingModel = new ActionMappingModel();

        this.contentModel = contentModel;
        // The display name starts as the action point name and can be changed separately with
        // setName.
        this.name = point;
        actionMappingModel.setPanelPath(path);
        actionMappingModel.setActionPoint(point);
    }
    
    /**
     * After remove, the mapping and content fields are null. getLabel, getActionModel and
     * setActionModel dereference them, so they must not be called afterwards.
     */
    public void remove() {
        super.remove();
        this.actionMappingModel = null;
        this.contentModel = null;
    }

    public String getName() {
        return name;
    }
    public void setName(String string) {
        this.name = string;
    }

    public String getLabel() {
        // When no ActionModel matches, the label falls back to the raw action name, which may be
        // empty.
        TreeModel actionModel = getActionModel();
        if(actionModel != null) {
            return actionModel.getLabel();
        } else {
            return actionMappingModel.getAction();
        }
    }
    
    
    public ActionMappingModel getActionMappingModel() {
        return this.actionMappingModel;
    }

    public void setActionMappingModel(ActionMappingModel model) {
        this.actionMappingModel = model;
    }

    /**
     * アクションモデルの取得
     *
     * @return アクションモデル
     */
    public ActionModel getActionModel() {
        // The content's children are searched by class and by the action property value. The
        // result may be null, and a null result is also passed to setLinkedModel, which replaces
        // the previous link.
        ActionModel result 
            = (ActionModel) contentModel.getChild(ActionModel.class, ActionModel.P_ID_ACTION, actionMappingModel.getAction());
        setLinkedModel(result);
        return result;
    }
    
    /**
     * アクションモデルの設定
     * 
     * @param model アクションモデル
     */
    public void setActionModel(ActionModel model) {
        // A null model sets the action name to "" and the link to null.
        if(model != null) {
            setActionModel(model.getAction());
        } else {
            setActionModel("");
        }

        setLinkedModel(model);
    }
    
    /**
     * アクション名の設定
     * 
     * @param action アクション名
     */
    public void setActionModel(String action) {
        // An empty action marks a mapping that has not yet been attached. For example, the first
        // call with "save" adds the mapping under the PanelContentModel and stores "save", and a
        // later call with "load" only renames it.
        if(actionMappingModel.getAction().length() == 0) {
            TreeModel root = contentModel.getPanelContentModel();
            root.addChild(actionMappingModel);
        }
        
        actionMappingModel.setAction(action);
    }
    
    /**
     * The application label always reads as empty, and setting it has no effect.
     */
    public String getAppLabel() {
        return "";
    }
    
    public void setAppLabel(String string) {
    }
}
