/*
 * Converts a ContentCompModel and its child tree to and from an XmlNode. read and write handle the
 * scalar elements. The child methods build, locate and convert one child per index.
 * getReadChildCount must run before getChildTreeModel and getReadChildStream, because it fills the
 * children array they index. Only "panel-based-content-component" elements become
 * PanelContentCompModel children, and all of them share one panel converter instance.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * Conf配下のコンテンツコンポーネントXML変換クラス
 *
 */
public class ContentCompXmlConfStream extends IModelStream {
    /** モデル */
    protected ContentCompModel model;
    /** ストリームのルート */
    protected XmlNode root;
    /** 子ノードのリスト */
    protected XmlNode[] children = new XmlNode[0];
    /** 管理するパネルコンテンツコンポーネントモデルXML変換クラス */
    protected IModelStream panelContentCompModelStream;
    
    /**
     * コンストラクタ
     */
    public ContentCompXmlConfStream() {
        // One converter instance serves every panel child, and subclasses replace it with another.
        panelContentCompModelStream = new PanelContentCompXmlConfStream();
    }
    
    /**
     * 変換する必要のある子ノード群を抽出します。<br>
     *
     * @return 子ノード数
     */
    public int getReadChildCount() {
        // Every child node is counted, including those with names that getChildTreeModel does not
        // recognise.
        children = root.getChildNode();
        
        // Existing children are cleared only when the stream has child nodes, so reading a node
        // without children keeps the model's current children.
        if(children.length > 0) {
            // モデルの子をクリア
            model.removeChildren();
        }
        
        return children.length;
    }
    
    /**
     * ストリームとモデルの変換可否チェック
     *
     * @param stream ストリーム
     * @param owner モデル
     * @return 可能かどうか
     */
    public boolean validation(Object stream, TreeModel owner){
        return (owner instanceof ContentCompModel 
             && stream instanceof XmlNode);
    }

    public void read() {
        model.setComp(root.getString(ContentCompModel.P_ID_COMP, ""));
        model.setName(root.getString(ContentCompModel.P_ID_NAME, model.getComp()));
        model.setContent(root.getString(ContentCompModel.P_ID_CONTENT, ""));
        // The application is read only when a content reference exists. Otherwise the model's
        // application field is left as it was.
        if(model.getContent().length() > 0) {
            model.setApplication(root.getString(ContentCompModel.P_ID_APPLICATION, ""));
        }
        model.setDescription(root.getString(ContentCompModel.P_ID_DESC, ""));
    }

    /**
     * 子モデルの作成
     *
     * @param index 読み込み順序
     */
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        
        // An unrecognised element name yields null and adds nothing to the model.
        if(children[index].getNodeName().equals("panel-based-content-component")) {
            result = new PanelContentCompModel();
        }
        
        if(result != null) model.addChild(result);
        return result;
    }    

    public void write() {
        // オーナーのアプリケーションIDを取得します。
        String application = ((TemplateModel)model.getParent()).getApplication();
        
        root.addNode(ContentCompModel.P_ID_COMP).setValue(model.getComp());
        if(model.getName().length() > 0) root.addNode(ContentCompModel.P_ID_NAME).setValue(model.getName());

        // アプリケーションIDが異なる場合は、記述に残します。
        if(model.getApplication().length() > 0 && !model.getApplication().equals(application)) {
            // For example, with owner application "app1", a model application of "" resolves to
            // "app1" and is omitted, as is an explicit "app1", while "app2" is written.
            root.addNode(ContentCompModel.P_ID_APPLICATION).setValue(model.getApplication());
        }

        root.addNode(ContentCompModel.P_ID_CONTENT).setValue(model.getContent());
        
        if(model.getDescription().length() > 0) root.addNode(ContentCompModel.P_ID_DESC).setValue(model.getDescription());
    }

    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        
        // Any child other than a PanelContentCompModel gets null, that is, no converter.
        if(child instanceof PanelContentCompModel) {
            result = panelContentCompModelStream;
        }
        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child) {
        // Each written child element is named by the child model's ID.
        return root.addNode(child.getId());
    }
    
    public Object getReadChildStream(int index, TreeModel child) {
        return children[index];
    }
    
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ContentCompModel) model;
    }

    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode) object;
    }

}
