/*
 * Reads and writes a ResourceModel against an XmlNode configuration element, with the model and
 * node bound by setOwner and setStream. read takes the resource-name, display-name and desctiption
 * values. Each init-param child node is then read into a new ParameterModel through a
 * ParameterXmlConfStream, and its key and value are collected in resMap. endReadChild rebuilds the
 * parameters from a resource description that matches those keys, if one is found. write emits the
 * value nodes and adds one child node per child model.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * リソースXMLStream
 *
 */
public class ResourceXmlConfStream extends IModelStream {
    // 対応するXmlNode
    protected XmlNode root;
    // 対応するResourceModel
    protected ResourceModel model;

    // 対応する子要素のXmlNode配列
    protected XmlNode[] children = new XmlNode[0];
    // 子要素を解析する際に使用するModelStream
    protected IModelStream childModelStream = new ParameterXmlConfStream();

    /**
     * ストリームとModel自身にたいする検証.
     * @param stream 検証対象ストリーム
     * @param owner 検証対象
     * @return 処理成功時true
     */
    public boolean validation(final Object stream, final TreeModel owner) {
        return (stream instanceof XmlNode)
            && (owner instanceof ResourceModel);
    }

    /**
     * 読み込み前処理.
     */
    public void read() {
        model.setResourceId(root.getString(ResourceModel.P_ID_RESOURCE, ""));
        // When display-name is absent, the name falls back to the resource id just read, which is
        // why resource-name is read first.
        model.setName(root.getString(ResourceModel.P_ID_NAME,
                                     model.getResourceId()));
        model.setDescription(root.getString("desctiption", ""));
        // resMap is created here, so read must run before doneReadChild or endReadChild uses it.
        resMap = new HashMap();
    }

    /**
     * 読み込む対象の子要素の数を返します.
     * @return 読み込む子要素の数
     */
    public int getReadChildCount() {
        // children is refilled here, and getReadChildStream indexes into it, so this count must be
        // taken before any child stream is requested.
        children = root.select("init-param");
        return children.length;
    }

    /**
     * 読み込む対象のModelを取得します.
     * @param index 子要素のインデックス1
     * @return 読み込む対象のModel
     */
    public TreeModel getChildTreeModel(final int index) {
        // The index is not used: each call appends a new ParameterModel to the model and returns
        // it.
        TreeModel result = new ParameterModel();
        model.addChild(result);
        return result;
    }

    /**
     * 書き込み前処理.
     */
    public void write() {
        root.addNode(ResourceModel.P_ID_RESOURCE).setValue(model.getResourceId());
        // resource-name is always written, even when empty, while display-name and desctiption are
        // written only when they are non-empty.
        if(model.getName().length() > 0){
            root.addNode(ResourceModel.P_ID_NAME).setValue(model.getName());
        }
        if(model.getDescription().length() > 0){
            root.addNode("desctiption").setValue(model.getDescription());
        }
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
        return childModelStream;
    }

    /**
     * 書き込む際に使用するXmlNodeを渡します。
     * @param index 子要素のインデックス1
     * @param child 子Model
     * @return stream
     */
    public Object getWriteChildStream(final int index, final TreeModel child) {
        return root.addNode(child.getId());
    }

    /**
     * 子要素の読み込みに対応したStreamを返します.
     * @param index  子要素のインデックス1
     * @param child 子要素の読み込みに対応したStream
     * @return Stream
     */
    public Object getReadChildStream(final int index, final TreeModel child) {
        return children[index];
    }

    /**
     * 書き込む際に使用するTreeModelを設定します.
     * @param model 書き込み時のTreeModel
     */
    public void setOwner(final TreeModel model) {
        super.setOwner(model);
        this.model = (ResourceModel)model;
    }

    /**
     * 使用するストリームを設定します.
     * @param stream 読み込むストリーム
     */
    public void setStream(final Object stream) {
        super.setStream(stream);
        root = (XmlNode)stream;
    }
    private Map resMap;
    /**
     * 子要素の読み込み終了時の処理です.
     * @param child 読み込み終了対象のModel
     */
    public void doneReadChild(final TreeModel child) {
        super.doneReadChild(child);
        if(child instanceof ParameterModel) {
            ParameterModel item = (ParameterModel)child;
            resMap.put(item.getKey(), item.getValue());
        }
    }

    /**
     * すべての読み込み完了時の処理です。最後に一度のみ呼び出されます.
     */
    public void endReadChild(){
        super.endReadChild();
        ResourceModel res;
        // A description found for the collected keys supplies the description id and image, and a
        // copy made by getCopy supplies the children. Without a match, the children of a new
        // ResourceModel are used. In both cases the ParameterModel children added while reading
        // are replaced, and setParametors then lays the values read from the XML over them,
        // updating matching keys and adding the rest.
        if((res = ResourceDescriptionModel.findResouceDescription(resMap.keySet()))
            != null){

            model.setDescriptionId(res.getDescriptionId());
            model.setImage(res.getImage());
            res = (ResourceModel)res.getCopy();
        } else {
            res = new ResourceModel();
        }
        model.setChildren(res.getChildren());
        model.setParametors(resMap);
    }
}
