/*
 * A GEF selection action that checks every column of the table whose edit part is first in the
 * selection. For each column it sets both the checkbox label's icon and the checkbox's selected
 * flag, and skips columns whose icon is already the checked image. The labelled constructor uses
 * one text as the action's text, description and tooltip.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.action;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.ColCheckBox;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.ColumnFigure;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ColumnEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.TableEditPart;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 選択されたテーブルの全カラムを選択状態にするアクション
 */
public class ColumnAllSelectAction extends SelectionAction {
	private String conditionText;

	/**
	 * 
	 * @param part ワークベンチパート
	 * @param conditionText テキスト
	 */
	public ColumnAllSelectAction(IWorkbenchPart part, String conditionText) {
		// Chains to the one-argument constructor so the workbench part is registered before the
		// texts are set.
		this(part);
		this.conditionText = conditionText;
	    setDescription(conditionText);
	    setText(conditionText);
        setToolTipText(conditionText);		
	}
	public ColumnAllSelectAction(IWorkbenchPart part) {
		super(part);
	}

	/**
	 * <p>run</p>
	 * <p>Description:実行処理</p>
	 */
	public void run() {
     	IStructuredSelection selectedConn = (IStructuredSelection)getSelection();
     	// Any other first element, such as a connection, makes run do nothing.
     	if(selectedConn.getFirstElement() instanceof TableEditPart){
     		TableEditPart editPart = (TableEditPart)selectedConn.getFirstElement();
     		
     		// Assumes each child of the table edit part is a column edit part; the cast throws
     		// otherwise.
     		List columnList = editPart.getChildren();
     		for(int i=0; i<columnList.size(); i++){
         		ColumnEditPart currColumn = (ColumnEditPart)columnList.get(i);
         		// Comparing icons first leaves columns that are already checked untouched.
         		if(!((ColumnFigure)currColumn.getFigure()).getCheckBox().label.getIcon().equals(ColCheckBox.CHECKED)){
         			((ColumnFigure)currColumn.getFigure()).getCheckBox().label.setIcon(ColCheckBox.CHECKED);
         			((ColumnFigure)currColumn.getFigure()).getCheckBox().setSelected(true);
         		}
     		}     		
     	}		
	}

	 /**
     * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#calculateEnabled()
     */
    @Override
	protected boolean calculateEnabled() {
        // Always enabled. run itself ignores selections that are not a table.
        return true;
    }

}
