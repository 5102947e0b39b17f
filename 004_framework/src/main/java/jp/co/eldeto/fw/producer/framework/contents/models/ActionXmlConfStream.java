/*
 * Reads and writes an ActionModel as child elements of an XmlNode named by its P_ID_ keys.
 * setOwner and setStream must both be called first, because read and write use the fields those
 * setters fill by casting.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Conf配下のアクション情報XML変換クラス
 *
 */
public class ActionXmlConfStream extends ILeafModelStream {
    /** アクションモデル */
    protected ActionModel model;

    /** ストリームのルート */
    protected XmlNode root;
    
    /**
     * ストリームとモデルの変換可否チェック
     *
     * @param stream ストリーム
     * @param owner モデル
     * @return 可能かどうか
     */
    public boolean validation(Object stream, TreeModel owner){
        return (owner instanceof ActionModel 
             && stream instanceof XmlNode);
    }

    /**
     * The action name is read before the display name because it is the display name's default.
     * For example, an element with action-name "save" and no display-name gives the name "save".
     */
    public void read() {
        // アクション名を取得
        model.setAction(root.getString(ActionModel.P_ID_ACTION, ""));
        
        // 有効的な表示名を取得
        model.setName(root.getString(ActionModel.P_ID_NAME, model.getAction()));

        // 指定された場合のみ設定
        model.setDescription(root.getString(ActionModel.P_ID_DESC, ""));
    }

    public void write() {
        // 空文字以外のすべての情報を出力
        if(model.getName().length() > 0)        root.addNode(ActionModel.P_ID_NAME).setValue(model.getName());
        // The action name is written even when it is empty, while the name and description are
        // omitted when empty. On read, a missing name then falls back to the action name.
        root.addNode(ActionModel.P_ID_ACTION).setValue(model.getAction());
        if(model.getDescription().length() > 0) root.addNode(ActionModel.P_ID_DESC).setValue(model.getDescription());
    }

    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ActionModel) model;
    }

    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode) object;
    }

}
