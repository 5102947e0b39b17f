/*
 * Reads and writes the file value of a JavaCompilerClassArchiveModel against an XmlNode. It is a
 * leaf in the stream tree: the child count is zero and child lookups give null. setStream and
 * setOwner must run before read or write, because those use the cached root and model.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaCompilerClassArchiveXmlStream extends IModelStream {

    private XmlNode root;
    private JavaCompilerClassArchiveModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if (stream instanceof XmlNode &&
            owner instanceof JavaCompilerClassArchiveModel) {
            return true;
        }
        return false;
    }

    public void read() {
        // A missing file entry becomes the empty string rather than null.
        model.setFile(root.getString(JavaCompilerClassArchiveModel.P_ID_FILE, ""));
    }
    public int getReadChildCount() {
        children = new XmlNode[0];
        return children.length;
    }
    /**
     * Every index returns null, consistent with the zero count from getReadChildCount.
     */
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        return result;
    }

    public void write() {
        root.addNode(JavaCompilerClassArchiveModel.P_ID_FILE).setValue(model.getFile());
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
        this.model = (JavaCompilerClassArchiveModel)model;
    }
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
