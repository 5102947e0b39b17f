/*
 * Moves the directory, inspection and queue values of a SystemLogOutputModel between the model and
 * one XmlNode, as a leaf stream. The owner and stream setters must run before read or write, which
 * use the model and root that those setters cast and store. validation accepts exactly the types
 * those casts require. All three values are written as attributes with addAttr and read back under
 * the same names through getString.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SystemLogOutputXmlStream extends IModelStream{

  private XmlNode root = null;
  private SystemLogOutputModel model = null;

  private XmlNode[] children = null;

  public boolean validation(Object stream , TreeModel owner ){
    if(   stream instanceof XmlNode
      &&  owner instanceof SystemLogOutputModel  ){
      return true;
    }
    return false;
  }

  public void read(){
    model.setDirectory(    root.getString("directory"   ,""));
    model.setInspection(   root.getString("inspection"  ,""));
    model.setQueue(        root.getString("queue"       ,""));
  }

  public int getReadChildCount(){

    // Always 0, because the array is recreated empty here; this matches getChildTreeModel and
    // getChildModelStream, which return null for any index.
    this.children = new XmlNode[ 0 ];

    int count = this.children.length;
    return count;
  }

  public TreeModel getChildTreeModel( int index ){

    TreeModel result = null;
    return result;
  }

  public void write(){
      root.addAttr("directory"   , model.getDirectory());
      root.addAttr("inspection"  , model.getInspection());
      root.addAttr("queue"       , model.getQueue());
  }

  public IModelStream getChildModelStream( int index , TreeModel child ){

    IModelStream result = null;
    return result;
  }

  public Object getWriteChildStream( int index , TreeModel child ){
    return root.addNode( child.getId() );
  }

  public Object getReadChildStream(int index , TreeModel child ){
    return children[ index ];
  }


  public void setOwner( TreeModel model ){
    super.setOwner( model );
    this.model = ( SystemLogOutputModel )model;
  }

  public void setStream( Object object ){
    super.setStream( object );
    root = ( XmlNode )object;
  }

}
