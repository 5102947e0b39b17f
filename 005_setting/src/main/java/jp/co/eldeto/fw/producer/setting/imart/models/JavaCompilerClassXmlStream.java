/*
 * Carries a JavaCompilerClassModel through an XmlNode tree without values of its own: read and
 * write are empty, and the single archive child is handed to a JavaCompilerClassArchiveXmlStream.
 * setStream and setOwner must come first. getReadChildCount fills the array that
 * getReadChildStream reads, so it must run before any child read.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaCompilerClassXmlStream extends IModelStream {

    private XmlNode root;
    private JavaCompilerClassModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if (stream instanceof XmlNode &&
            owner instanceof JavaCompilerClassModel) {
            return true;
        }
        return false;
    }

    public void read() {
    }
    public int getReadChildCount() {
        children = new XmlNode[1]; 
        // Using the ID constant rather than a literal ties this name to the id that the archive
        // model's default constructor passes to its superclass.
        children[0] = root.lookup(JavaCompilerClassArchiveModel.ID);
        return children.length;
    }
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        switch (index) {
          case 0: result = model.getJavaCompilerClassArchiveModel(); break;
        }
        return result;
    }

    public void write() {
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        if (child instanceof JavaCompilerClassArchiveModel) {
            result = new JavaCompilerClassArchiveXmlStream();
        }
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
        this.model = (JavaCompilerClassModel)model;
    }
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
