/*
 * Extends the configuration stream to also read and write resource-description-id and to read
 * child parameters through ParameterXmlStream. Its doneReadChild and endReadChild do nothing, so
 * no resource description is looked up and the ParameterModel children added while reading stay as
 * they were read.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * リソースXMLStream
 *
 */
public class ResourceXmlStream extends ResourceXmlConfStream {

    /**
     * コンストラクタ.
     */
    public ResourceXmlStream() {
        super();
        childModelStream = new ParameterXmlStream();
    }

    /**
     * 読み込み前処理.
     */
    public void read(){
        super.read();
        model.setDescriptionId(root.getString(ResourceModel.P_ID_RES_DESC, ""));
    }

    /**
     * 書き込み前処理.
     */
    public void write() {
        super.write();
        root.addNode(ResourceModel.P_ID_RES_DESC).setValue(model.getDescriptionId());
    }

    /**
     * 子要素の読み込み終了時の処理です. 何も行いません.
     * @param child 読み込み終了対象のModel
     */
    public void doneReadChild(final TreeModel child) {
    }

    /**
     * すべての読み込み完了時の処理です。何も行いません.
     */
    public void endReadChild(){
    }

}
