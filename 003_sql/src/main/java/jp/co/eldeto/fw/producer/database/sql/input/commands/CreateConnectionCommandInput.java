package jp.co.eldeto.fw.producer.database.sql.input.commands;

import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.DBBaseModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;

import org.eclipse.gef.commands.Command;

public class CreateConnectionCommandInput extends Command{
	private DBBaseModelInput source;
	private DBBaseModelInput target;
	private ConnectionModelInput connection;
	private EditTableInputModel tableModel;

	/**
	 * The mapping model whose row the new connection's figure adds; undo removes that row again.
	 */
	public void setTableModel(EditTableInputModel tableModel) {
		this.tableModel = tableModel;
	}

	public void undo() {
		if (connection != null) {
			DeleteConnectionCommandInput delete = new DeleteConnectionCommandInput();
			delete.setConnectionModel(connection);
			delete.setInputTableModel(tableModel);
			delete.execute();
		}
	}

	public void redo() {
		if (connection != null) {
			connection.attachSource();
			connection.attachTarget();
		}
	}
	
	
	/**
	 * A connection is made only when the two parents differ and their flags differ. The flag is
	 * isModel() for a TableModelInput parent, true for a SchemaModelInput parent, and false
	 * otherwise.
	 */
	public void execute(){
		DBBaseModelInput sourceParent = source.getParent();
		DBBaseModelInput targetParent = target.getParent();
		boolean sourceisTable = false;
		boolean targetisTable = false;
		
		if(sourceParent instanceof TableModelInput){
			sourceisTable = ((TableModelInput)sourceParent).isModel();
		}else if(sourceParent instanceof SchemaModelInput){
			sourceisTable = true;
		}
		
		if(targetParent instanceof TableModelInput){
			targetisTable = ((TableModelInput)targetParent).isModel();
		}else if(targetParent instanceof SchemaModelInput){
			targetisTable = true;
		}
		
		// Example: a column under a SchemaModelInput (flag true) may connect to one under a
		// TableModelInput whose isModel() is false. Two columns of the same parent never connect.
		if(sourceisTable != targetisTable && !sourceParent.equals(targetParent)){
			connection = new ConnectionModelInput(source, target);
		}
	}
	
	/**
	 * @return Returns the source.
	 */
	public DBBaseModelInput getSource() {
		return source;
	}
	/**
	 * @param source The source to set.
	 */
	public void setSource(DBBaseModelInput source) {
		this.source = source;
	}
	/**
	 * @return Returns the target.
	 */
	public DBBaseModelInput getTarget() {
		return target;
	}
	/**
	 * @param targe The target to set.
	 */
	public void setTarget(DBBaseModelInput targe) {
		this.target = targe;
	}
}
