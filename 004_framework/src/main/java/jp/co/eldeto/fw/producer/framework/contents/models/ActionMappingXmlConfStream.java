/*
 * Converts an ActionMappingModel to and from an XmlNode whose child elements are named by the
 * model's P_ID_ keys. setOwner and setStream must both be called before read or write, because
 * those two methods use the fields the setters fill by casting. validation reports whether a
 * stream and owner pair fits those casts.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Conf配下のアクションマッピング(パネルとアクションの関連付け)モデルXML変換クラス
 *
 */
public class ActionMappingXmlConfStream extends ILeafModelStream {
    /** モデル */
    protected ActionMappingModel model;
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
        return (owner instanceof ActionMappingModel 
             && stream instanceof XmlNode);
    }

    public void read() {
        // A missing element reads as an empty string, so after read all three fields hold a value.
        model.setPanelPath(root.getString(ActionMappingModel.P_ID_PANEL_PATH, ""));
        model.setActionPoint(root.getString(ActionMappingModel.P_ID_ACTION_POINT, ""));
        model.setAction(root.getString(ActionMappingModel.P_ID_ACTION, ""));
    }

    public void write() {
        // All three elements are added even when a value is empty, so a written mapping always has
        // exactly these three children.
        root.addNode(ActionMappingModel.P_ID_PANEL_PATH).setValue(model.getPanelPath());
        root.addNode(ActionMappingModel.P_ID_ACTION_POINT).setValue(model.getActionPoint());
        root.addNode(ActionMappingModel.P_ID_ACTION).setValue(model.getAction());
    }

    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ActionMappingModel) model;
    }

    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode) object;
    }

}
