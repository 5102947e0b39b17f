/*
 * Adapts an EventFactoryModel to an XmlNode. Reading takes the factory class from the
 * factory-class value and turns each init-param child node into a ParameterModel handled by
 * parameterXmlConfStream. Writing adds a factory-class node and one node per child, named by the
 * child's id. setOwner and setStream must come before the other calls, and getReadChildCount
 * before the indexed read methods, since these use the cached children array.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class EventFactoryXmlConfStream extends IModelStream
{

    protected EventFactoryModel  model;
    protected XmlNode            root;
    protected XmlNode[]          children = new XmlNode[0];
    protected IModelStream parameterXmlConfStream = new ParameterXmlConfStream();
    
    @Override
    public int getReadChildCount()
    {
        // Caches the child nodes so getChildTreeModel and getReadChildStream can index them. The
        // count includes every child node, not only parameters.
        children =  root.getChildNode();
        return children.length;
    }
    @Override
    public boolean validation(Object stream, TreeModel owner)
    {
        return owner instanceof EventFactoryModel && stream instanceof XmlNode;
    }
    @Override
    public void read()
    {
        // A missing factory-class value reads as an empty string.
        model.setFactoryClass(root.getString(EventFactoryModel.P_ID_FACTORY_CLASS, ""));
    }

    @Override
    public TreeModel getChildTreeModel(int index)
    {
        TreeModel result = null;

        // Only init-param nodes yield a model. For any other node, such as factory-class, the
        // method returns null and adds nothing.
        if(children[index].getNodeName().equals("init-param")) //$NON-NLS-1$
        {
            result = new ParameterModel();
        }
        
        if(result != null){
            model.addChild(result);
        }
        return result;
    }

    @Override
    public void write()
    {
        root.addNode(EventFactoryModel.P_ID_FACTORY_CLASS).setValue(model.getFactoryClass());
    }

    @Override
    public IModelStream getChildModelStream(int index, TreeModel child)
    {
        // Children of any other type get no stream and return null.
        if(child instanceof ParameterModel)
        {
            return parameterXmlConfStream;
        }

        return null;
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
        this.model = (EventFactoryModel)model;
    }
    @Override
    public void setStream(Object object)
    {
        super.setStream(object);
        this.root = (XmlNode)object;
    }
}
