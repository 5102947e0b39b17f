/*
 * Edit part for a table figure whose columns live in the figure's column container; getContentPane
 * returns that container, so child column figures are added there. refreshVisuals rebuilds the
 * children and works out a size from the column figures. It then replaces that size with the
 * model's stored height and width, so the parent's layout constraint takes only the model's
 * location and size. The policies add flow-layout container behaviour and component delete
 * handling.
 */
package jp.co.eldeto.fw.producer.database.sql.output.parts;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.output.figures.ColumnFigureOutput;
import jp.co.eldeto.fw.producer.database.sql.output.figures.TableFigureOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.TableDeleteEditPolicyOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.TableFlowLayoutEditPolicyOutput;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

public class TableEditPartOutput extends DBEditPartBaseOutput{
	
	protected IFigure createFigure() {
		return new TableFigureOutput((TableModelOutput)getModel());		
	}
	
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONTAINER_ROLE,new TableFlowLayoutEditPolicyOutput());
		//コンポーネントの編集時(削除など)の処理
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new TableDeleteEditPolicyOutput());
		
	}

	protected void refreshVisuals() {
		// refreshChildren runs first so the column figure list read below reflects the current
		// model children.
		refreshChildren();
		int height = 0, width = 0;
		int columnMaxWidth = 0;
		//TableFigureの大きさを取得
		Dimension size = getFigure().getPreferredSize();
		//TableFigureの幅を取得
		int tableLabelWidth = size.width;				
		//カラムのFigure一覧を取得
		List columnFigureList = ((TableFigureOutput)getFigure()).getColumnContainerFigure().getChildren();
		for(int i = 0; i < columnFigureList.size(); i++){
			ColumnFigureOutput figure = (ColumnFigureOutput)columnFigureList.get(i);
			//TableFigureの高さを決定
			height += figure.getPreferredSize().height;
			//カラムの最大幅算出
			int currentColumnWidth = figure.getPreferredSize().width;
			if( currentColumnWidth > columnMaxWidth )
				columnMaxWidth = currentColumnWidth;
		}
		//	アイテムがない場合にテーブルの高さを決定するのに必要
		List columnList = new ArrayList();
		// Fallback used when no column figure reports any height: 15 per model child, plus 50
		// added below. For example, 4 columns give 60 and a table height of 110.
		if( 0 == height ){
			columnList = ((TableModelOutput) this.getModel() ).getChildren();
			int columnFigureHeight = 15;
			height = columnList.size() * columnFigureHeight;
		}
		//TableFigureの高さを決定
		size.height = height + 50;
		
		//	特殊処理ここまで
		
		//カラムの最大幅と比較
		for( int i=0;i<columnList.size();i++ ){
			ColumnModelOutput model = (ColumnModelOutput) columnList.get(i);
			// Uses the character count of the name, e.g. 5 for "PRICE". columnList stays empty
			// unless the fallback above ran, so this loop is skipped whenever the figures reported
			// a height.
			int currentColumnWidth = model.getColumnName().length();
			if( currentColumnWidth > columnMaxWidth )
				columnMaxWidth = currentColumnWidth;
		} 
		// Example: a widest column of 90 becomes 200; with a table label width of 150, the larger
		// value, 200, becomes the width.
		columnMaxWidth += 110;
		//TableFigureの幅を比較して決めてくる
		if(tableLabelWidth > columnMaxWidth)
			width = tableLabelWidth;
		else
			width = columnMaxWidth;			
		
		//TableFigureの幅を決定
		size.width = width;
		// These two assignments overwrite the computed height and width, so the constraint's size
		// comes entirely from the model.
		size.height = ((TableModelOutput)this.getModel()).getHeight();
		size.width = ((TableModelOutput)this.getModel()).getWidth();
		Point p = ((TableModelOutput)this.getModel()).getLocation();		
		((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), new Rectangle(p, size));
	}
	
	public IFigure getContentPane() {
		//TableFigureのカラム格納領域を取得
		return ((TableFigureOutput)getFigure()).getColumnContainerFigure();		
	}

}
