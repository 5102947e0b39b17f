/*
 * Moves a WindowRefModel's window reference id, display name, description and parent reference
 * name to and from child nodes of an XmlNode. setOwner and setStream cast and cache the model and
 * node that read and write use, so both must be called first. On writing, empty optional fields
 * are left out; on reading, missing fields fall back to defaults.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * @category stream
 */
public class WindowRefXmlConfStream extends ILeafModelStream {
    protected WindowRefModel model;
    protected XmlNode root;

    public boolean validation(Object stream, TreeModel owner) {
        return (
                (owner instanceof WindowRefModel) &&
                (stream instanceof XmlNode)
        );
    }

    public void read() {
        // The id is read first because the display name defaults to it; a node holding only
        // window-ref-name "w1" yields the name "w1".
        model.setWindowRef( root.getString(WindowRefModel.P_ID_WINDOW_REF, "") );
        model.setName( root.getString(WindowRefModel.P_ID_NAME, model.getWindowRef() ) );
        model.setDescription( root.getString( WindowRefModel.P_ID_DESC, "" ) );
        model.setParentWindowRefName( root.getString( WindowRefModel.P_ID_PARENT_WINDOW_REF, "" ) );
    }
    
    public void write() {
        // Name, description and parent reference are written only when non-empty, while the id is
        // always written; an empty name therefore reads back as the id.
        if( model.getName().length() > 0 ){
            root.addNode(WindowRefModel.P_ID_NAME).setValue( model.getName() );
        }
        root.addNode(WindowRefModel.P_ID_WINDOW_REF).setValue( model.getWindowRef() );
        if( model.getDescription().length() > 0 ){
            root.addNode(WindowRefModel.P_ID_DESC).setValue( model.getDescription() );
        }
        if( model.getParentWindowRefName().length() > 0 ){
            root.addNode(WindowRefModel.P_ID_PARENT_WINDOW_REF).setValue( model.getParentWindowRefName() );
        }
    }
    public void setOwner(TreeModel model) {
        this.model = (WindowRefModel)model;
        super.setOwner(model);
    }
    public void setStream(Object object) {
        this.root = (XmlNode)object;
        super.setStream( object );
    }
}
