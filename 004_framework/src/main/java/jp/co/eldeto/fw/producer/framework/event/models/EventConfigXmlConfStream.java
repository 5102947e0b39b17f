/*
 * Adapts an EventConfigModel to an XmlNode for the generic model stream. setOwner and setStream
 * must be called first, because every other method uses the cast model and root. Reading takes the
 * root's child nodes and replaces the model's children with one new EventGroupModel per node. Each
 * node is then handed to eventGroupModelStream. Writing adds one node per child, named by the
 * child's id.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class EventConfigXmlConfStream extends IModelStream
{

    protected EventConfigModel model;
    protected XmlNode   root;
    protected XmlNode[] children = new XmlNode[0];
    protected IModelStream eventGroupModelStream = new EventGroupXmlConfStream();
    
    @Override
    public int getReadChildCount()
    {
        // Caches the child nodes so getReadChildStream can index them. Existing model children are
        // dropped first, so reading the same node again does not leave groups in the model twice.
        children =  root.getChildNode();
        if(children.length > 0){
        	model.removeChildren();
        }
        return children.length;
    }
    @Override
    public boolean validation(Object stream, TreeModel owner)
    {
        return owner instanceof EventConfigModel && stream instanceof XmlNode;
    }
    @Override
    public void read()
    {
    	model.removeChildren();
    }

    @Override
    public TreeModel getChildTreeModel(int index)
    {
        TreeModel result = null;
        // The index and the node's element name are ignored: every child node becomes an event
        // group, appended in call order.
        result = new EventGroupModel();
        
        model.addChild(result);

        return result;
    }

    @Override
    public void write()
    {
    }

    @Override
    public IModelStream getChildModelStream(int index, TreeModel child)
    {
        return eventGroupModelStream;
    }

    @Override
    public Object getWriteChildStream(int index, TreeModel child)
    {
        return root.addNode(child.getId());
    }
    @Override
    public Object getReadChildStream(int index, TreeModel child)
    {
    	return children[index];
    }
    @Override
    public void setOwner(TreeModel model)
    {
        super.setOwner(model);
        this.model = (EventConfigModel)model;
    }
    @Override
    public void setStream(Object object)
    {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
