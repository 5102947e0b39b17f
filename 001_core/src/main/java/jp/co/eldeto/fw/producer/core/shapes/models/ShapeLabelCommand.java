/*
 * Undoable edit that replaces a ShapeLabel's text. A null name becomes an empty string.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import org.eclipse.gef.commands.Command;

public class ShapeLabelCommand extends Command {
    private String oldName, newName;
    private ShapeLabel label;

    /**
     * ShapeLabelCommand コンストラクタ.
     * 
     * @param shapeLabel ラベル
     * @param name オブジェクト名
     */
    public ShapeLabelCommand(ShapeLabel shapeLabel, String name) {
        label = shapeLabel;
        if (name != null) {
            newName = name;
        } else {
            newName = "";
        }
    }

    public void execute() {
        // The current text is read when the command executes, not when it is built, so undo
        // restores the text present at that moment.
        oldName = label.getText();
        label.setText(newName);
    }

    public void undo() {
        label.setText(oldName);
    }
}
