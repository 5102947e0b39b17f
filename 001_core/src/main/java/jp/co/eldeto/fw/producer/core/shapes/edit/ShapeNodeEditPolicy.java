/*
 * Builds the GEF commands that create and reconnect wires between shape nodes, and offers lookups
 * over a node's existing wires. When a connection starts, getConnectionCreateCommand on the source
 * node fills a ConnectionCommand with the wire, source model, anchor, terminal and edit part, and
 * stores it in the request. getConnectionCompleteCommand on the target node takes that same
 * command back out, adds the target side and passes it through checkConnect. Reconnects wrap the
 * existing wire in a new command in the same way, changing one end only. createWire and
 * checkConnect are the two protected points a subclass can replace.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * シェイプのノードを操作するEditPolicy。<br>
 * <ul>
 * <li>ノード同士のコネクション操作を行う。</li>
 * </ul>
 */
public class ShapeNodeEditPolicy extends GraphicalNodeEditPolicy {
    /**
     * {@inheritDoc}
     */
    @Override
    protected Connection createDummyConnection(final Request req) {
        // The feedback line drawn while dragging uses the request's own Wire when it carries one,
        // so it is built from the same wire the palette supplies; any other request falls back to
        // createWire.
        Wire wire = null;
        if (req instanceof CreateRequest) {
            Object obj = ((CreateRequest)req).getNewObject();
            if (obj instanceof Wire) {
                wire = (Wire)obj;
            }
        }
        if (wire == null) {
            wire = createWire();
        }
        PolylineConnection conn = FigureFactory.createNewWire(wire);
        return conn;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
        // Relies on getConnectionCreateCommand having run on the source node with this same
        // request and stored a ConnectionCommand as the start command; the target side is written
        // into that shared object.
        ConnectionCommand command = (ConnectionCommand)request.getStartCommand();
        command.setTarget(getShapeModel());
        
        ConnectionAnchor anchor = getShapeEditPart().getTargetConnectionAnchor(request);
        // With no target anchor at this position there is no valid end point, and a null command
        // tells GEF the connection cannot finish here.
        if (anchor == null) { return null; }
        command.setTargetAnchor(anchor);
        // set connection target element op element.
        command.setTargetTerminal(getShapeEditPart().mapConnectionAnchorToTerminal(anchor));
        command.setTargetEditPart(getHost());
        
        // チェックを実装させる
        return checkConnect(command);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command getConnectionCreateCommand(final CreateConnectionRequest request) {
        // A new command per connection gesture; it travels inside the request until the target
        // node completes it.
        ConnectionCommand command = new ConnectionCommand();
        
        // A palette entry may supply a specific Wire subclass as the new object; anything else,
        // including null, gets a plain wire from createWire.
        Object newWire = request.getNewObject();
        if (newWire instanceof Wire) {
            command.setWire((Wire)newWire);
        } else {
            command.setWire(createWire());
        }
        command.setSource(getShapeModel());
        ConnectionAnchor anchor = getShapeEditPart().getSourceConnectionAnchor(request);
        // Returning null before setStartCommand leaves no start command in the request, so no
        // connection begins where the node offers no source anchor.
        if (anchor == null) { return null; }
        command.setSourceAnchor(anchor);
        // set connection source element op element.
        command.setSourceTerminal(getShapeEditPart().mapConnectionAnchorToTerminal(anchor));
        command.setSourceEditPart(getHost());
        request.setStartCommand(command);
        return command;
    }
    
    /**
     * 対象のEditPartを取得する。
     * @return 対象のEditPart。
     */
    protected ShapeNodeEditPart getShapeEditPart() {
        return(ShapeNodeEditPart)getHost();
    }
    
    /**
     * Returns the EditPart's model object.
     * @return the model object
     */
    protected ShapeModel getShapeModel() {
        return(ShapeModel)getHost().getModel();
    }
    
    /**
     * True when the model already has an outgoing wire of exactly the same runtime class as wire;
     * subclasses do not count, so an instance of a Wire subclass does not match a plain Wire. A
     * null model or wire gives false.
     */
    public boolean ContainsSourceTypeWire(ShapeModel model , Wire wire) {
        if (model == null) { return false; }
        if (wire == null) { return false; }
        
        Iterator i = model.getSourceConnections().iterator();
        while (i.hasNext()) {
            Wire element = (Wire)i.next();
            if (element.getClass() == wire.getClass()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same exact-class test as ContainsSourceTypeWire, run over the model's incoming wires.
     */
    public boolean ContainsTargetTypeWire(ShapeModel model , Wire wire) {
        if (model == null) { return false; }
        if (wire == null) { return false; }
        
        Iterator i = model.getTargetConnections().iterator();
        while (i.hasNext()) {
            Wire element = (Wire)i.next();
            if (element.getClass() == wire.getClass()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * source から target に同一のShapeModel が Input/Output 双方の点から含まれているかどうか
     * @param source
     * @param target
     * @return
     */
    public boolean ConnectionShapeContains(ShapeModel source , ShapeModel target) {
        // True if the two nodes are already linked in either direction: an outgoing wire of source
        // ends at target, or an incoming wire of source starts at target.
        return SourceConnectionShapeContains(source , target) || TargetConnectionShapeContains(source, target); 
    }
    
    /**
     * source から target に同一のShapeModel が Source の点から含まれているかどうか
     * @param source
     * @param target
     * @return
     */
    public boolean SourceConnectionShapeContains(ShapeModel source , ShapeModel target) {
        // Only target is null-checked; source must not be null. Each outgoing wire's target is
        // compared with equals, and the first match stops the scan.
        if (target == null) { return false; }
        Iterator i = source.getSourceConnections().iterator();
        while (i.hasNext()) {
            Wire wire = (Wire)i.next();
            if (wire.getTarget().equals(target)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * source から target に同一のShapeModel が Target の点から含まれているかどうか
     * @param source
     * @param target
     * @return
     */
    public boolean TargetConnectionShapeContains(ShapeModel source , ShapeModel target) {
        if (target == null) { return false; }
        Iterator i = source.getTargetConnections().iterator();
        while (i.hasNext()) {
            Wire wire = (Wire)i.next();
            if (wire.getSource().equals(target)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * source から target に同一のClass が Output の点から含まれているかどうか
     * @param source
     * @param target
     * @return
     */
    public boolean SourceConnectionShapeContains(ShapeModel source , Class target) {
        // Unlike the ShapeModel overload this matches by type: isInstance also accepts subclasses
        // of target, so passing ShapeModel.class matches any outgoing wire whose target is a
        // ShapeModel.
        if (target == null) { return false; }
        Iterator i = source.getSourceConnections().iterator();
        while (i.hasNext()) {
            Wire wire = (Wire)i.next();
            if (target.isInstance(wire.getTarget())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * source から target に同一のClass が Input の点から含まれているかどうか
     * @param source
     * @param target
     * @return
     */
    public boolean TargetConnectionShapeContains(ShapeModel source , Class target) {
        if (target == null) { return false; }
        Iterator i = source.getTargetConnections().iterator();
        while (i.hasNext()) {
            Wire wire = (Wire)i.next();
            if (target.isInstance(wire.getSource())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * source のSource にanchor の名前のついたものが含まれているかどうか
     * @param source
     * @param anchor
     * @return
     */
    public boolean SourceConnectionAnchorContains(ShapeModel source , String anchor) {
        // Compares each outgoing wire's source terminal with anchor by equals;
        // TargetConnectionAnchorContains does the same for incoming wires and their target
        // terminals.
        Iterator i = source.getSourceConnections().iterator();
        while (i.hasNext()) {
            Wire wire = (Wire)i.next();
            if (wire.getSourceTerminal().equals(anchor)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * source のTarget にanchor の名前のついたものが含まれているかどうか
     * @param source
     * @param anchor
     * @return
     */
    public boolean TargetConnectionAnchorContains(ShapeModel source , String anchor) {
        Iterator i = source.getTargetConnections().iterator();
        while (i.hasNext()) {
            Wire wire = (Wire)i.next();
            if (wire.getTargetTerminal().equals(anchor)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command getReconnectTargetCommand(final ReconnectRequest request) {
        // Retarget.
        Wire wire = (Wire)request.getConnectionEditPart().getModel();
        
        // The existing wire goes into a new command that changes only its target end; unlike
        // getConnectionCompleteCommand, no target edit part is set here.
        ConnectionCommand cmd = new ConnectionCommand();
        cmd.setWire(wire);
        ConnectionAnchor anchor = getShapeEditPart().getTargetConnectionAnchor(request);
        if (anchor == null) { return null; }
        cmd.setTargetAnchor(anchor);
        cmd.setTarget(getShapeModel());
        // set connection target element op element.
        cmd.setTargetTerminal(getShapeEditPart().mapConnectionAnchorToTerminal(anchor));
        // チェックを実装させる
        return checkConnect(cmd);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command getReconnectSourceCommand(final ReconnectRequest request) {
        // Reconnect source.
        Wire wire = (Wire)request.getConnectionEditPart().getModel();
        
        // Mirror of the retarget case for the source end; the command is given no target values at
        // all.
        ConnectionCommand cmd = new ConnectionCommand();
        cmd.setWire(wire);
        ConnectionAnchor anchor = getShapeEditPart().getSourceConnectionAnchor(request);
        if (anchor == null) { return null; }
        cmd.setSourceAnchor(anchor);
        cmd.setSource(getShapeModel());
        // set connection source element op element.
        cmd.setSourceTerminal(getShapeEditPart().mapConnectionAnchorToTerminal(anchor));
        // チェックを実装させる
        return checkConnect(cmd);
    }
    
    /**
     * EditPart が保持するFigure を取得する。
     * @return
     */
    protected NodeFigure getNodeFigure() {
        return(NodeFigure)((GraphicalEditPart)getHost()).getFigure();
    }
    
    /**
     * 接続チェックを実装するためのメソッド。 
     * @param cmd
     * @return
     */
    protected Command checkConnect(final ConnectionCommand cmd) {
        // Returns the command unchanged, so every create or reconnect that found an anchor is
        // accepted; an override can inspect the command, for example with the Contains helpers
        // above, and return null to refuse it.
        return cmd;
    }
    
    /**
     * Wire のインスタンスを生成するメソッド
     * @return
     */
    protected Wire createWire() {
        // Used both for the dummy feedback line and for real connections whenever the request
        // brings no Wire of its own.
        return new Wire();
    }
}
