/*
 * Binds a QueryModel to an XmlNode whose only content is one length child element, so read and
 * write do nothing at this level. getReadChildCount looks up the length element, and
 * getChildTreeModel maps index 0 to the model's LengthModel. getChildModelStream supplies a
 * LengthXmlStream for that model, and getReadChildStream returns the node found earlier. setOwner
 * and setStream must be called before these methods use model and root.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class QueryXmlStream extends IModelStream{
    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private XmlNode root;
    private QueryModel model;
    private XmlNode[] children;

    //-----------------------------------------------
    // Constructor
    //-----------------------------------------------
    public QueryXmlStream(){
        super();
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public boolean validation(Object stream, TreeModel owner){
        if (stream instanceof XmlNode && owner instanceof QueryModel){
            return true;
        }
        return false;
    }

    public void read(){
    }

    public int getReadChildCount(){
        children = new XmlNode[1];
        // The element at index 0 here pairs with index 0 in getChildTreeModel.
        children[0] = root.lookup("length");
        return children.length;
    }

    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        switch(index){
            case 0:
                result = model.getLengthModel();
                break;
        }
        // Any index other than 0 returns null.
        return result;
    }

    public void write(){
    }

    public IModelStream getChildModelStream(int index, TreeModel child){
        IModelStream result = null;
        // A LengthModel child gets a new LengthXmlStream; any other type gets null.
        if (child instanceof LengthModel){
            result = new LengthXmlStream();
        }
        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child){
        // Writing names the child element from the child's id rather than a fixed string.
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
        this.model = (QueryModel)model;
    }

    public void setStream(Object object){
        super.setStream(object);
        root = (XmlNode)object;
    }
}
