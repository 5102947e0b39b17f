/*
 * XY layout policy for window reference containers. It refuses to add existing parts and only
 * moves or creates children at non-negative coordinates. Creation first passes the checkNewObject
 * type filter, which subclasses override, and then the model's uniqueness rules. Each accepted
 * child gets the host's window reference name and, unless it is resizable, a size of -1 x -1
 * before it goes into a CreateCommand.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeXYLayoutEditPolicy;
import jp.co.eldeto.fw.producer.core.shapes.models.CreateCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.SetConstraintCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModelLeaf;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardModel;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowRefModel;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class WindowRefXYLayoutEditPolicy extends ShapeXYLayoutEditPolicy {

	/**
	 * 追加コマンドの作成を禁止する
	 */
    protected Command createAddCommand( EditPart childEditPart, Object constraint ){
		// Returning null means no child can be moved into this container from another parent.
		return null;
	}

	/**
     * 再配置用のコマンドを作成する
     * @param child                 子EditPart
     * @param constraint            新しい配置矩形
     */
    protected Command createChangeConstraintCommand( EditPart child, Object constraint ){
		// 座標チェック
		if( checkLocation( ((Rectangle)constraint).getLocation() ) == false ){
			// A move with x or y below zero is rejected, so the child stays where it was.
			return null;
		}
        SetConstraintCommand locationCommand = new SetConstraintCommand();
        locationCommand.setPart( (ShapeModel)child.getModel() );
        locationCommand.setLocation( (Rectangle)constraint );
        return locationCommand;
    }

   /**
	 * モデル追加コマンドを取得する
	 */
	protected Command getCreateCommand( CreateRequest request ){
		Object model = request.getNewObject();
		Rectangle constraint = (Rectangle)getConstraintFor( request );

		// 新しいオブジェクトチェック
		if( checkNewObject( model ) == false ){
			// Objects whose type is not accepted get no command at all.
			return null;
		}
		// 座標チェック
		if( checkLocation( constraint.getLocation() ) == false ){
			return null;
		}

		ShapeModel  child;
		CreateCommand create;
		WindowRefModel windowRef = (WindowRefModel)getHost().getModel();
		child = (ShapeModel)model;
		if( child == null ){

			return null;
		}

		// A single child is refused if any existing child has exactly the same class name;
		// subclasses of that class do not match.
		if( child.isSingle() ){
			// 同じクラスは追加できない。
			String class_name = child.getClass().getName();
			Iterator iterator = windowRef.getChildList().iterator();
			while( iterator.hasNext() ){
				String name = iterator.next().getClass().getName();

				if( class_name.equals( name ) ){
					// クラス名とクラス名が一致する。
					return null;
				}
				
			}
		}
		
		// 特殊制限があるクラスか？
		if( child.getSingleClass() != null ){
			// This check uses isInstance, so any child of the restricted class or of one of its
			// subclasses blocks the creation.
			Iterator iterator = windowRef.getChildList().iterator();
			while( iterator.hasNext() ){
				Object obj = iterator.next();
				
				if( child.getSingleClass().isInstance( obj ) ){
					return null;
				}
				
			}
		}
		
		create = new CreateCommand();
		
		// ウィンドウ参照名をセットする。
		((FlowModelLeaf)child).setWindowRefName( windowRef.getWindowRef() );
		
		// The child takes the window reference name before the command is built, so the name is
		// already set when the command runs.
		create.setParent( windowRef);
		create.setChild( child );

		// サイズ未対応の場合無効サイズとしてしまう。
		if( !child.isResize() ){
		    // In a draw2d XY layout, -1 for width and height means the figure uses its preferred
		    // size.
		    constraint = constraint.setSize( -1,-1 );
		}
		create.setLocation( constraint );
		return create;
	}

	/**
	 * ページかフォワードか？
	 */
	protected boolean checkNewObject( Object object ){
	    boolean result = false;
	    if( object instanceof FlowPageModel ){
	        result= true;
	    }
	    else if( object instanceof ForwardModel ){
	        result= true;
	    }
	    return result;
	}
	
	/**
	 * 座標チェック
	 */
	protected boolean checkLocation( Point location ){
		boolean result = false;

		// 座標チェック
		if( location.x >=0 &&
			location.y >=0 ){
			result = true;
		}
		return result;
	}
}
