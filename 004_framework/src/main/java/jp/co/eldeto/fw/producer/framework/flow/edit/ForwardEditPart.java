/*
 * Edit part that shows a ForwardModel as a ForwardFigure built from the model's label and large
 * icon. Connections drawn from it become ForwardRefModel wires through ForwardNodeEditPolicy, and
 * any model property change rewrites the figure's text before the superclass handles the event.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.ForwardFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

/**
 * ForwardModel用EditPart<br>
 */
public class ForwardEditPart extends ShapeEditPart {
	
	/**
	 * Figure生成
	 * 
	 * @return IFigure
	 */
	protected IFigure createFigure() {
		if(getModel() == null){
			// With no model there is no figure to build.
			return null;
		}
		
		ForwardFigure figure = new ForwardFigure();
		// The icon is set only here; later property changes refresh only the text.
		figure.setImage(getForwardModel().getLabel(), getForwardModel().getLargeIcon());

		return figure;
	}
	
	/**
	 * Image付きLabel
	 * 
	 * @return ForwardFigure
	 */
	protected ForwardFigure getFowardFigure(){
		return (ForwardFigure)getFigure();
	}
	
	/**
	 * ForwardModel取得
	 * 
	 * @return ForwardModel
	 */
	protected ForwardModel getForwardModel(){
		return (ForwardModel)getModel();
	}
	
	/**
	 * EditPolicy
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// ForwardNodeEditPolicy's createWire returns a ForwardRefModel, so that is the wire type
		// created from this node.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ForwardNodeEditPolicy() );
		installEditPolicy(EditPolicy.COMPONENT_ROLE		, new FlowModelElementEditPolicy() );
		return;
	}

	/**
	 * マウスダブルクリック操作
	 * 
	 * @param mouseEvent
	 */
	public void handleDoubleClicked(MouseEvent mouseEvent){
	}	

	/**
	 * モデル変更通知
	 * @param evt PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Runs for every property name, not only label changes, and always before the superclass
		// sees the event.
		getFowardFigure().updateText(getForwardModel().getLabel());
		
		super.propertyChange(evt);
		return;
	}
	
}
