/*
 * Connects a PlatformModel to an XmlNode that carries no data of its own. read and write are
 * empty, and all content lives in five child elements. getReadChildCount looks up host, network,
 * service, java and fail-safe. For each index, getChildTreeModel returns the model's matching
 * child, getChildModelStream builds the stream for that model's type and getReadChildStream
 * returns the node found earlier. When writing, getWriteChildStream appends an element named by
 * the child's id, and setOwner and setStream must run before the methods that use model and root.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PlatformXmlStream extends IModelStream{
    //-----------------------------------------------
    // Propertys
    //-----------------------------------------------
    private XmlNode root;
    private PlatformModel model;
    private XmlNode[] children;

    //-----------------------------------------------
    // Constructor
    //-----------------------------------------------
    public PlatformXmlStream(){
        super();
    }

    //-----------------------------------------------
    // public Method
    //-----------------------------------------------
    public boolean validation(Object stream, TreeModel owner){
        // Accepts only an XmlNode with a PlatformModel owner, the types that setStream and
        // setOwner cast to.
        if (stream instanceof XmlNode && owner instanceof PlatformModel){
            return true;
        }
        return false;
    }

    /**
     * The platform element has no attributes, so everything is read through its children.
     */
    public void read(){
    }

    public int getReadChildCount(){
        // Element order fixes the meaning of each index shared with getChildTreeModel; for
        // example, index 3 is the java element and the JavaModel.
        children = new XmlNode[5];
        children[0] = root.lookup("host");
        children[1] = root.lookup("network");
        children[2] = root.lookup("service");
        children[3] = root.lookup("java");
        children[4] = root.lookup("fail-safe");
        return children.length;
    }

    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        switch(index){
            case 0:
                result = model.getHostModel();
                break;
            case 1:
                result = model.getNetworkModel();
                break;
            case 2:
                result = model.getServiceModel();
                break;
            case 3:
                result = model.getJavaModel();
                break;
            case 4:
                result = model.getFailSafeModel();
                break;
        }
        // Any index outside 0 to 4 leaves result null.
        return result;
    }

    /**
     * There is nothing to write at this level; children are written through getWriteChildStream.
     */
    public void write(){
    }

    public IModelStream getChildModelStream(int index, TreeModel child){
        IModelStream result = null;
        // Selection is by the child's type; for example, a ServiceModel gets a new
        // ServiceXmlStream, and any other type yields null.
        if (child instanceof HostModel){
            result = new HostXmlStream();
        }else if (child instanceof NetworkModel){
            result = new NetworkXmlStream();
        }else if (child instanceof ServiceModel){
            result = new ServiceXmlStream();
        }else if (child instanceof JavaModel){
            result = new JavaXmlStream();
        }else if (child instanceof FailSafeModel){
            result = new FailSafeXmlStream();
        }
        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child){
        return root.addNode(child.getId());
    }

    public Object getReadChildStream(int index, TreeModel child){
        // Needs getReadChildCount to run first; valid indexes are 0 to 4.
        return children[index];
    }

    //-----------------------------------------------
    // Overrided Method
    //-----------------------------------------------
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (PlatformModel)model;
    }

    public void setStream(Object object){
        super.setStream(object);
        root = (XmlNode)object;
    }
}
