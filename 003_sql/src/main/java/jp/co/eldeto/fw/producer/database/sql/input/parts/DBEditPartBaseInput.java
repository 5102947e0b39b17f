/*
 * Common base for the schema and table edit parts: while active it listens to its DBBaseModelInput
 * for property changes, takes its children from the model, and refreshes itself when the figure,
 * children or table size change. Subclasses supply the figure and the edit policies.
 */
package jp.co.eldeto.fw.producer.database.sql.input.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.input.model.DBBaseModelInput;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class DBEditPartBaseInput extends AbstractGraphicalEditPart implements
		PropertyChangeListener {
	
	@Override
	public void activate() {
		// Registration is paired with removal in deactivate, so a removed part stops receiving
		// model events; a model that is not a DBBaseModelInput is never listened to.
		if (getModel() != null) {
			if (getModel() instanceof DBBaseModelInput) {
				DBBaseModelInput model = (DBBaseModelInput) getModel();
				model.addPropertyChangeListener(this);
			}
		}
		super.activate();
	}

	/**
	 * Stops the listening of property changes on the model, then delegates
	 * to the super class.
	 * 
	 */
	@Override
	public void deactivate() {
		if (getModel() != null) {
			if (getModel() instanceof DBBaseModelInput) {
				DBBaseModelInput model = (DBBaseModelInput) getModel();
				model.removePropertyChangeListener(this);
			}
		}
		super.deactivate();
	}
	
	@Override
	protected IFigure createFigure() {
		// Returns no figure, so each subclass must override this.
		return null;
	}

	@Override
	protected void createEditPolicies() {
	}
	
	@Override
	protected List getModelChildren() {
		if (getModel() instanceof DBBaseModelInput) {
			DBBaseModelInput model = (DBBaseModelInput) getModel();
			return model.getChildren();
		}
		return super.getModelChildren();
	}
	public void propertyChange(PropertyChangeEvent evt) {
	    String pName = evt.getPropertyName();

	    // A figure change only repaints, while child and resize changes rebuild the child edit
	    // parts first so that visuals are computed from the current children; other property names
	    // are ignored.
	    if (pName.equals("__figure__property")) {
	        refreshVisuals();
	    } else
	    if (pName.equals("__child__property")) {
	        refreshChildren();
	        refreshVisuals();
	    } else
	    if (pName.equals("_table_reSize")) {
	        refreshChildren();
	        refreshVisuals();
	    }
	}
}
