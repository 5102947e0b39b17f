/*
 * Moves the five resource-ref values between a ResourceRefModel and an XmlNode. setOwner and
 * setStream cast and store the model and node and must run before read or write; validation checks
 * both types so a caller can test them first. read fills every property from the child element of
 * the same name, using empty text when one is missing. getReadChildCount caches the node's
 * children so getReadChildStream can return one by index, while the child-model and write-stream
 * hooks return null because resource-ref has no nested models.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * resource-ref要素のストリーム
 */
public class ResourceRefXmlStream extends IModelStream{
  private XmlNode root;
  private ResourceRefModel model;
  private XmlNode[] children;

  public ResourceRefXmlStream(){
  }



  public boolean validation(Object stream, TreeModel owner){
    if(!(stream instanceof XmlNode)) return false;
    if(!(owner instanceof ResourceRefModel)) return false;
	return true;
  }



  public void read(){
    // Each setter fires a property change, so reading into an attached model raises up to five
    // events.
    model.setResRefName(root.getString(ResourceRefModel.P_ID_RES_REF_NAME,""));
    model.setResType(root.getString(ResourceRefModel.P_ID_RES_TYPE,""));
    model.setResAuth(root.getString(ResourceRefModel.P_ID_RES_AUTH,""));
    model.setResSharingScope(root.getString(ResourceRefModel.P_ID_RES_SHARING_SCOPE,""));
    model.setDescription(root.getString(ResourceRefModel.P_ID_DESCRIPTION,""));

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
    // Empty values are skipped. Description comes first, as the DTD orders it.
    if(!model.getDescription().equals("")){
      root.addNode(ResourceRefModel.P_ID_DESCRIPTION).setValue(model.getDescription());
    }
    if(!model.getResRefName().equals("")){
      root.addNode(ResourceRefModel.P_ID_RES_REF_NAME).setValue(model.getResRefName());
    }
    if(!model.getResType().equals("")){
      root.addNode(ResourceRefModel.P_ID_RES_TYPE).setValue(model.getResType());
    }
    if(!model.getResAuth().equals("")){
      root.addNode(ResourceRefModel.P_ID_RES_AUTH).setValue(model.getResAuth());
    }
    if(!model.getResSharingScope().equals("")){
      root.addNode(ResourceRefModel.P_ID_RES_SHARING_SCOPE).setValue(model.getResSharingScope());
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
    // Fails unless getReadChildCount has run first and index is below the count it returned.
    return children[index];
  }


  public void setOwner(TreeModel model){
    super.setOwner(model);
    this.model = (ResourceRefModel)model;
  }



  public void setStream(Object object){
    super.setStream(object);
    root = (XmlNode)object;
  }
  
}
