/*
 * Edit part for the diagram root: a freeform layer whose children are placed by their model
 * locations. Before each table or column figure is added, it scans the existing figures and sets
 * the new child's y so that it is stacked below the others. Model tables and schema-level columns
 * form one stack and ordinary tables another. It installs the XY layout, container and
 * selection-feedback policies.
 */
package jp.co.eldeto.fw.producer.database.sql.input.parts;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.input.figures.ColumnFigureInput;
import jp.co.eldeto.fw.producer.database.sql.input.figures.TableFigureInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ColumnCompentEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.SchemaColLayoutEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ShapesXYLayoutEditPolicyInput;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

/**
 * This class is the editpart for the schema part.<br>
 */
public class SchemaEditPartInput extends DBEditPartBaseInput {

	/**
	 * Vertical gap between the stacked figure found by the scan and a newly added child.
	 */
	public static final int INSERT =30;
	/**
	 * Y given to a child that starts an empty stack.
	 */
	public static final int TOP =10;
	@Override
	protected IFigure createFigure() {
        IFigure figure = new FreeformLayer() {
			/**
			 * @see org.eclipse.draw2d.Figure#paintFigure(org.eclipse.draw2d.Graphics)
			 */
			public void paintFigure(Graphics g) {
				super.paintFigure(g);
			}
		};
        // FreeformLayout places each child at its layout constraint, so the y set in
        // addChildVisual decides where the child appears.
        figure.setLayoutManager(new FreeformLayout());
        return figure;
    }
    
	/**
	 * Overrides the default so that the child's model location is set before its figure joins the
	 * content pane.
	 */
	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		// コレクションの取得
		List figures = getContentPane().getChildren();
		// 各値の初期化
		int modelFigure_y = 0;
		// Each stack remembers the y of its lowest-placed figure and that figure's preferred
		// height, not the tallest bottom edge.
		int tableFigure_y = 0;
		int modelFigure_height = 0;
		int tableFigure_height = 0;

		// 子モデルの大きさと座標を取得
		if (figures.size() > 0) {
			// Model tables and column figures share the model stack, and ordinary tables use the
			// table stack.
			for (int i = 0; i < figures.size(); i++) {
				if (figures.get(i) instanceof TableFigureInput) {
					// TableFigureの場合
					TableFigureInput tableFigure = (TableFigureInput) figures.get(i);
					Point point = tableFigure.getModel().getLocation();
					Dimension dimension = tableFigure.getPreferredSize();

					// モデルの場合
					if (tableFigure.getModel().isModel()) {
						// The comparison is strict, so a figure at y 0 never updates the stack,
						// and on equal y the earlier figure is kept.
						if (modelFigure_y < point.y) {
							modelFigure_y = point.y;
							modelFigure_height = dimension.height;
						}
					} else if (!tableFigure.getModel().isModel()){
						// テーブルの場合
						if (tableFigure_y < point.y) {
							tableFigure_y = point.y;
							tableFigure_height = dimension.height;
						}
					}
				} else if (figures.get(i) instanceof ColumnFigureInput){
					// ColumnFigureの場合
					ColumnFigureInput columnFigure = (ColumnFigureInput) figures.get(i);
					Point point = columnFigure.getModel().getLocation();
					Dimension dimension = columnFigure.getPreferredSize();

					if (modelFigure_y < point.y) {
						modelFigure_y = point.y;
						modelFigure_height = dimension.height;
					}
				}
			}
		}

		if (figures.size() > 0
				&& childEditPart instanceof TableEditPartInput) {
			// 追加オブジェクトがTableEditPart
			TableEditPartInput editPart = (TableEditPartInput)childEditPart;
			TableModelInput model = (TableModelInput)editPart.getModel();

			if (model.isModel()) {
				// A zero sum means no figure in this stack was recorded, so the child goes to TOP.
				if ((modelFigure_y + modelFigure_height) == 0) {
					model.getLocation().y = TOP;
				} else {
					// For example, a lowest model figure at y 140 with height 60 places the new
					// model table at 140 + 60 + 30 = 230; only y is changed, and x keeps its
					// value.
					model.getLocation().y = (modelFigure_y + modelFigure_height + INSERT);
				}
			} else if (!model.isModel()) {
				if ((tableFigure_y + tableFigure_height) == 0) {
					model.getLocation().y = TOP;
				} else {
					model.getLocation().y = (tableFigure_y + tableFigure_height + INSERT);
				}
			}
		} else if (figures.size() > 0
				&& childEditPart instanceof ColumnEditPartInput) {
			// 追加オブジェクトがColumnEditPart
			ColumnEditPartInput editPart = ((ColumnEditPartInput)childEditPart); 
			ColumnModelInput model = (ColumnModelInput)editPart.getModel();


			if ((modelFigure_y + modelFigure_height) == 0) {
				model.getLocation().y = TOP;
			} else {
				// Schema-level columns stack under model tables and other schema-level columns,
				// using the same rule as model tables.
				model.getLocation().y = (modelFigure_y + modelFigure_height + INSERT);
			}
			// コンポーネント高さを初期化しておく。
			editPart.getFigure().setPreferredSize(new Dimension(10,20));
		}

		// 子モデルが無い状態で追加する場合は、「position」を画面上部に設定。
		if (figures.size() == 0) {
			// With no figures yet, either kind of child goes to TOP, and a column child does not
			// get its preferred size reset here.
			if (childEditPart instanceof TableEditPartInput) {
				// 追加オブジェクトがTableEditPart
				TableEditPartInput editPart = ((TableEditPartInput)childEditPart); 
				TableModelInput model = (TableModelInput)editPart.getModel();
				model.getLocation().y = TOP;
	        } else if (childEditPart instanceof ColumnEditPartInput) {
				// 追加オブジェクトがColumnEditPart
				ColumnEditPartInput editPart = ((ColumnEditPartInput)childEditPart); 
				ColumnModelInput model = (ColumnModelInput)editPart.getModel();
				model.getLocation().y = TOP;
	        }
		}
        // The figure is added at the index requested by GEF, after its location has been set.
        IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
        getContentPane().add(child, index);
	}
	
	/**
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	@Override
	protected void createEditPolicies() {
		// The XY layout policy handles placing and moving children, and the container policy
		// handles the schema's column children.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ShapesXYLayoutEditPolicyInput());
		this.installEditPolicy(EditPolicy.CONTAINER_ROLE, new SchemaColLayoutEditPolicyInput());
		this.installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ColumnCompentEditPolicyInput());
	}

}
