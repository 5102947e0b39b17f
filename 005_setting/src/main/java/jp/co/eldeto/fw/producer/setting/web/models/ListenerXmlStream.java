/*
 * Moves a ListenerModel to and from an XmlNode. setOwner and setStream must run first to bind the
 * model and node. read copies the listener-class child text into the model, and write adds a
 * listener-class child only when the value is non-empty. The element has no model children, so the
 * child-model hooks return null, while getReadChildCount caches the raw child nodes that
 * getReadChildStream then indexes.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * listener要素のストリーム
 */
public class ListenerXmlStream extends IModelStream{
  private XmlNode root;
  private ListenerModel model;
  private XmlNode[] children;

  public ListenerXmlStream(){
  }



  public boolean validation(Object stream, TreeModel owner){
    if(!(stream instanceof XmlNode)) return false;
    if(!(owner instanceof ListenerModel)) return false;
	return true;
  }



  public void read(){
    model.setListenerClass(root.getString(ListenerModel.P_ID_LISTENER_CLASS,""));

  }



  public int getReadChildCount(){
		children = root.getChildNode();
		return children.length;
  }



  public TreeModel getChildTreeModel(int index){
    TreeModel result =null;

    return result;
  }



  public void write(){
    if(!model.getListenerClass().equals("")){
      root.addNode(ListenerModel.P_ID_LISTENER_CLASS).setValue(model.getListenerClass());
    }

  }



  public IModelStream getChildModelStream(int index, TreeModel child){
    IModelStream result = null;

    return result;
  }



  public Object getWriteChildStream(int index, TreeModel child){

    return null;
  }



  public Object getReadChildStream(int index, TreeModel child){
    // Depends on getReadChildCount having filled children first.
    return children[index];
  }


  public void setOwner(TreeModel model){
    super.setOwner(model);
    this.model = (ListenerModel)model;
  }



  public void setStream(Object object){
    super.setStream(object);
    root = (XmlNode)object;
  }
  
}
