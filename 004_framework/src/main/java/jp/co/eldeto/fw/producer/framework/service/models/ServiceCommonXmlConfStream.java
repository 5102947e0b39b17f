/*
 * Maps a ServiceCommonModel to an XmlNode tree. read fills the settings from named child elements.
 * The child methods then work by index over the element array that getReadChildCount caches, and
 * pick a sub-stream for each child model. Error elements map onto the model's three existing
 * ErrorModel children, while each cache-rule element creates a new CacheRuleModel. On write, each
 * setting becomes an element, and each child model gets a new node named by its id.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ServiceCommonXmlConfStream extends IModelStream
{
  protected XmlNode root;
   
	protected ServiceCommonModel model;
	
	/**
	 * Filled by getReadChildCount. getChildTreeModel and getReadChildStream index into this array,
	 * so getReadChildCount must be called before them.
	 */
	protected XmlNode[] children = null;

  /**
   * Sub-streams for child models. ServiceCommonXmlStream replaces both with its own stream types.
   */
  protected IModelStream errorModelStream = new ErrorXmlConfStream();
  protected IModelStream cacheRuleModelStream = new CacheRuleXmlConfStream();

  
	public boolean validation(Object stream , TreeModel owner)
	{
		if((owner instanceof ServiceCommonModel)
			 && (stream instanceof XmlNode) )
		{
			return true;
		}
		return false;
	}
  
  public void read()
	{

		// Clears cache rules left by an earlier read so they are not duplicated. The error models
		// stay, because getChildTreeModel reuses those fixed children.
		model.removeChildren(CacheRuleModel.class);
		

		model.setClientEncoding(root.getString(ServiceCommonModel.P_ID_ENCODING, ""));
		model.setClientEncodingAttr(root.getString(ServiceCommonModel.P_ID_ENCODING_ATTR, ""));
		model.setClientLocale(root.getString(ServiceCommonModel.P_ID_LOCALE, ""));
		model.setClientLocaleAttr(root.getString(ServiceCommonModel.P_ID_LOCALE_ATTR, ""));
		model.setContextPath(root.getString(ServiceCommonModel.P_ID_CONTEXT_PATH, ""));
		model.setServletPath(root.getString(ServiceCommonModel.P_ID_SERVLET, ""));
		model.setApplicationIdParam(root.getString(ServiceCommonModel.P_ID_APPLICATION, ""));
		model.setServiceIdParam(root.getString(ServiceCommonModel.P_ID_SERVICE, ""));
		model.setExceptionParam(root.getString(ServiceCommonModel.P_ID_EXCEPTION, ""));

	}
	public int getReadChildCount()
	{
		children = root.getChildNode();
		return children.length;
	}
	
	public TreeModel getChildTreeModel(int index)
	{
		String id = children[index].getNodeName();
		// The element name selects the model. Error names return the existing ErrorModel,
		// cache-rule adds a new CacheRuleModel, and any other name returns null.
		if(id.equals("input-error"))
			return model.getInputError();

		else if(id.equals("service-error"))
			return model.getServiceError();

		else if(id.equals("system-error"))
			return model.getSystemError();

		else if(id.equals("cache-rule")){
			TreeModel child = new CacheRuleModel();
			model.addChild(child);
			return child;
	  }

		else
			return null;
	}
  
  
  public void write()
	{
	  if(model.getClientEncoding().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_ENCODING).setValue(model.getClientEncoding());
		}
		
	  if(model.getClientEncodingAttr().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_ENCODING_ATTR).setValue(model.getClientEncodingAttr());
		}
		
	  if(model.getClientLocale().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_LOCALE).setValue(model.getClientLocale());
		}
		
	  if(model.getClientLocaleAttr().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_LOCALE_ATTR).setValue(model.getClientLocaleAttr());
		}
		
	  if(model.getContextPath().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_CONTEXT_PATH).setValue(model.getContextPath());
		}
		
		// Unlike the other settings, the servlet path element is written even when it is empty.
		root.addNode(ServiceCommonModel.P_ID_SERVLET).setValue(model.getServletPath());
	  
	  if(model.getApplicationIdParam().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_APPLICATION).setValue(model.getApplicationIdParam());
		}
		
	  if(model.getServiceIdParam().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_SERVICE).setValue(model.getServiceIdParam());
		}
	  
	  if(model.getExceptionParam().length() > 0)
		{
			root.addNode(ServiceCommonModel.P_ID_EXCEPTION).setValue(model.getExceptionParam());
		}
	}

  public IModelStream getChildModelStream(int index, TreeModel child)
	{
	  if(child instanceof ErrorModel)
      return errorModelStream;
	
	  if(child instanceof CacheRuleModel)
      return cacheRuleModelStream;
		
		return null;
	}
				
  public Object getWriteChildStream(int index, TreeModel child)
	{
		// Adds a new element under root, named by the child's id, for the child stream to fill.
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
		this.model = (ServiceCommonModel)model;
	}
	
  public void setStream(Object object)
	{
		super.setStream(object);
		this.root = (XmlNode)object;
	}

  public void doneReadChild(TreeModel child)
	{
		super.doneReadChild(child);
	}


}
