/*
 * Binds a PermanentHistoryTimeModel to one XmlNode. read copies the enable attribute and the node
 * value into the model, and write puts them back. setOwner and setStream fill the model and root
 * fields that read, write and the child methods use, so they must run first. The node declares no
 * children, so getReadChildCount returns zero and getChildTreeModel and getChildModelStream return
 * null.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PermanentHistoryTimeXmlStream extends IModelStream{
    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private XmlNode root;
    private PermanentHistoryTimeModel model;
    private XmlNode[] children;

    //-----------------------------------------------
    // Constructor
    //-----------------------------------------------
    public PermanentHistoryTimeXmlStream(){
        super();
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public boolean validation(Object stream, TreeModel owner){
        // Accepts only an XmlNode paired with a time model, matching the casts in setStream and
        // setOwner.
        if (stream instanceof XmlNode && owner instanceof PermanentHistoryTimeModel){
            return true;
        }
        return false;
    }

    public void read(){
            // The attribute name comes from the model's constant, so renaming the constant also
            // changes the XML attribute.
            model.setEnable(root.getString(PermanentHistoryTimeModel.P_ID_ENABLE, ""));
            model.setValue(root.getValue(PermanentHistoryTimeModel.P_ID_VALUE));
    }

    public int getReadChildCount(){
        // Recreated on every call; a length of zero ends any child loop before it starts.
        children = new XmlNode[0];
        return children.length;
    }

    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        return result;
    }

    public void write(){
        // Writes enable as an attribute and the value through setValue, the reverse of read().
        root.addAttr(PermanentHistoryTimeModel.P_ID_ENABLE, model.getEnable());
        root.setValue(model.getValue());
    }

    public IModelStream getChildModelStream(int index, TreeModel child){
        IModelStream result = null;
        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child){
        return root.addNode(child.getId());
    }

    public Object getReadChildStream(int index, TreeModel child){
        // children is set only in getReadChildCount, so that method must run first.
        return children[index];
    }

    //-----------------------------------------------
    // Overrided Method
    //-----------------------------------------------
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (PermanentHistoryTimeModel)model;
    }

    public void setStream(Object object){
        super.setStream(object);
        root = (XmlNode)object;
    }
}
