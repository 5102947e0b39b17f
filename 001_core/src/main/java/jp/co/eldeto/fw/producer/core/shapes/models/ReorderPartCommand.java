/*
 * GEF command that moves a child within its ShapeDiagramModel's child list by removing it and
 * reinserting it at newIndex. Undo does the same with oldIndex. Both indexes come from the caller
 * through the constructor.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.gef.commands.Command;

public class ReorderPartCommand extends Command {

    private int oldIndex, newIndex;
    private ShapeModel child;
    private ShapeDiagramModel parent;

    public ReorderPartCommand(
        ShapeModel child,
        ShapeDiagramModel parent,
        int oldIndex,
        int newIndex) {

        super(CoreConst.COMMAND_REORDER_LABEL);
        this.child = child;
        this.parent = parent;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    public void execute() {
        // Removing first keeps the child from being listed twice. newIndex then counts positions
        // in the list without it.
        child.remove();
        parent.addChild(newIndex, child);
    }

    public void undo() {
        child.remove();
        parent.addChild(oldIndex, child);
    }

    public String getLabel() {

        String label = child.createHyphenLabel(super.getLabel(), child.getLabel());
        return label;
    }   

}
