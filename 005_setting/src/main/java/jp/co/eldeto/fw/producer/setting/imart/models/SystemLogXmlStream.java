/*
 * Links a SystemLogModel to an XmlNode as a branch stream: it keeps no values of its own, so read
 * and write do nothing, and it exposes two children by index. getReadChildCount must run first,
 * since it fills children from root. After that, index 0 pairs the "output" node with the log
 * output model and a LogOutputXmlStream. Index 1 pairs the "construction" node with the log
 * construction model and a LogConstructionXmlStream.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SystemLogXmlStream extends IModelStream{

  private XmlNode root = null;
  private SystemLogModel model = null;

  private XmlNode[] children = null;

  public boolean validation(Object stream , TreeModel owner ){
    if(   stream instanceof XmlNode
      &&  owner  instanceof SystemLogModel  ){
      return true;
    }
    return false;
  }

  public void read(){
  }

  public int getReadChildCount(){

    // The slot order here must match the switch in getChildTreeModel, or a node would be read into
    // the wrong model.
    this.children = new XmlNode[ 2 ];

    this.children[ 0 ] = root.lookup( SystemLogOutputModel.ID );
    this.children[ 1 ] = root.lookup( "construction"          );

    int count = this.children.length;
    return count;
  }

  public TreeModel getChildTreeModel( int index ){

    TreeModel result = null;

    switch( index ){
      case 0: result = model.getLogOutputModel();       break;
      case 1: result = model.getLogConstructionModel(); break;
    }
    return result;
  }

  public void write(){
  }

  public IModelStream getChildModelStream( int index , TreeModel child ){

    IModelStream result = null;

    // The stream is chosen by the child's type, not by the index, and any other type gets null.
    if(        child instanceof LogOutputModel       ){
      result = new LogOutputXmlStream();
    } else if( child instanceof LogConstructionModel ){
      result = new LogConstructionXmlStream();
    }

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
    this.model = ( SystemLogModel )model;
  }

  public void setStream( Object object ){
    super.setStream( object );
    root = ( XmlNode )object;
  }

}
