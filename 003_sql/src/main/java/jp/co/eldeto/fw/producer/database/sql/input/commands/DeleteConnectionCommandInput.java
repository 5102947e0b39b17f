/*
 * Deletes a mapping connection between two columns. execute detaches both ends, then removes the
 * matching row from the mapping table model, while undo only reattaches the ends. The row is
 * rebuilt from the connection's ends and compared with each row of the table model.
 * setConnectionModel and setInputTableModel must both be called before execute.
 */
package jp.co.eldeto.fw.producer.database.sql.input.commands;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;

import org.eclipse.gef.commands.Command;

public class DeleteConnectionCommandInput extends Command{

	private ConnectionModelInput connection;
	private EditTableInputModel inputTableModel;
	
	public void  execute(){
		connection.detachSource();
		connection.detachTarget();
		deleteTableRowModel();
	}
	public void setConnectionModel(Object model){
		this.connection = (ConnectionModelInput)model;
	}
	
	/**
	 * Reattaches both ends; the connection's new figure adds its mapping row again.
	 */
	public void undo(){
		connection.attachSource();
		connection.attachTarget();
	}
	
	/**
	 * The source column's parent decides the orientation. A TableModelInput whose isModel() is
	 * false makes the source the table side and the target the model side. Any other parent, or
	 * isModel() true, makes the target the table side and the source the model side.
	 */
	private void deleteTableRowModel(){
		
		boolean isModel = true;
		if(connection.getSource().getParent() instanceof TableModelInput)
		{
			isModel = ((TableModelInput)connection.getSource().getParent()).isModel();
		}
		
		// Builds a one-character string holding the tab character, code 9, which is used to cut
		// the column names.
		char[] c = new char[1];
		c[0] = (char)9;	
		String tab = new String(c);		
			
		String srcColName = ((ColumnModelInput)connection.getSource()).getColumnName();
		// Keeps only the text before the first tab, so "ID\tNUMBER" becomes "ID". A tab at index 0
		// is not cut, because the test is greater than zero.
		if(srcColName.indexOf(tab) > 0){
			srcColName = srcColName.substring(0,srcColName.indexOf(tab));
		}
		// A null parent name becomes the text "null", so the row's table or model name is never
		// null.
		String srcTabName = connection.getSource().getParent().getName() == null ? "null" : connection.getSource().getParent().getName();
		String trgColName = ((ColumnModelInput)connection.getTarget()).getColumnName();
		if(trgColName.indexOf(tab) > 0){
			trgColName = trgColName.substring(0,trgColName.indexOf(tab));
		}
		String trgTabName = connection.getTarget().getParent().getName() == null ? "null" : connection.getTarget().getParent().getName();

	     //モデル情報の設定
		EditTableRowInputModel tableRow = new EditTableRowInputModel();
		if(!isModel){ //テーブルー＞モデルの場合
		    tableRow.setTableName(srcTabName);
		    tableRow.setColumnName(srcColName);
		    tableRow.setModelName(trgTabName);
			tableRow.setPropertyName(trgColName);
		}else{
		    tableRow.setTableName(trgTabName);
		    tableRow.setColumnName(trgColName);
		    tableRow.setModelName(srcTabName);
			tableRow.setPropertyName(srcColName);
		}

		// Removes only the first row equal to the rebuilt one and then stops. If no row matches,
		// the table model is left unchanged.
		Iterator it = inputTableModel.getChildIterator();
		EditTableRowInputModel rowModel = null;
		while(it.hasNext()){
			rowModel = (EditTableRowInputModel)it.next();
			if(rowModel.equals(tableRow)){
				rowModel.remove();
				break;
			}
		}
	}
	public void setInputTableModel(EditTableInputModel inputTableModel) {
		this.inputTableModel = inputTableModel;
	}

}
