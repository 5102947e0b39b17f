/*
 * A GEF selection action whose run sets the text given at construction as the label of the
 * connection model behind the first selected connection edit part. The same text is also the
 * action's text, description and tooltip, so a menu entry shows the label it will apply. Any other
 * first selection is ignored.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.action;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ConnectionEditPart;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 選択されたコネクションに条件文字列を設定するアクション
 */
public class SelectConnectionConditionAction extends SelectionAction {
	/**
	 * Null when the one-argument constructor is used, and then passed to setLabel as is.
	 */
	private String conditionText;

	/**
	 * 
	 * @param part ワークベンチパート
	 * @param conditionText コンディションテキスト
	 */
	public SelectConnectionConditionAction(IWorkbenchPart part, String conditionText) {
		this(part);
		this.conditionText = conditionText;
	    setDescription(conditionText);
	    setText(conditionText);
        setToolTipText(conditionText);		
	}
	public SelectConnectionConditionAction(IWorkbenchPart part) {
		super(part);
	}

	/**
	 * <p>run</p>
	 * <p>Description:実行処理</p>
	 */
	public void run() {
     	IStructuredSelection selectedConn = (IStructuredSelection)getSelection();
     	if(selectedConn.getFirstElement() instanceof ConnectionEditPart){
     		ConnectionEditPart editPart = (ConnectionEditPart)selectedConn.getFirstElement();
     		Connection selectedModel = editPart.getCastedModel();
     		// Replaces the connection's label with the fixed text for this action.
     		selectedModel.setLabel(conditionText);
     	}		
	}

	 /**
     * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#calculateEnabled()
     */
    @Override
	protected boolean calculateEnabled() {
        // Always enabled. run checks the selection type itself.
        return true;
    }

}
