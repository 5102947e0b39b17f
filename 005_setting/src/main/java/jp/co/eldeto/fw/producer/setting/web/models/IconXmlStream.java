/*
 * Maps an IconModel's two fields to and from child elements of one XmlNode. setOwner and setStream
 * must run first, because read and write use the casts they cache. An icon is a leaf here: it
 * reports no children and returns no child model or stream. When a filter is written,
 * FilterXmlStream creates the icon element and this class fills it.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class IconXmlStream extends IModelStream{
    private XmlNode root;
    private IconModel model;
    
    private XmlNode[] children;
    
    public IconXmlStream(){
        super();
    }
    
    public boolean validation(Object stream,TreeModel owner){
        if ((stream instanceof XmlNode) && (owner instanceof IconModel)){
            return true;
        }
        return false;
    }
    
    public void read(){
        // Each field takes the empty default passed here when its element yields nothing else.
        model.setLargeIcon(root.getString(IconModel.P_ID_LARGE_ICON, ""));
        model.setSmallIcon(root.getString(IconModel.P_ID_SMALL_ICON, ""));
    }
    
    public int getReadChildCount(){
        
        // Reports zero without inspecting the node; icon sub-elements are taken only as the two
        // fields in read.
        return 0;
    }
    
    public TreeModel getChildTreeModel(int index){
        return null;
    }
    
    public void write(){
        // Writes small-icon before large-icon, each only when non-empty.
        if (!model.getSmallIcon().equals("")) root.addNode(IconModel.P_ID_SMALL_ICON).setValue(model.getSmallIcon());
        if (!model.getLargeIcon().equals("")) root.addNode(IconModel.P_ID_LARGE_ICON).setValue(model.getLargeIcon());
    }
    
    
    public IModelStream getChildModelStream(int index,TreeModel child){
        return null;
    }
    
    public Object getWriteChildStream(int index,TreeModel child){
        return null;
    }
    
    public Object getReadChildStream(int index,TreeModel child){
        return children[index];
    }
    
    
    public void setOwner(TreeModel model){
        super.setOwner(model);
        this.model = (IconModel)model;
    }
    public void setStream(Object object){
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
