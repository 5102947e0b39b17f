/*
 * Direct-edit manager for label parts. It opens a text cell editor preloaded with the label's
 * current text in the label's font, with all text selected so that typing replaces it.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.swt.widgets.Text;

public class ShapeLabelEditManager extends DirectEditManager {

	/**
	 * @param source
	 * @param editorType
	 * @param locator
	 */
	public ShapeLabelEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initCellEditor() {
		// The host figure must be a Label and the cell editor control a Text, or these casts fail.
		String initialLabelText = ((Label) getEditPart().getFigure()).getText();
		getCellEditor().setValue(initialLabelText);
		Text text = (Text) getCellEditor().getControl();
		text.setFont(getEditPart().getFigure().getFont());
		text.selectAll();
	}

}
