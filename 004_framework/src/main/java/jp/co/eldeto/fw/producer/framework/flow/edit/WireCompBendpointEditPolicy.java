/*
 * Bendpoint policy that returns no command for any request, so a connection's bendpoints cannot be
 * added, moved or removed.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.WireBendpointEditPolicy;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

public class WireCompBendpointEditPolicy extends WireBendpointEditPolicy {

	/**
	 * ベンドポイントを移動させない
	 */
	public Command getCommand( Request request ){
		return null;
	}
}
