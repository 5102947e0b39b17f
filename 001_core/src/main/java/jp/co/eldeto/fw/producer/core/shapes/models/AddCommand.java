/*
 * GEF command that inserts a ShapeModel child into a ShapeDiagramModel, either at the end of the
 * child list or at a chosen index. Callers set the parent and the child, and optionally the index,
 * before the command stack runs execute. Undo removes the child through the child itself.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.gef.commands.Command;

/**
 * <P>コンテナに対して、子要素を追加するコマンドです。</P>
 * 
 */
public class AddCommand extends Command {
    private ShapeModel child;
    private ShapeDiagramModel parent;
    /**
     * -1 means append. Any value of 0 or more given through setIndex is passed on as the insert
     * position.
     */
    private int index = -1;

    /**
     * AddCommand コンストラクタ.
     */
    public AddCommand() {
        super(CoreConst.COMMAND_ADD_LABEL);
    }

    public void execute() {
        if (index < 0)
            parent.addChild(child);
        else
            parent.addChild(index, child);
    }

    /**
     * @return ShapeDiagramModel
     */
    public ShapeDiagramModel getParent() {
        return parent;
    }

    public void redo() {
        if (index < 0)
            parent.addChild(child);
        else
            parent.addChild(index, child);
    }

    /**
     * @param subpart
     */
    public void setChild(ShapeModel subpart) {
        child = subpart;
    }

    /**
     * @param i
     */
    public void setIndex(int i) {
        index = i;
    }

    /**
     * @param newParent
     */
    public void setParent(ShapeDiagramModel newParent) {
        parent = newParent;
    }

    public void undo() {
        child.remove();
    }
    
    public String getLabel() {

    	// The stack's display label joins the base add label and the child's own label through
    	// createHyphenLabel.
    	String label = child.createHyphenLabel(super.getLabel(), child.getLabel());
        return label;
    }    
    
}
