/*
 * Binds a LoginConfigModel to an XmlNode and copies its two values across in both directions.
 * After setOwner and setStream, read fills the model from the auth-method and realm-name children,
 * defaulting absent ones to empty text. write appends each of those children only when its value
 * is non-empty, auth-method before realm-name.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * login-config要素のストリーム
 */
public class LoginConfigXmlStream extends IModelStream{
  private XmlNode root;
  private LoginConfigModel model;
  private XmlNode[] children;

  public LoginConfigXmlStream(){
  }



  public boolean validation(Object stream, TreeModel owner){
    if(!(stream instanceof XmlNode)) return false;
    if(!(owner instanceof LoginConfigModel)) return false;
	return true;
  }



  public void read(){
    model.setAuthMethod(root.getString(LoginConfigModel.P_ID_AUTH_METHOD,""));
    model.setRealmName(root.getString(LoginConfigModel.P_ID_REALM_NAME,""));


  }



  public int getReadChildCount(){
		// Caches the raw child nodes for getReadChildStream; the model-level child hooks return
		// null since login-config has no child models.
		children = root.getChildNode();
		return children.length;
  }



  public TreeModel getChildTreeModel(int index){

    return null;
  }



  public void write(){
    if(!model.getAuthMethod().equals("")){
      root.addNode(LoginConfigModel.P_ID_AUTH_METHOD).setValue(model.getAuthMethod());
    }
    if(!model.getRealmName().equals("")){
      root.addNode(LoginConfigModel.P_ID_REALM_NAME).setValue(model.getRealmName());
    }

  }



  public IModelStream getChildModelStream(int index, TreeModel child){

    return null;
  }



  public Object getWriteChildStream(int index, TreeModel child){

    return null;
  }



  public Object getReadChildStream(int index, TreeModel child){
    // Valid only after getReadChildCount and for an index below its count.
    return children[index];
  }


  public void setOwner(TreeModel model){
    super.setOwner(model);
    this.model = (LoginConfigModel)model;
  }



  public void setStream(Object object){
    super.setStream(object);
    root = (XmlNode)object;
  }
  
}
