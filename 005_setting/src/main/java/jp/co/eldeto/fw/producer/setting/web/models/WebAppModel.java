/*
 * Holds the top-level settings of a web application descriptor as display name, description and
 * encoding strings, plus a static list of twenty child model classes. Each setter stores the new
 * value, then passes the old and new values to the inherited change support under the matching
 * P_ID constant. WebAppModelBeanInfo uses the same constants as its property names.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class WebAppModel extends TreeModel
{
	public static final String ID = "web-app";
	
	/* -- property id -------------------------------------------------- */
	public static final String P_ID_DISPLAY_NAME	= "display-name";
	public static final String P_ID_DESCRIPTION		= "description";
	public static final String P_ID_ENCODING		= "encoding";
	
	/* ------------- Properties ------------------------------------------- */
	private String displayName		= "";
	/**
	 * These start as "" rather than null; a setter accepts null, but WebAppXmlStream then calls
	 * equals("") on the value and would throw.
	 */
	private String description		= "";
	private String encoding			= "";
	
	/* -- children class ---------------------------- */
	public static Class[] CHILD_MODELS =new Class[0];
	
	static { CHILD_MODELS = new Class[] {
		IconModel.class,
		ContextParamModel.class,
		FilterModel.class,
		FilterMappingModel.class,
		ListenerModel.class,
		ServletModel.class,
		ServletMappingModel.class,
		SessionConfigModel.class,
		MimeMappingModel.class,
		WelcomeFileListModel.class,
		ErrorPageModel.class,
		TaglibModel.class,
		ResourceEnvRefModel.class,
		ResourceRefModel.class,
		SecurityConstraintModel.class,
		LoginConfigModel.class,
		SecurityRoleModel.class,
		EnvEntryModel.class,
		EjbRefModel.class,
		EjbLocalRefModel.class,
	}; }
	
	public WebAppModel()
	{
		super(ID);
	}

	/* -- property method --------------------------------------- */
	public void setDisplayName(String displayName)
	{
		// The old value is captured before the assignment so listeners get both values; changing
		// "" to "MyApp" reports old "" and new "MyApp".
		String oldValue = this.displayName;
		this.displayName =displayName;
		this.propertyChangeSupport.firePropertyChange(P_ID_DISPLAY_NAME, oldValue, this.displayName); 
	}

	public String getDisplayName()
	{
		return this.displayName;
	}
	
	
	public void setDescription(String description)
	{
		String oldValue = this.description;
		this.description =description;
		this.propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description); 
	}

	public String getDescription()
	{
		return this.description;
	}
	
	
	public void setEncoding(String encoding)
	{
		String oldValue = this.encoding;
		this.encoding =encoding;
		this.propertyChangeSupport.firePropertyChange(P_ID_ENCODING, oldValue, this.encoding); 
	}

	public String getEncoding()
	{
		return this.encoding;
	}
}
