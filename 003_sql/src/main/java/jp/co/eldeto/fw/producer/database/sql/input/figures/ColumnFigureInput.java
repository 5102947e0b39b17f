/*
 * A draw2d label that shows a column model's name, left aligned on an opaque list background.
 */
package jp.co.eldeto.fw.producer.database.sql.input.figures;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;

/**
 * One column, property or parameter, shown by its name.
 */
public class ColumnFigureInput extends Label {

	private final ColumnModelInput model;

	public ColumnFigureInput(ColumnModelInput model) {
		// The text is read only here; later renames reach the label through the edit part's
		// refreshVisuals.
		super(model.getColumnName());
		this.model = model;
		setLabelAlignment(PositionConstants.LEFT);
		setBackgroundColor(ColorConstants.listBackground);
		setOpaque(true);
	}

	public ColumnModelInput getModel() {
		return model;
	}
}
