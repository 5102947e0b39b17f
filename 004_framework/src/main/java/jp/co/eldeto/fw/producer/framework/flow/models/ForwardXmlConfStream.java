/*
 * Moves a ForwardModel to and from an XmlNode without any layout. read copies the name, the
 * description, the page, the action and other names, plus three error page names, into the model,
 * with "" as the default for each. write leaves out empty values. Child elements named
 * "forward-ref" become ForwardRefModel children read by forwardRefModelStream. When writing, the
 * model's connections are the children, and only ForwardRefModel connections get an element from
 * this class.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.List;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ForwardXmlConfStream extends IModelStream {
    protected ForwardModel model;
    protected XmlNode root;
    protected XmlNode[] children = new XmlNode[0];
    /**
     * Protected so that a subclass can switch the stream used for the forward refs.
     */
    protected IModelStream forwardRefModelStream = new ForwardRefXmlConfStream();
    public List getWriteChildren(){
        return model.getConnections();
    }
    public boolean validation(Object stream, TreeModel owner){
        return (owner instanceof ForwardModel) && (stream instanceof XmlNode);
    }
    public void read() {
        model.setName(root.getString("display-name", ""));
        model.setDescription(root.getString("description", ""));
        model.setPage(root.getString("page-name", ""));
        model.setAction(root.getString("action-name", ""));
        model.setStartPoint(root.getString("start-point-name", ""));
        model.setWindowRefName(root.getString("window-ref-name", ""));
        model.setValidatorErrorPage(root.getString("validation-error-page-name", ""));
        model.setApplicationErrorPage(root.getString("application-error-page-name", ""));
        model.setSystemErrorPage(root.getString("system-error-page-name", ""));
    }
    public void write() {
        if(model.getName().length() > 0)
            root.addNode("display-name").setValue(model.getName());
        if(model.getDescription().length() > 0)
            root.addNode("description").setValue(model.getDescription());
        // The action name is written only together with a page name: a model with an action but no
        // page loses the action on save.
        if(model.getPage().length() > 0){
            root.addNode("page-name").setValue(model.getPage());
            if(model.getAction().length() > 0)
                root.addNode("action-name").setValue(model.getAction());
        }
        if(model.getStartPoint().length() > 0)
            root.addNode("start-point-name").setValue(model.getStartPoint());
        if(model.getWindowRefName().length() > 0)
            root.addNode("window-ref-name").setValue(model.getWindowRefName());
        if(model.getValidatorErrorPage().length() > 0)
            root.addNode("validation-error-page-name").setValue(model.getValidatorErrorPage());
        if(model.getApplicationErrorPage().length() > 0)
            root.addNode("application-error-page-name").setValue(model.getApplicationErrorPage());
        if(model.getSystemErrorPage().length() > 0)
            root.addNode("system-error-page-name").setValue(model.getSystemErrorPage());
    }
    public TreeModel getChildTreeModel(int index){
        TreeModel model = null;
        // Only "forward-ref" elements become models here; others give null and are left to
        // subclasses.
        if(children[index].getNodeName().equals(ForwardRefModel.ID))
            model = new ForwardRefModel();
        // The new ref is added as a tree child; it is not connected to any shape by this step.
        if(model != null)
            this.model.addChild(model);
        return model;
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        // Other kinds of children get null here, so subclasses decide their stream.
        if((child instanceof ForwardRefModel))
            return forwardRefModelStream;
        
        return null;
    }
    public Object getWriteChildStream(int index, TreeModel child) {
        if(child instanceof ForwardRefModel)
            return root.addNode(child.getId());
            
        return null;
    }
    public Object getReadChildStream(int index, TreeModel child) {
        return children[index];
    }
    public int getReadChildCount() {
        // Must run before getReadChildStream, which indexes this array.
        children = root.getChildNode();
        // Existing children are dropped only when the element has child elements, so reading
        // replaces them; with none, the current children are kept.
        if(children.length > 0)
            model.removeChildren();
        return children.length;
    }
    public void setOwner(TreeModel model)
    {
        super.setOwner(model);
        this.model = (ForwardModel)model;
    }
    public void setStream(Object object)
    {
        super.setStream(object);
        root = (XmlNode)object;
    }
}
