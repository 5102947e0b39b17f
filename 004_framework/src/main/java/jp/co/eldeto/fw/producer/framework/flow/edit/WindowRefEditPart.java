/*
 * Abstract edit part for window reference containers. It moves child layout to a
 * WindowRefXYLayoutEditPolicy, gives the part a flow element component policy, ignores double
 * clicks, and takes its children from the model's child list.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeContainerEditPart;
import jp.co.eldeto.fw.producer.framework.flow.models.WindowRefModel;

import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.events.MouseEvent;

abstract public class WindowRefEditPart extends ShapeContainerEditPart {

	/**
	 * 編集ポリシーを作成する
	 */
	protected void createEditPolicies(){
		super.createEditPolicies();		
		// The container role is cleared, so create requests are handled by the layout-role policy
		// installed below.
		installEditPolicy( EditPolicy.CONTAINER_ROLE, null );
		installEditPolicy( EditPolicy.LAYOUT_ROLE, new WindowRefXYLayoutEditPolicy() );
		installEditPolicy( EditPolicy.COMPONENT_ROLE, new FlowModelElementEditPolicy() );
	}

	/**
	 * モデルを取得する
	 * @return ウィンドウ参照モデル
	 */
	private WindowRefModel getWindowRefModel(){
		return (WindowRefModel)getModel();
	}
	
	/**
	 * ダブルクリックが呼ばれる
	 */
	public void handleDoubleClicked( MouseEvent mouseEvent ){
		// 何もしない
	}


	/**
     * boxの子供を返す
     */
    protected List getModelChildren(){
        // The list order sets the order of the child edit parts.
        return getWindowRefModel().getChildList();
    }
}
