package jp.co.eldeto.fw.producer.database.sql.input.commands;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;

import org.eclipse.gef.commands.Command;

public class ColumnDeleteCommandInput extends Command{

	private SchemaModelInput parent;
	private ColumnModelInput child;
	private int index;
	
	
	public void setChild(ColumnModelInput child) {
		this.child=child;
	}
	
	public void setParent(SchemaModelInput parent) {
		this.parent=parent;
	}
	public void execute()
	{
		deletions.clear();
		// The index is read before removal, while the column is still listed; it is -1 if the
		// column is not a child of parent.
		index = parent.getChildren().indexOf(child);
		parent.removeChild(child);
		
		// Every connection of the removed column is deleted with its mapping row.
		List sourceConnections = new ArrayList(child.getOuts());
		if(sourceConnections.size()>0){
			removeSourceConnections(sourceConnections);
		}
		
		List targetConnections = new ArrayList(child.getIncomes());
		if(targetConnections.size()>0){
			removeTargetConnections(targetConnections);
		}
	}
	
	public String getLabel()
	{
		return "Delete The Column ";
	}
	
	/**
	 * Repeats execute in full, reading the index and detaching connections again.
	 */
	public void redo(){
		execute();
	}
	
	/**
	 * Re-adds the column, then its connections with their mapping rows.
	 */
	public void undo(){
		parent.addChild(child);
		// The column goes back to the place it was deleted from.
		parent.getChildren().remove(child);
		parent.getChildren().add(index, child);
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

	private EditTableInputModel inputTableModel;

	/**
	 * The mapping model that holds the rows of the column's connections.
	 */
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
