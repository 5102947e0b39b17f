/*
 * Maps a ServiceConfigModel to XML. read clears the children and loads the three error page paths.
 * The child methods turn each child element into a ControllerModel or a PageModel. endReadChild
 * then asks each controller to build its connections. write emits only the error paths that are
 * not empty.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ServiceConfigXmlConfStream extends IModelStream
{
  protected XmlNode root;
  
  protected ServiceConfigModel model;
  
  protected XmlNode[] children = null;
  
  
  protected IModelStream controllerModelStream = new ControllerXmlConfStream();
  
  /**
   * Left null here, so page children get no sub-stream, and getWriteChildStream returns null for
   * them.
   */
  protected IModelStream pageModelStream = null;
  
  public boolean validation(Object stream, TreeModel owner)
  {
    if (owner instanceof ServiceConfigModel && stream instanceof XmlNode)
    {
      return true;
    }
    return false;
  }
  public void read()
	{
		// Removes every child, so a repeated read starts from an empty diagram.
		model.removeChildren();

    // Each error element is optional, and its path child falls back to the current value. For
    // example, an input-error element with no path keeps the FwConst default, and so does a
    // missing input-error element.
    XmlNode err_node = root.lookup(ServiceConfigModel.P_ID_INPUT_ERROR);
    if ( err_node != null )
    {
      model.setInputError(err_node.getString(ForwardWire.P_ID_PATH,model.getInputError()));
    }
    
    err_node = root.lookup(ServiceConfigModel.P_ID_SERVICE_ERROR);
    if ( err_node != null )
    {
      model.setServiceError(err_node.getString(ForwardWire.P_ID_PATH,model.getServiceError()));
    }

    err_node = root.lookup(ServiceConfigModel.P_ID_SYSTEM_ERROR);
    if ( err_node != null )
    {
      model.setSystemError(err_node.getString(ForwardWire.P_ID_PATH,model.getSystemError()));
    }
	}
	
  public int getReadChildCount()
	{
		
		children = root.getChildNode();
		
		return children.length;
	}
	
	public TreeModel getChildTreeModel(int index)
	{
		TreeModel result = null; 
		String id = children[index].getNodeName();
		
		// Any name other than the controller or page id produces null and adds no child.
		if(id.equals(ControllerModel.ID))
		{
			result = new ControllerModel();
		}
		else if(id.equals(PageModel.ID))
		{
			result = new PageModel();
		}

		if(result != null)
			model.addChild(result);

		return result;
	}
	
	public void write()
	{
		if(model.getInputError().length() > 0)
			root.addNode(ServiceConfigModel.P_ID_INPUT_ERROR).addNode(ForwardWire.P_ID_PATH).setValue(model.getInputError());
			
		if(model.getServiceError().length() > 0)
			root.addNode(ServiceConfigModel.P_ID_SERVICE_ERROR).addNode(ForwardWire.P_ID_PATH).setValue(model.getServiceError());
			
		if(model.getSystemError().length() > 0)
			root.addNode(ServiceConfigModel.P_ID_SYSTEM_ERROR).addNode(ForwardWire.P_ID_PATH).setValue(model.getSystemError());
	 }

	public IModelStream getChildModelStream(int index, TreeModel child)
	{
	  if(child instanceof ControllerModel)
      return controllerModelStream;

	  if(child instanceof PageModel)
      return pageModelStream;
		
		return null;
	}
				
	public Object getWriteChildStream(int index, TreeModel child)
	{
	  // Returning null when the stream for this child type is unset means no element is added for
	  // that child.
	  if(child instanceof ControllerModel && controllerModelStream == null)
      return null;

	  if(child instanceof PageModel && pageModelStream == null)
      return null;

		XmlNode child_stream = root.addNode(child.getId());
   
		return child_stream;
	}

	public Object getReadChildStream(int index, TreeModel child)
	{
		return children[index];
	}

  public void setOwner(TreeModel model)
	{
		super.setOwner(model);
		this.model = (ServiceConfigModel)model;
	}
	
  public void setStream(Object stream)
	{
		super.setStream(stream);
		this.root = (XmlNode)stream;
	}

  /**
   * Runs the base step first, then has every ControllerModel child create its connections.
   */
  public void endReadChild()
	{
		super.endReadChild();
    
    Iterator i = model.getChildIterator(ControllerModel.class);
    while(i.hasNext())
    {
      ControllerModel element = (ControllerModel)i.next();
      element.createConnection();
    }
	}
}
