/*
 * Base edit part that listens to its DBBaseModelOutput while active. The listener is added in
 * activate and removed in deactivate, so only active parts receive events. Model children come
 * from the model's own getChildren list. Subclasses supply the figure and the policies; the
 * defaults here supply none.
 */
package jp.co.eldeto.fw.producer.database.sql.output.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.output.model.DBBaseModelOutput;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class DBEditPartBaseOutput extends AbstractGraphicalEditPart implements PropertyChangeListener{
		
	public void activate() {
		if(getModel() != null && getModel() instanceof DBBaseModelOutput){
			((DBBaseModelOutput)getModel()).addPropertyChangeListener(this);
		}
		super.activate();
	}
	
	public void deactivate(){
		if(getModel() != null && getModel() instanceof DBBaseModelOutput){
			((DBBaseModelOutput)getModel()).removePropertyChangeListener(this);
		}
		super.deactivate();
	}
	
	protected IFigure createFigure() {
		return null;		
	}
	
	protected void createEditPolicies() {}	
	
	protected List getModelChildren(){
		if(getModel() instanceof DBBaseModelOutput){
			return ((DBBaseModelOutput)getModel()).getChildren();
		}else{
			return super.getModelChildren();
		}
	}	
	/**
	 * "__child__property" and "_table_reSize" both rebuild child parts before redrawing, while
	 * "__figure__property" only redraws. Any other property name is ignored, and an event with a
	 * null property name throws NullPointerException at the first equals call.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		String pName = evt.getPropertyName();
		if(pName.equals("__figure__property")) {
			refreshVisuals();
		}else if(pName.equals("__child__property") ){
			refreshChildren();
			refreshVisuals();
		}else if( pName.equals("_table_reSize")) {
			refreshChildren();
			refreshVisuals();
		}
	}	

}
