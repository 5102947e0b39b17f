/*
 * Maps an InspectionModel to and from an XmlNode tree. The model holds no values of its own, so
 * read and write do nothing; the work is handing the single status child on to a StatusXmlStream.
 * setStream and setOwner must run first, because every other method uses the cached root and
 * model. getReadChildCount fills the array that getReadChildStream indexes, so it must be called
 * before any child read.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class InspectionXmlStream extends IModelStream {

    private XmlNode root;
    private InspectionModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if (stream instanceof XmlNode &&
            owner instanceof InspectionModel) {
            return true;
        }
        return false;
    }

    public void read() {
    }
    public int getReadChildCount() {
        children = new XmlNode[1]; 
        children[0] = root.lookup("status");
        return children.length;
    }
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        // Only index 0 is mapped; any other index gives null.
        switch (index) {
          case 0: result = model.getStatusModel(); break;
        }
        return result;
    }

    public void write() {
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        if (child instanceof StatusModel) {
            result = new StatusXmlStream();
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
        this.model = (InspectionModel)model;
    }
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
