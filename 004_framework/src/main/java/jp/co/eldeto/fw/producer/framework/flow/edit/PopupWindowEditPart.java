/*
 * Edit part for a popup window reference, a PopupWindowModel on WindowRefEditPart. It shows a
 * titled PopupWindowFigure and keeps itself at least as large as the figure's preferred size.
 * Resizing runs on every visual refresh, after any child constraint is set, and after a child_add
 * event once children are refreshed. Each resize writes the grown size to the model with reporting
 * off and passes the bounds to the parent.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.framework.flow.figure.PopupWindowFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.PopupWindowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowRefModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.events.MouseEvent;

public class PopupWindowEditPart extends WindowRefEditPart{

	/**
	 * コンストラクタ
	 */
	public PopupWindowEditPart() {
	}

	/**
	 * @see WindowRefEditPart#createFigure()
	 */
	protected IFigure createFigure(){	
		PopupWindowFigure figure = new PopupWindowFigure();
		figure.setTitle(getPopupWindowModel().getLabel());
		return figure;
	}
	
	/**
	 * @see WindowRefEditPart#createEditPolicies()
	 */	
	protected void createEditPolicies(){
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONTAINER_ROLE, null);
		// Children inside the window are positioned through WindowRefXYLayoutEditPolicy.
		installEditPolicy(EditPolicy.LAYOUT_ROLE	, new WindowRefXYLayoutEditPolicy());
	}
	
	/**
	 * ポップアップウインドウモデルを取得します.
	 * @return ポップアップウインドウモデル.
	 */	
	private PopupWindowModel getPopupWindowModel(){
		// Casts the model to PopupWindowModel.
		return (PopupWindowModel)getModel();
	}
	
	/**
	 * ウインドウ参照を表示するフィギュアを取得します.
	 * @return ウインドウ参照を表示するフィギュア.
	 */
	private PopupWindowFigure getPopupWindowFigure(){
		return (PopupWindowFigure)getFigure();
	}
	
	/**
	 * ダブルクリックされた時に呼ばれます.
	 */
	public void handleDoubleClicked(MouseEvent mouseEvent){}


	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
	 */
	public void refreshVisuals(){
		// The whole visual refresh is a resize; the superclass refreshVisuals is not called.
		resize();
	}
	
	/**
	 * 子のコンストレインを設定した後, 自身をリサイズします.
	 */	
	public void setLayoutConstraint(EditPart child, IFigure childFigure, Object constraint) {
		super.setLayoutConstraint(child, childFigure, constraint);
		// A moved or resized child can change the figure's preferred size, so the window is
		// refitted right away.
		resize();
	}
	
	/**
	 * サイズ変更を行います.
	 */
	public void resize(){
		// 各情報の取得
		WindowRefModel model = getPopupWindowModel();
		// The stored location is kept; only the size may grow.
		Point loc = model.getLocation();
		Dimension size = model.getSize();
		PopupWindowFigure figure = getPopupWindowFigure();
		Dimension preferredSize = figure.getPreferredSize();
		// 最適サイズ計算  		
		Rectangle r = new Rectangle(loc, size);
		// Size grows to the preferred size but never shrinks below the stored size: stored 200x100
		// with preferred 150x140 gives 200x140.
		r.height = Math.max(r.height, preferredSize.height);
		r.width = Math.max(r.width, preferredSize.width);
		// OutLine更新通知を一時停止します.
		model.setReportEnabled(false);
		// サイズを設定します.
		model.setSize(r.getSize());
		// OutLine更新通知を再開します.
		model.setReportEnabled(true);
		// コンストレインを表示に反映します.
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), r);		
	}
	
	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */	
	public void propertyChange(PropertyChangeEvent evt) {
		// 表示名の変更通知
		if(evt.getPropertyName().equals("display-name") || 
		   evt.getPropertyName().equals("window-ref-name")){
			updateTitle();
		} else if(evt.getPropertyName().equals("child_add")){
			// Children are refreshed first so the new child is in place before resize reads the
			// preferred size.
			refreshChildren();	
			resize();
		} else {
			super.propertyChange(evt);
		}
	}

	/**
	 * タイトルを更新します.
	 */
	private void updateTitle(){
		PopupWindowFigure figure = getPopupWindowFigure();
		PopupWindowModel model = getPopupWindowModel();
		figure.setTitle(model.getLabel());	
	}
}
