/*
 * Extends the table stream so that column child nodes are read into ColumnModel children through a
 * ColumnXmlStream, and so that the table-name value is read and written. The overrides handle only
 * the column case and pass everything else to the superclass, whose versions of these methods
 * return null.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * TableModelをXMLとやり取りするstream
 *
 */
public class TableXmlStream extends TableXmlConfStream {
    /**
     * 子要素のModelStream.
     */
    protected IModelStream childModelStream = new ColumnXmlStream();

    /**
     * 読み込み前処理.
     */
    public void read(){
        super.read();
        model.setTableName(root.getString(TableModel.P_ID_NAME, ""));
    }

    /**
     * 書き込み前処理.
     */
    public void write() {
        super.write();
        root.addNode(TableModel.P_ID_NAME).setValue(model.getTableName());
    }

    /**
     * 読み込む対象のModelを取得します.
     * @param index 子要素のインデックス1
     * @return 読み込む対象のModel
     */
    public TreeModel getChildTreeModel(final int index) {
        TreeModel result = null;
        // Only nodes named column get a model here. For any other node the superclass returns
        // null.
        if(children[index].getNodeName().equals("column")){
            result = new ColumnModel();
        }
        if(result != null) {
            model.addChild(result);
            return result;
        } else {
            return super.getChildTreeModel(index);
        }
    }

    /**
     * 使用するストリームを渡します。
     * @param index 子要素のインデックス1
     * @param child 子Model
     * @return stream
     */
    public Object getWriteChildStream(final int index, final TreeModel child) {
        Object result = null;
        if(child instanceof ColumnModel){
            // Each ColumnModel gets a new child node named by its id, appended in call order.
            result = root.addNode(child.getId());
        } else {
            result = super.getWriteChildStream(index,child);
        }
        return result;
    }

    /**
     * 子要素を解析する際に使用するModelStreamを返します.
     * @param index 子要素のインデックス1
     * @param child 子Model
     * @return ModelStream
     */
    public IModelStream getChildModelStream(final int index,
                                            final TreeModel child) {
        IModelStream result = null;
        if(child instanceof ColumnModel){
            // The same ColumnXmlStream instance is returned for every column, so one stream is
            // reused rather than created for each child.
            result = childModelStream;
        } else {
            result = super.getChildModelStream(index, child);
        }
        return result;
    }

}
