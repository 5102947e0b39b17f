/*
 * GEF command that puts a new Table from a CreateRequest into a Database. execute sizes and places
 * the table, points it and each of its columns at the parent's editTableModel, then calls redo.
 * redo either adds the table or shows an information dialog and returns: when sqlType is 0 a table
 * with an existing name is refused, otherwise any existing table blocks the add. undo takes the
 * table back out, and canUndo reports whether redo added it.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.SqlPlugin;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.DatabaseImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.jface.dialogs.MessageDialog;

public class TableCreateCommand extends Command {
	private Table newShape;
	private final Database parent;
	private final CreateRequest request;
	private boolean shapeAdded;

	/**
	 * Throws IllegalArgumentException when either argument is null or the request does not carry a
	 * Table, so execute can cast without checks.
	 */
	public TableCreateCommand(Database parent, CreateRequest req) {
		if (	parent == null
			|| req == null
			|| !(req.getNewObject() instanceof Table)	) {

			throw new IllegalArgumentException();
		}

		this.parent = parent;
		this.request = req;
		setLabel("shape creation");
	}

	public boolean canUndo() {return shapeAdded;}

	public void execute() {
		newShape = (Table)request.getNewObject();
		// A request with no size gets a default of 150 high by 120 wide; the location is always
		// taken from the request.
		if (request.getSize() != null) {
			newShape.setHeight(request.getSize().height);
			newShape.setWidth(request.getSize().width);
		} else {
			newShape.setHeight(150);
			newShape.setWidth(120);
		}
		newShape.setX(request.getLocation().x);
		newShape.setY(request.getLocation().y);
		// The table and its columns write their rows and joins into this diagram's SQL model.
		((TableImpl)newShape).editTableModel = ((DatabaseImpl)parent).editTableModel;
		for (int i = 0; i < newShape.getColumns().size(); i++) {
			((ColumnImpl)newShape.getColumns().get(i)).editTableModel = ((DatabaseImpl)parent).editTableModel;
		}
		redo();
	}
	public void redo() {

		//同名のテーブルは登録出来ない
		if (DbdesignerFactory.eINSTANCE.getSqlType() == 0) {
			for (int i=0; i<parent.getTables().size(); i++) {
				Table currTable = (Table)parent.getTables().get(i);
				if (currTable.getTableName().equals(newShape.getTableName())) {
					MessageDialog.openInformation(
							null,
							SqlPlugin.getResourceString("Common.Messagebox.Title"),
							SqlPlugin.getResourceString("SqlBuilder.AddTable.Error"));
					return;
				}
			}
		} else {
			//テーブルは１つしか登録出来ない
			if (parent.getTables().size() >= 1) {
				MessageDialog.openInformation(
						null,
						SqlPlugin.getResourceString("Common.Messagebox.Title"),
						SqlPlugin.getResourceString("SqlBuilder.AddTable.Error"));
				return;
			}
		}

		// shapeAdded stays false after a refused first add, so canUndo keeps the stack from
		// undoing a table that was never listed.
		shapeAdded = parent.getTables().add(newShape);
	}
	public void undo() {
		parent.getTables().remove(newShape);
	}
}
