/*
 * Moves the settings of a ForwardRefModel to and from an XmlNode without any layout. read copies
 * five child elements into the model, with "" as the default for each. write leaves out empty
 * values except the page name, and the page it writes is whatever getPage() resolves, which can be
 * the target page. Child elements are counted and handed out by index, but no child models are
 * created at this level; getWriteChildren hands the model's connections to the caller.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.List;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ForwardRefXmlConfStream extends IModelStream {
    protected ForwardRefModel model;
    protected XmlNode root;
    protected XmlNode[] children = null;
    public List getWriteChildren(){
        // The connections of the model, not its tree children, are what gets written as child
        // elements.
        return model.getConnections();
    }
    public boolean validation(Object stream, TreeModel owner){
        return (owner instanceof ForwardRefModel) && (stream instanceof XmlNode);
    }
    public void read() {
        // The setters for name, ref and description fire property changes, while page and
        // view-error page are stored silently.
        model.setName(root.getString(ForwardRefModel.P_ID_NAME, ""));
        model.setRef(root.getString(ForwardRefModel.P_ID_REF, ""));
        model.setPage(root.getString(ForwardRefModel.P_ID_PAGE, ""));
        model.setViewErrorPage(root.getString(ForwardRefModel.P_ID_VIEW_ERROR_PAGE, ""));
        model.setDescription(root.getString(ForwardRefModel.P_ID_DESC, ""));
    }
    public void write() {
        if(model.getName().length() > 0)
            root.addNode(ForwardRefModel.P_ID_NAME).setValue(model.getName());
        if(model.getRef().length() > 0)
            root.addNode(ForwardRefModel.P_ID_REF).setValue(model.getRef());
        // Written even when empty; for a ref with no stored page but a FlowPageModel target this
        // saves the target's page name.
        root.addNode(ForwardRefModel.P_ID_PAGE).setValue(model.getPage());
        if(model.getViewErrorPage().length() > 0)
            root.addNode(ForwardRefModel.P_ID_VIEW_ERROR_PAGE).setValue(model.getViewErrorPage());
        if(model.getDescription().length() > 0)
            root.addNode(ForwardRefModel.P_ID_DESC).setValue(model.getDescription());
    }
    public TreeModel getChildTreeModel(int index){
        // Returns null for every index, so subclasses decide which child elements become models.
        return null;
    }
    public IModelStream getChildModelStream(int index, TreeModel child) {
        return null;
    }
    public Object getWriteChildStream(int index, TreeModel child) {
        return null;
    }
    public Object getReadChildStream(int index, TreeModel child) {
        // Relies on getReadChildCount having filled children first; before that the array is null.
        return children[index];
    }
    public int getReadChildCount() {
        children = root.getChildNode();
        return children.length;
    }
    public void setOwner(TreeModel model)
    {
        super.setOwner(model);
        this.model = (ForwardRefModel)model;
    }
    public void setStream(Object object)
    {
        super.setStream(object);
        root = (XmlNode)object;
    }
}
