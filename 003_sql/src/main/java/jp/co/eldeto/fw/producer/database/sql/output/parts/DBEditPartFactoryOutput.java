/*
 * Maps each output model to its edit part: schema, table, column and connection models each get
 * their matching part, and the new part is given the model. The factory also carries two objects
 * set from outside: the EditTableOutputModel that connection parts add rows to, and a toolbar
 * manager. Callers therefore set these before the viewer builds parts.
 */
package jp.co.eldeto.fw.producer.database.sql.output.parts;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.wizard.SqlEditorToolBarManager;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class DBEditPartFactoryOutput implements EditPartFactory {
	private EditTableOutputModel editTableOutputModel;
	private SqlEditorToolBarManager toolBarManger;	

	public EditPart createEditPart(EditPart context, Object model){		
		// For an unrecognised model type, part stays null, setModel is skipped and null is
		// returned.
		EditPart part = null;		
		//model がSchemaModelの時
		if(model instanceof SchemaModelOutput) part = new SchemaEditPartOutput();
		//model がTableModelの時
		if(model instanceof TableModelOutput) part = new TableEditPartOutput();
		//model がColumnModelの時
		if(model instanceof ColumnModelOutput) part = new ColumnEditPartOutput();
		//model がConnectionModelの時
		if(model instanceof ConnectionModelOutput) part = new ConnectionEditPartOutput();
		if( part != null) part.setModel(model);
		
		return part;
	}

	public void setEditTableOutputModel(EditTableOutputModel editTableOutputModel) {
		this.editTableOutputModel = editTableOutputModel;
	}
	/**
	 * @return Returns the editTableOutputModel.
	 */
	public EditTableOutputModel getEditTableOutputModel() {
		return editTableOutputModel;
	}
	
	public SqlEditorToolBarManager getToolBarManger() {
		return toolBarManger;
	}
	
	public void setToolBarManger(SqlEditorToolBarManager toolBarManger) {
		this.toolBarManger = toolBarManger;
	}
}
