/*
 * Converts a StartPointModel to and from child elements of an XmlNode, named by the model's
 * property IDs. setOwner and setStream must run before read or write, since they fill model and
 * root. The start point ID is always written, while name and description are written only when
 * non-empty. On reading, a missing name falls back to the ID.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 開始点のBeanを読み書きするクラス。<br>
 * <p>
 * このクラスは、開始点クラス(StartPointModel)を元に、
 * Model⇔Xmlの相互変換処理を実装する。<br>
 * </p>
 */
public class StartPointXmlConfStream extends ILeafModelStream {

    /** StartPointModel */
    protected StartPointModel model;
    /** ストリーム */
    protected XmlNode root;

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof StartPointModel && stream instanceof XmlNode;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.ILeafModelStream#read()
     */
    public void read() {
        model.setStartPoint(root.getString(StartPointModel.P_ID_START_POINT,""));
        // The ID is read first so it can serve as the name's default. For example, an element
        // holding "S1" for start-point-name with no display-name element gives name "S1".
        model.setName(root.getString(StartPointModel.P_ID_NAME,model.getStartPoint()));
        model.setDescription(root.getString(StartPointModel.P_ID_DESC,""));
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.ILeafModelStream#write()
     */
    public void write() {
        // An empty name is omitted, so reading it back yields the start point ID as the name.
        if(model.getName().length() > 0) {
            root.addNode(StartPointModel.P_ID_NAME).setValue(model.getName());
        }
        root.addNode(StartPointModel.P_ID_START_POINT).setValue(model.getStartPoint());
        if(model.getDescription().length() > 0) {
            root.addNode(StartPointModel.P_ID_DESC).setValue(model.getDescription());
        }
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        // The owner must be a StartPointModel. It is stored before the base class sees it.
        this.model = (StartPointModel) model;
        super.setOwner(model);
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
     */
    public void setStream(Object object) {
        // The stream must be an XmlNode.
        this.root = (XmlNode) object;
        super.setStream(object);
    }
}
