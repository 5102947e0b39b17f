/*
 * Undoable creation of a link between columns in different tables. The source comes from the
 * constructor and the target from setTarget, and canExecute rejects self-links and duplicates.
 * undo and redo go through a DeleteConnectionCommand kept in deletion, so redo revives the same
 * connection object.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ColumnImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.ConnectionImpl;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.impl.TableImpl;

import org.eclipse.gef.commands.Command;

public class CreateConnectionCommand extends Command {
	
    private Connection connectionForSource;
    private Connection connectionForTarget;

    private final Column source;
    
    private Column target;

    private DeleteConnectionCommand deletion;
    
    public CreateConnectionCommand(Column source) {
        super();

        if (source == null) {
            throw new IllegalArgumentException();
        }
        
        setLabel("connection creation"); //$NON-NLS-1$
        this.source = source;
    }
    
    public boolean canExecute() {
        
        // Don't allow source and target to be connected to the same node
        if (source.equals(target)) {
            return false;
        }

        // Don't allow a duplicate connection to be created
        Iterator iter = source.getTargetConn().iterator();
        while (iter.hasNext()) {
            Connection conn = (Connection) iter.next();
            // A duplicate is an existing connection from this source to the same target; only
            // links in this direction are counted.
            if (conn.getTarget().equals(target)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Columns of the same table (equal eContainers) create nothing; connectionForSource then stays
     * null, so undo and redo do nothing too.
     */
    public void execute() {
        // 同じテーブル内のカラム同士は接続しない
        if(!source.eContainer().equals(target.eContainer())) {
            connectionForSource = DbdesignerFactory.eINSTANCE.createConnection();
            ((ConnectionImpl)connectionForSource).editTableModel = ((ColumnImpl)source).editTableModel;
            // Table lists are filled alongside column lists, since deleting an end column walks
            // all four to detach the link.
            TableImpl sourceTable = (TableImpl)source.eContainer();
            sourceTable.getTargetConn().add(connectionForSource);
            TableImpl targetTable = (TableImpl)target.eContainer();
            targetTable.getSourceConn().add(connectionForSource);
            connectionForSource.setSource(source);
            connectionForSource.setTarget(target);
            source.getTargetConn().add(connectionForSource);
            target.getSourceConn().add(connectionForSource);
        }
    }
    
    public void redo() {
        // deletion exists only after an undo; its undo restores the ends it holds and re-adds the
        // connection to all four lists.
        if (deletion != null) {
            deletion.undo();
        }
    }
    
    public void setTarget(Column target) {
        if (target == null) {
            throw new IllegalArgumentException();
        }
        this.target = target;
    }
    
    public void undo() {
        if (connectionForSource != null) {
            // A new deletion is given the original ends, because its execute clears the
            // connection's source and target.
            deletion = new DeleteConnectionCommand(connectionForSource);
            deletion.setSource(source);
            deletion.setTarget(target);
            deletion.execute();
        }
    }
    
}
