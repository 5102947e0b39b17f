/*
 * Maps an HttpMethodModel to the text of a single XmlNode rather than to child elements: read
 * copies the node's value into the model, and write sets it back when non-empty. setOwner and
 * setStream must be called first, as read and write use the casts they cache.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class HttpMethodXmlStream extends IModelStream{
    private XmlNode root;
    private HttpMethodModel model;
    
    private XmlNode[] children;
    
    public HttpMethodXmlStream(){
        super();
    }
    
    public boolean validation(Object stream,TreeModel owner){
        if ((stream instanceof XmlNode) && (owner instanceof HttpMethodModel)){
            return true;
        }
        return false;
    }
    
    public void read(){
        model.setValue(root.getValue(""));
    }
    
    public int getReadChildCount(){
        // Caches the children for getReadChildStream, which indexes this array and so needs this
        // call first.
        children = root.getChildNode();
        return children.length;
    }
    
    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        
        
        return result;
    }
    
    public void write(){
        // An empty value leaves the node's text unset, matching the empty default read passes in.
        if (!model.getValue().equals("")) root.setValue(model.getValue());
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
        this.model = (HttpMethodModel)model;
    }
    public void setStream(Object object){
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
