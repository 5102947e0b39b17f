/*
 * Streams a JavaMemoryLogModel through an XmlNode. read takes time through getString with an empty
 * default, while write stores it with addAttr. The output and construction child nodes go to
 * LogOutputXmlStream and LogConstructionXmlStream. setStream and setOwner must be called first,
 * and getReadChildCount must run before getReadChildStream because it fills the children array.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaMemoryLogXmlStream extends IModelStream {

    private XmlNode root;
    private JavaMemoryLogModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if (stream instanceof XmlNode && 
            owner instanceof JavaMemoryLogModel) {
            return true;
        }
        return false;
    }

    public void read() {
        model.setTime(root.getString(JavaMemoryLogModel.P_ID_TIME, ""));
    }
    public int getReadChildCount() {
        children = new XmlNode[2]; 
        // Slot order matches getChildTreeModel: 0 is output and 1 is construction.
        children[0] = root.lookup("output");
        children[1] = root.lookup("construction");
        return children.length;
    }
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        switch (index) {
          case 0: result = model.getLogOutputModel(); break;
          case 1: result = model.getLogConstructionModel(); break;
        }
        return result;
    }

    public void write() {
        // Stored with addAttr, unlike the other streams here, which write values with addNode.
        // Because read uses getString, a change to either side must keep the two forms compatible.
        root.addAttr(JavaMemoryLogModel.P_ID_TIME, model.getTime());
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        if (child instanceof LogOutputModel) {
            result = new LogOutputXmlStream();
        } else if (child instanceof LogConstructionModel) {
            result = new LogConstructionXmlStream();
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
        this.model = (JavaMemoryLogModel)model;
    }
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
