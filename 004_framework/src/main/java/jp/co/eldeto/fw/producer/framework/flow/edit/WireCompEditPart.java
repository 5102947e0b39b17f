/*
 * Edit part for flow component wires. It adds a flow component node policy and always installs the
 * bendpoint policy that blocks bendpoint editing.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.WireEditPart;

import org.eclipse.gef.EditPolicy;

public class WireCompEditPart extends WireEditPart {

	/**
	 * 編集ポリシーを作成する
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy( EditPolicy.GRAPHICAL_NODE_ROLE, new FlowCompNodeEditPolicy() );
	}
	
	/**
	 * ベンドポイントのポリシーを更新する
	 */
	protected void refreshBendpointEditPolicy() {
		// Whatever the wire's state, the same blocking policy is installed, replacing any
		// bendpoint policy the superclass would choose.
		installEditPolicy( EditPolicy.CONNECTION_BENDPOINTS_ROLE, new WireCompBendpointEditPolicy() );
	}
}
