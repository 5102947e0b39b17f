/*
 * Moves a WindowMappingModel's window reference name and window name to and from child nodes of an
 * XmlNode. setOwner and setStream cast and cache the model and node that read and write use, so
 * both must be called first; validation reports whether an owner and stream pair fits.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * @category stream
 */
public class WindowMappingXmlConfStream extends ILeafModelStream {
    protected WindowMappingModel model;
    protected XmlNode root;

    public boolean validation( Object stream, TreeModel owner ) {
        return (
                (owner instanceof WindowMappingModel) &&
                (stream instanceof XmlNode)
        );
    }

    public void read() {
        // A missing node reads as an empty string; the setters fire change events on the model.
        model.setWindowRefName( root.getString(WindowMappingModel.P_ID_WINDOW_REF_NAME, "") );
        model.setWindowName( root.getString(WindowMappingModel.P_ID_WINDOW_NAME, "") );
    }

    public void write() {
        // Both nodes are always written, even when a value is empty.
        root.addNode(WindowMappingModel.P_ID_WINDOW_REF_NAME).setValue( model.getWindowRefName() );
        root.addNode(WindowMappingModel.P_ID_WINDOW_NAME).setValue( model.getWindowName() );
    }
    
    public void setOwner(TreeModel model) {
        this.model = (WindowMappingModel)model;
        super.setOwner(model);
    }
    public void setStream(Object object) {
        this.root = (XmlNode)object;
        super.setStream( object );
    }
}
