/*
 * Moves the three text fields of an ErrorPageModel to and from one XmlNode. The framework must
 * call setOwner and setStream first, since read and write use the casts those methods cache. read
 * copies child element text into the model, and write appends one child element for each non-empty
 * field. Error pages carry no child models here: getChildTreeModel and getChildModelStream return
 * null for any index.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ErrorPageXmlStream extends IModelStream{
    private XmlNode root;
    private ErrorPageModel model;
    
    private XmlNode[] children;
    
    public ErrorPageXmlStream(){
        super();
    }
    
    /**
     * Accepts only an XmlNode stream paired with an ErrorPageModel owner; setOwner and setStream
     * cast without checking again.
     */
    public boolean validation(Object stream,TreeModel owner){
        if ((stream instanceof XmlNode) && (owner instanceof ErrorPageModel)){
            return true;
        }
        return false;
    }
    
    public void read(){
        model.setLocation(root.getString("location", ""));
        model.setErrorCode(root.getString("error-code", ""));
        model.setExceptionType(root.getString("exception-type", ""));
    }
    
    public int getReadChildCount(){
        children = root.getChildNode();
        return children.length;
    }
    
    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        
        
        return result;
    }
    
    public void write(){
        // Elements go out as error-code, exception-type, then location, and a field equal to the
        // empty string, the default read passes in, adds no element.
        if (!model.getErrorCode().equals("")) root.addNode("error-code").setValue(model.getErrorCode());
        if (!model.getExceptionType().equals("")) root.addNode("exception-type").setValue(model.getExceptionType());
        if (!model.getLocation().equals("")) root.addNode("location").setValue(model.getLocation());
    }
    
    
    public IModelStream getChildModelStream(int index,TreeModel child){
        IModelStream result = null;
        
        
        return result;
    }
    
    public Object getWriteChildStream(int index,TreeModel child){
        return null;
    }
    
    public Object getReadChildStream(int index,TreeModel child){
        return children[index];
    }
    
    
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (ErrorPageModel)model;
    }
    public void setStream(Object object){
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
