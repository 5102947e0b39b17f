/*
 * Undoable removal of a column from its table together with every connection attached to it.
 * execute saves the column's position, detaches each of its connections from the two table lists
 * and two column lists that track it, then removes the column; undo puts the column back first and
 * re-adds the connections after. Connection ends stay set throughout, so undo can still reach both
 * tables.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;

public class ColumnDeleteCommand extends Command {
    private Table parent;
    private Column child;
    private int index;
    private EList sourceConnections;
    private EList targetConnections;
    private boolean wasRemoved;

    /**
     * Instantiate a command that can delete a part from its parent.
     *
     * @param parent
     *            the part to delete from
     * @param child
     *            the part to be deleted
     */
    public ColumnDeleteCommand(Table parent, Column child) {
        this.parent = parent;
        this.child = child;
    }

    private void addConnections(List connections) {
        Iterator iter = connections.iterator();
        while (iter.hasNext()) {
            Connection conn = (Connection) iter.next();
            ((TableImpl)conn.getSource().eContainer()).getTargetConn().add(conn);
            ((TableImpl)conn.getTarget().eContainer()).getSourceConn().add(conn);
            conn.getSource().getTargetConn().add(conn);
            conn.getTarget().getSourceConn().add(conn);
        }
    }

    public void execute() {
        // Saved so undo reinserts at the same place; deleting the third of five columns stores 2.
        index = parent.getColumns().indexOf(child);
        // Copies are needed because removeConnections takes each connection out of the child's own
        // lists, which would shift a live list while it is being walked.
        sourceConnections = new BasicEList(child.getSourceConn());
        targetConnections = new BasicEList(child.getTargetConn());
        // Connections are detached while the column is still in its table, because the tables are
        // reached through eContainer of the end columns, and a column taken out of the containment
        // list has none.
        removeConnections(sourceConnections);
        removeConnections(targetConnections);
        parent.getColumns().remove(child);
    }
	
	public String getLabel() {
		return "Delete Column";
	}
	
    public void redo() {
        wasRemoved = parent.getColumns().contains(child);
        if (wasRemoved) {
            execute();
        }
    }
    
    private void removeConnections(EList connections) {
        for (int i = 0; i < connections.size(); i++) {
            Connection conn = (Connection) connections.get(i);
            ((TableImpl)conn.getSource().eContainer()).getTargetConn().remove(conn);
            ((TableImpl)conn.getTarget().eContainer()).getSourceConn().remove(conn);
            conn.getSource().getTargetConn().remove(conn);
            conn.getTarget().getSourceConn().remove(conn);
        }
    }
    
    public void undo() {
        parent.getColumns().add(index, child);
        addConnections(sourceConnections);
        addConnections(targetConnections);
    }
}
