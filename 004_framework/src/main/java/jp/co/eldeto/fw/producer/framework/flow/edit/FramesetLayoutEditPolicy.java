/*
 * Layout policy that only lets new shapes be created in a ShapeDiagramModel host. Add, move,
 * orphan and delete-dependant requests get no command. Creation is refused when a single-instance
 * shape's exact class is already among the children, or when any child is an instance of the new
 * shape's single class. Child edit parts get resizable or non-resizable selection depending on the
 * child's model.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.shapes.models.CreateCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * フレームセットコンポーネント上の挙動を定義します.<br>
 */
public class FramesetLayoutEditPolicy extends LayoutEditPolicy {

	/**
	 * コンストラクタ
	 */
	public FramesetLayoutEditPolicy() {
	}

	/**
	 * 追加コマンドは生成しません.
	 */
	protected Command createAddCommand(EditPart childEditPart, Object constraint) {
		// Returning null gives GEF no command, so parts dragged in from elsewhere are not
		// accepted.
		return null;
	}

	/**
	 * @see org.eclipse.gef.editpolicies.LayoutEditPolicy#getCreateCommand(CreateRequest)
	 */
	protected Command getCreateCommand(CreateRequest request) {
		// Casts the host model to ShapeDiagramModel.
		ShapeDiagramModel sd = (ShapeDiagramModel)getHost().getModel();
		ShapeModel ss = (ShapeModel) request.getNewObject();
		// 生成オブジェクトがない場合
		if(ss == null){
			return null;
		}
		
		// 配置チェック(同一コンポーネント).
		if(ss.isSingle()){
			// Compares exact class names, so a subclass instance of the same shape is not treated
			// as a duplicate.
			String class_name = ss.getClass().getName();
			Iterator i = sd.getChildList().iterator();
			while(i.hasNext()){
				if(class_name.equals(i.next().getClass().getName())){
					return null;
				}
			}
		}
				
		// 配置チェック(シングルクラスの配置限界).
		if(ss.getSingleClass() != null){
			// Any child that is an instance of getSingleClass(), subclasses included, blocks
			// creation.
			Iterator i = sd.getChildList().iterator();
			while(i.hasNext()){
				if(ss.getSingleClass().isInstance(i.next())){
					return null;
				}
			}
		}

		//	 Command 生成&保持
		CreateCommand create = new CreateCommand();
		// The command only carries parent and child; nothing changes until GEF executes it.
		create.setParent(sd);
		create.setChild(ss);
		return create;	
	}

	/**
	 * @see org.eclipse.gef.editpolicies.LayoutEditPolicy#getDeleteDependantCommand(Request)
	 */
	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}
	
	/**
	 * @see org.eclipse.gef.editpolicies.LayoutEditPolicy#getOrphanChildrenCommand(Request)
	 */
	protected Command getOrphanChildrenCommand(Request request) {
		return null;
	}
	
	/**
	 * @see org.eclipse.gef.editpolicies.LayoutEditPolicy#createChildEditPolicy(EditPart)
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// isResize() on the child's model decides between resize handles and move-only selection.
		ShapeModel part = (ShapeModel)child.getModel();
		if (part.isResize()) {
			return new ResizableEditPolicy();
		} else {
			return new NonResizableEditPolicy();
		}
	}

	/**
	 * @see org.eclipse.gef.editpolicies.LayoutEditPolicy#getMoveChildrenCommand(Request)
	 */
	protected Command getMoveChildrenCommand(Request request) {
		return null;
	}
}
