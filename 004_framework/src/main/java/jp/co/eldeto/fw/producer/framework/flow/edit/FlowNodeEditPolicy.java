/*
 * Decides which connections may be drawn or moved in the screen-flow diagram and builds the
 * command that performs each one. getConnectionCreateCommand screens the element where a new wire
 * starts. checkConnect then dispatches on the source's model type to a per-type rule, which
 * returns the command unchanged, returns null to refuse it, or returns a compound replacement.
 * Most rules compare the window refs of source and target through FlowModelLeaf.
 * createActionWireComand rewrites a new ActionWire that ends on a page into a forward plus a
 * forward ref, and the getForwardPoint helpers place that forward in the target container's
 * coordinates.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeNodeEditPolicy;
import jp.co.eldeto.fw.producer.core.shapes.models.AddCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionWire;
import jp.co.eldeto.fw.producer.framework.flow.models.AppErrorWire;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModelLeaf;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FrameModel;
import jp.co.eldeto.fw.producer.framework.flow.models.StartPointModel;
import jp.co.eldeto.fw.producer.framework.flow.models.SysErrorWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ValErrorWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewErrorWire;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowRefModel;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.CreateConnectionRequest;

/**
 * 画面遷移要素ノードコネクションポリシー<br>
 * 遷移モデルへのアクションワイヤは、フォワードを介した接続に自動変換する。<br>
 */
public class FlowNodeEditPolicy extends ShapeNodeEditPolicy {

	/**
	 * When the command leaves source or target unset, the wire's current end is used instead, so
	 * moving only one end of an existing wire is still checked against both ends. Sources of any
	 * other type pass unchecked.
	 */
	protected Command checkConnect( ConnectionCommand cmd ) {

		ShapeModel source = cmd.getSource();
		if( source == null ) source = cmd.getWire().getSource();
		
		ShapeModel target = cmd.getTarget();
		if( target == null ) target = cmd.getWire().getTarget();

		if( source instanceof StartPointModel ) {
			return checkConnectSourceStartPoint(cmd,source,target);

		} else if( source instanceof ForwardModel ) {
			return checkConnectSourceForwardModel(cmd,source,target);

		} else if( source instanceof FlowPageModel ) {
			String type = ((FlowPageModel)source).getShapeType();
			// Any page whose shape type is not "flow_page" is handled as a frameset.
			if(type.equals("flow_page")) {
				return checkConnectSourceFlowPage(cmd,source,target);
			} else {
				return checkConnectSourceFrameset(cmd, source, target);
			}
		} else if( source instanceof  ActionWire ) {
			return checkConnectSourceActionWire(cmd,source,target);

		} else if( source instanceof ForwardRefModel ) {
			return checkConnectSourceForwardRef(cmd, source, target);
		}

		return cmd;
	}

	/**
	 * The target must be a page or a forward that lies in one of the frameset's own frames. A page
	 * target is reached only by turning a new ActionWire into the forward form. A forward target
	 * accepts at most one incoming wire, and that wire must be the one being moved.
	 */
	private Command checkConnectSourceFrameset(ConnectionCommand cmd, ShapeModel source, ShapeModel target) {

		if( target instanceof FlowPageModel) {
		
		} else if( target instanceof ForwardModel) {
		
		} else {
			return null;
		}
		if( !checkFramesetWindowRef(source,target) ) {
			return null;
		}
		
		if( this.SourceConnectionAnchorContains(source, cmd.getSourceTerminal()) ) {
			// A terminal that already holds a connection is accepted only when it is this wire's
			// own source terminal, as happens when the far end is reconnected.
			if(!cmd.getSourceTerminal().equals(cmd.getWire().getSourceTerminal())) {
				return null;
			}				
		}
		if( target instanceof FlowPageModel ) {
			if( cmd.getWire() instanceof ActionWire) {
				// A null target marks a wire that is being created rather than reconnected. Only
				// such a wire is rerouted through a new forward, and every other wire ending on a
				// page is refused.
				if( cmd.getWire().getTarget() == null ) {
					return createActionWireComand(cmd);
				}
			}
			return null;
		} else if( target instanceof ForwardModel ) {
			if( !target.getTargetConnections().isEmpty() ){
				if(!target.getTargetConnections().contains(cmd.getWire())) {
					return null;
				}
			}
			
		}
		
		return cmd;
	}

