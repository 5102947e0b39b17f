package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * TableModelをXMLとやり取りするstream
 *
 */
public class TableXmlConfStream extends IModelStream {
    /**
     * 自身に対応するXmlNode.
     */
    protected XmlNode root;
    /**
     * 自身に対応するTableModel.
     */
    protected TableModel model;
    /**
     * 子要素のXmlNode配列.
     */
    protected XmlNode[] children = new XmlNode[0];

    /**
     * 自身に対する検証を行います.
     * @param stream 対応するstream
     * @param owner 対応するmodel
     * @return サポートできるならtrue
     */
    public boolean validation(final Object stream, final TreeModel owner) {
        return (owner instanceof TableModel)
            && (stream instanceof XmlNode);
    }

    /**
     * 読み込み前処理.
     */
    public void read(){
    }

    /**
     * 読み込む対象の子要素の数を返します.
     * @return 読み込む子要素の数
     */
    public int getReadChildCount() {
        // Takes every child node, unfiltered. The array is kept for getReadChildStream and for
        // subclasses that pick the model by node name.
        children = root.getChildNode();
        return children.length;
    }

    /**
     * 読み込む対象のModelを取得します.
     * @param index 子要素のインデックス1
     * @return 読み込む対象のModel
     */
    public TreeModel getChildTreeModel(final int index) {
        // This class maps no child to a model. Subclasses fall back here for node names they do
        // not handle and get null.
        return null;
    }

    /**
     * 書き込み前処理.
     */
    public void write() {
    }

    /**
     * 子要素を解析する際に使用するModelStreamを返します.
     *
     * @param index 子要素のインデックス1
     * @param child 子Model
     * @return ModelStream
     */
    public IModelStream getChildModelStream(final int index,
                                            final TreeModel child) {
        return null;
    }

    /**
     * 親Modelを設定します.
     * @param model 親Model
     */
    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (TableModel)model;
    }

    /**
     * 使用するストリームを設定します.
     * @param object stream
     */
    public void setStream(final Object object) {
        super.setStream(object);
        root = (XmlNode)object;
    }

    /**
     * 使用するストリームを渡します。
     * @param index 子要素のインデックス1
     * @param child 子Model
     * @return stream
     */
    public Object getWriteChildStream(final int index, final TreeModel child) {
        // This also returns null for children no subclass handles.
        return null;
    }

    /**
     * 子要素の読み込みに対応したStreamを返します.
     * @param index 子要素のインデックス1
     * @param child 子要素の読み込みに対応したStream
     * @return 読み込むべきstream
     */
    public Object getReadChildStream(final int index, final TreeModel child) {
        // index must be within the array set by getReadChildCount; before that call the array is
        // empty and any index throws.
        return children[index];
    }

}
