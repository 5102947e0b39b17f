/*
 * Edit part for a start window reference, a container shape whose figure shows the model's label
 * as its title. It drops the inherited component-role policy and adds a start-window layout policy
 * under the container role, while the layout-role policy from the superclass stays in place. The
 * model size is kept at least as large as the figure's preferred size. resize runs from
 * refreshVisuals and after every layout constraint change. Name changes update the title, an added
 * child refreshes the children and then resizes, and any other property goes to the superclass.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.framework.flow.figure.StartWindowFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.StartWindowRefModel;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowRefModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.events.MouseEvent;

public class StartWindowRefEditPart extends WindowRefEditPart{

	/**
	 * フィグアを作成する
	 */
	protected IFigure createFigure(){
		StartWindowFigure figure = new StartWindowFigure();
		figure.setTitle( getStartWindowRefModel().getLabel() );
		return figure;
	}

	/**
	 * 編集ポリシーを作成する
	 */
	protected void createEditPolicies(){
		super.createEditPolicies();
		// A null value clears the component-role policy that the superclass installed, so this
		// part has no component-role policy of its own.
		installEditPolicy( EditPolicy.COMPONENT_ROLE, null );
		installEditPolicy( EditPolicy.CONTAINER_ROLE, new StartWindowRefXYLayoutEditPolicy() );
	}

	/**
	 * モデルを取得する
	 * @return スタートウィンドウ参照モデル
	 */
	private StartWindowRefModel getStartWindowRefModel(){
		return (StartWindowRefModel)getModel();
	}

	/***
	 * 図を取得する
	 * @return 図
	 */
	private StartWindowFigure getStartWindowFigure(){
		return (StartWindowFigure)getFigure();
	}

	/**
	 * ダブルクリックが呼ばれる
	 */
	public void handleDoubleClicked( MouseEvent mouseEvent ){
		// 何もしない
	}

	/**
	 * 表示をリフレッシュする
	 */
	public void refreshVisuals(){
		resize();
	}

	/**
	 * レイアウト制約を設定し、サイズを再設定する
	 * @see org.eclipse.gef.GraphicalEditPart#setLayoutConstraint(EditPart,IFigure,Object)
	 */
    public void setLayoutConstraint( EditPart childPart, IFigure childFigure, Object constraint ){
		// resize runs after the superclass applies the child's constraint, because moving a child
		// can change this figure's preferred size.
		super.setLayoutConstraint( childPart, childFigure, constraint );
		resize();
    }

	/**
	 * サイズを再設定する
	 */
	public void resize(){
		WindowRefModel model = getStartWindowRefModel();
		Point loc = model.getLocation();
		Dimension size = model.getSize();
		StartWindowFigure figure = getStartWindowFigure();
		Dimension preferredSize = figure.getPreferredSize();
		Rectangle r = new Rectangle( loc, size );
		// The model size is only ever grown to the preferred size, never shrunk: model 100x40 with
		// preferred 120x30 gives 120x40.
		r.height = Math.max( r.height, preferredSize.height );
		r.width = Math.max( r.width, preferredSize.width );
		// Reporting is off only for this one size write and is switched back on right after it.
		model.setReportEnabled( false );
		model.setSize(  r.getSize() );
		model.setReportEnabled( true );
		( (GraphicalEditPart)getParent() ).setLayoutConstraint( this, getFigure(), r );
	}

	/**
	 * プロパティ値の変更があった場合
	 */
	public void propertyChange( PropertyChangeEvent evt ){
		// Both name properties change the label, so each one only retitles the figure.
		if( evt.getPropertyName().equals( "display-name" ) ||
			evt.getPropertyName().equals( "window-ref-name" ) ){
			updateTitle();
		}
		else if( evt.getPropertyName().equals( "child_add" ) ){
			// リフレッシュ
			refreshChildren();
			// Children are refreshed first, so the new child's figure counts toward the preferred
			// size used in resize.
			resize();
		}
		else{
			super.propertyChange( evt );
		}
	}

	private void updateTitle(){
		StartWindowFigure figure = getStartWindowFigure();
		StartWindowRefModel model = getStartWindowRefModel();
		figure.setTitle( model.getLabel() );
	}
}
