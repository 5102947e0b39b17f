/*
 * Stores a LengthModel's max and min as attributes on one XmlNode and reads them back, with no
 * child elements on the read side. setOwner and setStream must both be called before read or
 * write.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class LengthXmlStream extends IModelStream {

    private XmlNode root;
    private LengthModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if( stream instanceof XmlNode && owner instanceof LengthModel )
            return true;

        return false;
    }

    public void read() {
        // Each attribute falls back to an empty string, so a node without min still calls setMin
        // with "", and that call fires its change event.
        model.setMax( root.getString( LengthModel.P_ID_MAX, "" ) );
        model.setMin( root.getString( LengthModel.P_ID_MIN, "" ) );
    }

    public int getReadChildCount() {
        // An empty array means getReadChildStream has no valid index; callers rely on this zero
        // count.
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
        root.addAttr( LengthModel.P_ID_MAX, model.getMax() );
        root.addAttr( LengthModel.P_ID_MIN, model.getMin() );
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
        this.model = (LengthModel)model;
    }

    public void setStream( Object object ){
        super.setStream( object );
        this.root = (XmlNode)object;
    }
}
