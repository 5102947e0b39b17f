/*
 * Converts a FilterMappingModel to and from one XmlNode: read fills the three model fields from
 * same-named child elements, and write appends one child element per non-empty field. setOwner and
 * setStream must run before read or write, because both use the casts those methods cache. A
 * filter mapping has no child models, but getReadChildCount still caches the node's children for
 * getReadChildStream.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class FilterMappingXmlStream extends IModelStream{
    private XmlNode root;
    private FilterMappingModel model;
    
    private XmlNode[] children;
    
    public FilterMappingXmlStream(){
        super();
    }
    
    /**
     * Only an XmlNode with a FilterMappingModel owner passes; the later casts in setOwner and
     * setStream rely on this check.
     */
    public boolean validation(Object stream,TreeModel owner){
        if ((stream instanceof XmlNode) && (owner instanceof FilterMappingModel)){
            return true;
        }
        return false;
    }
    
    public void read(){
        model.setFilterName(root.getString(FilterMappingModel.P_ID_FILTER_NAME, ""));
        model.setServletName(root.getString(FilterMappingModel.P_ID_SERVLET_NAME, ""));
        model.setUrlPattern(root.getString(FilterMappingModel.P_ID_URL_PATTERN, ""));
    }
    
    public int getReadChildCount(){
        // Must run before getReadChildStream, which indexes this cached array.
        children = root.getChildNode();
        return children.length;
    }
    
    public TreeModel getChildTreeModel(int index){
        TreeModel result = null;
        
        
        return result;
    }
    
    public void write(){
        // Output order is filter-name, url-pattern, servlet-name, not the field order, and an
        // empty value produces no element.
        if (!model.getFilterName().equals("")) root.addNode(FilterMappingModel.P_ID_FILTER_NAME).setValue(model.getFilterName());
        if (!model.getUrlPattern().equals("")) root.addNode(FilterMappingModel.P_ID_URL_PATTERN).setValue(model.getUrlPattern());
        if (!model.getServletName().equals("")) root.addNode(FilterMappingModel.P_ID_SERVLET_NAME).setValue(model.getServletName());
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
        this.model = (FilterMappingModel)model;
    }
    public void setStream(Object object){
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
