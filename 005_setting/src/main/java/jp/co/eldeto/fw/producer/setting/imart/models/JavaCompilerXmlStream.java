/*
 * Streams a JavaCompilerModel, which has no values, by delegating its one class child to
 * JavaCompilerClassXmlStream, which in turn delegates the archive child. setStream and setOwner
 * must run before the other methods, which use the cached root and model. getReadChildCount builds
 * the array that getReadChildStream reads.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaCompilerXmlStream extends IModelStream {

    private XmlNode root;
    private JavaCompilerModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if (stream instanceof XmlNode &&
            owner instanceof JavaCompilerModel) {
            return true;
        }
        return false;
    }

    public void read() {
    }
    public int getReadChildCount() {
        children = new XmlNode[1]; 
        children[0] = root.lookup(JavaCompilerClassModel.ID);
        return children.length;
    }
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        // Index 0 is the only mapped child; any other index returns null, matching the one-element
        // array from getReadChildCount.
        switch (index) {
          case 0: result = model.getJavaCompilerClassModel(); break;
        }
        return result;
    }

    public void write() {
    }
    /**
     * Dispatch is by the child's type, not the index, so an unexpected child type yields null.
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        if (child instanceof JavaCompilerClassModel) {
            result = new JavaCompilerClassXmlStream();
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
        this.model = (JavaCompilerModel)model;
    }
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
