/*
 * Undoable detaching of one connection: execute removes it from the source table's target list,
 * the target table's source list and the matching lists of both end columns, then clears its ends;
 * undo restores the ends and re-adds it to those lists. The end columns come from setSource and
 * setTarget, not the connection, and must be set before either call.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl;

import org.eclipse.gef.commands.Command;

public class DeleteConnectionCommand extends Command {
    
    Column source;
    
    Column target;

    private final Connection connection;
    
    public DeleteConnectionCommand(Connection conn) {
        super();

        if (conn == null) {
            throw new IllegalArgumentException();
        }

        setLabel("connection deletion"); //$NON-NLS-1$
        this.connection = conn;
    }
    
    public void setSource(Column source){
        this.source = source;
    }

    public void setTarget(Column target){
        this.target = target;
    }

    public void execute() {
        TableImpl sourceTable = (TableImpl)source.eContainer();
        sourceTable.getTargetConn().remove(connection);
        TableImpl targetTable = (TableImpl)target.eContainer();
        targetTable.getSourceConn().remove(connection);
        source.getTargetConn().remove(connection);
        target.getSourceConn().remove(connection);
        connection.setSource(null);
        connection.setTarget(null);
    }

    public String getLabel() {
		return "Delete Connection";
	}

	public void redo() {
        execute();
    }

    /**
     * Restores the ends and re-adds the connection to the two end tables and columns.
     */
    public void undo() {
        // Reattaches at whatever ends are set now, so the reconnect command moves a link by
        // executing with the old ends and undoing with new ones.
        connection.setSource(source);
        connection.setTarget(target);
        ((TableImpl)source.eContainer()).getTargetConn().add(connection);
        ((TableImpl)target.eContainer()).getSourceConn().add(connection);
        source.getTargetConn().add(connection);
        target.getSourceConn().add(connection);
    }
}
