/*
 * Reads and writes an IntramartModel against an XmlNode. read and write move the server charset
 * value, and three child slots route the administration, platform and log nodes to their own
 * stream classes. setStream and setOwner must come first, because every method uses the cached
 * root and model. getReadChildCount fills the children array that getReadChildStream indexes, so
 * it must come before any child read.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class IntramartXmlStream extends IModelStream {

    private XmlNode root;
    private IntramartModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if (stream instanceof XmlNode && 
            owner instanceof IntramartModel) {
            return true;
        }
        return false;
    }

    public void read() {
        // A missing server-charset entry reads as the empty string, which matches the model's
        // default.
        model.setServerCharset(root.getString(IntramartModel.P_ID_SERVER_CHARSET, ""));
    }
    public int getReadChildCount() {
        // Array positions must agree with the cases in getChildTreeModel; for example, index 1
        // pairs the platform node with getPlatformModel.
        children = new XmlNode[3]; 
        children[0] = root.lookup("administration");
        children[1] = root.lookup("platform");
        children[2] = root.lookup("log");
        return children.length;
    }
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        switch (index) {
          case 0: result = model.getAdministrationModel(); break;
          case 1: result = model.getPlatformModel(); break;
          case 2: result = model.getAgentLogModel(); break;
        }
        return result;
    }

    public void write() {
        root.addNode(IntramartModel.P_ID_SERVER_CHARSET).setValue(model.getServerCharset());
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        if (child instanceof AdministrationModel) {
            result = new AdministrationXmlStream();
        } else if (child instanceof PlatformModel) {
            result = new PlatformXmlStream();
        } else if (child instanceof AgentLogModel) {
            result = new AgentLogXmlStream();
        }
        return result;
    }
    /**
     * The new node is named after the child's id. A written tree therefore reads back only if
     * those ids equal the names looked up in getReadChildCount.
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        return root.addNode(child.getId());
    }
    public Object getReadChildStream(int index, TreeModel child) {
        return children[index];
    }

    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (IntramartModel)model;
    }
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
