/*
 * Root edit part on a freeform layer that stacks newly added tables and columns vertically in two
 * lanes. Model tables and columns share one lane, and non-model tables use the other. Before a
 * child figure is inserted, addChildVisual scans the existing figures, finds the one with the
 * largest y in the child's lane, and writes the child's model y coordinate below it. The x
 * coordinate is never changed. The part installs an XY layout policy and a container policy.
 */
package jp.co.eldeto.fw.producer.database.sql.output.parts;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.output.figures.ColumnFigureOutput;
import jp.co.eldeto.fw.producer.database.sql.output.figures.TableFigureOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.SchemaColLayoutEditPolicyOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.ShapesXYLayoutEditPolicyOutput;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

public class SchemaEditPartOutput extends DBEditPartBaseOutput {
	
	/** 配置最上部からの距離 */
	public static final int TOP = 10;
	/** modelとtableの間の距離 */
	public static final int INSERT = 30;
		
	
	protected IFigure createFigure() {		
		// Anonymous FreeformLayer subclass whose paintFigure only calls super, so it paints
		// exactly like a plain FreeformLayer.
		IFigure figure = new FreeformLayer(){
			public void paintFigure(Graphics g) {
				super.paintFigure(g);
			}
		};	
		figure.setLayoutManager(new FreeformLayout());
		return figure;
		
	}
	
	protected void addChildVisual( EditPart childEditPart, int index) {	
	
		
		/*　引数であるchildEditPartがModelであるか、それ以外であるかチェック、およびその
		y座標を算出する */
		List figures = getContentPane().getChildren();		
		
		// Running maxima for each lane: the largest y found so far and the preferred height of the
		// figure at that y. Both stay 0 while a lane has no figures.
		int modelFigure_y = 0;
		int tableFigure_y = 0;
		int modelFigure_height = 0;
		int tableFigure_height = 0;

		if(figures.size() > 0) {
			for(int i = 0; i < figures.size(); i++) {						
				if(figures.get(i) instanceof TableFigureOutput) {
					TableFigureOutput tableFigure = (TableFigureOutput) figures.get(i);
					Point point = tableFigure.getModel().getLocation();
					Dimension dimension = tableFigure.getPreferredSize();

					// Only a strictly greater y replaces the stored value, so among figures at
					// equal y the first one in child order supplies the height.
					if(tableFigure.getModel().isModel() && modelFigure_y < point.y) {
						modelFigure_y = point.y;
						modelFigure_height = dimension.height;						
					}else if(!tableFigure.getModel().isModel() && tableFigure_y < point.y) {
						tableFigure_y = point.y;						
						tableFigure_height = dimension.height;
					}
				} else if(figures.get(i) instanceof ColumnFigureOutput) {						
					ColumnFigureOutput columnFigure = (ColumnFigureOutput) figures.get(i);						
					Point point = columnFigure.getModel().getLocation();						
					Dimension dimension = columnFigure.getPreferredSize();						
					// Column figures always count toward the model lane.
					if(modelFigure_y < point.y) {
						modelFigure_y = point.y;
						modelFigure_height = dimension.height;
					}
				}
			}
		}






		if(figures.size() > 0 && childEditPart instanceof TableEditPartOutput) {
			TableEditPartOutput editPart = (TableEditPartOutput)childEditPart;			
			TableModelOutput model = (TableModelOutput)editPart.getModel();			
			if(model.isModel()) {
				// A sum of 0 means the lane is still empty, so the table starts at TOP. Example:
				// if the last model table is at y 10 with preferred height 100, the new one goes
				// to 10 + 100 + INSERT = 140.
				if(modelFigure_y + modelFigure_height == 0){					
					
					model.getLocation().y = TOP;															
																						
				}else{					
					model.getLocation().y = modelFigure_y + modelFigure_height + INSERT;											
															
				}
			} else if(!model.isModel()) {
				if(tableFigure_y + tableFigure_height == 0) {					
					model.getLocation().y = TOP;
				} else { 
					
					model.getLocation().y = tableFigure_y + tableFigure_height + INSERT;
				}
			}			
		} else if(figures.size() > 0 && childEditPart instanceof ColumnEditPartOutput) {						
			ColumnEditPartOutput editPart = (ColumnEditPartOutput)childEditPart;
			ColumnModelOutput model = (ColumnModelOutput)editPart.getModel();						
			if(modelFigure_y + modelFigure_height == 0){
				model.getLocation().y = TOP;
			}else{
				model.getLocation().y = modelFigure_y + modelFigure_height + INSERT;				
			}	
			// The column figure's preferred size is fixed at 10 by 20 only in this branch, that
			// is, when other figures already exist.
			editPart.getFigure().setPreferredSize(new Dimension(10,20));
			
		}

		//　最初に追加するときは　y 座標をTOP　に設定する
		if(figures.size() == 0) {			
			if(childEditPart instanceof TableEditPartOutput) {					
				TableEditPartOutput editPart = (TableEditPartOutput)childEditPart;
				TableModelOutput model = (TableModelOutput)editPart.getModel();
				model.getLocation().y = TOP;													
			} else if(childEditPart instanceof ColumnEditPartOutput) {						
				ColumnEditPartOutput editPart = (ColumnEditPartOutput)childEditPart;
				ColumnModelOutput model = (ColumnModelOutput)editPart.getModel();						
				model.getLocation().y = TOP;
			}

		}	

		// Edit parts other than tables and columns reach this point with their location unchanged.
		// The figure is inserted at the index GEF passed in, so figure order follows child order.
		IFigure child = ((GraphicalEditPart)childEditPart).getFigure();
		getContentPane().add(child, index);
	}
	
	protected void createEditPolicies() {		
		installEditPolicy(EditPolicy.LAYOUT_ROLE,new ShapesXYLayoutEditPolicyOutput());		
		installEditPolicy(EditPolicy.CONTAINER_ROLE,new SchemaColLayoutEditPolicyOutput());
		
	}
}
