/*
 * Moves an InitParamModel's name, value and description to and from child elements of one XmlNode.
 * FilterXmlStream supplies this stream for init-param children and, when writing, creates an
 * init-param node for each one with any non-empty field. setOwner and setStream must be called
 * before read or write, since both use the cached casts. Init params have no child models:
 * getChildTreeModel and getChildModelStream return null for any index.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class InitParamXmlStream extends IModelStream{
    private XmlNode root;
    private InitParamModel model;
    
    private XmlNode[] children;
    
    public InitParamXmlStream(){
        super();
    }
    
    /**
     * Only an XmlNode stream with an InitParamModel owner passes; setOwner and setStream cast
     * without further checks.
     */
    public boolean validation(Object stream,TreeModel owner){
        if ((stream instanceof XmlNode) && (owner instanceof InitParamModel)){
            return true;
        }
        return false;
    }
    
    public void read(){
        model.setParamName(root.getString(InitParamModel.P_ID_PARAM_NAME, ""));
        model.setParamValue(root.getString(InitParamModel.P_ID_PARAM_VALUE, ""));
        model.setDescription(root.getString(InitParamModel.P_ID_DESCRIPTION, ""));
    }
    
    public int getReadChildCount(){
        // Fills the array that getReadChildStream indexes, so this must run first.
        children = root.getChildNode();
        return children.length;
    }
    
    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        
        
        return result;
    }
    
    public void write(){
        // Elements go out as param-name, param-value, then description, and an empty field, which
        // matches read's empty default, adds no element.
        if (!model.getParamName().equals("")) root.addNode(InitParamModel.P_ID_PARAM_NAME).setValue(model.getParamName());
        if (!model.getParamValue().equals("")) root.addNode(InitParamModel.P_ID_PARAM_VALUE).setValue(model.getParamValue());
        if (!model.getDescription().equals("")) root.addNode(InitParamModel.P_ID_DESCRIPTION).setValue(model.getDescription());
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
        this.model = (InitParamModel)model;
    }
    public void setStream(Object object){
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
