/*
 * Maps a TemplateModel and its child models to and from one XML node, acting as a composite stream
 * for the IModelStream base. The owner's display name and description are plain elements, while
 * each child element is named by model kind and passed to a per-kind sub-stream for its own
 * contents. On read, getReadChildCount caches the root's child nodes, and getChildTreeModel and
 * getReadChildStream then index into that cache, so the count call must come first. setOwner and
 * setStream cache the model and root that every other method uses. Subclasses may replace the six
 * sub-stream fields to change the format for each kind.
 */
package jp.co.eldeto.fw.producer.framework.template.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompXmlConfStream;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentXmlConfStream;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompXmlConfStream;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowXmlConfStream;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompXmlConfStream;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelXmlConfStream;

public class TemplateXmlConfStream extends IModelStream {
    protected XmlNode root;
    protected TemplateModel model;
    /**
     * Filled by getReadChildCount and indexed by the read methods; null until that call.
     */
    protected XmlNode[] children;

    /**
     * One sub-stream instance per model kind is reused for every child of that kind; the fields
     * are protected so a subclass can put in other stream classes.
     */
    protected IModelStream panelModelStream = new PanelXmlConfStream();
    protected IModelStream panelCompModelStream = new PanelCompXmlConfStream();
    protected IModelStream contentModelStream = new ContentXmlConfStream();
    protected IModelStream contentCompModelStream = new ContentCompXmlConfStream();
    protected IModelStream flowModelStream = new FlowXmlConfStream();
    protected IModelStream flowModelCompStream = new FlowCompXmlConfStream();
    
    /**
     * ファイル形式とモデルの整合性チェック
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        return (stream instanceof XmlNode) && (owner instanceof TemplateModel);
    }

    /**
     * XML形式からモデルへの読込
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
        model.setName(root.getString("display-name", ""));
        model.setDescription(root.getString("description", ""));
    }

    public int getReadChildCount() {
        // Refreshes the cache on each call, so indices from an earlier read no longer apply
        // afterwards.
        children = root.getChildNode();
        return children.length;
    }

    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        // The element name picks the model class, and the new model is attached to the owner
        // before being returned; e.g. nodes panel-model, flow-component and an unknown name give
        // PanelModel, FlowCompModel and null, and the unknown one adds nothing.
        String model_id = children[index].getNodeName();
        if(model_id.equals("panel-model")) {
            result = new PanelModel();
            model.addChild(result);
        }else if(model_id.equals("panel-component")) {
            result = new PanelCompModel();
            model.addChild(result);                    
        }else if(model_id.equals("content-model")) {
            result = new ContentModel();
            model.addChild(result);                    
        }else if(model_id.equals("content-component")) {
            result = new ContentCompModel();
            model.addChild(result);                    
        }else if(model_id.equals("flow-model")) {
            result = new FlowModel();
            model.addChild(result);                    
        }else if(model_id.equals("flow-component")) {
            result = new FlowCompModel();
            model.addChild(result);                    
        }
        return result;
    }
    /**
     * モデルからXML形式へ出力
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        root.addNode("display-name").setValue(model.getName());
        root.addNode("description").setValue(model.getDescription());
    }
    
    /**
     * モデル別のストリームを取得
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        // Selection is by the child's runtime type; a child of none of the six kinds gets null.
        IModelStream result = null;
        if(child instanceof PanelModel) {
            result = panelModelStream;
        }else if(child instanceof PanelCompModel) {
            result = panelCompModelStream;
        }else if(child instanceof ContentModel) {
            result = contentModelStream;            
        }else if(child instanceof ContentCompModel) {
            result = contentCompModelStream;            
        }else if(child instanceof FlowModel) {
            result = flowModelStream;                                
        }else if(child instanceof FlowCompModel) {
            result = flowModelCompStream;                                            
        }
        return result;
    }
    
    /**
     * 書き込み用のストリームの構築とストリームを所持している場合は所持しているストリームの取得
     * @see jp.co.eldeto.fw.producer.core.models.ICompostieModelStream#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        // Each known child gets a new element under root named by its own id, returned as that
        // child's stream; other types get null and no element.
        if(child instanceof PanelModel) {
            return root.addNode(child.getId());
        }else if(child instanceof PanelCompModel) {
            return root.addNode(child.getId());
        }else if(child instanceof ContentModel) {
            return root.addNode(child.getId());
        }else if(child instanceof ContentCompModel) {
            return root.addNode(child.getId());
        }else if(child instanceof FlowModel) {
            return root.addNode(child.getId());                            
        }else if(child instanceof FlowCompModel) {
            return root.addNode(child.getId());                                        
        }
        return null;
    }

    /**
     * 読み込み用のストリームを所持している場合は所持しているストリームの取得
     * @see jp.co.eldeto.fw.producer.core.models.ICompostieModelStream#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public Object getReadChildStream(int index, TreeModel child) {
        // Returns the node cached by getReadChildCount at the same index, which is the element
        // whose name chose this child's model class.
        return children[index];
    }

    /**
     * モデルのセット
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        // The cast throws ClassCastException for an owner that is not a TemplateModel, which
        // validation rejects.
        super.setOwner(model);
        this.model = (TemplateModel)model;
    }

	public void setStream(Object object) {
		super.setStream(object);
		// root is the target of every read, write and child-node call.
		root = (XmlNode)object;
	}
}
