/*
 * Edit part for an item inside a convert shape that mirrors ConvertEditPart: it binds a
 * ConvertItemFigure to the ConvertItemModel, clears the inherited layout and selection-feedback
 * roles, and lets ConvertNodeEditPolicy decide connections. Property changes pass straight to the
 * superclass.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeFlowContainerEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.ConvertItemFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.events.MouseEvent;

public class ConvertItemEditPart extends ShapeFlowContainerEditPart {

    public ConvertItemEditPart() {
        super();
    }

    protected IFigure createFigure() {
        // No figure is built without a model, because the figure needs the item model bound to it.
        if (getModel() == null) return null;
        ConvertItemFigure figure = new ConvertItemFigure();
        figure.setModel(getConvertItemModel());
        return figure;
    }
    
    protected ConvertItemFigure getConvertItemFigure() {
        return (ConvertItemFigure)getFigure();
    }
    
    protected ConvertItemModel getConvertItemModel() {
        return (ConvertItemModel)getModel();
    }
    
    protected void createEditPolicies() {
        super.createEditPolicies();
        // A null policy unregisters whatever the superclass installed under each of these roles.
        installEditPolicy("LayoutEditPolicy", null);
        installEditPolicy("Selection Feedback", null);
        installEditPolicy("GraphicalNodeEditPolicy", new ConvertNodeEditPolicy());
    }
    
    public void handleDoubleClicked(MouseEvent mouseEvent) {
    }
    
    /**
     * Unlike ConvertEditPart, no property is handled here, so even a display-name change only
     * reaches the superclass and the figure keeps its title.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
    }

}
