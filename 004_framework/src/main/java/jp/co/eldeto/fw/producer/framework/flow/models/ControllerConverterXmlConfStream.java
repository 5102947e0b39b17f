/*
 * Converts a ControllerConverterModel to and from an XmlNode. read copies the
 * "controller-converter-class" element into the model and write adds it back. Child "init-param"
 * nodes become ParameterModel children, and one shared ParameterXmlConfStream handles all of them.
 * setOwner and setStream fill the model and root fields that every other method uses, so both must
 * run first. When reading, getReadChildCount caches root's child nodes, which getChildTreeModel
 * and getReadChildStream then look up by the same index.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * コントローラコンバータ用のXmlストリームです。<br>
 *
 */
public class ControllerConverterXmlConfStream extends IModelStream {

    protected ControllerConverterModel model;

    protected XmlNode root;

    /**
     * Filled by getReadChildCount; until then it is empty, so getChildTreeModel or
     * getReadChildStream would throw ArrayIndexOutOfBoundsException.
     */
    protected XmlNode[] children = new XmlNode[0];

    /**
     * The same instance is returned for every child, so it is reused for each parameter in turn.
     */
    protected IModelStream childModelStream;

    public ControllerConverterXmlConfStream() {
        childModelStream = new ParameterXmlConfStream();
    }

    public int getReadChildCount() {
        // Re-read on every call so the count and the later index lookups refer to the same
        // snapshot of root's children.
        children = root.getChildNode();

        return children.length;
    }

    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;

        String id = children[index].getNodeName();

        // Only "init-param" nodes become children; any other node name yields null and adds
        // nothing to the model.
        if (id.equals("init-param")) {
            result = new ParameterModel();
            model.addChild(result);
        }

        return result;
    }

    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof ControllerConverterModel && stream instanceof XmlNode;
    }

    public void read() {
        // A missing element reads as an empty string.
        model.setControllerConverter(root.getString("controller-converter-class", ""));
    }

    public void write() {
        root.addNode("controller-converter-class").setValue(model.getControllerConverter());
    }

    public IModelStream getChildModelStream(int index, TreeModel child) {
        return childModelStream;
    }

    public Object getWriteChildStream(int index, TreeModel child) {
        // Only ParameterModel children get a new XML node, named by the child's id; any other
        // child gets null.
        if(child instanceof ParameterModel) {
            return root.addNode(child.getId());
        }

        return null;
    }

    public Object getReadChildStream(int index, TreeModel child) {
        return children[index];
    }

    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ControllerConverterModel)model;
    }

    public void setStream(Object object) {
        super.setStream(object);
        root = (XmlNode)object;
    }

}
