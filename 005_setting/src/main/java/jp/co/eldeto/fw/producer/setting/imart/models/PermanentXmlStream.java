/*
 * Maps a PermanentModel onto an XmlNode. read and write move the enable and treasure-root
 * attributes, and the child methods let the caller walk two sub-elements. Reading starts with
 * getReadChildCount, which looks up data-pool and history. getChildTreeModel and
 * getChildModelStream then pick the model and stream for each index, and getReadChildStream
 * returns the matching node. Writing appends one element per child, named by the child's id, and
 * setOwner and setStream must come first because read, write and the child lookups use the fields
 * they set.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PermanentXmlStream extends IModelStream{
    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private XmlNode root;
    private PermanentModel model;
    private XmlNode[] children;

    //-----------------------------------------------
    // Constructor
    //-----------------------------------------------
    public PermanentXmlStream(){
        super();
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public boolean validation(Object stream, TreeModel owner){
        if (stream instanceof XmlNode && owner instanceof PermanentModel){
            return true;
        }
        return false;
    }

    public void read(){
            model.setEnable(root.getString(PermanentModel.P_ID_ENABLE, ""));
            model.setTresureRoot(root.getString(PermanentModel.P_ID_TRESURE_ROOT, ""));
    }

    public int getReadChildCount(){
        // Index order here must match getChildTreeModel: index 0 is data-pool for the pool model
        // and index 1 is history for the history model.
        children = new XmlNode[2];
        children[0] = root.lookup("data-pool");
        children[1] = root.lookup("history");
        return children.length;
    }

    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        switch(index){
            case 0:
                result = model.getPermanentDataPoolModel();
                break;
            case 1:
                result = model.getPermanentDataHistoryModel();
                break;
        }
        // Indexes other than 0 and 1 fall through the switch and return null.
        return result;
    }

    public void write(){
        root.addAttr(PermanentModel.P_ID_ENABLE, model.getEnable());
        root.addAttr(PermanentModel.P_ID_TRESURE_ROOT, model.getTresureRoot());
    }

    public IModelStream getChildModelStream(int index, TreeModel child){
        IModelStream result = null;
        // Chooses by the child's type, not its index; for example, a PermanentDataHistoryModel
        // gets a new PermanentDataHistoryXmlStream, and any other type gets null.
        if (child instanceof PermanentDataPoolModel){
            result = new PermanentDataPoolXmlStream();
        }else if (child instanceof PermanentDataHistoryModel){
            result = new PermanentDataHistoryXmlStream();
        }
        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child){
        // Creates a child element under root, named by the child's id, and returns it as that
        // child's stream.
        return root.addNode(child.getId());
    }

    public Object getReadChildStream(int index, TreeModel child){
        // Valid only after getReadChildCount has filled children, and only for index 0 or 1.
        return children[index];
    }

    //-----------------------------------------------
    // Overrided Method
    //-----------------------------------------------
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (PermanentModel)model;
    }

    public void setStream(Object object){
        super.setStream(object);
        root = (XmlNode)object;
    }
}
