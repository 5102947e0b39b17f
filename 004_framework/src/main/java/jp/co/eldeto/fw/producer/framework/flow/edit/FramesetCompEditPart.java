/*
 * Container edit part for a FlowPageMappingModel drawn as a FramesetFigure. refreshVisuals sets
 * the figure's normal or warning state, pushes the actions of the linked FlowPageModel when they
 * have changed, and refreshes connections while the parent model's reporting is turned off. Name
 * events refresh the title, "update" refreshes visuals and children, and every event, handled here
 * or not, is passed to the superclass afterward.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeContainerEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.FramesetFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

/**
 * FramesetCompEditPart.<br>
 * <p>
 * Flow付きPageModel用場合のEditPart
 * </p>
 */
public class FramesetCompEditPart extends ShapeContainerEditPart{
	/**
	 * The last action array given to the figure; it starts empty, so the first refresh that finds
	 * actions pushes them.
	 */
	private TreeModel[] oldActions = new TreeModel[0];
	
	protected IFigure createFigure() {
		FramesetFigure figure = new FramesetFigure();
		figure.setTitle(getFlowPageCompModel().getLabel());
		
		return figure;
	}

	// ダブルクリック
	public void handleDoubleClicked(MouseEvent mouseEvent){
	}	
	
	protected void createEditPolicies() {
		super.createEditPolicies();
		
		// DiagramPartsの作成のサポート
		// CreateRequestデフォルト操作
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new FlowCompXYLayoutEditPolicy() );

		// Flow用途
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new FlowCompNodeEditPolicy() );

		// ContainerEditPolicyの使用禁止
		// 範囲選択からのオブジェクト作成
		installEditPolicy(EditPolicy.CONTAINER_ROLE	, null );
	}
	
	/**
	 * Modelの更新通知受け取り
	 */
	public void 	propertyChange(PropertyChangeEvent event){

		// 表示名が変わったので名称を更新
		String prop = event.getPropertyName();
		// Handling continues after the title update, so the same event can also match "update" and
		// always reaches the superclass.
		if(prop.equals( "display-name" ) || prop.equals( "page-name" )){
			updateTitle();
		}
		
		// Unlike FrameCompEditPart, an "update" event still reaches the superclass after this.
		if(event.getPropertyName().equals("update")){
			refreshVisuals();
			refreshChildren();
		}

		super.propertyChange(event);
	}
	
	private void updateTitle() {
		FramesetFigure figure = getFramesetFigure();
		figure.setTitle(getFlowPageCompModel().getLabel());
	}

	// FlowPageのアクションをFigureへ設定 変化がなければ何もしない
	protected void updateActions(){
		FlowPageModel flowPage = getFlowPageCompModel().getFlowPageModel();
		TreeModel[] actions = new TreeModel[0];
		// A missing FlowPageModel counts as having no actions.
		if(flowPage != null){
			actions = flowPage.getActions();
		}
		
		// With equal lengths the arrays are compared by element identity: old [a, b] and new [a,
		// c] differ at index 1, so the figure is updated, while two empty arrays return early;
		// different lengths always update.
		if(actions.length == oldActions.length){
			boolean reUpdateFlag = false; 
			
			for(int i = 0 ; i < actions.length ; i++){
				if(actions[i] != oldActions[i]){
					reUpdateFlag = true;
					break;
				}
			}
			
			if( ! reUpdateFlag){
				return;
			}
		}
		
		// The new array reference is kept for the next comparison.
		oldActions = actions;
		getFramesetFigure().setActions(actions);
	}
	
	/**
	 * 状態変更時にFigureを同時更新
	 */
	protected void refreshVisuals(){
		FramesetFigure figure = getFramesetFigure();
		
		// A false result from isWaringState means normal state; true means warning state.
		if(! getFlowPageCompModel().isWaringState()){
			figure.changeNormalState();
		}else{
			figure.changeWarnningState();
		}
		updateActions();

		// 連動描画を無効化
		getFlowPageCompModel().getParent().setReportEnabled(false);
	
		refreshConnection( getFlowPageCompModel() , figure );		
	
		// 再度有効に
		getFlowPageCompModel().getParent().setReportEnabled(true);
		
		// The superclass refresh runs after the state, actions and connections are updated.
		super.refreshVisuals();
	}	
	
	protected FlowPageMappingModel getFlowPageCompModel(){
		return (FlowPageMappingModel)getModel();
	}
	
	protected FramesetFigure getFramesetFigure(){
		return ((FramesetFigure)getFigure());
	}
}
