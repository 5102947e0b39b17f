/*
 * Places the direct edit text box over the name label of a column figure, sized to the text's
 * preferred size.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.ColumnFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/**
 * Places the column name editor over the column's name label.
 */
public class ColumnCellEditorLocator implements CellEditorLocator {

	private ColumnFigure columnFigure;

	public ColumnCellEditorLocator(ColumnFigure columnFigure) {
		this.columnFigure = columnFigure;
	}

	public void relocate(CellEditor celleditor) {
		// The cast assumes the cell editor's control is a Text.
		Text text = (Text) celleditor.getControl();
		Point pref = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// Working on a copy leaves the rectangle returned by the label unchanged when it is
		// translated to absolute coordinates.
		Rectangle rect = columnFigure.getNameLabel().getTextBounds().getCopy();
		columnFigure.getNameLabel().translateToAbsolute(rect);
		// The box starts one pixel up and left and is one pixel larger; text bounds at (20, 30)
		// with a preferred size of 50 by 15 give (19, 29, 51, 16).
		text.setBounds(rect.x - 1, rect.y - 1, pref.x + 1, pref.y + 1);
	}
}
