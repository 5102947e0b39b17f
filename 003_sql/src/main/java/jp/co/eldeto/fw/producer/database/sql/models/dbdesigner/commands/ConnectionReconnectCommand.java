package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;

import org.eclipse.gef.commands.Command;

/**
 * Moves one end of an existing connection to another column. Only one of newSource or newTarget is
 * set at a time.
 */
public class ConnectionReconnectCommand extends Command {
    
    private Connection connection;
    
    private Column newSource;
    
    private Column newTarget;
    
    private Column oldSource;
    
    private Column oldTarget;
    
    /**
     * Instantiate a command that can reconnect a connection to a different
     * source or target.
     * 
     * @param conn
     *            the Connection to be reconnected
     * @throws IllegalArgumentException
     *             if conn is null
     */
    public ConnectionReconnectCommand(Connection conn) {
        super();
        
        if (conn == null) {
            throw new IllegalArgumentException();
        }
        this.connection = conn;
        
        // Both ends are captured at construction. Create the command before the connection
        // changes.
        this.oldSource = conn.getSource();
        this.oldTarget = conn.getTarget();
    }
    
    /**
     * The setters clear the other field, so the last setter called decides which branch runs.
     * Returns false if neither was called.
     */
    public boolean canExecute() {
        // Figure out which end of the connection is being reconnected
        if (newSource != null) {
            // The source end is being reconnected
            
            return checkSourceReconnection();
        }
        else if (newTarget != null) {
            // The target end is being reconnected
            
            return checkTargetReconnection();
        }
        
        // Shouldn't reach here
        return false;
    }
    
    /**
     * Rejects a move onto the column at the other end. Also rejects a second link from newSource
     * to oldTarget.
     */
    private boolean checkSourceReconnection() {
        // Don't allow source and target to be connected to the same node
        if (newSource.equals(oldTarget)) {
            return false;
        }
        
        // Don't allow a duplicate connection to be created
        Iterator iter = newSource.getTargetConn().iterator();
        while (iter.hasNext()) {
            Connection conn = (Connection) iter.next();
            // This connection itself is skipped, so reconnecting to the column it already uses is
            // allowed.
            if (conn.getTarget().equals(oldTarget)
                    && !conn.equals(connection)) {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Mirror of checkSourceReconnection for the target end.
     */
    private boolean checkTargetReconnection() {
        // Don't allow a source and target to be connected to the same node
        if (newTarget.equals(oldSource)) {
            return false;
        }
        // Don't allow a duplicate connection to be created
        Iterator iter = newTarget.getSourceConn().iterator();
        while (iter.hasNext()) {
            Connection conn = (Connection) iter.next();
            if (conn.getSource().equals(oldSource)
                    && !conn.equals(connection)) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * The connection is unlisted from the old ends' tables and columns, then listed at the new ends.
     */
    public void execute() {
        if (newSource == null && newTarget == null) {
            // Something is wrong. Neither the source nor the target are being
            // reconnected.
            throw new IllegalStateException("Should not happen");
        }
        relink(oldSource, oldTarget, newSource != null ? newSource : oldSource,
                newTarget != null ? newTarget : oldTarget);
    }

    private void relink(Column fromSource, Column fromTarget, Column toSource, Column toTarget) {
        DeleteConnectionCommand link = new DeleteConnectionCommand(connection);
        link.setSource(fromSource);
        link.setTarget(fromTarget);
        link.execute();
        link.setSource(toSource);
        link.setTarget(toTarget);
        link.undo();
    }
    
    /**
     * Set the connections new source endpoint to the given Column.
     * 
     * @param connectionSource
     *            the new source endpoint
     * @throws IllegalArgumentException
     *             if connectionSource is null
     */
    public void setNewSource(Column connectionSource) {
        if (connectionSource == null) {
            throw new IllegalArgumentException();
        }

        setLabel("move connection startpoint"); //$NON-NLS-1$
        // Clearing newTarget keeps the two reconnect modes exclusive.
        newSource = connectionSource;
        newTarget = null;
    }

    /**
     * Set the connections new target endpoint to the given Column.
     * 
     * @param connectionTarget
     *            the new target endpoint
     * @throws IllegalArgumentException
     *             if connectionTarget is null
     */
    public void setNewTarget(Column connectionTarget) {
        if (connectionTarget == null) {
            throw new IllegalArgumentException();
        }

        setLabel("move connection endpoint"); //$NON-NLS-1$
        newSource = null;
        newTarget = connectionTarget;
    }
    
    public void undo() {
        relink(connection.getSource(), connection.getTarget(), oldSource, oldTarget);
    }
    
}
