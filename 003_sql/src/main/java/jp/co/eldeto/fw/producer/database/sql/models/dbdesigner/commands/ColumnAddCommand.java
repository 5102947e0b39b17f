/*
 * Undoable command that appends a column to a table unless the table already holds a column of the
 * same name, in which case it shows an information dialog and leaves the table as it was. Parent
 * and child must be set before execute, undo removes the child, and redo reruns the whole check.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.SqlPlugin;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;

import org.eclipse.core.runtime.Assert;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;

public class ColumnAddCommand extends Command {
    private Table parent;
    private Column child;
    
    private int index=-1;

    public void execute() {
        // Both ends must be supplied through the setters; a missing one fails the assertion before
        // the column list is touched.
        Assert.isNotNull(parent);
        Assert.isNotNull(child);
        
        // 同名のカラムが既にある場合は追加しない
        for(int i=0; i<parent.getColumns().size(); i++)
        {
            Column currColumn = (Column)parent.getColumns().get(i);
            // Names are compared with equals, so the check is case-sensitive: ID may be added next
            // to id.
            if(currColumn.getName().equals(child.getName()))
            {
                MessageDialog.openInformation(null, SqlPlugin.getResourceString("Common.Messagebox.Title"), SqlPlugin.getResourceString("SqlBuilder.addColumn.Error"));  //$NON-NLS-1$//$NON-NLS-2$
                return;
            }
        }
        parent.getColumns().add(child);
    }
    
    public void redo() {
        // Repeats the duplicate check, so a same-named column added between undo and redo stops
        // the redo with the dialog.
        execute();
    }

    public void undo() {
        Assert.isNotNull(parent);
        Assert.isNotNull(child);
        parent.getColumns().remove(child);
    }
    
    /**
     * @return Returns the parent.
     */
    public Table getParent() {
        return parent;
    }

    /**
     * @param parent The parent to set.
     */
    public void setParent(Table parent) {
        this.parent = parent;
    }

    /**
     * @return Returns the child.
     */
    public Column getChild() {
        return child;
    }

    /**
     * @param child The child to set.
     */
    public void setChild(Column child) {
        this.child = child;
    }
    
    /**
     * @return Returns the Index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index 保持する Index。
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
