/*
 * Holds the document type of a component-based panel content node. setDocType fires a property
 * change under P_ID_DOCTYPE with the old and new values, and copy carries the type to the target
 * after the base copy.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * コンテンツコンポーネントを扱う
 */
public class PanelContentCompModel extends TreeModel {

    /** モデルID */
    public static final String  ID                      = "panel-based-content-component";
    
    /** プロパティID ドキュメントタイプ */
    public static final String  P_ID_DOCTYPE            = "doc-type";
    
    /** ドキュメントタイプ */
    private String              docType                 = "";
    
    
    /**
     * コンストラクタ
     */
    public PanelContentCompModel(String id) {
        super(id);
    }


    /**
     * コンストラクタ
     */
    public PanelContentCompModel() {
        super(ID);
    }

    
    /**
     * ドキュメントタイプを参照する
     * 
     * @return ドキュメントタイプ
     */
    public String getDocType() {
        return docType;
    }
    
    
    /**
     * ドキュメントタイプを設定する
     * 
     * @param docType ドキュメントタイプ
     */
    public void setDocType(String docType) {
        String oldValue = this.docType;
        this.docType = docType;
        propertyChangeSupport.firePropertyChange(P_ID_DOCTYPE, oldValue, this.docType);
    }

    
    protected void copy(TreeModel target) {
        super.copy(target);
        // The target must be a PanelContentCompModel, as it is cast without a check.
        PanelContentCompModel model = (PanelContentCompModel) target;
        model.setDocType(getDocType());
    }

}
