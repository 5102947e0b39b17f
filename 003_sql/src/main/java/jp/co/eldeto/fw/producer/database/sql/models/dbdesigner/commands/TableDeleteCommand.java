/*
 * Removes a Table from its Database together with every Connection attached to its columns, and
 * restores both on undo. execute records the table's list index and gathers each column's source
 * and target connections into two lists kept for undo. removeConnections drops each connection
 * from the lists of both end columns and both containing tables, and only then is the table
 * removed by that index. undo reinserts the table at the saved index before re-adding the stored
 * connections to the same four lists.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

public class TableDeleteCommand extends Command {

	private Database parent;
	private Table child;
	private EList sourceConnections;
	private EList targetConnections;
	private int index;
	private boolean wasRemoved;

	public TableDeleteCommand(Database parent, Table child) {
		this.parent = parent;
		this.child = child;
	}

	public void execute() {
		index = parent.getTables().indexOf(child);
		sourceConnections = new BasicEList();
		targetConnections = new BasicEList();
		for (int i = 0; i < child.getColumns().size(); i++) {
			Column currentColumn = (Column)child.getColumns().get(i);
			sourceConnections.addAll(currentColumn.getSourceConn());
			targetConnections.addAll(currentColumn.getTargetConn());
		}
		removeConnections(sourceConnections);
		removeConnections(targetConnections);
		parent.getTables().remove(index);
	}

	public String getLabel() {
		return "Delete Table";
	}

	public void redo() {
		// Runs execute again only while the table is still listed, which also gathers its
		// connections afresh.
		wasRemoved = parent.getTables().contains(child);
		if (wasRemoved) {
			execute();
		}
	}
	private void removeConnections(EList connections) {
		for (int i = 0; i < connections.size(); i++) {
			Connection conn = (Connection)connections.get(i);
			((TableImpl)conn.getSource().eContainer()).getTargetConn().remove(conn);
			((TableImpl)conn.getTarget().eContainer()).getSourceConn().remove(conn);
			// The end columns are cleared as well as their containing tables, so after this the
			// connection is in none of the four lists.
			conn.getSource().getTargetConn().remove(conn);
			conn.getTarget().getSourceConn().remove(conn);
		}
	}

	/**
	 * Puts the table back at its place, then its connections.
	 */
	public void undo() {
		parent.getTables().add(index, child);
		addConnections(sourceConnections);
		addConnections(targetConnections);
	}

	private void addConnections(List connections) {
		Iterator iter = connections.iterator();
		while (iter.hasNext()) {
			Connection conn = (Connection)iter.next();
			((TableImpl)conn.getSource().eContainer()).getTargetConn().add(conn);
			((TableImpl)conn.getTarget().eContainer()).getSourceConn().add(conn);
			conn.getSource().getTargetConn().add(conn);
			conn.getTarget().getSourceConn().add(conn);
		}
	}

}
