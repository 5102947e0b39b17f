/*
 * Supplies the delete command for a flow diagram element. When the host edit part is deleted, it
 * builds a DeleteFlowElementCommand that pairs the host's model with the model of the host's
 * parent edit part.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.DeleteFlowElementCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * 画面遷移モデルエレメント コンポーネントロールポリシー
 */
public class FlowModelElementEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest request) {

		Object parent = getHost().getParent().getModel();
		DeleteFlowElementCommand deleteCmd = new DeleteFlowElementCommand();
		// The casts throw ClassCastException unless the parent model is a ShapeDiagramModel and
		// the host model is a ShapeModel.
		deleteCmd.setParent((ShapeDiagramModel)parent);
		deleteCmd.setChild( (ShapeModel)getHost().getModel() );

		return deleteCmd;
	}
}
