/*
 * Moves one end of a mapping connection to a new column and removes the mapping row the connection
 * had. Undo puts the connection back between its original ends. setConnection must be called
 * first, because it records the original source and target; setSource and setInputTableModel
 * follow. Both execute and undo drop the row for the connection's current ends before rewiring it,
 * and then attach both ends again.
 */
package jp.co.eldeto.fw.producer.database.sql.input.commands;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.DBBaseModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;

import org.eclipse.gef.commands.Command;

public class ReconnectSourceCommandInput extends Command{

		private ConnectionModelInput connection;
		private DBBaseModelInput newSource;
		private DBBaseModelInput oldSource;
		private DBBaseModelInput target;
		private EditTableInputModel inputTableModel;
		
		public void setConnection(ConnectionModelInput connection){
			this.connection = connection;
			this.target = this.connection.getTarget();
			this.oldSource = this.connection.getSource();			
		}
		
		public void setSource(DBBaseModelInput source){
			this.newSource = source;	
		}
		
		/**
		 * The row is removed before detaching, while the connection still has the ends the row was
		 * built from. Changing the ends first would rebuild a row that matches nothing.
		 */
		public void execute(){
			deleteTableRowModel();			
			connection.detachSource();
			connection.detachTarget();
			connection.setSource(oldSource);
			connection.setTarget(newSource);
			connection.attachSource();
			connection.attachTarget();
		}
		
		public String getLabel(){
			return "Reconnect Source";
		}
	
		/**
		 * Repeats execute, so the row matching the ends that undo restored is removed again before
		 * the connection is rewired.
		 */
		public void redo(){
			execute();
		}
			
		public void undo(){
			// The row of the moved connection goes; the connection's new figure adds the old row again.
			deleteTableRowModel();
			connection.detachSource();
			connection.detachTarget();
			connection.setSource(oldSource);
			connection.setTarget(target);
			connection.attachSource();
			connection.attachTarget();
		}
		
		private void deleteTableRowModel(){
			
			// Orientation follows the source column's parent. A TableModelInput with isModel()
			// false makes the source the table side. Otherwise the target is the table side and
			// the source the model side.
			boolean isModel = true;
			if(connection.getSource().getParent() instanceof TableModelInput)
			{
				isModel = ((TableModelInput)connection.getSource().getParent()).isModel();
			}
			
			// Builds a one-character string holding the tab character, code 9, which is used to
			// cut the column names.
			char[] c = new char[1];
			c[0] = (char)9;	
			String tab = new String(c);		
	
			//タブが入っていたら後方を削除します
			String srcColName = ((ColumnModelInput)connection.getSource()).getColumnName();
			// Keeps only the text before the first tab, so "NAME\tVARCHAR" gives "NAME". A tab at
			// index 0 is left alone, because the test is greater than zero.
			if(srcColName.indexOf(tab) > 0){
				srcColName = srcColName.substring(0,srcColName.indexOf(tab));
			}
			// A null parent name becomes the text "null", so the rebuilt row can still equal a
			// stored row built the same way.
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
	
			// Removes the first row equal to the rebuilt one and then stops. If no row matches,
			// nothing is removed.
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
