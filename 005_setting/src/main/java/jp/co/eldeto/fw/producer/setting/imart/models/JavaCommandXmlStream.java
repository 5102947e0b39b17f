/*
 * Moves a JavaCommandModel's exefile and option values between the model and an XmlNode. The model
 * has no child models, so the child hooks report zero or null. setStream and setOwner must be
 * called before read or write, which use the cached root and model.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaCommandXmlStream extends IModelStream {

    private XmlNode root;
    private JavaCommandModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if (stream instanceof XmlNode &&
            owner instanceof JavaCommandModel) {
            return true;
        }
        return false;
    }

    public void read() {
        // Absent entries read as empty strings, so a node without exefile or option sets both
        // fields to their empty defaults.
        model.setExefile(root.getString(JavaCommandModel.P_ID_EXEFILE, ""));
        model.setOption(root.getString(JavaCommandModel.P_ID_OPTION, ""));
    }
    public int getReadChildCount() {
        // With an empty array, any index passed to getReadChildStream is out of bounds.
        children = new XmlNode[0];
        return children.length;
    }
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        return result;
    }

    public void write() {
        root.addNode(JavaCommandModel.P_ID_EXEFILE).setValue(model.getExefile());
        root.addNode(JavaCommandModel.P_ID_OPTION).setValue(model.getOption());
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        return result;
    }
    public Object getWriteChildStream(int index, TreeModel child) {
        return root.addNode(child.getId());
    }
    public Object getReadChildStream(int index, TreeModel child) {
        return children[index];
    }

    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (JavaCommandModel)model;
    }
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
