/*
 * Converts a ServiceModel to and from an XmlNode in the conf format, where only the controller
 * class is stored. setOwner and setStream must be called before read or write, since they fill
 * model and root. When reading, getReadChildCount selects and caches the "init-param" nodes.
 * getChildTreeModel then adds one new ParameterModel to the service per child, and
 * getReadChildStream hands each cached node to the shared parameter stream. When writing, every
 * child gets a new element named by its ID.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 『サービスControllerクラス』を表すModelクラスのBeanを読み書きするクラス。<br>
 * <p>
 * このクラスは、『サービスControllerクラス』を表すModelクラスを元に、
 * Model⇔Stringの相互変換処理を実装する。<br>
 * </p>
 */
public class ServiceXmlConfStream extends IModelStream{
    /** ServiceModel */
    protected ServiceModel model;
    /** ストリーム */
    protected XmlNode root;
    /** 子のストリーム：読み込み用 */
    protected XmlNode[] children = {};
    /** 子モデルのストリーム */
    protected IModelStream childModelStream;

    /**
     * コンストラクタ。<br>
     * <p>
     * 初期化を行う。
     * </p>
     */
    public ServiceXmlConfStream(){
        super();

        // One ParameterXmlConfStream instance serves every child, and a subclass may replace it in
        // its constructor.
        childModelStream = new ParameterXmlConfStream();
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
     */
    public int getReadChildCount() {
        // The selected nodes are kept in children, and getReadChildStream indexes into that array
        // later, so the count must be taken first.
        children = root.select("init-param");
        return children.length;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
     */
    public TreeModel getChildTreeModel(int index){
        // The index is ignored. Each call creates a new ParameterModel and attaches it, so calling
        // twice for one index adds two children.
        TreeModel result = new ParameterModel();
        model.addChild(result);

        return result;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        // Accepts only a ServiceModel owner paired with an XmlNode stream.
        return owner instanceof ServiceModel && stream instanceof XmlNode;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read(){
        // A missing controller element leaves the controller as an empty string.
        model.setServiceController(root.getString(ServiceModel.P_ID_CLASS, ""));
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        // The controller is written as a child element named "service-controller-class". The
        // result class is not written in this format.
        root.addNode(ServiceModel.P_ID_CLASS).setValue(model.getServiceController());
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public IModelStream getChildModelStream(int index ,TreeModel child){
        return childModelStream;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getWriteChildStream(int index ,TreeModel child){
        // Each child element is named by the child's ID.
        XmlNode result = root.addNode(child.getId());
        return result;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getReadChildStream(int index ,TreeModel child){
        // Until getReadChildCount runs, children is an empty array, so any index throws
        // ArrayIndexOutOfBoundsException.
        return children[index];
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        // The owner must be a ServiceModel. The cast stores it for read and write.
        this.model = (ServiceModel)model;
    }

    /* (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
     */
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
