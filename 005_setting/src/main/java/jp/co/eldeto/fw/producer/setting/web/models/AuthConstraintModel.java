/*
 * A web.xml auth-constraint node: the ID is handed to TreeModel, and each description change is
 * sent through the inherited propertyChangeSupport with the old and new text, so listeners on
 * P_ID_DESCRIPTION can refresh.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 *        web.xml - auth-constraintを表すモデル (子はRoleNameModel)
 */
public class AuthConstraintModel extends TreeModel {
    /** このモデルのID */
    public static final String ID = "auth-constraint";
    /** モデルのプロパティを表すID */
    public static final String P_ID_DESCRIPTION = "description";

    /** プロパティ */
    private String description = "";
    /** ファイルから読み込まれたか (空でも書き戻す) */
    private boolean read = false;

    /**
     * コンストラクタ
     */
    public AuthConstraintModel() {
        super(ID);
    }

    public String getDescription() { return description; }

    public void setDescription(String description) {
        String oldValue = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description);
    }

    public boolean isRead() { return read; }

    /**
     * Changing this flag fires no property event, unlike setDescription.
     */
    public void setRead(boolean read) { this.read = read; }
}
