/*
 * GEF command that removes a ShapeModel from its ShapeDiagramModel, together with each wire
 * touching it or, for a nested diagram, touching its descendants. Each wire is cut by a
 * ConnectionCommand that is redone at once and kept. Undo first puts the child back at its old
 * index, then undoes those commands in order to reattach the wires.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.gef.commands.Command;

public class DeleteCommand extends Command {
    private ShapeModel child;
    private ShapeDiagramModel parent;
    private int index = -1;
    /**
     * ConnectionCommands that cut wires during the last run. The list is emptied once undo has
     * restored them.
     */
    private List connectionCommands = new ArrayList();

    public DeleteCommand() {
        super(CoreConst.COMMAND_DELETE_LABEL);
    }

    private void deleteConnections(ShapeModel part) {
        // Recurses first, so the wires of nested children are cut as well as the container's own.
        if (part instanceof ShapeDiagramModel) {
            List c = ((ShapeDiagramModel) part).getChildList();
            for (int i = 0; i < c.size(); i++) {
                deleteConnections((ShapeModel) c.get(i));
            }
        }
        List connections = part.getConnections();
        for (int i = 0; i < connections.size(); i++) {
            Wire wire = (Wire) connections.get(i);
            ConnectionCommand c = new ConnectionCommand();
            c.setWire(wire);
            connectionCommands.add(c);
            c.redo();
        }
    }

    public void execute() {
        primExecute();
    }

    protected void primExecute() {
        deleteConnections(child);
        List c = parent.getChildList();
        // Position recorded before the remove so that undo can reinsert at the same slot. For
        // example, a child at index 2 goes back to index 2.
        index = c.indexOf(child);
        child.remove();
    }

    public void redo() {
        primExecute();
    }

    private void restoreConnections() {
        for (int i = 0; i < connectionCommands.size(); i++) {
            ConnectionCommand c = (ConnectionCommand) connectionCommands.get(i);
            c.undo();
        }
        connectionCommands.clear();
    }

    public void setChild(ShapeModel c) {
        child = c;
    }

    public void setParent(ShapeDiagramModel p) {
        parent = p;
    }

    public void undo() {
        // The child must be back in the parent before its wires are reattached to it.
        parent.addChild(index, child);
        restoreConnections();
    }

    public String getLabel() {
        String label = child.createHyphenLabel(super.getLabel(), child.getLabel());
        
        return label;
    }

}
