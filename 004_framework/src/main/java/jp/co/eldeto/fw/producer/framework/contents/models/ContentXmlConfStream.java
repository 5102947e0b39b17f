/*
 * Reads and writes a ContentModel as an XmlNode: read and write handle the content name, display
 * name and description, while the child hooks cover nested models. On reading, getReadChildCount
 * must run first, because it caches the child node array that getChildTreeModel and
 * getReadChildStream index into. Children are dispatched by element name or model type to a shared
 * PanelContentModel stream or ActionModel stream. A subclass can replace these streams in its
 * constructor.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * コンテンツモデルのXML変換
 */
public class ContentXmlConfStream extends IModelStream {

    protected ContentModel  model;
    protected XmlNode       root;
    /**
     * Holds the XML children cached by the last getReadChildCount call.
     */
    protected XmlNode[]     children                = new XmlNode[0];

    protected IModelStream  actionModelStream       = new ActionXmlConfStream();
    protected IModelStream  panelContentModelStream = new PanelContentXmlConfStream();
    
    
    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
     */
    public int getReadChildCount() {
        children = root.getChildNode();
    
        // Existing children are cleared only when the XML has children, so an element with none
        // leaves the model's current children in place.
        if (children.length > 0)
            model.removeChildren();
    
        return children.length;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof ContentModel && stream instanceof XmlNode;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
        model.setContent(root.getString("content-model-name", ""));
        // The display name defaults to the content name read on the line before it; for example,
        // content "c1" with no display-name node gives the name "c1".
        model.setName(root.getString("display-name", model.getContent()));
        model.setDescription(root.getString("description", ""));
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
     */
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        
        // The panel content element reuses the model's own PanelContentModel and is not added as a
        // child here. An "action" element adds a new ActionModel, and any other element name
        // returns null.
        if (children[index].getNodeName().equals(PanelContentModel.ID)) {
            result = model.getPanelContentModel();
        } else
        if (children[index].getNodeName().equals("action")) {
            result = new ActionModel();
            if (result != null)
                model.addChild(result);
        }
        
        return result;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        // Display name and description are written only when non-empty, while the content name is
        // always written.
        if (model.getName().length() > 0)
            root.addNode("display-name").setValue(model.getName());        
            
        root.addNode("content-model-name").setValue(model.getContent());
        
        if (model.getDescription().length() > 0)
            root.addNode("description").setValue(model.getDescription());
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        // Any other child type gets no stream.
        if (child instanceof PanelContentModel)
            return panelContentModelStream;
        if (child instanceof ActionModel)    
            return actionModelStream;
            
        return null;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        // Each written child gets a new element named after its model ID.
        return root.addNode(child.getId());
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getReadChildStream(int index, TreeModel child) {
        // Indexes the array cached by getReadChildCount.
        return children[index];
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ContentModel) model;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
     */
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }

}
