/*
 * Tree node for one cache rule: a display name and description plus a CacheModel and a
 * CacheConditionModel child, both created in the constructor. getCache and getCondition return the
 * first child of their type and create one when it is missing, so callers such as the XML streams
 * never get null.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class CacheRuleModel extends TreeModel {
	public static final String ID = "cache-rule";
	public static final String P_ID_NAME = "display-name";
	public static final String P_ID_DESC = "description";


	public CacheRuleModel(){
		super(ID);

		this.addChild( new CacheModel() );
		this.addChild( new CacheConditionModel() );
	}

	private String description = "";
	public String  getDescription(){
		return this.description;
	}
	public void setDescription(String value){
		String old = this.description;
		this.description = value; 
		this.propertyChangeSupport.firePropertyChange(P_ID_DESC, old, this.description);
	}


	private String name = "";
	public String getName(){
		return this.name;
	}
	public void setName(String value){
		String old = this.name;
		this.name = value; 
		this.propertyChangeSupport.firePropertyChange(P_ID_NAME, old, this.name);
	}


	protected void copy(TreeModel model){
		super.copy(model);

		CacheRuleModel copy = (CacheRuleModel)model;
		copy.setName(this.getName());
		copy.setDescription(this.getDescription());

		// Clears the copy's children after copying the two strings; getCache and getCondition
		// recreate them on demand.
		copy.removeChildren();
	}



	public CacheModel getCache(){
        TreeModel[] model = this.getChildren( CacheModel.class );

        // When there are duplicates, only the first CacheModel is returned.
        if( model.length > 0 )
        {
        	return (CacheModel)model[0];
        }
        else
        {
            CacheModel m = new CacheModel();
            this.addChild( m );

            return m;
        }
	}

	public CacheConditionModel getCondition(){
        TreeModel[] model = this.getChildren( CacheConditionModel.class );

        if( model.length > 0 )
        {
        	return (CacheConditionModel)model[0];
        }
        else
        {
        	CacheConditionModel m = new CacheConditionModel();
            this.addChild( m );

            return m;
        }
	}
}
