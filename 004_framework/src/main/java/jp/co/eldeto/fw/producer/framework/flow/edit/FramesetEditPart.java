/*
 * Edit part for a frameset node in a page flow diagram, backed by a FlowPageModel and drawn as a
 * titled FramesetFigure. Label events refresh the title and an update event triggers a full visual
 * refresh. That refresh passes the model's actions to the figure and adds or removes frame
 * children until their number equals the action count. It then resizes the node to the figure's
 * preferred size and refreshes connections. The FramesetEditPartManager made with the figure lays
 * out the frames and calls back into resize().
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeContainerEditPart;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.figure.FramesetFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FrameModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.events.MouseEvent;

/**
 * フレームセットコンポーネントに対するEditPartです.
 */
public class FramesetEditPart extends ShapeContainerEditPart {
	/** モデル構成変更用管理クラス */
	private FramesetEditPartManager manager;
	
	/** アクションのコピー */
	private TreeModel[] oldActions = new TreeModel[0];

	/**
	 * コンストラクタ.
	 */
	public FramesetEditPart() {
	}

	/**
	 * 対象となるFigureを生成します.
	 * @return 生成したFigureです.
	 */
	protected IFigure createFigure() {
		FramesetFigure figure = new FramesetFigure();
		figure.setTitle(getFlowPageModel().getLabel());
		// The manager is created here, not in the constructor, so getManager() returns null until
		// the figure exists.
		manager = new FramesetEditPartManager(this);
		return figure;
	}
	
	/**
	 * ダブルクリックされた時に呼ばれます.
	 */
	public void handleDoubleClicked(MouseEvent event) {
	}

	protected void createEditPolicies(){
		super.createEditPolicies();
		installEditPolicy(EditPolicy.COMPONENT_ROLE , new FlowModelElementEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE    , new FramesetXYLayoutEditPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new FramesetNodeEditPolicy());
		// Installing null for the container role leaves no policy under that role, overriding any
		// the superclass put there.
		installEditPolicy(EditPolicy.CONTAINER_ROLE, null);
	}
	
	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {	
		// 表示名の変更通知
		if(evt.getPropertyName().equals("display-name") 
		|| evt.getPropertyName().equals("page-name")){
			// Both label properties lead to the same title refresh; the event still goes on to the
			// superclass below.
			updateTitle();
		// 表示情報の更新通知
		} else if (evt.getPropertyName().equals("update")) {
			refreshVisuals();
		}
		// Reached for every event, including the ones handled above.
		super.propertyChange(evt);
	}
	
	/**
	 * タイトルを更新します.
	 */
	private void updateTitle() {
		FramesetFigure figure = getFramesetFigure();
		figure.setTitle(getFlowPageModel().getLabel());
	}
	
	/**
	 * アクションを更新します.
	 */
	protected void updateActions() {
		// The figure is skipped only when the action count, the cached count and the child count
		// are equal and every action is the same object as before. Example: with 3 actions, 3
		// cached and 2 frames, the figure is updated even though the references match.
		TreeModel[] actions = getFlowPageModel().getActions();
		// アクション数の変更確認
		if(actions.length == oldActions.length && actions.length == getFlowPageModel().getChildren().length){
			boolean match = true;
			// 参照先の変更確認
			for(int i=0 ; i<actions.length ; i++){
				// Identity comparison, not equals, so an equal but new action object counts as a
				// change.
				if(actions[i] != oldActions[i]){
					match = false;
					break;
				}
			}
			if(match){
				return;
			}
		}
		// キャッシュの更新
		this.oldActions = actions;
		// Figureの更新
		getFramesetFigure().setActions(actions);
	}
	
