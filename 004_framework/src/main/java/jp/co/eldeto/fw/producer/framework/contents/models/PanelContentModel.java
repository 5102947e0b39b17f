/*
 * Groups the ContentStructModel children of panel-based content and finds them by panel path, with
 * SEP ("/") as the root path. getRootStructModel returns the existing root structure, or creates
 * one with path "/" and adds it.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * コンテンツを持つ
 */
public class PanelContentModel extends TreeModel {

    /** モデルID */
    public static final String  ID                      = "panel-based-content-model";
    
    /** コンテンツ構造 区切り文字 */
    public static final String  SEP                     = "/";

    
    /**
     * コンストラクタ
     */
    public PanelContentModel(String id) {
        super(id);
    }

    
    /**
     * コンストラクタ
     */
    public PanelContentModel() {
        super(ID);
    }

    /**
     * ルートコンテンツ構造を取得する
     * 
     * @return ルートとなるコンテンツ構造モデル
     */
    public ContentStructModel getRootStructModel() {
        ContentStructModel result = getContentStructModel(SEP);
        if (result == null) {
            result = new ContentStructModel();
            result.setPanelPath(SEP);
            // Adding the new node as a child lets later calls find it by "/", so they return the
            // same root instead of creating a second one.
            addChild(result);
        }
        
        return result;
    }
    

    /**
     * パネルのパスからコンテンツ構造モデルを参照する
     * 
     * @param path パネルのパス
     * @return コンテンツ構造モデル
     */
    public ContentStructModel getContentStructModel(String path) {
        return (ContentStructModel) getChild(ContentStructModel.class, ContentStructModel.P_ID_PANEL_PATH, path);
    }

}
