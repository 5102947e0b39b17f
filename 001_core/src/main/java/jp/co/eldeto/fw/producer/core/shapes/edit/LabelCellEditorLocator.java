/*
 * Positions a direct-edit control over a draw2d label's text area, in absolute coordinates.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Control;

/**
 * セルエディタをラベルの上に置くロケータです。
 */
public class LabelCellEditorLocator implements CellEditorLocator {

	private Label label;

	public LabelCellEditorLocator(Label label) {
		this.label = label;
	}

	public void relocate(CellEditor celleditor) {
		Control control = celleditor.getControl();
		Rectangle rect = label.getTextBounds().getCopy();
		label.translateToAbsolute(rect);
		// The control is at least as large as both its preferred size and the text bounds, plus
		// one pixel of width; e.g. text 40x15 with preferred 30x20 gives 41x20.
		org.eclipse.swt.graphics.Point size = control.computeSize(-1, -1);
		control.setBounds(rect.x, rect.y, Math.max(size.x, rect.width) + 1, Math.max(size.y, rect.height));
	}
}
