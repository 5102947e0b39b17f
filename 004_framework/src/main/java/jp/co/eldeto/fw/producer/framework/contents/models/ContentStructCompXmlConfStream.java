/*
 * Converts a ContentStructCompModel to and from an XmlNode whose child nodes are named after the
 * model's property IDs. setOwner and setStream cache the typed model and node, so both must be
 * called before read or write. Reading fills the panel path and panel name, and takes the
 * application only when a panel is named. Writing leaves out the application when it equals the
 * enclosing template's application.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * コンテンツ構造コンポーネントのXML変換
 */
public class ContentStructCompXmlConfStream extends ILeafModelStream {

    protected ContentStructCompModel    model;
    protected XmlNode                   root;
    
    
    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        // Accepts only a ContentStructCompModel owner paired with an XmlNode stream.
        return owner instanceof ContentStructCompModel && stream instanceof XmlNode;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
        model.setPanelPath(root.getString(ContentStructCompModel.P_ID_PANEL_PATH, ""));
        
        model.setPanel(root.getString(ContentStructCompModel.P_ID_PANEL, ""));
        // With an empty panel name, any stored application node is ignored and the model keeps its
        // current application.
        if (model.getPanel().length() > 0)
            model.setApplication(root.getString(ContentStructCompModel.P_ID_APPLICATION, ""));
    }

    
    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        // The model must have a TemplateModel ancestor, because the lookup result is dereferenced
        // directly.
        String app = ((TemplateModel) model.lookupParent(TemplateModel.class)).getApplication();
        root.addNode(ContentStructCompModel.P_ID_PANEL_PATH).setValue(model.getPanelPath());
        
        // Because getApplication falls back to the template's application, an empty own field
        // resolves to app and no application node is written. On reading back, the field stays
        // empty and inheritance continues.
        if (model.getApplication().length() > 0 && !model.getApplication().equals(app))
            root.addNode(ContentStructCompModel.P_ID_APPLICATION).setValue(model.getApplication());
        
        root.addNode(ContentStructCompModel.P_ID_PANEL).setValue(model.getPanel());
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ContentStructCompModel) model;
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
