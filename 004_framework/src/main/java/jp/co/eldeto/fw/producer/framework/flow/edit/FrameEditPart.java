/*
 * Frame edit part for a FrameModel whose size is controlled by its parent FramesetEditPart.
 * refreshVisuals, layout-constraint changes and child additions each end in the parent manager's
 * refreshFrameSize with the model's size. The component and container roles are cleared. Title
 * events and "child_add" are handled here, and every other event goes to WindowRefEditPart.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.framework.flow.figure.FrameFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.FrameModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

/**
 * FrameModel用EditPart<br>
 */
public class FrameEditPart extends WindowRefEditPart{


	protected IFigure createFigure() {
		FrameFigure figure = new FrameFigure();
		figure.setTitle(getFrameModel().getLabel());
	
		return figure;
	}
	
	protected void createEditPolicies(){
		super.createEditPolicies();

		// ContainerEditPolicyの使用禁止
		// 範囲選択からのオブジェクト作成
		installEditPolicy(EditPolicy.CONTAINER_ROLE, null);

		// ComponentEditPolicyの使用禁止
		// removeChild
		installEditPolicy(EditPolicy.COMPONENT_ROLE	, null );

	}
	
	public FrameModel getFrameModel(){
		return ( FrameModel) getModel();
	}
	
	public FrameFigure getFrameFigure(){
		return (FrameFigure)getFigure();
	}
	
	/**
	 * マウスダブルクリック操作
	 * 
	 * @param mouseEvent
	 */
	public void handleDoubleClicked(MouseEvent mouseEvent){
	}	
	
	public void refreshVisuals(){
		// Replaces the superclass visuals with a size refresh and needs a FramesetEditPart parent,
		// because getManager returns null for any other parent.
		getManager().refreshFrameSize(this , getFrameModel().getSize());
	}
	
	/**
	 * Shape Edit成功時に呼び出し
	 */
	public void setLayoutConstraint(EditPart child, IFigure childFigure, Object constraint){
		super.setLayoutConstraint(child,childFigure,constraint);
		// After a child's constraint changes, the frame is resized through the manager.
		resize();
	}

	public void resize() {
		getManager().refreshFrameSize(this , getFrameModel().getSize());
	}	
	
	public FramesetEditPartManager getManager(){
		FramesetEditPartManager manager = null;
		EditPart parent = getParent();
		// Returns null for any parent that is not a FramesetEditPart.
		if(parent instanceof FramesetEditPart){
			manager = ((FramesetEditPart)parent).getManager();
		}
		return manager;
	}	
	
	/**
	 * Modelの更新通知受け取り
	 * @param evt
	 */
	public void propertyChange(PropertyChangeEvent evt){
		String prop = evt.getPropertyName();
				
		// This part listens for "display-name", while FrameCompEditPart uses "window-name"; title
		// events are not passed to the superclass.
		if(prop.equals( "display-name" ) || prop.equals( "window-ref-name" )){
			updateTitle();
		}else if(prop.equals("child_add")){
			// Children are refreshed before resize so the frame is sized with the new child
			// present.
			refreshChildren();
			resize();
		} else {
			super.propertyChange(evt);
		}
	}
	
	private void updateTitle() {
		FrameFigure figure = getFrameFigure();
		FrameModel model = getFrameModel();
		figure.setTitle(model.getLabel());
	}

}
