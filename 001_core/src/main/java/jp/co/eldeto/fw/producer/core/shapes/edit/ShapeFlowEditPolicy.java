/*
 * Layout policy for a container whose children are ordered. Adding, moving and creating children
 * become commands on the host's ShapeDiagramModel. Each command's index is taken from the edit
 * part the insertion falls before.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.AddCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.CreateCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ReorderPartCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * 並び順で子を置くコンテナのレイアウトポリシー（追加・並べ替え）です。
 */
public class ShapeFlowEditPolicy extends FlowLayoutEditPolicy {

	protected Command createAddCommand(EditPart child, EditPart after) {
		AddCommand command = new AddCommand();
		command.setChild((ShapeModel) child.getModel());
		command.setParent((ShapeDiagramModel) getHost().getModel());
		command.setIndex(indexOf(after));
		return command;
	}

	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		ShapeDiagramModel parent = (ShapeDiagramModel) getHost().getModel();
		int oldIndex = getHost().getChildren().indexOf(child);
		int newIndex = indexOf(after);
		// Taking the child out first shifts later positions down by one, so a target after the old
		// spot is lowered; e.g. moving index 1 before the part at 4 gives 3. A null after gives
		// -1, which is never lowered.
		if (newIndex > oldIndex) {
			newIndex--;
		}
		return new ReorderPartCommand((ShapeModel) child.getModel(), parent, oldIndex, newIndex);
	}

	/** after の位置（なければ末尾 -1） */
	private int indexOf(EditPart after) {
		return after == null ? -1 : getHost().getChildren().indexOf(after);
	}

	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Children get move handles but no resize handles.
		return new NonResizableEditPolicy();
	}

	protected Command getCreateCommand(CreateRequest request) {
		if (!(request.getNewObject() instanceof ShapeModel)) {
			return null;
		}
		CreateCommand command = new CreateCommand();
		command.setParent((ShapeDiagramModel) getHost().getModel());
		command.setChild((ShapeModel) request.getNewObject());
		return command;
	}

	protected Command getDeleteDependantCommand(org.eclipse.gef.Request request) {
		return null;
	}
}
