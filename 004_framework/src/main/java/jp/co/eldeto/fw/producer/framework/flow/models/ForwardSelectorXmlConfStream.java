/*
 * Moves a ForwardSelectorModel to and from an XmlNode. read and write cover the class-name element
 * only, and the element is written even when empty. Each "init-param" child element is read into a
 * new ParameterModel that is added to the model, and childModelStream reads each one. Each child
 * is written to an element named after its id, using the same stream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ForwardSelectorXmlConfStream extends IModelStream
{
    protected ForwardSelectorModel model;
    protected XmlNode root;
    /**
     * Starts empty so that getReadChildStream cannot hit a null array, though getReadChildCount
     * should still run first to fill it.
     */
    protected XmlNode[] children = new XmlNode[0];
    protected IModelStream childModelStream = new ParameterXmlConfStream();
    
    public int getReadChildCount()
    {
        // Only "init-param" elements count; other child elements of the selector are ignored.
        children = root.select("init-param");
        return children.length;
    }
    public TreeModel getChildTreeModel(int index)
    {
        // Every index yields a new ParameterModel, added to the model at once, so reading twice
        // appends duplicate parameters.
        TreeModel result = new ParameterModel();
        model.addChild(result);
        return result;
    }
    
    public boolean validation(Object stream, TreeModel owner)
    {
        return (owner instanceof ForwardSelectorModel) && (stream instanceof XmlNode);
    }
    public void read()
    {
        model.setForwardSelector(root.getString(ForwardSelectorModel.P_ID_CLASS, ""));
    }
    public void write()
    {
        root.addNode(ForwardSelectorModel.P_ID_CLASS).setValue(model.getForwardSelector());
    }
    
    public IModelStream getChildModelStream(int index, TreeModel child)
    {
        // One stream instance serves every child; subclasses swap it to change how the parameters
        // are serialized.
        return childModelStream;
    }
    public Object getWriteChildStream(int index, TreeModel child)
    {
        return root.addNode(child.getId());
    }
    public Object getReadChildStream(int index, TreeModel child)
    {
        return children[index];
    }
    public void setOwner(TreeModel model)
    {
        super.setOwner(model);
        this.model = (ForwardSelectorModel)model;
    }
    public void setStream(Object object)
    {
        super.setStream(object);
        root = (XmlNode)object;
    }
}
