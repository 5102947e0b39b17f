/*
 * Reads and writes one ViewColumnModel as an XML node made of field-name, display-name, field-type
 * and indexed elements, plus one element per attribute model. setOwner and setStream must be
 * called before read or write. getReadChildCount fills the children array that getChildTreeModel
 * and getReadChildStream index into, so it has to run first. Attribute children are handed to
 * ViewAttrXmlStream for view attributes and to AttrXmlStream for the others.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ViewカラムのXMLストリームへの入出力
 */
public class ViewColumnXmlStream extends IModelStream {

    /** XMLデータのルートタグ */
    protected XmlNode root;

    /** カラムモデル */
    protected ViewColumnModel model;

    /** 読み込み時の処理開始子タグ */
    protected XmlNode[] children = null;

    /** 属性モデルのストリーム */
    protected IModelStream attrModelStream = new AttrXmlStream();

    /** ビュー属性モデルのストリーム */
    protected IModelStream viewAttrModelStream = new ViewAttrXmlStream();

    /**
     * ストリームの有効判定
     * owner、stream とも必須
     * @param stream データ、オブジェクト
     * @param owner 保持しているモデル
     */
    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof ViewColumnModel
            && stream instanceof XmlNode;
    }

    /**
     * XMLデータから情報を読み込む
     */
    public void read() {
        //属性情報の設定
        model.removeChildren();

        //フィールド情報等の設定
        model.setField(root.getString(ViewColumnModel.P_ID_FIELD, "")); //$NON-NLS-1$
        // The display name falls back to the field read on the line above, so the field must be
        // set first.
        model.setName(root.getString("display-name", model.getField()));
        // setType creates a fresh attribute child and resets indexed, which is why indexed is read
        // only after it; in the reverse order the stored indexed value would be lost.
        model.setType(root.getString(ViewColumnModel.P_ID_FIELD_TYPE, ""));
        model.setIndexed(root.getString("indexed", "single"));
    }

    /**
     * XMLストリームに情報を出力
     */
    public void write() {
        // An empty name writes no display-name element, and reading then falls back to the field
        // name.
        if (model.getName().length() > 0) {
            root.addNode( "display-name" ).setValue( model.getName() );
        }
        root.addNode( ViewColumnModel.P_ID_FIELD ).setValue( model.getField() );
        root.addNode( ViewColumnModel.P_ID_FIELD_TYPE ).setValue( model.getType() );
        root.addNode( "indexed" ).setValue( model.getIndexed() );
    }

    /**
     * モデルを保持
     * @param model 保持するモデル
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ViewColumnModel) model;
    }

    /**
     * XMLストリームを保持
     * XmlNode を保持
     * @param object XmlNode
     */
    public void setStream(Object object) {
        super.setStream(object);
        root = (XmlNode) object;
    }

    /**
     * 子タグの数を調べる
     */
    public int getReadChildCount() {
        // Caches every child element, including the field elements. Those non-attribute elements
        // later yield null from getChildTreeModel.
        children = root.getChildNode();
        return children.length;
    }

    /**
     * 子タグを読み取る
     * read で子タグの数が返されるが、タグの読み込み順に子が生成される
     * @param index 読み込む子タグのインデックス
     */
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;

        //復元後のAttrModelの子タグ作成
        TreeModel oldModel = model.getAttrModel();
        // Removes the attribute child that setType created during read, so the saved attribute
        // replaces it instead of sitting beside it.
        if (oldModel != null) {
            oldModel.remove();
        }

        // The element name picks the model class. field-name, field-type and any other element
        // give null, and nothing is added for them.
        String id = children[index].getNodeName();
        if (id.equals("text-attr")) {
            result = new TextAttrModel();
        }
        else if (id.equals("text-area-attr")) {
            result = new TextAreaAttrModel();
        }
        else if (id.equals("size-attr")) {
            result = new SizeAttrModel();
        }
        else if (id.equals("view-attr")) {
            result = new ViewAttrModel();
        }
        if (result != null) {
            model.addChild(result);
        }
        return result;
    }

    /**
     * 子モデルのストリームを取得する
     * @param index 取得する子タグのインデックス
     * @param child 対象の子ノード
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        // ViewAttrModel is tested before AttrModel so view attributes get their own stream rather
        // than the general one.
        if (child instanceof ViewAttrModel) {
            result = viewAttrModelStream;
        }
        else if (child instanceof AttrModel) {
            result = attrModelStream;
        }
        return result;
   }

    /**
     * 子モデルの書き込み先ストリームを取得
     * @param index 書き込み予定の子タグのインデックス
     * @param child 対象の子ノード
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        Object result = null;
        if (child instanceof AttrModel) {
            // Each attribute child is written as a new element named by the child's id; any other
            // child gets no stream.
            result = root.addNode( child.getId() );
        }
        return result;
    }

    /**
     * 子モデルの読み取り元ストリームを取得
     * @param index 書き込む子タグのインデックス
     * @param child 対象の子ノード
     */
    public Object getReadChildStream(int index, TreeModel child) {
        // Relies on the children array from getReadChildCount; the index must be below its length.
        return children[index];
    }

}
