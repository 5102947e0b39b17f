/*
 * Edit part that shows a ForwardMappingModel as a ForwardFigure with its label and large icon.
 * Connections go through FlowCompNodeEditPolicy, and every property change updates the figure text
 * before the superclass handles the event.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.ForwardFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

/**
 * ForwardMappingModel用EditPart<br>
 */
public class ForwardMappingEditPart extends ShapeEditPart {
	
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
		// The icon is fixed at creation; later property changes refresh only the text.
		figure.setImage(getForwardCompModel().getLabel(), getForwardCompModel().getLargeIcon());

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
	 * ForwardMappingModel取得
	 * 
	 * @return ForwardMappingModel
	 */
	protected ForwardMappingModel getForwardCompModel(){
		return (ForwardMappingModel)getModel();
	}
	
	/**
	 * EditPolicy
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Unlike ForwardEditPart, no component-role policy is installed here beyond the
		// superclass's.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new FlowCompNodeEditPolicy() );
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
		// Runs for every property name before the superclass handles the event.
		getFowardFigure().updateText(getForwardCompModel().getLabel());
		
		super.propertyChange(evt);
		return;


	}

	
	protected void refreshTargetConnections(){
		// Adds nothing to the superclass behavior.
		super.refreshTargetConnections();
	}
	
}
