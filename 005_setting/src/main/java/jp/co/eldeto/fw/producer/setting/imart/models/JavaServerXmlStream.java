/*
 * Routes a JavaServerModel's two children to and from sub-elements of one XmlNode; the server node
 * stores no values itself, so read and write are empty. Reading looks up the memory element by its
 * ID constant and the command element by a literal name, then returns each with its model by
 * index. Writing creates one element per child, named by the child's id.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaServerXmlStream extends IModelStream {

    private XmlNode root;
    private JavaServerModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if( stream instanceof XmlNode && owner instanceof JavaServerModel )
            return true;

        return false;
    }

    public void read() {
    }

    /**
     * Fills children for getReadChildStream, so it must run first. The indexes match
     * getChildTreeModel: 0 is memory and 1 is command.
     */
    public int getReadChildCount() {
        children = new XmlNode[2];

        children[0] = root.lookup(JavaMemoryModel.ID);
        children[1] = root.lookup("command");

        return children.length;
    }

    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;

        switch(index) {
            case 0:
                result = model.getJavaMemoryModel();
                break;
            case 1:
                result = model.getJavaCommandModel();
                break;
        }

        return result;
    }

    public void write() {
    }

    /**
     * Chooses the stream by the child's type, not by the index; any other child type gets null.
     */
    public IModelStream getChildModelStream( int index, TreeModel child ){
        IModelStream result = null;

        if( child instanceof JavaMemoryModel ){
            result = new JavaMemoryXmlStream();
        }else if( child instanceof JavaCommandModel ){
            result = new JavaCommandXmlStream();
        }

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
        this.model = (JavaServerModel)model;
    }

    public void setStream( Object object ){
        super.setStream( object );
        this.root = (XmlNode)object;
    }
}
