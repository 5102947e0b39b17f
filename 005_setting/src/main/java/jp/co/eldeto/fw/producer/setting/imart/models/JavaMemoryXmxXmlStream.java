/*
 * Moves the maximum heap size and unit between a JavaMemoryXmxModel and attributes of one XmlNode,
 * with no child elements on the read side. setOwner and setStream must be called before read or
 * write, because both methods use the model and root fields those calls set.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaMemoryXmxXmlStream extends IModelStream {

    private XmlNode root;
    private JavaMemoryXmxModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if( stream instanceof XmlNode && owner instanceof JavaMemoryXmxModel )
            return true;

        return false;
    }

    public void read() {
        // Each attribute falls back to an empty string, the model's initial value.
        model.setSize( root.getString( JavaMemoryXmxModel.P_ID_SIZE, "" ) );
        model.setUnit( root.getString( JavaMemoryXmxModel.P_ID_UNIT, "" ) );
    }

    public int getReadChildCount() {
        // The zero-length array leaves getReadChildStream with no valid index, so callers must
        // stop at this count.
        children = new XmlNode[0];
        return children.length;
    }

    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;
        switch(index) {
        }

        return result;
    }

    public void write() {
        // Write uses the same attribute names that read looks up.
        root.addAttr( JavaMemoryXmxModel.P_ID_SIZE, model.getSize() );
        root.addAttr( JavaMemoryXmxModel.P_ID_UNIT, model.getUnit() );
    }

    public IModelStream getChildModelStream( int index, TreeModel child ){
        IModelStream result = null;

        return result;
    }

    public Object getWriteChildStream(int index, TreeModel child) {
        return root.addNode( child.getId() );
    }

    public Object getReadChildStream(int index, TreeModel child) {
        return children[index];
    }

    public void setOwner(TreeModel model){
        super.setOwner( model );
        this.model = (JavaMemoryXmxModel)model;
    }

    public void setStream( Object object ){
        super.setStream( object );
        this.root = (XmlNode)object;
    }
}