	/**
	 * Returns true when the target's window ref equals any child of the frameset. Each child is
	 * cast to FrameModel, so the child list must hold only frames.
	 */
	private boolean checkFramesetWindowRef(ShapeModel source, ShapeModel target) {
		
		boolean result = false;
		
		FlowPageModel sourceFrameset = (FlowPageModel) source;

		WindowRefModel targetWindowRef = ((FlowModelLeaf)target).getWindowRefModel();
		
		List frames = sourceFrameset.getChildList();
		for( int i = 0; i < frames.size(); i++ ) {
			FrameModel frame = (FrameModel)frames.get(i);
			if( frame.equals(targetWindowRef) ) {
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * ForwardRefModelのコネクションロジック
	 * @param cmd
	 * @param source
	 * @param target
	 * @return
	 */
	private Command checkConnectSourceForwardRef(ConnectionCommand cmd, ShapeModel source, ShapeModel target) {

		// A forward ref may start only a ViewErrorWire, and that wire must end on a page in the
		// same window ref as the forward feeding the forward ref.
		if( target instanceof FlowPageModel) {
		} else {
			return null;
		}
		if( !checkForwardRefWindowRef(source,target) ) {
			return null;
		}
		if( cmd.getWire() instanceof ViewErrorWire ) {
			return cmd;
		}
		
		return null;
	}

	private boolean checkForwardRefWindowRef(ShapeModel source, ShapeModel target) {
		
		ForwardRefModel sourceForwardRef = (ForwardRefModel)source;
		
		// The forward ref is itself a wire, so its source is the forward whose window ref decides
		// the check.
		ForwardModel forwardModel = (ForwardModel)sourceForwardRef.getSource();
		
		return checkSameWindowRef(forwardModel, target);
	}

	/**
	 * ActionWireのコネクションロジック
	 * @param cmd
	 * @param source
	 * @param target
	 */
	private Command checkConnectSourceActionWire(ConnectionCommand cmd, ShapeModel source, ShapeModel target) {

		// Only application, system and validation error wires may start at an action wire. They
		// must end on a page in the window ref of the action wire's forward.
		if( target instanceof FlowPageModel) {
		} else {
			return null;
		}
		if( !checkActionWireWindowRef(source,target) ) {
			return null;
		}
		if( cmd.getWire() instanceof AppErrorWire || cmd.getWire() instanceof SysErrorWire || cmd.getWire() instanceof ValErrorWire ) {
			
			// A wire that already leaves this source is being reconnected and skips the duplicate
			// test. A new wire is refused when ContainsSourceTypeWire reports a match.
			if( source.getSourceConnections().contains(cmd.getWire())) {
			} else {
				
				if( ContainsSourceTypeWire(source, cmd.getWire() )) {
					return null;
				}
			}

			return cmd;
			
		}
			
		return null;
	}

	private boolean checkActionWireWindowRef(ShapeModel source, ShapeModel target) {

		ActionWire sourceActionWire = (ActionWire) source;
		
		ForwardModel forwardModel = sourceActionWire.getForwardModel();

		return checkSameWindowRef(forwardModel, target);
	}

	/**
	 * Follows the same rules as the frameset case, but the window check uses
	 * checkFlowPageWindowRef.
	 */
	private Command checkConnectSourceFlowPage(ConnectionCommand cmd, ShapeModel source, ShapeModel target) {

		if( target instanceof FlowPageModel) {
		
		} else if( target instanceof ForwardModel) {
		
		} else {
			return null;
		}
		if( !checkFlowPageWindowRef(source, target)) {
			return null;
		}
		
		if( this.SourceConnectionAnchorContains(source, cmd.getSourceTerminal()) ) {
			if(!cmd.getSourceTerminal().equals(cmd.getWire().getSourceTerminal())) {
				return null;
			}				
		}
		if( target instanceof FlowPageModel ) {
			if( cmd.getWire() instanceof ActionWire) {
				if( cmd.getWire().getTarget() == null ) {
					return createActionWireComand(cmd);
				}
			}
			return null;
		} else if( target instanceof ForwardModel ) {
			if( !target.getTargetConnections().isEmpty() ){
				if(!target.getTargetConnections().contains(cmd.getWire())) {
					return null;
				}
			}
			
		}
		
		return cmd;
	}

	/**
	 * Returns false only when the target's window ref is a frame nested inside the page's own
	 * window ref. Example: page in window W and target in frame F whose parent is W: the loop
	 * steps from F to W, finds a match and returns false. A target in a non-frame window ends the
	 * loop at once and returns true.
	 */
	private boolean checkFlowPageWindowRef(ShapeModel source, ShapeModel target) {
		
		FlowPageModel flowPage = (FlowPageModel)source;
		WindowRefModel sourceWindowRef = flowPage.getWindowRefModel();
		WindowRefModel targetWindowRef = null;
		
		targetWindowRef = ((FlowModelLeaf)target).getWindowRefModel();
	
		boolean result = true;
		if( sourceWindowRef.equals(targetWindowRef) ) {
			return result;
		} else {
			
			do {
				
				if(!targetWindowRef.isFrame()) {
					break;
				}
				targetWindowRef = targetWindowRef.getParentWindowRefModel();
				
				if( sourceWindowRef.equals(targetWindowRef)) {
					result = false;
					break;
				}
				
			} while(true);
			
		}
		
		return result;
	}

	/**
	 * The start point may keep at most one outgoing wire, and a forward target at most one
	 * incoming wire. In both cases the wire being moved is the one that is allowed.
	 */
	private Command checkConnectSourceStartPoint(ConnectionCommand cmd, ShapeModel source, ShapeModel target) {

		if( target instanceof FlowPageModel || target instanceof ForwardModel) {
		} else {
			return null;
		}
		
		if( !checkStartPointWindowRef( source, target ) ) {
			return null;
		}
		
		if( target instanceof FlowPageModel ) {

	        if( !source.getSourceConnections().isEmpty() ) {
				if( !source.getSourceConnections().contains(cmd.getWire()) ) {
					return null;
				}
	        }
	        
			if( cmd.getWire() instanceof ActionWire ) {
				if( cmd.getWire().getTarget() == null ) {
					return createActionWireComand(cmd);	
				}
			}
	        return null;

		}
		
		if( target instanceof ForwardModel ) {
	        if( !source.getSourceConnections().isEmpty() ) {
				if( !source.getSourceConnections().contains(cmd.getWire()) ) {
					return null;
				}
	        }
	        if( !target.getTargetConnections().isEmpty() ) {
				if( !target.getTargetConnections().contains(cmd.getWire()) ) {
					return null;
				}
	        }
	        
		}

		return cmd;
	}

	private boolean checkStartPointWindowRef( ShapeModel source, ShapeModel target ) {
		return checkSameWindowRef(source, target);
	}

	/**
	 * A forward may only start a ForwardRefModel wire, and that wire must end on a page in the
	 * forward's own window ref.
	 */
	private Command checkConnectSourceForwardModel(ConnectionCommand cmd, ShapeModel source, ShapeModel target) {
	
		if( target instanceof FlowPageModel ) {
		
		} else {
			return null;
			
		}
		
		if( !checkForwardWindowRef(source, target) ) {
			return null;
		}
		
		if( cmd.getWire() instanceof ForwardRefModel ) {
			return cmd;
		}

		return null;
	}

	private boolean checkForwardWindowRef(ShapeModel source, ShapeModel target) {
		return checkSameWindowRef(source, target);
	}

	/**
     * 画面遷移ワイヤ生成のしきいんコマンド読み込み<br>
     * ShapeNodeEditPolicyをオーバライドしてるため画面遷移用独自のロジックも含む。<br>
	 */
	@Override
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		// Runs when a new wire starts, before any target is known. Error wires may start only at
		// an action wire, and not when ContainsSourceTypeWire reports a duplicate. No other wire
		// may start at an action wire. A start point or forward ref that already has an outgoing
		// wire is refused, and so is a page terminal already in use.
		ConnectionCommand result = (ConnectionCommand) super.getConnectionCreateCommand(request);

		if( result != null ) {
			if( result.getWire() instanceof AppErrorWire || result.getWire() instanceof SysErrorWire || result.getWire() instanceof ValErrorWire ) {
				
				if( result.getSource() instanceof ActionWire ) {
				
					if( ContainsSourceTypeWire(result.getSource(), result.getWire() )) {
						result = null;
					}
				
				} else {
					return null;
				}
				
			} else if( result.getSource() instanceof ActionWire ) {
				
				return null;

			} else if( result.getSource() instanceof StartPointModel ) {
				
				if( !result.getSource().getSourceConnections().isEmpty() ) {
					result = null;
				}

			} else if( result.getSource() instanceof FlowPageModel ) {

				if( this.SourceConnectionAnchorContains(result.getSource(), result.getSourceTerminal()) ) {
					return null;
				}

			} else if( result.getSource() instanceof ForwardRefModel ) {
				if( !result.getSource().getSourceConnections().isEmpty() ) {
					result = null;
				}

			}
		}
		return result;
	}

	/**
	 * Replaces a direct action wire with three steps run as one undoable unit: a ForwardModel is
	 * added to the target's window ref, the original command is pointed at that forward, and a
	 * ForwardRefModel links the forward to the original page on the original target terminal.
	 */
	protected Command createActionWireComand(ConnectionCommand cmd) {

		CompoundCommand compoundCommand = new CompoundCommand(cmd.getLabel());

		ShapeModel source = cmd.getSource();
		ShapeModel target = cmd.getTarget();
		Point s_pos = cmd.getSourceAnchor().getReferencePoint();
		Point t_pos = cmd.getTargetAnchor().getReferencePoint();

		// This call must come before cmd.setTarget below, because getForwardPoint reads the
		// original page target from cmd.
		Point pos = getForwardPoint(cmd);
		Point location = pos;

		// フォワード作成 //
		AddCommand addCommand = new AddCommand();
		ForwardModel forward = new ForwardModel();
		forward.setLocation(location);

		WindowRefModel parentWindowRef = null;

		parentWindowRef = ((FlowModelLeaf) target).getWindowRefModel();

		forward.setWindowRefName(
				((FlowModelLeaf) target).getWindowRefModel().getWindowRef());
		
		addCommand.setParent(parentWindowRef);
		addCommand.setChild(forward);

		// フォワードRefの生成 //
		ConnectionCommand connectionCommand = new ConnectionCommand();
		ForwardRefModel forwardRef = new ForwardRefModel();
		connectionCommand.setWire(forwardRef);
		connectionCommand.setSource(forward);
		// When the source lies right of the target (s_pos.x > t_pos.x), the forward ref leaves
		// from TERMINAL_4_OUT and the action wire enters at TERMINAL_B_IN. Otherwise
		// TERMINAL_2_OUT and TERMINAL_D_IN are used.
		if (s_pos.x > t_pos.x) {
			connectionCommand.setSourceTerminal(ShapeModel.TERMINAL_4_OUT);

		} else {
			connectionCommand.setSourceTerminal(ShapeModel.TERMINAL_2_OUT);
		}
		connectionCommand.setTarget(cmd.getTarget());
		connectionCommand.setTargetTerminal(cmd.getTargetTerminal());

		// アクションワイヤの生成 //
		cmd.setTarget(forward);
		if (t_pos.x < s_pos.x) {
			cmd.setTargetTerminal(ShapeModel.TERMINAL_B_IN);
		} else {
			cmd.setTargetTerminal(ShapeModel.TERMINAL_D_IN);

		}

		// The forward is added before either wire is connected to it.
		compoundCommand.add(addCommand);
		compoundCommand.add(cmd);
		compoundCommand.add(connectionCommand);

		return compoundCommand;
	}

	/**
	 * Anchor reference points are absolute, so each branch converts its result into the
	 * coordinates of the container that will hold the forward.
	 */
	private Point getForwardPoint( ConnectionCommand cmd ) {

		ShapeModel source = cmd.getSource();
		ShapeModel target = cmd.getTarget();
		Point s_pos = cmd.getSourceAnchor().getReferencePoint();
		Point t_pos = cmd.getTargetAnchor().getReferencePoint();
		Point pos = null;
		
		if( checkSameWindowRef(source, target) ) {

			// 中間点を算出 //
			LineCalculator line = new LineCalculator( s_pos, t_pos );
			// In the same window the forward goes at the midpoint of the anchors. That point is
			// then converted in place into the source parent's content pane, minus the client-area
			// origin.
			pos = line.getMiddlePoint();
			
			// 親コンテナの座標に変換 //
			GraphicalEditPart editPart = (GraphicalEditPart)cmd.getSourceEditPart();
			GraphicalEditPart parentEditPart = (GraphicalEditPart)editPart.getParent();
			IFigure figure = parentEditPart.getContentPane();
			figure.translateToRelative(pos);
			figure.translateFromParent(pos);
			pos.translate( figure.getClientArea().getLocation().getNegated() );
			
		} else  {
			
			// When the source is in a frame nested inside the target's window, the forward goes
			// just outside that frameset. Otherwise it goes on the border of the target's
			// container.
			if( checkSourceWindowRefChild(source, target) ) {
				pos = getSourceFrameForwardPoint(cmd);

			} else {
				pos = getDifferentWindowRefForwardPoint(cmd);

			}
			
		}

		return pos;
	}

	private Point getSourceFrameForwardPoint( ConnectionCommand cmd ) {
		
		Point result = new Point();
		Point s_pos = cmd.getSourceAnchor().getReferencePoint().getCopy();
		Point t_pos = cmd.getTargetAnchor().getReferencePoint().getCopy();
		
		// The search for the frameset that sits directly in the target's window container starts
		// at the source page's grandparent edit part.
		EditPart sourceParentEditPart = cmd.getSourceEditPart().getParent().getParent();
		GraphicalEditPart targetParentEditPart = (GraphicalEditPart)cmd.getTargetEditPart().getParent();
		
		Rectangle framesetBounds = new Rectangle();
		GraphicalEditPart framesetEditPart = (GraphicalEditPart)findFrameset(targetParentEditPart, sourceParentEditPart );
		IFigure framesetFigure = framesetEditPart.getFigure();
		framesetBounds = framesetFigure.getBounds().getCopy();
		framesetFigure.translateToAbsolute(framesetBounds);

		LineCalculator calculator = new LineCalculator(s_pos,t_pos);
		result = calculator.getShortInterSelection(t_pos, framesetBounds);

		ajustSelectionPointFrame(result, framesetBounds);
		
		Figure contentPane = (Figure)targetParentEditPart.getContentPane();
		contentPane.translateFromParent(result);
		contentPane.translateToRelative(result);
		result.translate(contentPane.getClientArea().getLocation().getNegated());

		return result;
	}

	/**
	 * Walks up from framesetEditPart, itself included, and returns the first edit part that is a
	 * direct child of windowRefEditPart. It returns null when no ancestor matches.
	 */
	private EditPart findFrameset(EditPart windowRefEditPart , EditPart framesetEditPart ) {

		List list = windowRefEditPart.getChildren();
		EditPart result = framesetEditPart;
		while(result != null ) {
			for( int i = 0; i < list.size(); i++ ) {
				EditPart child = (EditPart)list.get(i);
				if(child.equals(result)) {
					return result;
				}
			}
			result = result.getParent();
		}
		return result;
	}

	/**
	 * Finds where the anchor line crosses the target container's absolute client area, using the
	 * source point as the reference. That point is moved inside from the bottom or right edge and
	 * then converted into the container's coordinates.
	 */
	private Point getDifferentWindowRefForwardPoint(ConnectionCommand cmd) {

		Point result = new Point();
		Point s_pos = cmd.getSourceAnchor().getReferencePoint();
		Point t_pos = cmd.getTargetAnchor().getReferencePoint();
		
		GraphicalEditPart parentEditPart = (GraphicalEditPart)cmd.getTargetEditPart().getParent();
		Figure contentPane = (Figure)parentEditPart.getContentPane();
		Rectangle clientArea = contentPane.getClientArea().getCopy();
		contentPane.translateToAbsolute(clientArea);

		LineCalculator calculator = new LineCalculator(s_pos,t_pos);
		result = calculator.getShortInterSelection(s_pos, clientArea );
		
		ajustSelectionPointPopup(result, clientArea);
		contentPane.translateFromParent(result);
		contentPane.translateToRelative(result);
		result.translate(contentPane.getClientArea().getLocation().getNegated());
		
		return result;
	}

	/**
	 * A point on the top or left edge moves 16 pixels up or left, out of the frameset. Example:
	 * bounds at (100,50) and crossing at (180,50) give (180,34).
	 */
	private void ajustSelectionPointFrame(Point result, Rectangle rectangle ) {
		if(result.y == rectangle.y) {
			result.y = result.y - 16;
		}
		if(result.x == rectangle.x) {
			result.x = result.x - 16;
		}
	}

	/**
	 * A point on the bottom or right edge moves 16 pixels back inside. Example: area (0,0,400,300)
	 * and crossing at (250,300) give (250,284).
	 */
	private void ajustSelectionPointPopup(Point result, Rectangle rectangle ) {

		if(result.y == rectangle.bottom()) {
			result.y = result.y - 16;
		}
		if(result.x == rectangle.right()) {
			result.x = result.x - 16;
		}
	}

	private boolean checkSameWindowRef(ShapeModel source, ShapeModel target) {

		WindowRefModel sourceWindowRef = null;
		WindowRefModel targetWindowRef = null;
		
		FlowModel flowModel = (FlowModel)source.lookupParent(FlowModel.class);

		FlowModelLeaf sourceElement = (FlowModelLeaf)source;
		sourceWindowRef = sourceElement.getWindowRefModel();

		FlowModelLeaf targetElement = (FlowModelLeaf)target;
		targetWindowRef = targetElement.getWindowRefModel();
		if( sourceWindowRef.equals(targetWindowRef) ) {
			return true;
		}
		return false;
	}

	/**
	 * Climbs from the source's window ref through its frame parents and returns true when one of
	 * them equals the target's window ref. Example: source in frame F2 under frame F1 under window
	 * W, target in W: F1 does not match, W does, so the result is true.
	 */
	private boolean checkSourceWindowRefChild(ShapeModel source, ShapeModel target) {

		WindowRefModel sourceWindowRef = null;
		WindowRefModel targetWindowRef = null;

		FlowModelLeaf element = (FlowModelLeaf)target;
		targetWindowRef = element.getWindowRefModel();
		
		element = (FlowModelLeaf)source;
		sourceWindowRef = element.getWindowRefModel();

		
		while(sourceWindowRef.isFrame()) {
			WindowRefModel parent = sourceWindowRef.getParentWindowRefModel();
			if( parent.equals(targetWindowRef) ) {
				return true;
			} 
			sourceWindowRef = parent;
		}

		return false;
	}
}
