/*
 * Edit part for the start window container, backed by a StartWindowCompModel and drawn as a
 * StartWindowFigure titled from the model's label. It clears the component and container roles and
 * lays out children with FlowCompXYLayoutEditPolicy. An update event refreshes visuals and then
 * children. Every event, update included, is also handed to the superclass.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeContainerEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.StartWindowFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.StartWindowCompModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

public class StartWindowCompEditPart extends ShapeContainerEditPart{

	/**
	 * コンストラクタ
	 */
	public StartWindowCompEditPart() {
	}

	/**
	 * ＥＤＩＴ_ＰＯＬＩＣＹ
	 */
	protected void createEditPolicies(){
		// 親のポリシー
		super.createEditPolicies();
		
		// ＥＤＩＴ_ＰＯＬＩＣＹ
		installEditPolicy(EditPolicy.COMPONENT_ROLE , null);
		installEditPolicy(EditPolicy.CONTAINER_ROLE, null);
		// Child placement inside the start window goes through FlowCompXYLayoutEditPolicy.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new FlowCompXYLayoutEditPolicy());
	}
	
	/**
	 * Shapeを生成します.
	 */
	protected IFigure createFigure(){
		StartWindowFigure figure = new StartWindowFigure();
		// The title is set only here; no event handled in this class changes it later.
		figure.setTitle(getStartWindowCompModel().getLabel());
		return figure;
	}
	
	/**
	 * ダブルクリックされた時に呼ばれます.
	 */
	public void handleDoubleClicked(MouseEvent mouseEvent) {}
	
	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */	
	public void propertyChange(PropertyChangeEvent evt) {
		// Visuals are refreshed before children, and the event then falls through to the
		// superclass.
		if (evt.getPropertyName().equals("update")) {
			refreshVisuals();
			refreshChildren();
		}
		super.propertyChange(evt);
	}
	
		
	/**
	 * StartWindowCompModelを取得します.
	 * @return StartWindowCompModel.
	 */
	private StartWindowCompModel getStartWindowCompModel(){
		// Casts the model to StartWindowCompModel.
		return (StartWindowCompModel)getModel();
	}

	/**
	 * StartWindowFigureを取得します.
	 * @return StartWindowFigure.
	 */
	private StartWindowFigure getStartWindowFigure(){
		return (StartWindowFigure)getFigure();
	}
}
