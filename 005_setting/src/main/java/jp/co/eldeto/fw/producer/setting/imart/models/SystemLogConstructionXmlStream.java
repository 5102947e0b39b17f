/*
 * Moves the fields of a SystemLogConstructionModel between that model and one XmlNode, as a leaf
 * stream with no child models. The owner and stream setters must run before read or write, because
 * those use the model and root that the setters cast and store. validation accepts exactly the
 * pair those casts need. On write, escape and key become attributes, while alias, essence and
 * constant become child nodes; read fetches all five through root.getString.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SystemLogConstructionXmlStream extends IModelStream{

  private XmlNode root = null;
  private SystemLogConstructionModel model = null;

  private XmlNode[] children = null;

  public boolean validation(Object stream , TreeModel owner ){
    if(   stream instanceof XmlNode
      &&  owner instanceof SystemLogConstructionModel  ){
      return true;
    }
    return false;
  }

  public void read(){

    model.setEscape(   root.getString("escape"  ,""));
    model.setKey(      root.getString("key"     ,""));

    model.setAlias(   root.getString("alias"  ,""));
    model.setEssence( root.getString("essence",""));
    model.setConstant(root.getString("constant",""));

  }

  public int getReadChildCount(){

    // The array is recreated empty on each call, so the count is always 0 and getReadChildStream
    // has no index in range.
    this.children = new XmlNode[ 0   ];

    int count = this.children.length;
    return count;
  }

  public TreeModel getChildTreeModel( int index ){

    TreeModel result = null;
    return result;
  }

  public void write(){

    root.addAttr("escape",  model.getEscape());
    root.addAttr("key",     model.getKey());

    root.addNode("alias").setValue( model.getAlias() );
    root.addNode("essence").setValue(model.getEssence() );
    root.addNode("constant").setValue(model.getConstant() );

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
    this.model = ( SystemLogConstructionModel )model;
  }

  public void setStream( Object object ){
    super.setStream( object );
    root = ( XmlNode )object;
  }

}
