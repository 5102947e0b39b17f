/*
 * An undoable GEF command that connects, reconnects or detaches a wire. execute records the wire's
 * current ends and terminals, detaches it, applies whichever of source and target were set, and
 * reattaches unless both are null. undo detaches again, then restores all four recorded values
 * before reattaching. Within this class the anchor and edit part fields are only stored and
 * returned.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

/**
 * ワイヤの接続・付け替え・切り離しのコマンド。ソースもターゲットも指定しない場合はワイヤを切り離します（削除）。
 */
public class ConnectionCommand extends Command {

	protected Wire wire;
	protected ShapeModel source;
	protected ShapeModel target;
	protected String sourceTerminal;
	protected String targetTerminal;
	protected ConnectionAnchor sourceAnchor;
	protected ConnectionAnchor targetAnchor;
	protected EditPart sourceEditPart;
	protected EditPart targetEditPart;

	protected ShapeModel oldSource;
	protected ShapeModel oldTarget;
	protected String oldSourceTerminal;
	protected String oldTargetTerminal;

	/**
	 * Fixed at the first execute, so undo and redo keep the label that applied even after the
	 * wire's ends have changed.
	 */
	private String executedLabel;

	public ConnectionCommand() {
		super(CoreConst.COMMAND_CONNECTION_CREATE_LABEL);
	}

	public String getLabel() {
		if (executedLabel != null) {
			return executedLabel;
		}
		if (source == null && target == null) {
			return CoreConst.COMMAND_CONNECTION_DELETE_LABEL;
		}
		// This is decided before execution. A wire that already has an end is being moved; a wire
		// with neither end is being created and gets the constructor's create label.
		if (wire != null && (wire.getSource() != null || wire.getTarget() != null)) {
			return CoreConst.COMMAND_CONNECTION_MOVE_LABEL;
		}
		return super.getLabel();
	}

	public boolean canExecute() {
		return wire != null;
	}

	public void execute() {
		executedLabel = getLabel();
		oldSource = wire.getSource();
		oldTarget = wire.getTarget();
		oldSourceTerminal = wire.getSourceTerminal();
		oldTargetTerminal = wire.getTargetTerminal();
		// An end whose field is null is never set, so the wire keeps its current value for that
		// end; setting only target, for example, moves just the target end.
		wire.detach();
		// With both null the wire stays detached, which is the delete case; its old ends are still
		// recorded for undo.
		if (source == null && target == null) {
			return;
		}
		if (source != null) {
			wire.setSource(source);
			wire.setSourceTerminal(sourceTerminal);
		}
		if (target != null) {
			wire.setTarget(target);
			wire.setTargetTerminal(targetTerminal);
		}
		wire.attach();
	}

	public void undo() {
		wire.detach();
		wire.setSource(oldSource);
		wire.setSourceTerminal(oldSourceTerminal);
		wire.setTarget(oldTarget);
		wire.setTargetTerminal(oldTargetTerminal);
		wire.attach();
	}

	public Wire getWire() { return wire; }
	public void setWire(Wire w) { wire = w; }
	public ShapeModel getSource() { return source; }
	public void setSource(ShapeModel s) { source = s; }
	public ShapeModel getTarget() { return target; }
	public void setTarget(ShapeModel t) { target = t; }
	public String getSourceTerminal() { return sourceTerminal; }
	public void setSourceTerminal(String s) { sourceTerminal = s; }
	public String getTargetTerminal() { return targetTerminal; }
	public void setTargetTerminal(String s) { targetTerminal = s; }
	public ConnectionAnchor getSourceAnchor() { return sourceAnchor; }
	public void setSourceAnchor(ConnectionAnchor a) { sourceAnchor = a; }
	public ConnectionAnchor getTargetAnchor() { return targetAnchor; }
	public void setTargetAnchor(ConnectionAnchor a) { targetAnchor = a; }
	public EditPart getSourceEditPart() { return sourceEditPart; }
	public void setSourceEditPart(EditPart e) { sourceEditPart = e; }
	public EditPart getTargetEditPart() { return targetEditPart; }
	public void setTargetEditPart(EditPart e) { targetEditPart = e; }
}
