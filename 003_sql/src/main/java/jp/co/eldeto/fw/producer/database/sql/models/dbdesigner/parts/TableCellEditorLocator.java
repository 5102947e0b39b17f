/*
 * Positions the in-place text editor over a table figure's name label, sized to the text's
 * preferred size.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.TableFigure;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

public class TableCellEditorLocator implements CellEditorLocator {

	private TableFigure nodeFigure;
 
	public TableCellEditorLocator(TableFigure nodeFigure) {
		this.nodeFigure = nodeFigure;
	}

	public void relocate(CellEditor celleditor) {
		Text text = (Text)celleditor.getControl();
		Point pref = text.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		Rectangle rect = nodeFigure.tableNameLabel.getTextBounds();
		// Shifts one pixel up and left and grows one pixel each way: label text at (40,10) with
		// preferred size 60x15 gives bounds 39,9,61,16.
		text.setBounds(rect.x -1, rect.y -1, pref.x + 1, pref.y + 1);
	}
}
