/*
 * Maps a WebAppModel to and from an XmlNode tree, one element per child model. setOwner and
 * setStream must come first, because every step reads the model and root fields they set. Reading
 * takes display name and description from the root, then getReadChildCount caches the root's child
 * nodes, which getChildTreeModel and getReadChildStream index by position. Writing adds an element
 * for each child through getWriteChildStream, and getChildModelStream returns the per-type stream
 * held in a field for that child.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class WebAppXmlStream extends IModelStream
{
	/* -- variable -------------------- */
	private XmlNode		root;
	/**
	 * Typed copy of the owner set in setOwner; read, getChildTreeModel and doneWriteChild use it,
	 * so setOwner must run first.
	 */
	private WebAppModel	model;
	/**
	 * Filled by getReadChildCount; indexes used by getChildTreeModel and getReadChildStream refer
	 * to this array.
	 */
	private XmlNode[]	children;
	
	/* -- child stream object --------- */
	protected IModelStream					iconXmlStream				= new IconXmlStream();
	protected IModelStream					sessionConfigXmlStream		= new SessionConfigXmlStream();
	protected IModelStream					loginConfigXmlStream		= new LoginConfigXmlStream();
	protected IModelStream					securityRoleXmlStream		= new SecurityRoleXmlStream();
	protected IModelStream					servletXmlStream			= new ServletXmlStream();
	protected IModelStream					filterXmlStream				= new FilterXmlStream();
	protected IModelStream					contextParamXmlStream		= new ContextParamXmlStream();
	protected IModelStream					ejbRefXmlStream				= new EjbRefXmlStream();
	protected IModelStream					ejbLocalRefXmlStream		= new EjbLocalRefXmlStream();
	protected IModelStream					welcomeFileListXmlStream	= new WelcomeFileListXmlStream();
	protected IModelStream					mimeMappingXmlStream		= new MimeMappingXmlStream();
	protected IModelStream					errorPageXmlStream			= new ErrorPageXmlStream();
	protected IModelStream					envEntryXmlStream			= new EnvEntryXmlStream();
	protected IModelStream					resourceRefXmlStream		= new ResourceRefXmlStream();
	protected IModelStream					resourceEnvRefXmlStream		= new ResourceEnvRefXmlStream();
	protected IModelStream					securityConstraintXmlStream	= new SecurityConstraintXmlStream();
	protected IModelStream					listenerXmlStream			= new ListenerXmlStream();
	protected IModelStream					servletMappingXmlStream		= new ServletMappingXmlStream();
	protected IModelStream					filterMappingXmlStream		= new FilterMappingXmlStream();
	protected IModelStream					taglibXmlStream				= new TaglibXmlStream();
	
	/**
	 * True only for an XmlNode stream paired with a WebAppModel owner; any other pairing, null
	 * included, gives false.
	 */
	public boolean validation(Object stream,TreeModel owner)
	{
		if(stream instanceof XmlNode && owner instanceof WebAppModel) return true;
		return false;
	}
	
	public void read()
	{
		// A missing element falls back to "", which matches the model defaults; only display name
		// and description are taken from the root here.
		model.setDisplayName(root.getString("display-name", ""));
		
		model.setDescription(root.getString("description", ""));
	}
	
	public int getReadChildCount()
	{
		// Must be called before the indexed read methods, because it fills the array they use;
		// every call reloads it from the root.
		children =root.getChildNode();
		return children.length;
	}
	
	public TreeModel getChildTreeModel(int index)
	{
		TreeModel result =null;
		// The element name chooses the model class. A "servlet" node at index 3 creates a
		// ServletModel and appends it to the owner; an unknown name matches no branch, so nothing
		// is added and the method returns null.
		String model_id =children[index].getNodeName();
		
		if(model_id.equals("icon"))
		{
			result =new IconModel();
			model.addChild(result);
		}
		else if(model_id.equals("session-config"))
		{
			result =new SessionConfigModel();
			model.addChild(result);
		}
		else if(model_id.equals("login-config"))
		{
			result =new LoginConfigModel();
			model.addChild(result);
		}
		else if(model_id.equals("security-role"))
		{
			result =new SecurityRoleModel();
			model.addChild(result);
		}
		else if(model_id.equals("servlet"))
		{
			result =new ServletModel();
			model.addChild(result);
		}
		else if(model_id.equals("filter"))
		{
			result =new FilterModel();
			model.addChild(result);
		}
		else if(model_id.equals("context-param"))
		{
			result =new ContextParamModel();
			model.addChild(result);
		}
		else if(model_id.equals("ejb-ref"))
		{
			result =new EjbRefModel();
			model.addChild(result);
		}
		else if(model_id.equals("ejb-local-ref"))
		{
			result =new EjbLocalRefModel();
			model.addChild(result);
		}
		else if(model_id.equals("welcome-file-list"))
		{
			result =new WelcomeFileListModel();
			model.addChild(result);
		}
		else if(model_id.equals("mime-mapping"))
		{
			result =new MimeMappingModel();
			model.addChild(result);
		}
		else if(model_id.equals("error-page"))
		{
			result =new ErrorPageModel();
			model.addChild(result);
		}
		else if(model_id.equals("env-entry"))
		{
			result =new EnvEntryModel();
			model.addChild(result);
		}
		else if(model_id.equals("resource-ref"))
		{
			result =new ResourceRefModel();
			model.addChild(result);
		}
		else if(model_id.equals("resource-env-ref"))
		{
			result =new ResourceEnvRefModel();
			model.addChild(result);
		}
		else if(model_id.equals("security-constraint"))
		{
			result =new SecurityConstraintModel();
			model.addChild(result);
		}
		else if(model_id.equals("listener"))
		{
			result =new ListenerModel();
			model.addChild(result);
		}
		else if(model_id.equals("servlet-mapping"))
		{
			result =new ServletMappingModel();
			model.addChild(result);
		}
		else if(model_id.equals("filter-mapping"))
		{
			result =new FilterMappingModel();
			model.addChild(result);
		}
		else if(model_id.equals("taglib"))
		{
			result =new TaglibModel();
			model.addChild(result);
		}
		
		return result;
	}
	
	/**
	 * Writes nothing for the root itself; display name and description are added in
	 * doneWriteChild.
	 */
	public void write()
	{
	}
	
	public IModelStream getChildModelStream(int index,TreeModel child)
	{
		IModelStream result =null;
		
		// Matching is by instanceof; a child of none of these types gets null.
		if(child instanceof IconModel) result =iconXmlStream;
		else if(child instanceof SessionConfigModel) result =sessionConfigXmlStream;
		else if(child instanceof LoginConfigModel) result =loginConfigXmlStream;
		else if(child instanceof SecurityRoleModel) result =securityRoleXmlStream;
		else if(child instanceof ServletModel) result =servletXmlStream;
		else if(child instanceof FilterModel) result =filterXmlStream;
		else if(child instanceof ContextParamModel) result =contextParamXmlStream;
		else if(child instanceof EjbRefModel) result =ejbRefXmlStream;
		else if(child instanceof EjbLocalRefModel) result =ejbLocalRefXmlStream;
		else if(child instanceof WelcomeFileListModel) result =welcomeFileListXmlStream;
		else if(child instanceof MimeMappingModel) result =mimeMappingXmlStream;
		else if(child instanceof ErrorPageModel) result =errorPageXmlStream;
		else if(child instanceof EnvEntryModel) result =envEntryXmlStream;
		else if(child instanceof ResourceRefModel) result =resourceRefXmlStream;
		else if(child instanceof ResourceEnvRefModel) result =resourceEnvRefXmlStream;
		else if(child instanceof SecurityConstraintModel) result =securityConstraintXmlStream;
		else if(child instanceof ListenerModel) result =listenerXmlStream;
		else if(child instanceof ServletMappingModel) result =servletMappingXmlStream;
		else if(child instanceof FilterMappingModel) result =filterMappingXmlStream;
		else if(child instanceof TaglibModel) result =taglibXmlStream;
		
		return result;
	}
	
	/**
	 * Adds and returns an element named by the child's id, or returns null without adding one when
	 * the child has nothing to write.
	 */
	public Object getWriteChildStream(int index,TreeModel child)
	{
		if(child instanceof IconModel)
		{
			IconModel cmodel =(IconModel)child;
			// An icon is written when the large or the small path is set; if both are empty the
			// branch falls through to the final null.
			if(!cmodel.getLargeIcon().equals("") || !cmodel.getSmallIcon().equals("")) return root.addNode(child.getId());
		}
		else if(child instanceof SessionConfigModel)
		{
			SessionConfigModel cmodel =(SessionConfigModel)child;
			if(cmodel.getSessionTimeout().equals("")) return null;
			return root.addNode(child.getId());
		}
		else if(child instanceof LoginConfigModel)
		{
			LoginConfigModel cmodel =(LoginConfigModel)child;
			// Written when either auth method or realm name is set.
			if(cmodel.getAuthMethod().equals("") && cmodel.getRealmName().equals("")) return null;
			return root.addNode(child.getId());
		}
		else if(child instanceof SecurityRoleModel)
		{
			// Types without a check, like this one, are always written, even with empty fields.
			return root.addNode(child.getId());
		}
		else if(child instanceof ServletModel)
		{
			ServletModel cmodel =(ServletModel)child;
			// Skipped only when all six fields are empty; a class name alone is enough to write
			// it.
			if(cmodel.getDisplayName().equals("") && cmodel.getServletName().equals("") && cmodel.getDescription().equals("") && cmodel.getServletClass().equals("") && cmodel.getJspFile().equals("") && cmodel.getLoadOnStartup().equals("") ) return null;
			return root.addNode(child.getId());
		}
		else if(child instanceof FilterModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof ContextParamModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof EjbRefModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof EjbLocalRefModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof WelcomeFileListModel)
		{
			WelcomeFileListModel cmodel =(WelcomeFileListModel)child;
			// A list with no entries produces no element.
			if(cmodel.getChildCount() == 0) return null;
			return root.addNode(child.getId());
		}
		else if(child instanceof MimeMappingModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof ErrorPageModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof EnvEntryModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof ResourceRefModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof ResourceEnvRefModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof SecurityConstraintModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof ListenerModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof ServletMappingModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof FilterMappingModel)
		{
			return root.addNode(child.getId());
		}
		else if(child instanceof TaglibModel)
		{
			return root.addNode(child.getId());
		}
		return null;
	}

	
	public Object getReadChildStream(int index,TreeModel child)
	{
		// Depends on the array cached by getReadChildCount; the child argument is not used.
		return children[index];
	}
	
	public void setOwner(TreeModel model)
	{
		super.setOwner(model);
		// Throws ClassCastException for an owner that is not a WebAppModel, an owner that
		// validation reports as false.
		this.model =(WebAppModel)model;
	}
	
	public void setStream(Object object)
	{
		super.setStream(object);
		this.root =(XmlNode)object;
	}
	
	public void doneWriteChild(TreeModel child)
	{
		// Only an icon child does anything here: display-name and description elements, each only
		// when non-empty, are appended to the root after any element already added for that icon.
		if(child instanceof IconModel)
		{
			if(!model.getDisplayName().equals("")) root.addNode("display-name").setValue(model.getDisplayName());
			if(!model.getDescription().equals("")) root.addNode("description").setValue(model.getDescription());
		}
	}
}
