/*
 * A GEF selection action that writes one relation text onto every connection between the two
 * tables joined by the selected connection. From the selected connection model it finds the tables
 * that contain its source and target ends. It then walks the connections each table lists through
 * getTargetConn, setting the relation on each one whose target end lies in the other table.
 * Connections to any third table keep their relation.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.action;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ConnectionEditPart;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 選択されたコネクションの両テーブル間の関係を設定するアクション
 */
public class SelectConnectionRelationAction extends SelectionAction {
	private String relationText;
	/**
	 * Overwritten at the start of each run.
	 */
	IStructuredSelection selectedConn;

	/**
	 * 
	 * @param part ワークベンチパート
	 * @param relationText 関係文字列
	 */
	public SelectConnectionRelationAction(IWorkbenchPart part, String relationText) {
		this(part);
		this.relationText = relationText;
	    setDescription(relationText);
	    setText(relationText);
        setToolTipText(relationText);		
	}
	public SelectConnectionRelationAction(IWorkbenchPart part) {
		super(part);
	}

	/**
	 * <p>run</p>
	 * <p>Description:実行処理</p>
	 */
	public void run() {
     	selectedConn = (IStructuredSelection)getSelection();
     	if(selectedConn.getFirstElement() instanceof ConnectionEditPart){
     		ConnectionEditPart editPart = (ConnectionEditPart)selectedConn.getFirstElement();
     		Connection selectedModel = (Connection)editPart.getModel();


     		// Each connection end's container is cast to Table, so both ends must sit inside a
     		// table model.
     		Table sourceTable = (Table)selectedModel.getSource().eContainer();
     		Table targetTable = (Table)selectedModel.getTarget().eContainer();

     		
     		EList sourceConnList = sourceTable.getTargetConn();
     		EList targetConnList = targetTable.getTargetConn();

     		// Example: for a connection from a column of table A to a column of table B, this pass
     		// updates A's listed connections that end in B, and the next pass updates B's listed
     		// connections that end in A.
     		for(int i=0; i<sourceConnList.size(); i++){
         		Connection currConn = (Connection)sourceConnList.get(i);
         		if(currConn.getTarget().eContainer().equals(targetTable)){
         			currConn.setRelation(relationText);
         		}
     		}

     		
     		for(int i=0; i<targetConnList.size(); i++){
         		Connection currConn = (Connection)targetConnList.get(i);
         		// Compares the containing tables, not the columns, so every column pair between
         		// the two tables is covered.
         		if(currConn.getTarget().eContainer().equals(sourceTable)){
         			currConn.setRelation(relationText);
         		}
     		}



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
