/*
 * Models a web resource collection with a name and a description, both starting as "", and lists
 * UrlPatternModel and HttpMethodModel as its child model classes. Each setter keeps the previous
 * value and publishes old and new values to the inherited change support under the P_ID constants,
 * the same ids WebResourceCollectionModelBeanInfo registers.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class WebResourceCollectionModel extends TreeModel
{
	public static final String ID = "web-resource-collection";
	
	/* -- property id -------------------------------------------------- */
	public static final String P_ID_WEB_RESOURCE_NAME	= "web-resource-name";
	public static final String P_ID_DESCRIPTION			= "description";
	
	/* ------------- Properties ------------------------------------------- */
	private String webResourceName		= "";
	private String description			= "";
	
	/* -- children class ---------------------------- */
	public static Class[] CHILD_MODELS =new Class[0];
	
	static { CHILD_MODELS = new Class[] {
		UrlPatternModel.class,
		HttpMethodModel.class,
	}; }
	
	public WebResourceCollectionModel()
	{
		super(ID);
	}

	/* -- property method --------------------------------------- */
	public String getWebResourceName()
	{
		return webResourceName;
	}
	
	public void setWebResourceName(String webResourceName)
	{
		String oldValue = this.webResourceName;
		this.webResourceName =webResourceName;
		this.propertyChangeSupport.firePropertyChange(P_ID_WEB_RESOURCE_NAME, oldValue, this.webResourceName); 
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
	/* -- override method --------------------------------------- */
	public String toString()
	{
		// The label is the resource name itself, so an unnamed collection shows as "" and a name
		// set to null makes this return null.
		return getWebResourceName();
	}
}
