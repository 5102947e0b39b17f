package jp.co.eldeto.fw.producer.database.sql.input.commands;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;

import org.eclipse.gef.commands.Command;

public class TableDeleteCommandInput extends Command{

	private SchemaModelInput parent;
	private TableModelInput child;
	private int index;
	
	private EditTableInputModel inputTableModel;

	public void setChild(TableModelInput child) {
		this.child=child;
	}
	
	public void setParent(SchemaModelInput parent) {
		this.parent=parent;
	}


	public void execute()
	{
		deletions.clear();
		// The index is read before removal; it is -1 if the table is not a child of parent.
		index = parent.getChildren().indexOf(child);
		parent.removeChild(child);
		// For every column of the removed table, each connection is deleted with its mapping
		// row. The column list is read again on each pass, so it must
		// not change during the loop.
		for(int i=0; i<child.getChildren().size(); i++)
		{
			ColumnModelInput currentColumn = (ColumnModelInput)child.getChildren().get(i);
			
			List sourceConnections = new ArrayList(currentColumn.getOuts());
			if(sourceConnections.size()>0){
				removeSourceConnections(sourceConnections);
			}
			
			List targetConnections = new ArrayList(currentColumn.getIncomes());
			if(targetConnections.size()>0){
				removeTargetConnections(targetConnections);
			}
			
		}
	}
	
	public String getLabel()
	{
		return "Delete Table";
	}
	
	/**
	 * Repeats execute in full, including detaching connections again.
	 */
	public void redo(){
		execute();
	}
	
	/**
	 * Re-adds the table, then its columns' connections with their mapping rows.
	 */
	public void undo(){
		parent.addChild(child);
		for (int i = 0; i < deletions.size(); i++) {
			((DeleteConnectionCommandInput)deletions.get(i)).undo();
		}
	}
	
	private void removeSourceConnections(List connections){
		
		for(int i=0;i<connections.size();i++){
			ConnectionModelInput conn = (ConnectionModelInput) connections.get(i);
			delete(conn);	
		}
		
	}
	
	private void removeTargetConnections(List connections){
		for(int i=0;i<connections.size();i++){
			ConnectionModelInput conn = (ConnectionModelInput) connections.get(i);
			delete(conn);
		}		
	}

	public void setInputTableModel(EditTableInputModel inputTableModel) {
		this.inputTableModel = inputTableModel;
	}

	private List deletions = new ArrayList();

	/**
	 * Deletes a connection with its mapping row, kept so undo can put both back.
	 */
	private void delete(ConnectionModelInput conn) {
		DeleteConnectionCommandInput delete = new DeleteConnectionCommandInput();
		delete.setConnectionModel(conn);
		delete.setInputTableModel(inputTableModel);
		delete.execute();
		deletions.add(delete);
	}
}
