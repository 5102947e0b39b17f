/*
 * Holds one link between a panel or component path, a named action point on it and an action name,
 * as a tree node whose three string properties start empty and report each change to listeners
 * under their P_ID_ keys. copy moves all three values onto another node of this type after the
 * base copy. The label is built from the path and the point only, so changing the action does not
 * change the label.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * アクションマッピング(パネルとアクションの関連付け)モデル
 */
public class ActionMappingModel extends TreeModel {
    /** モデルID */
    public static final String ID = "action-mapping";
    /** パネル/コンポーネントパス */
    public static final String P_ID_PANEL_PATH = "panel-path";
    /** アクションポイント名 */
    public static final String P_ID_ACTION_POINT = "action-point-name";
    /** アクション名(アクションモデルのID) */
    public static final String P_ID_ACTION = "action-name";

    private String panelPath = "";
    private String actionPoint = "";
    private String action = "";
    
    /**
     * コンストラクタ
     *
     * @param id 親モデルに対して一意のID
     */
    public ActionMappingModel(String id) {
        super(id);
    }

    /**
     * コンストラクタ<br><code>ID = "action-mapping" を指定します</code>
     */
    public ActionMappingModel() {
        super(ID);
    }


    /**
     * モデル情報のコピー
     * コピー先と元のモデルのオーナーは、同じ
     * @param target コピー先のモデル
     */
    protected void copy(TreeModel target) {
        super.copy(target);
        // The cast requires target to be an ActionMappingModel, and any other TreeModel makes copy
        // throw ClassCastException.
        ActionMappingModel model = (ActionMappingModel) target;
        model.setPanelPath(this.getPanelPath());
        model.setActionPoint(this.getActionPoint());
        model.setAction(this.getAction());
    }

    public String getLabel() {
        return createLabel(panelPath, actionPoint);
    }

    public String getAction() {
        return action;
    }

    public String getActionPoint() {
        return actionPoint;
    }

    public String getPanelPath() {
        return panelPath;
    }
    

    /**
     * Each setter stores the new value before firing with the old and new values, so a listener
     * that calls the getter already sees the new value.
     */
    public void setAction(String string) {
        String old = this.action;
        this.action = string;
        propertyChangeSupport.firePropertyChange(P_ID_ACTION, old, action);
    }

    public void setActionPoint(String string) {
        String old = this.actionPoint;
        this.actionPoint = string;
        propertyChangeSupport.firePropertyChange(P_ID_ACTION_POINT, old, actionPoint);
    }

    public void setPanelPath(String string) {
        String old = this.panelPath;
        this.panelPath = string;
        propertyChangeSupport.firePropertyChange(P_ID_PANEL_PATH, old, panelPath);
    }
}
