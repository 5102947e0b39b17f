/*
 * Binds a RequestLogModel to an XmlNode; no attributes are read or written here, and the content
 * is the output and construction child elements. getReadChildCount looks up both elements, and
 * getChildTreeModel maps index 0 to the output model and index 1 to the construction model.
 * getChildModelStream builds the stream that matches each model's type, and getReadChildStream
 * returns the node found earlier. setOwner and setStream must come before these calls.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class RequestLogXmlStream extends IModelStream{
    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private XmlNode root;
    private RequestLogModel model;
    private XmlNode[] children;

    //-----------------------------------------------
    // Constructor
    //-----------------------------------------------
    public RequestLogXmlStream(){
        super();
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public boolean validation(Object stream, TreeModel owner){
        // Only an XmlNode with a RequestLogModel owner passes; setStream and setOwner cast to
        // these types.
        if (stream instanceof XmlNode && owner instanceof RequestLogModel){
            return true;
        }
        return false;
    }

    /**
     * This level has no attributes to read; its data comes through the two children.
     */
    public void read(){
    }

    public int getReadChildCount(){
        children = new XmlNode[2];
        // This order must agree with getChildTreeModel, which maps index 0 to output and index 1
        // to construction.
        children[0] = root.lookup("output");
        children[1] = root.lookup("construction");
        return children.length;
    }

    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        switch(index){
            case 0:
                result = model.getLogOutputModel();
                break;
            case 1:
                result = model.getLogConstructionModel();
                break;
        }
        // Indexes other than 0 and 1 return null.
        return result;
    }

    public void write(){
    }

    public IModelStream getChildModelStream(int index, TreeModel child){
        IModelStream result = null;
        // A LogOutputModel gets a new LogOutputXmlStream, a LogConstructionModel gets a
        // LogConstructionXmlStream, and anything else gets null.
        if (child instanceof LogOutputModel){
            result = new LogOutputXmlStream();
        }else if (child instanceof LogConstructionModel){
            result = new LogConstructionXmlStream();
        }
        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child){
        return root.addNode(child.getId());
    }

    public Object getReadChildStream(int index, TreeModel child){
        // children exists only after getReadChildCount has run.
        return children[index];
    }

    //-----------------------------------------------
    // Overrided Method
    //-----------------------------------------------
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (RequestLogModel)model;
    }

    public void setStream(Object object){
        super.setStream(object);
        root = (XmlNode)object;
    }
}
