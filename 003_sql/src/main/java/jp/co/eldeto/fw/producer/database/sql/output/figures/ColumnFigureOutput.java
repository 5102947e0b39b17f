/*
 * Draws one column as an opaque, left-aligned label that keeps its model for lookups.
 */
package jp.co.eldeto.fw.producer.database.sql.output.figures;

import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;

/**
 * One column, property or parameter, shown by its name.
 */
public class ColumnFigureOutput extends Label {

	private final ColumnModelOutput model;

	public ColumnFigureOutput(ColumnModelOutput model) {
		// The text is read only once here; ColumnEditPartOutput.refreshVisuals sets it again when
		// the name changes.
		super(model.getColumnName());
		this.model = model;
		setLabelAlignment(PositionConstants.LEFT);
		setBackgroundColor(ColorConstants.listBackground);
		// Without opacity the list background colour would not be painted.
		setOpaque(true);
	}

	public ColumnModelOutput getModel() {
		return model;
	}
}
