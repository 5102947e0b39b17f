/*
 * Edit part for a table box. Its column edit parts go into the table figure's column container. On
 * each visual refresh it rebuilds its children and places the figure in the parent by giving the
 * parent a rectangle built from the model's location, height and width. It inherits property
 * listening from DBEditPartBaseInput.
 */
package jp.co.eldeto.fw.producer.database.sql.input.parts;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.input.figures.TableFigureInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ColumnCompentEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.TableFlowLayoutEditPolicyInput;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

/**
 * This class is the editpart for the table part.<br>
 */
public class TableEditPartInput extends DBEditPartBaseInput {

	@Override
	protected IFigure createFigure() {
        TableFigureInput tableFigure = new TableFigureInput((TableModelInput) this.getModel());
        return tableFigure;
    }
	@Override
	protected void createEditPolicies() {
		// The base implementation installs nothing, so this part gets only the container and
		// selection-feedback policies.
		super.createEditPolicies();
		this.installEditPolicy(EditPolicy.CONTAINER_ROLE, new TableFlowLayoutEditPolicyInput());
		this.installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE,
						new ColumnCompentEditPolicyInput());
	}
	 /**
     * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#refreshVisuals()
     */
	@Override
	public void refreshVisuals() {
        // Children are refreshed first so that the column list used below matches the model.
        refreshChildren();
        int height = 0;
        int width = 0;
        
        int columnMaxWidth = 0;

        Dimension size = getFigure().getPreferredSize();
        // 現在のテーブルラベル幅
        int tableLabelWidth = size.width;

        List columnList = new ArrayList();

        if (height == 0) {
            columnList = ((TableModelInput) this.getModel()).getChildren();
            // Height estimate is 15 per column plus 50, for example 4 columns give 110.
            height = columnList.size() * 15;
        }
        size.height = height + 50;

        for (int i = 0; i < columnList.size(); i++) {
            ColumnModelInput model = (ColumnModelInput) columnList.get(i);
            // コラムラベルの長さを取得する。
            int currentColumnWidth = model.getColumnName().length();
            // コラムラベルの最長位を算出する。
            if (currentColumnWidth > columnMaxWidth) {
                columnMaxWidth = currentColumnWidth;
            }
        }

        String cama = "\t[  ]";

        // Width estimate is the longest column-name length plus 130 plus 5, the length of "\t[
        // ]"; a longest name of 12 characters gives 147.
        columnMaxWidth = columnMaxWidth + 130 + cama.length();

        if (tableLabelWidth > columnMaxWidth) {
            width = tableLabelWidth;
        } else {
            width = columnMaxWidth;
        }
        size.width = width;

        Point p = ((TableModelInput) this.getModel()).getLocation();

        // The rectangle sent to the parent takes its height and width from the model and its
        // origin from the model's location.
        size.height = ((TableModelInput) this.getModel()).getHeight();
        size.width = ((TableModelInput) this.getModel()).getWidth();
        ((GraphicalEditPart)getParent()).setLayoutConstraint(this, getFigure(), new Rectangle(p, size));

    }
	@Override
	public IFigure getContentPane() {
		// Child column figures are placed in the table figure's column container rather than
		// directly in the table figure.
		return ((TableFigureInput) getFigure()).getColumnContainerFigure();
	}

}