	/**
	 * フレームを更新します.
	 */
	protected void updateFrames(){
		 // Makes the frame count follow the action count. With 3 actions and 1 frame, two frames
		 // from createFrame are appended. With 1 action and 3 frames, frames from index 1 on are
		 // handled and removed.
		 FlowPageModel flowPageModel = getFlowPageModel();
		 List frames = flowPageModel.getChildList();		
		 int actionSize = flowPageModel.getActions().length; 
		 // フレーム数の調整
		 if(frames.size() < actionSize){			// フレームを増やします.
		 	int increatFrame = actionSize - frames.size();
		 	for(int i=0 ; i<increatFrame ; i++){
		 		FrameModel frame = flowPageModel.createFrame();
		 		flowPageModel.addChild(frame);
		 	}
		 } else if(frames.size() > actionSize){ // フレームを減らします.
			for(int i=actionSize ; i<frames.size() ; i++){
				FrameModel frame = (FrameModel)frames.get(i);
				// Connections of the frame and of the shapes nested in it are handled before the
				// frame leaves the model.
				deleteConnections(frame);
				flowPageModel.removeChild(frame);
			}
		 }
	}
	
	/**
	 * Modelに張り付いているコネクションを全て削除します.
	 * @param part 対象となるModelです.
	 */
	private void deleteConnections(ShapeModel part){
		// 内部にシェイプを持つ場合.
		if(part instanceof ShapeDiagramModel){
			// Recurses depth-first, so wires on shapes inside a container are handled before the
			// container's own wires.
			List children = ((ShapeDiagramModel)part).getChildList();
			for(int i=0 ; i<children.size() ; i++){
				deleteConnections((ShapeModel)children.get(i));
			}
		}
		// コネクションの削除
		List connections = part.getConnections();
		for(int i=0 ; i<connections.size() ; i++){
			Wire wire = (Wire)connections.get(i);
			// Each wire gets its own ConnectionCommand, run at once by calling redo() rather than
			// being returned to a caller.
			ConnectionCommand subCommand = new ConnectionCommand();
			subCommand.setWire(wire);
			subCommand.redo();
		}		
	}
	
	/**
	 * 開始ウインドウが参照しているウインドウ参照名を取得します.
	 * @return 開始ウインドウが参照しているウインドウ参照名です.
	 */
	private String getStartWindowRefName(){
		// Casts the parent edit part's model to FlowModel; any other model type makes the cast
		// fail.
		FlowModel model = (FlowModel)getParent().getModel();
		return model.getStartWindowRefName();
	}
		
	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
	 */
	protected void refreshVisuals() {
		// Order matters: actions are synced before frames so updateFrames sees the current
		// actions, and resize follows so the preferred size reflects both.
		FlowPageModel flowPageModel = getFlowPageModel();
		FramesetFigure figure = getFramesetFigure();
		
		// 警告状態の更新
		if(flowPageModel.isWaringState() == false){
			// ＯＫを表示
			figure.changeNormalState();
		} else {
			// ＷＡＲＮＩＮＧを表示
			figure.changeWarnningState();
		}
		updateActions();
		updateFrames();
		resize();
		// Outline notifications of the parent model are paused while connections are refreshed and
		// resumed afterwards.
		getFlowPageModel().getParent().setReportEnabled(false);
		refreshConnection(getFlowPageModel(), figure);
		getFlowPageModel().getParent().setReportEnabled(true);
	}

	/**
	 * リサイズします.
	 */
	protected void resize() {
		// リサイズ
		Dimension size = figure.getPreferredSize();
		// Bounds combine the model's stored location with the figure's preferred size, so the node
		// is always sized to fit its content.
		Point loc = getFlowPageModel().getLocation();
		Rectangle r = new Rectangle(loc, size);
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), r);
		// リサイズ通知
		getFlowPageModel().setReportEnabled(false);
		// The size is written back with reporting off, so storing it does not send an outline
		// notification.
		getFlowPageModel().setSize(size);
		getFlowPageModel().setReportEnabled(true);
	}
	
	/**
	 * ページモデルを取得します.
	 * @return ページモデルです.
	 */
	protected FlowPageModel getFlowPageModel() {
		// Casts the model to FlowPageModel.
		return (FlowPageModel)getModel();
	}

	/**
	 * フレームセットを表示するFigureを取得します.
	 * @return フレームセットを表示するFigureです.
	 */
	protected FramesetFigure getFramesetFigure() {
		return (FramesetFigure)getFigure();
	}
	
	/**
	 * 管理クラスを取得します.
	 * @return 管理クラスです.
	 */
	protected FramesetEditPartManager getManager(){
		return manager;
	}
}
