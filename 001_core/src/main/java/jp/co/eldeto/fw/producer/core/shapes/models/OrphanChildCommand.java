/*
 * GEF command that detaches a child from its ShapeDiagramModel and remembers the child's position,
 * so that undo can reinsert it at that index.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.gef.commands.Command;

public class OrphanChildCommand extends Command {
    private ShapeDiagramModel diagram;
    private ShapeModel child;
    private int index;

    public OrphanChildCommand() {
        super(CoreConst.COMMAND_ORPHAN_LABEL);
    }

    public void execute() {
        List c = diagram.getChildList();
        // The index is taken before the remove, because afterwards the child is no longer in the
        // list and indexOf would return -1.
        index = c.indexOf(child);
        child.remove();
    }

    public void redo() {
        child.remove();
    }

    public void setChild(ShapeModel child) {
        this.child = child;
    }

    public void setParent(ShapeDiagramModel parent) {
        this.diagram = parent;
    }

    public void undo() {
        diagram.addChild(index, child);
    }

    public String getLabel() {

    	String label = child.createHyphenLabel(super.getLabel(), child.getLabel());
        return label;
    }    

}
