/*
 * Converts a ContentStructModel to and from an XmlNode whose child nodes are named after the
 * model's property IDs. setOwner and setStream cache the typed model and node, so both must come
 * before read or write. Reading sets the panel path and panel name, and takes the application only
 * when a panel is named. Writing skips the application when it matches the enclosing template's
 * application.
 */
package jp.co.eldeto.fw.producer.framework.contents.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

/**
 * ContentStructModelのConf XML変換
 */
public class ContentStructXmlConfStream extends ILeafModelStream {

    protected ContentStructModel    model;
    protected XmlNode               root;
    
    
    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public boolean validation(Object stream, TreeModel owner) {
        // Accepts only a ContentStructModel owner with an XmlNode stream.
        return owner instanceof ContentStructModel && stream instanceof XmlNode;
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#read()
     */
    public void read() {
        model.setPanelPath(root.getString(ContentStructModel.P_ID_PANEL_PATH, ""));
        
        model.setPanel(root.getString(ContentStructModel.P_ID_PANEL, ""));
        // setPanel runs first so this check sees the value just read; an empty panel name leaves
        // the application untouched even if an application node is present.
        if (model.getPanel().length() > 0)
            model.setApplication(root.getString(ContentStructModel.P_ID_APPLICATION, ""));
    }

    
    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#write()
     */
    public void write() {
        // A TemplateModel ancestor is required, since the lookup result is used without a null
        // check.
        String app = ((TemplateModel) model.lookupParent(TemplateModel.class)).getApplication();
        root.addNode(ContentStructModel.P_ID_PANEL_PATH).setValue(model.getPanelPath());
        
        // An empty own application resolves to the template's application and equals app, so
        // nothing is written and the field stays empty when read back.
        if (model.getApplication().length() > 0 && !model.getApplication().equals(app))
            root.addNode(ContentStructModel.P_ID_APPLICATION).setValue(model.getApplication());
        
        root.addNode(ContentStructModel.P_ID_PANEL).setValue(model.getPanel());
    }


    /*
     * (非 Javadoc)
     * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ContentStructModel) model;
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
