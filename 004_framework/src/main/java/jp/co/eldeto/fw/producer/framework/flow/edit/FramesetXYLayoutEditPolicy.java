/*
 * XY layout policy for the frameset that accepts only frames. Creation requests go on to
 * ShapeXYLayoutEditPolicy only when the new object is a FrameModel. Add requests always get no
 * command.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeXYLayoutEditPolicy;
import jp.co.eldeto.fw.producer.framework.flow.models.FrameModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

/**
 * フレームセットコンポーネント上の挙動を定義します.<br>
 * 追加の場合は, createAddCommand, getCreateCommand, getDeleteDependantCommand
 * getOrphanChildrenCommand がコールされます.<br>
 */
public class FramesetXYLayoutEditPolicy extends ShapeXYLayoutEditPolicy {

	/**
	 * コンストラクタ
	 */
	public FramesetXYLayoutEditPolicy() {
	}

	/**
	 * 追加コマンドは生成しません.
	 */
	protected Command createAddCommand(EditPart childEditPart, Object constraint) {
		return null;
	}

	/**
	 * @see ShapeXYLayoutEditPolicy#getCreateCommand(CreateRequest)
	 */
	protected Command getCreateCommand(CreateRequest request) {
		Command result = null;
		Object model = request.getNewObject();
		// Any other type, including a null new object, leaves the result null, so GEF refuses the
		// request.
		if(checkNewObject(model)){
			result = super.getCreateCommand(request);
		}
		return result;
	}
	
	/** 
	 * オブジェクトのチェックを行います.
	 */
	private boolean checkNewObject(Object object){
		boolean result = false; 
		if(object instanceof FrameModel){
			result = true;
		}
		return result;
	}
}
