/*
 * Transfers the extension and mime-type of a MimeMappingModel to and from an XmlNode. setOwner
 * casts the owner and setStream casts the stream, so both must precede read or write; validation
 * lets a caller check the two types beforehand. read defaults a missing child to empty text, and
 * write emits extension then mime-type, skipping empty values.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * mime-mapping要素のストリーム
 */
public class MimeMappingXmlStream extends IModelStream{
  private XmlNode root;
  private MimeMappingModel model;
  private XmlNode[] children;

  public MimeMappingXmlStream(){
  }



  public boolean validation(Object stream, TreeModel owner){
    if(!(stream instanceof XmlNode)) return false;
    if(!(owner instanceof MimeMappingModel)) return false;
	return true;
  }



  public void read(){
    model.setExtension(root.getString(MimeMappingModel.P_ID_EXTENSION,""));
    model.setMimeType(root.getString(MimeMappingModel.P_ID_MIME_TYPE,""));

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
    // An empty value and an absent element are treated the same: read turns absence into empty
    // text and write omits empty text, so round trips stay stable.
    if(!model.getExtension().equals("")){
      root.addNode(MimeMappingModel.P_ID_EXTENSION).setValue(model.getExtension());
    }
    if(!model.getMimeType().equals("")){
      root.addNode(MimeMappingModel.P_ID_MIME_TYPE).setValue(model.getMimeType());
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
    this.model = (MimeMappingModel)model;
  }



  public void setStream(Object object){
    super.setStream(object);
    root = (XmlNode)object;
  }
  
}
