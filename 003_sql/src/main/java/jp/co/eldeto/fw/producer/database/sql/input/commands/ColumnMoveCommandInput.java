/*
 * A GEF command that moves a mapping column by the drag offset of a ChangeBoundsRequest. setModel
 * and setRequest must both be called before execute. Undo puts back the location saved at execute.
 */
package jp.co.eldeto.fw.producer.database.sql.input.commands;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * Moves a column by the request's move delta.
 */
public class ColumnMoveCommandInput extends Command {

	private ColumnModelInput model;

	private ChangeBoundsRequest request;

	private Point oldLocation;

	public void setModel(ColumnModelInput model) {
		this.model = model;
	}

	public void setRequest(ChangeBoundsRequest request) {
		this.request = request;
	}

	public void execute() {
		// The copy keeps the saved point apart from the live point the model hands out, so later
		// direct changes to it cannot alter what undo restores.
		oldLocation = model.getLocation().getCopy();
		model.setLocation(oldLocation.getTranslated(request.getMoveDelta()));
	}

	public void undo() {
		model.setLocation(oldLocation);
	}
}
