package jp.co.eldeto.fw.producer.database.sql.input.commands;

import java.util.List;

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
		// The index is read before removal, while the column is still listed; it is -1 if the
		// column is not a child of parent.
		index = parent.getChildren().indexOf(child);
		parent.removeChild(child);
		
		// Outgoing connections lose their target and incoming ones lose their source, so no
		// connection keeps an end on the removed column.
		List sourceConnections = child.getOuts();
		if(sourceConnections.size()>0){
			removeSourceConnections(sourceConnections);
		}
		
		List targetConnections = child.getIncomes();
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
	 * Only the column is re-added; connections detached in execute are not reattached here.
	 */
	public void undo(){
		parent.addChild(child);
	}
	
	private void removeSourceConnections(List connections){
		for(int i=0;i<connections.size();i++){
			ConnectionModelInput conn = (ConnectionModelInput) connections.get(i);
			conn.detachTarget();	
		}
		
	}
	
	private void removeTargetConnections(List connections){
		for(int i=0;i<connections.size();i++){
			ConnectionModelInput conn = (ConnectionModelInput) connections.get(i);
			conn.detachSource();
		}		
	}
}
