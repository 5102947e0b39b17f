/*
 * Converts a PanelContentCompModel to and from an XmlNode: a doc-type child carries the document
 * type, and content-component-struct children become ContentStructCompModels. setOwner and
 * setStream cache the typed model and node. On reading, getReadChildCount must come before
 * getChildTreeModel and getReadChildStream, because both index the array it caches. Each child
 * goes through one shared ContentStructCompModel stream, which the extended subclass swaps for its
 * own.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * コンポーネントベースのコンテンツ定義のConf XML変換
 */
public class PanelContentCompXmlConfStream extends IModelStream {

    protected PanelContentCompModel     model;
    protected XmlNode                   root;
    protected XmlNode[]                 children                        = new XmlNode[0];

    protected IModelStream              contentStructCompModelStream    = new ContentStructCompXmlConfStream();

    
    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
     */
    public int getReadChildCount() {
        children = root.getChildNode();
    
        // Old children are removed only when the XML lists some; an empty element keeps them.
        if (children.length > 0)
            model.removeChildren();
    
        return children.length;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof PanelContentCompModel && stream instanceof XmlNode;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
        // A missing doc-type node yields an empty type.
        model.setDocType(root.getString(PanelContentCompModel.P_ID_DOCTYPE, ""));
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
     */
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        
        // Only content-component-struct elements produce a model, which is added to the owner; any
        // other element name returns null and adds nothing.
        if (children[index].getNodeName().equals(ContentStructCompModel.ID))
            result = new ContentStructCompModel();

        if (result != null)
            model.addChild(result);
        
        return result;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        // An empty type is not written, and reading the absent node back gives the same empty
        // value.
        if (model.getDocType().length() > 0)
            root.addNode(PanelContentCompModel.P_ID_DOCTYPE).setValue(model.getDocType());
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        // Any other child type gets no stream.
        if (child instanceof ContentStructCompModel)
            return contentStructCompModelStream;
        
        return null;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        // Each child is written under a new element named after its model ID.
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
        this.model = (PanelContentCompModel) model;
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
