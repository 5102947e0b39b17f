/*
 * Container edit part that draws a WindowMappingModel as a FrameFigure titled with the model
 * label. It clears the component and container roles and adds FlowCompXYLayoutEditPolicy for
 * creating and placing children. A "window-name" or "window-ref-name" event refreshes the title,
 * an "update" event refreshes visuals and children without reaching the superclass, and every
 * other event, name changes included, is passed to the superclass.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeContainerEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.FrameFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowMappingModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

/**
 * WindowMappingModel用フレームEditPart<br>
 */
public class FrameCompEditPart extends ShapeContainerEditPart{


	protected IFigure createFigure() {
		FrameFigure figure = new FrameFigure();
		figure.setTitle(getWindowMappingModel().getLabel());
	
		return figure;
	}
	
	protected void createEditPolicies(){
		super.createEditPolicies();

		// ComponentEditPolicyの使用禁止
		// removeChild
		installEditPolicy(EditPolicy.COMPONENT_ROLE	, null );


		// ContainerEditPolicyの使用禁止
		// 範囲選択からのオブジェクト作成
		installEditPolicy(EditPolicy.CONTAINER_ROLE, null);

		// DiagramPartsの作成のサポート
		// CreateRequestデフォルト操作
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new FlowCompXYLayoutEditPolicy() );

	}
	
	public WindowMappingModel getWindowMappingModel(){
		return ( WindowMappingModel) getModel();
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
	
	
	/**
	 * Modelの更新通知受け取り
	 * @param event
	 */
	public void propertyChange(PropertyChangeEvent event){
		String prop = event.getPropertyName();
		
		// 表示名が変わったので名称を更新
		if(prop.equals( "window-name" ) || prop.equals( "window-ref-name" )){
			updateTitle();
		}
		
		// 更新通知
		if(prop.equals("update")){
			// "update" is handled entirely here and is never passed to the superclass.
			refreshVisuals();
			refreshChildren();
		} else { 
			super.propertyChange(event);
		}
	}
	
	private void updateTitle() {
		FrameFigure figure = getFrameFigure();
		WindowMappingModel model = getWindowMappingModel();
		figure.setTitle(model.getLabel());
	}

}
