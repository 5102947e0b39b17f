/*
 * Undoable move of a column node by the drag delta in a ChangeBoundsRequest: execute saves the
 * current position and adds the delta, undo restores the saved position.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class ColumnMoveCommand extends Command
{
    private ChangeBoundsRequest request;
    private Column model;
    private int oldX;
    private int oldY;

    /**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
	    // The old position is read on each execute, so redo, which falls back to execute, starts
	    // from the restored point: x=40 with delta 15 gives 55, undo gives 40, redo 55 again.
	    oldX = getModel().getX();
	    oldY = getModel().getY();
	    int x = request.getMoveDelta().x;
	    int y = request.getMoveDelta().y;
		getModel().setX(oldX+x);
		getModel().setY(oldY+y);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		getModel().setX(oldX);
		getModel().setY(oldY);
	}
    
    /**
     * @return Returns the request.
     */
    public ChangeBoundsRequest getRequest() {
        return request;
    }
    
    /**
     * @param request The request to set.
     */
    public void setRequest(ChangeBoundsRequest request) {
        this.request = request;
    }
    
    /**
     * @return Returns the model.
     */
    public Column getModel() {
        return model;
    }
    
    /**
     * @param model The model to set.
     */
    public void setModel(Column model) {
        this.model = model;
    }

}
