/*
 * Edit part for a convert shape. createFigure binds a ConvertFigure to the ConvertModel.
 * createEditPolicies clears the layout and selection-feedback roles inherited from
 * ShapeFlowContainerEditPart and puts ConvertNodeEditPolicy in the graphical-node role. A
 * "display-name" change retitles the figure before the superclass handles the event.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeFlowContainerEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.ConvertFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.events.MouseEvent;

public class ConvertEditPart extends ShapeFlowContainerEditPart {

    public ConvertEditPart() {
        super();
    }

    protected IFigure createFigure() {
        // With no model there is nothing to bind, so no figure is made; the cast helpers below
        // assume a model and a ConvertFigure exist.
        if (getModel() == null) return null;
        ConvertFigure figure = new ConvertFigure();
        figure.setModel(getConvertModel());
        return figure;
    }
    
    protected ConvertFigure getConvertFigure() {
        return (ConvertFigure)getFigure();
    }
    
    protected ConvertModel getConvertModel() {
        return (ConvertModel)getModel();
    }
    
    protected void createEditPolicies() {
        super.createEditPolicies();
        // Installing null under a role removes whatever policy the superclass put there.
        installEditPolicy("LayoutEditPolicy", null);
        installEditPolicy("Selection Feedback", null);
        installEditPolicy("GraphicalNodeEditPolicy", new ConvertNodeEditPolicy());
    }
    
    /**
     * The empty body means a double click does nothing in this part.
     */
    public void handleDoubleClicked(MouseEvent mouseEvent) {
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("display-name")) {
            // The title is read back from the model's name, so the model must already hold the new
            // name when it fires this event.
            getConvertFigure().setTilte(getConvertModel().getName()); 
        }
        super.propertyChange(evt);
    }
}
