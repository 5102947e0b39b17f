/*
 * Moves a PermanentHistoryEverydayModel to and from one XmlNode. read copies the node's enable
 * attribute and its value into the model, and write puts them back. setOwner and setStream must
 * run before read or write, because both methods use the model and root fields those setters fill.
 * The node has no child elements to load, so getReadChildCount reports zero and getChildTreeModel
 * and getChildModelStream return null.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PermanentHistoryEverydayXmlStream extends IModelStream{
    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private XmlNode root;
    /**
     * Typed view of the owner, set by setOwner and null until then.
     */
    private PermanentHistoryEverydayModel model;
    /**
     * Rebuilt as an empty array on each getReadChildCount call.
     */
    private XmlNode[] children;

    //-----------------------------------------------
    // Constructor
    //-----------------------------------------------
    public PermanentHistoryEverydayXmlStream(){
        super();
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public boolean validation(Object stream, TreeModel owner){
        // Accepts the pair only when the stream is an XmlNode and the owner is the everyday model,
        // the same types that setStream and setOwner cast to.
        if (stream instanceof XmlNode && owner instanceof PermanentHistoryEverydayModel){
            return true;
        }
        return false;
    }

    public void read(){
            // Each model setter reports the old and new value through the model's change support.
            model.setEnable(root.getString("enable", ""));
            model.setValue(root.getValue(""));
    }

    public int getReadChildCount(){
        // A count of zero means a caller looping up to this count never reaches getChildTreeModel
        // or getReadChildStream.
        children = new XmlNode[0];
        return children.length;
    }

    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        return result;
    }

    public void write(){
        // Mirrors read(): enable goes back as an attribute and the value goes back through
        // setValue.
        root.addAttr("enable", model.getEnable());
        root.setValue(model.getValue());
    }

    public IModelStream getChildModelStream(int index, TreeModel child){
        IModelStream result = null;
        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child){
        // Appends an element named by the child's id and returns it as the child's stream.
        return root.addNode(child.getId());
    }

    public Object getReadChildStream(int index, TreeModel child){
        return children[index];
    }

    //-----------------------------------------------
    // Overrided Method
    //-----------------------------------------------
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (PermanentHistoryEverydayModel)model;
    }

    public void setStream(Object object){
        super.setStream(object);
        root = (XmlNode)object;
    }
}
