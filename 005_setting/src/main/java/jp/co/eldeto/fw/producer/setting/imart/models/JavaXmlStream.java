/*
 * Reads and writes a JavaModel through an XmlNode. The home value is handled here, while the
 * server and compiler children are delegated to their own streams. On read, getReadChildCount
 * looks up both child elements and stores them so that getReadChildStream can return them by
 * index. On write, each child gets a new element named by its id.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class JavaXmlStream extends IModelStream {

    private XmlNode root;
    private JavaModel model;
    private XmlNode[] children;

    public boolean validation(Object stream, TreeModel owner) {
        if( stream instanceof XmlNode && owner instanceof JavaModel )
            return true;

        return false;
    }

    public void read() {
        // An absent home gives an empty string, the model's own default.
        model.setHome( root.getString( JavaModel.P_ID_HOME, "" ) );
    }

    public int getReadChildCount() {
        children = new XmlNode[2];

        children[0] = root.lookup(JavaServerModel.ID);
        children[1] = root.lookup("compiler");

        return children.length;
    }

    public TreeModel getChildTreeModel(int index) {
        TreeModel result = null;

        // Index 0 is server and 1 is compiler, the same order in which getReadChildCount fills the
        // array.
        switch(index) {
            case 0:
                result = model.getJavaServerModel();
                break;
            case 1:
                result = model.getJavaCompilerModel();
                break;
        }

        return result;
    }

    public void write() {
        // Home is written as a child element's value rather than as an attribute, unlike the leaf
        // streams in this package.
        root.addNode( JavaModel.P_ID_HOME ).setValue( model.getHome() );
    }

    public IModelStream getChildModelStream( int index, TreeModel child ){
        IModelStream result = null;

        if( child instanceof JavaServerModel ){
            result = new JavaServerXmlStream();
        }else if( child instanceof JavaCompilerModel ){
            result = new JavaCompilerXmlStream();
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
        this.model = (JavaModel)model;
    }

    public void setStream( Object object ){
        super.setStream( object );
        this.root = (XmlNode)object;
    }
}
