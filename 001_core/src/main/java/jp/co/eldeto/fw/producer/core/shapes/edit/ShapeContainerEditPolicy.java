/*
 * Container role for a ShapeDiagramModel host: it returns no create command, and it turns a group
 * of children leaving the host into orphan commands.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.shapes.models.OrphanChildCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;

/**
 * コンテナから子を外す（別のコンテナへ移す）ポリシーです。
 */
public class ShapeContainerEditPolicy extends ContainerEditPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	public Command getOrphanChildrenCommand(GroupRequest request) {
		List parts = request.getEditParts();
		CompoundCommand result = new CompoundCommand(CoreConst.COMMAND_ORPHAN_LABEL);
		// Creates one OrphanChildCommand per edit part, each with this host as parent, and
		// collects them in a single undoable compound; with only one part, unwrap returns that
		// command itself.
		for (int i = 0; i < parts.size(); i++) {
			OrphanChildCommand orphan = new OrphanChildCommand();
			orphan.setChild((ShapeModel) ((EditPart) parts.get(i)).getModel());
			orphan.setParent((ShapeDiagramModel) getHost().getModel());
			result.add(orphan);
		}
		return result.unwrap();
	}
}
