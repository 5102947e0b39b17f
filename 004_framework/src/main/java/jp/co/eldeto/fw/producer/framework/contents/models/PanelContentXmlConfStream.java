/*
 * Converts a PanelContentModel to and from an XmlNode made only of child elements, since read and
 * write carry no values of their own. On reading, getReadChildCount caches the XML children. The
 * child hooks then create a ContentStructModel or ActionMappingModel for each element, and each is
 * handled by a matching shared stream. On writing, getWriteChildren first removes action mappings
 * that have no ContentStructModel for their panel path or no ActionModel among the parent's
 * children. It then defers to the base list.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * コンポーネントベースのコンテンツパス定義のConf XML変換
 */
public class PanelContentXmlConfStream extends IModelStream {

    protected PanelContentModel     model;
    protected XmlNode               root;
    protected XmlNode[]             children                    = new XmlNode[0];

    protected IModelStream          actionMappingModelStream    = new ActionMappingXmlConfStream();
    protected IModelStream          contentStructModelStream    = new ContentStructXmlConfStream();

    
    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
     */
    public int getReadChildCount() {
        children = root.getChildNode();
    
        // Children are replaced only when the XML has some; an empty element leaves the current
        // structures and mappings.
        if (children.length > 0)
            model.removeChildren();
    
        return children.length;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof PanelContentModel && stream instanceof XmlNode;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {

    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
     */
    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        
        // content-model-struct and action-mapping elements become new children added to the model;
        // any other element name returns null and is skipped.
        if (children[index].getNodeName().equals(ContentStructModel.ID))
            result = new ContentStructModel();
        else
        if (children[index].getNodeName().equals("action-mapping"))
            result = new ActionMappingModel();
        
        if (result != null)
            model.addChild(result);
        
        return result;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {

    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        // Dispatches by model type; other types get no stream.
        if (child instanceof ContentStructModel)
            return contentStructModelStream;
        if (child instanceof ActionMappingModel)
            return actionMappingModelStream;
            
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
        // Indexes the array cached by getReadChildCount, so that call must come first.
        return children[index];
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (PanelContentModel) model;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
     */
    public void setStream(Object object) {
        super.setStream(object);
        this.root = (XmlNode)object;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getWriteChildren()
     */
    public List getWriteChildren() {
        // 存在しないアクションマップ設定を削除
        Map panelMap = TreeModel.getPropertyMap(
            model.getChildList(ContentStructModel.class), 
            ContentStructModel.P_ID_PANEL_PATH, 
            false
        );
        // Action names come from the ActionModel siblings under the model's parent, keyed by
        // "action-name", so the model must have a parent.
        Map actionMap = TreeModel.getPropertyMap(
            model.getParent().getChildList(ActionModel.class), 
            "action-name", 
            false
        );
        
        // A mapping is removed when its panel path is not a key of the structure map or its action
        // is not a key of the action map. For example, a mapping for path "/a" with no structure
        // at "/a" is dropped before writing, even if its action exists.
        for (Iterator i=model.getChildIterator(ActionMappingModel.class); i.hasNext(); ) {
            ActionMappingModel element = (ActionMappingModel) i.next();
            
            if (!panelMap.containsKey(element.getPanelPath())) {
                element.remove();
            }
            
            if (!actionMap.containsKey(element.getAction())) {
                element.remove();
            }
        }
        
        // The base list is requested only after the pruning above.
        return super.getWriteChildren();        
    }

}
