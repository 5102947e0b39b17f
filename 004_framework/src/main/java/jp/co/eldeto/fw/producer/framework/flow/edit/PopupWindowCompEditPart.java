/*
 * Edit part for a popup window container backed by a WindowMappingModel and drawn as a
 * PopupWindowFigure titled from the model's label. It clears the component and container roles and
 * lays out children with FlowCompXYLayoutEditPolicy. Name changes refresh the title, and an update
 * event refreshes visuals and then children. Only other events reach the superclass.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeContainerEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.PopupWindowFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowMappingModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

/**
 * コンポーネントコンテナ
 */
public class PopupWindowCompEditPart extends ShapeContainerEditPart {

	/**
	 * コンストラクタ
	 */
	public PopupWindowCompEditPart() {
	}

	protected IFigure createFigure(){
		PopupWindowFigure figure = new PopupWindowFigure();
		figure.setTitle(getWindowMappingModel().getLabel());
		return figure;
	}

	/**
	 * @see ShapeContainerEditPart#createEditPolicies()
	 */
	protected void createEditPolicies(){
		// 親のポリシー
		super.createEditPolicies();
		
		// ＥＤＩＴ_ＰＯＬＩＣＹ
		installEditPolicy(EditPolicy.COMPONENT_ROLE , null);
		installEditPolicy(EditPolicy.CONTAINER_ROLE, null);
		// Child placement inside this container goes through FlowCompXYLayoutEditPolicy.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new FlowCompXYLayoutEditPolicy());
	}
		
	/**
	 * ウインドウマッピングモデルを取得します.
	 * @return ウインドウマッピングモデル.
	 */
	private WindowMappingModel getWindowMappingModel(){
		// Casts the model to WindowMappingModel.
		return (WindowMappingModel)getModel();
	}
	
	/**
	 * ウインドウを表示するフィギュアを取得します.
	 * @return ウインドウを表示するフィギュア.
	 */
	private PopupWindowFigure getPopupWindowFigure(){
		return (PopupWindowFigure)getFigure();
	}
	
	/**
	 * ダブルクリックされた時に呼ばれます.
	 */
	public void handleDoubleClicked(MouseEvent mouseEvent){}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */	
	public void propertyChange(PropertyChangeEvent evt) {
		// ウインドウ参照名の変更通知
		if(evt.getPropertyName().equals("window-name") || 
		   evt.getPropertyName().equals("window-ref-name")){
			updateTitle();
		// 表示情報の更新通知
		} else if (evt.getPropertyName().equals("update")) {
			refreshVisuals();
			// Children are refreshed after the visuals. Title and update events stop here, unlike
			// in the frameset and start window parts.
			refreshChildren();
		} else {
			super.propertyChange(evt);
		}
	}
	
	/**
	 * タイトルを更新します.
	 */
	private void updateTitle(){
		PopupWindowFigure figure = getPopupWindowFigure();
		WindowMappingModel model = getWindowMappingModel();
		figure.setTitle(model.getLabel());	
	}	
}
