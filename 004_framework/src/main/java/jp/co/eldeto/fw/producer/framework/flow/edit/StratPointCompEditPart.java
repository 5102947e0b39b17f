/*
 * Edit part for a start point component shape. It draws a StartPointFigure from the model's label
 * and large icon, adds a flow component node policy for connections, ignores double clicks, and
 * refreshes the label text on every property change.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.StartPointFigure;
import jp.co.eldeto.fw.producer.framework.flow.models.StartPointCompModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

public class StratPointCompEditPart extends ShapeEditPart {

	/**
	 * フィグアを作成する
	 */
	protected IFigure createFigure() {
		// With no model there is nothing to draw, so no figure is created.
		if( getModel() == null ) return null;
		StartPointFigure figure = new StartPointFigure();
		figure.setImage( getStartPointCompModel().getLabel(), getStartPointCompModel().getLargeIcon() );
		return figure;
	}

	/**
	 * スタートポイントフィグアを取得する
	 * @return フィグア
	 */
	protected StartPointFigure getStartPointFigure() {
		return (StartPointFigure)getFigure();
	}

	/**
	 * スタートポイントコンポーネントモデルを取得する
	 * @return スタートポイントコンポーネントモデル
	 */
	protected StartPointCompModel getStartPointCompModel() {
		return (StartPointCompModel)getModel();
	}

	/**
	 * 編集ポリシーを作成する
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy( EditPolicy.GRAPHICAL_NODE_ROLE, new FlowCompNodeEditPolicy() );
	}
	
	/**
	 * ダブルクリックが呼ばれる
	 */
	public void handleDoubleClicked( MouseEvent mouseEvent ){
		// 何もしない
	}
	
	/**
	 * プロパティ値の変更があった場合
	 */
	public void propertyChange( PropertyChangeEvent evt ){
		// The text is refreshed for every property, whatever its name, before the superclass
		// handles the event.
		getStartPointFigure().updateText( getStartPointCompModel().getLabel() );
		super.propertyChange( evt );
	}
}
