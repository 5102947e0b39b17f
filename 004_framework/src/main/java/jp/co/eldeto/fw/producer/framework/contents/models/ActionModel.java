/*
 * Describes one action by its action name, which serves as its key, together with a display name
 * and a description, each an initially empty string whose changes are reported under its P_ID_
 * key. ActionTreeModel finds an ActionModel under a ContentModel by matching this action property
 * against a mapping's action name. copy sets all three values on another ActionModel.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * アクションモデル
 */
public class ActionModel extends TreeModel {
    /** モデルID */
    public static final String ID = "action";
    /** アクション名(ID) */
    public static final String P_ID_ACTION = "action-name";
    /** 表示名 */
    public static final String P_ID_NAME = "display-name";
    /** 説明 */
    public static final String P_ID_DESC = "description";

    private String name = "";
    private String action = "";
    private String description = "";
    
    /**
     * コンストラクタ
     *
     * @param id 親モデルに対して一意のID
     */
    public ActionModel(String id) {
        super(id);
    }

    /**
     * コンストラクタ<br><code>ID = "action" を指定します</code>
     */
    public ActionModel() {
        super(ID);
    }


    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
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
        // Target must be an ActionModel, otherwise the cast throws ClassCastException.
        ActionModel model = (ActionModel) target;
        model.setName(this.getName());
        model.setAction(this.getAction());
        model.setDescription(this.getDescription());
    }

    public String getLabel() {
        // The label is built from the display name first and the action name second.
        return createLabel(name, action);
    }

    public String getAction() {
        return action;
    }

    /**
     * Lookups in ActionTreeModel match on this value, so after a rename a mapping that still holds
     * the old name finds no ActionModel.
     */
    public void setAction(String string) {
        String old = this.action;
        this.action = string;
        propertyChangeSupport.firePropertyChange(P_ID_ACTION, old, action);
    }
}
