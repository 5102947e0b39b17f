/*
 * Undoable move of a table or model box. Both setModel and setRequest must be called before
 * execute, which shifts the location by the request's move delta and keeps the old point for undo.
 */
package jp.co.eldeto.fw.producer.database.sql.output.commands;

import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * Moves a table by the request's move delta.
 */
public class TableMoveCommandOutput extends Command {

	private TableModelOutput model;

	private ChangeBoundsRequest request;

	private Point oldLocation;

	public void setModel(TableModelOutput model) {
		this.model = model;
	}

	public void setRequest(ChangeBoundsRequest request) {
		this.request = request;
	}

	public void execute() {
		// The copy keeps the old point for undo. For example, a location of (100, 40) with a delta
		// of (-20, 10) becomes (80, 50).
		oldLocation = model.getLocation().getCopy();
		model.setLocation(oldLocation.getTranslated(request.getMoveDelta()));
	}

	public void undo() {
		model.setLocation(oldLocation);
	}
}
