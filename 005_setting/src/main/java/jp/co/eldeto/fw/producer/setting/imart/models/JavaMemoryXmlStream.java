/*
 * Maps a JavaMemoryModel to and from an XmlNode. The node itself carries no values, so read and
 * write do nothing; the work is routing three child elements to the xms, xmx and log streams. On
 * read the elements are found by name, and on write they are created from each child's id. On
 * read, getReadChildCount must run before getReadChildStream, because only it fills the children
 * array.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaMemoryXmlStream extends IModelStream {

    private XmlNode root;
    private JavaMemoryModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if( stream instanceof XmlNode && owner instanceof JavaMemoryModel )
            return true;

        return false;
    }

    public void read() {
    }

    /**
     * The index order here must match getChildTreeModel: 0 is xms, 1 is xmx and 2 is log.
     */
    public int getReadChildCount() {
        children = new XmlNode[3];

        children[0] = root.lookup(JavaMemoryXmsModel.ID);
        children[1] = root.lookup(JavaMemoryXmxModel.ID);
        children[2] = root.lookup("log");

        return children.length;
    }

    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;

        switch(index) {
            case 0:
                result = model.getJavaMemoryXmsModel();
                break;
            case 1:
                result = model.getJavaMemoryXmxModel();
                break;
            case 2:
                result = model.getMemoryLogModel();
                break;
        }

        return result;
    }

    public void write() {
    }

    public IModelStream getChildModelStream( int index, TreeModel child ){
        IModelStream result = null;

        if( child instanceof JavaMemoryXmsModel ){
            result = new JavaMemoryXmsXmlStream();
        }else if( child instanceof JavaMemoryXmxModel ){
            result = new JavaMemoryXmxXmlStream();
        }else if( child instanceof JavaMemoryLogModel ){
            result = new JavaMemoryLogXmlStream();
        }

        return result;
    }

    /**
     * Names the new element after the child's own id rather than after the names used on read.
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        return root.addNode( child.getId() );
    }

    public Object getReadChildStream(int index, TreeModel child) {
        return children[index];
    }

    /**
     * The owner is cast to JavaMemoryModel, so another type throws ClassCastException; validation
     * lets callers check first.
     */
    public void setOwner(TreeModel model){
        super.setOwner( model );
        this.model = (JavaMemoryModel)model;
    }

    public void setStream( Object object ){
        super.setStream( object );
        this.root = (XmlNode)object;
    }
}
