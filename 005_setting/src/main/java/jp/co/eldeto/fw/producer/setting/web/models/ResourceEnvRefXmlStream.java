/*
 * Moves the three resource-env-ref values between a ResourceEnvRefModel and an XmlNode. setOwner
 * and setStream cast and store the model and node, and must precede read and write. read takes
 * each value from the child of the same name, empty when absent. write appends children in a
 * different order than read, description first, then name and type, leaving out empty values.
 * getReadChildCount caches child nodes for getReadChildStream, while no child models or write
 * streams exist.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * resource-env-ref要素のストリーム
 */
public class ResourceEnvRefXmlStream extends IModelStream{
  private XmlNode root;
  private ResourceEnvRefModel model;
  private XmlNode[] children;

  public ResourceEnvRefXmlStream(){
  }



  public boolean validation(Object stream, TreeModel owner){
    if(!(stream instanceof XmlNode)) return false;
    if(!(owner instanceof ResourceEnvRefModel)) return false;
	return true;
  }



  public void read(){
    model.setResourceEnvRefName(root.getString(ResourceEnvRefModel.P_ID_RESOURCE_ENV_REF_NAME,""));
    model.setResourceEnvRefType(root.getString(ResourceEnvRefModel.P_ID_RESOURCE_ENV_REF_TYPE,""));
    model.setDescription(root.getString(ResourceEnvRefModel.P_ID_DESCRIPTION,""));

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
    // Description leads the output, so a model with all three values yields description,
    // resource-env-ref-name, resource-env-ref-type in that order.
    if(!model.getDescription().equals("")){
      root.addNode(ResourceEnvRefModel.P_ID_DESCRIPTION).setValue(model.getDescription());
    }
    if(!model.getResourceEnvRefName().equals("")){
      root.addNode(ResourceEnvRefModel.P_ID_RESOURCE_ENV_REF_NAME).setValue(model.getResourceEnvRefName());
    }
    if(!model.getResourceEnvRefType().equals("")){
      root.addNode(ResourceEnvRefModel.P_ID_RESOURCE_ENV_REF_TYPE).setValue(model.getResourceEnvRefType());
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
    return children[index];
  }


  public void setOwner(TreeModel model){
    super.setOwner(model);
    this.model = (ResourceEnvRefModel)model;
  }



  public void setStream(Object object){
    super.setStream(object);
    root = (XmlNode)object;
  }
  
}
