/*
 * Builds the delete command for a shape: when the parent edit part's model is a ShapeDiagramModel,
 * a DeleteCommand removing this shape from it; any other parent gets null, so no delete is
 * offered.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.DeleteCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * 要素を削除（ワイヤごと）するポリシーです。
 */
public class ShapeElementEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest request) {
		Object parent = getHost().getParent().getModel();
		if (!(parent instanceof ShapeDiagramModel)) {
			return null;
		}
		DeleteCommand delete = new DeleteCommand();
		delete.setParent((ShapeDiagramModel) parent);
		delete.setChild((ShapeModel) getHost().getModel());
		return delete;
	}
}
