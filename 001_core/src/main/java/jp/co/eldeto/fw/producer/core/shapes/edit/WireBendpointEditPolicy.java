/*
 * Turns bendpoint requests on a wire into undoable commands on the Wire model. Create and move
 * compute the point from the request location as two offsets, one from each anchor's reference
 * point. Delete computes no point.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.shapes.models.WireBendpoint;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.BendpointEditPolicy;
import org.eclipse.gef.requests.BendpointRequest;

/**
 * ワイヤの折れ点の作成・移動・削除のポリシーです。
 */
public class WireBendpointEditPolicy extends BendpointEditPolicy {

	protected Command getCreateBendpointCommand(BendpointRequest request) {
		return new BendpointCommand(CoreConst.COMMAND_BENDPOINT_CREATE_LABEL, request, 0);
	}

	protected Command getMoveBendpointCommand(BendpointRequest request) {
		return new BendpointCommand(CoreConst.COMMAND_BENDPOINT_MOVE_LABEL, request, 1);
	}

	protected Command getDeleteBendpointCommand(BendpointRequest request) {
		return new BendpointCommand(CoreConst.COMMAND_BENDPOINT_DELETE_LABEL, request, 2);
	}

	/** 折れ点の作成（0）・移動（1）・削除（2）のコマンド */
	static class BendpointCommand extends Command {
		private final int kind;
		private final Wire wire;
		private final int index;
		private WireBendpoint point;
		private Object old;

		BendpointCommand(String label, BendpointRequest request, int kind) {
			super(label);
			this.kind = kind;
			this.wire = (Wire) request.getSource().getModel();
			this.index = request.getIndex();
			// The location and both reference points are translated to the connection's relative
			// coordinates so the differences share one space; e.g. location (100,50) with source
			// (20,50) and target (180,90) gives offsets (80,0) and (-80,-40).
			if (kind != 2) {
				Connection conn = (Connection) request.getSource().getFigure();
				Point p = new Point(request.getLocation());
				conn.translateToRelative(p);
				Point ref1 = conn.getSourceAnchor().getReferencePoint().getCopy();
				Point ref2 = conn.getTargetAnchor().getReferencePoint().getCopy();
				conn.translateToRelative(ref1);
				conn.translateToRelative(ref2);
				Dimension d1 = p.getDifference(ref1);
				Dimension d2 = p.getDifference(ref2);
				point = new WireBendpoint();
				point.setRelativeDimensions(d1, d2);
			}
		}

		public void execute() {
			if (kind == 0) {
				wire.insertBendpoint(index, point);
			} else if (kind == 1) {
				// The replaced bendpoint is saved at execute time so undo can put it back.
				old = wire.getBendpoints().get(index);
				wire.setBendpoint(index, point);
			} else {
				old = wire.getBendpoints().get(index);
				wire.removeBendpoint(index);
			}
		}

		/**
		 * Undo reverses each kind at the same index: create removes, move restores the saved
		 * point, delete reinserts it.
		 */
		public void undo() {
			if (kind == 0) {
				wire.removeBendpoint(index);
			} else if (kind == 1) {
				wire.setBendpoint(index, (org.eclipse.draw2d.Bendpoint) old);
			} else {
				wire.insertBendpoint(index, (org.eclipse.draw2d.Bendpoint) old);
			}
		}
	}
}
