/*
 * Provides a GEF graphical editor with a palette that shows a schema of tables and columns. The
 * palette comes from PaletteFactoryInput, and edit parts for model objects come from
 * DBEditPartFactoryInput. The viewer's contents are a SchemaModelInput built in code when the
 * viewer is initialized. Configuration binds the Delete and F2 keys to actions in the action
 * registry, and createActions adds a direct-edit action that is tracked as a selection action.
 * Dirty state follows the command stack, and the save methods do nothing.
 */
package jp.co.eldeto.fw.producer.database.sql.input.ui;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.palette.PaletteFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.parts.GraphicalEditorWithPalette;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class DBEditor extends GraphicalEditorWithPalette {

	/**
	 * Public so other code can reach the domain; the constructor hands this same instance to
	 * setEditDomain, so the editor's command stack lives in it.
	 */
	public DefaultEditDomain domain = new DefaultEditDomain(this);
	
	public DBEditor() {
		setEditDomain(domain);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.ui.parts.GraphicalEditorWithPalette#getPaletteRoot()
	 */
	protected PaletteRoot getPaletteRoot() {
		return PaletteFactoryInput.INSTANCE().createPaletteRoot();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.ui.parts.GraphicalEditor#initializeGraphicalViewer()
	 */
	protected void initializeGraphicalViewer() {

		// Builds fixed sample data: DEPTER with the columns *, DEPT_ID, EMP_ID and Name, and
		// Employee with EmpID, DeptID, age and name. Everything is added to the schema before
		// setContents, so the edit parts are created from a complete tree.
		SchemaModelInput schema = new SchemaModelInput();
		TableModelInput table2 = new TableModelInput(); 
		table2.setTableName("DEPTER");
		ColumnModelInput col4 = new ColumnModelInput();
		col4.setColumnName("*");
		ColumnModelInput col5 = new ColumnModelInput();
		col5.setColumnName("DEPT_ID");
		ColumnModelInput col6 = new ColumnModelInput();
		col6.setColumnName("EMP_ID");
		ColumnModelInput col7 = new ColumnModelInput();
		col7.setColumnName("Name");
		table2.addChild(col4);
		table2.addChild(col5);
		table2.addChild(col6);
		table2.addChild(col7);
		schema.addChild(table2); 
		TableModelInput table1 = new TableModelInput();
		table1.setTableName("Employee");
		ColumnModelInput col1 = new ColumnModelInput();
		col1.setColumnName("EmpID");  
		ColumnModelInput col2 = new ColumnModelInput();
		col2.setColumnName("DeptID");
		ColumnModelInput col3 = new ColumnModelInput();
		col3.setColumnName("age");
		ColumnModelInput col33 = new ColumnModelInput();
		col33.setColumnName("name");
		table1.addChild(col1);
		table1.addChild(col2);
		table1.addChild(col3);
		table1.addChild(col33);
		schema.addChild(table1);
		
		// 测试数据
		ColumnModelInput myCol = new ColumnModelInput();
		// This column has no name and sits directly under the schema rather than under a table, so
		// the schema's children mix tables and a column.
		schema.addChild(myCol);
		
		getGraphicalViewer().setContents(schema);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.gef.ui.parts.GraphicalEditor#configureGraphicalViewer
	 * ()
	 */
	protected void configureGraphicalViewer() {
		// Super runs first so the base viewer setup is in place before the factory, key handler
		// and root edit part are set here.
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(new DBEditPartFactoryInput());
		KeyHandler keyHandler = new KeyHandler();
		// Pairs the DEL character with SWT.DEL so that pressing the Delete key runs the workbench
		// delete action from the registry.
		keyHandler.put(KeyStroke.getPressed((char) 127, SWT.DEL, 0),
				getActionRegistry().getAction(ActionFactory.DELETE.getId()));
		// F2 starts direct edit; this lookup relies on createActions having already registered the
		// DirectEditAction in the registry.
		keyHandler.put(KeyStroke.getPressed(SWT.F2, 0),
				getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT));
		viewer.setKeyHandler(keyHandler);
		FreeformGraphicalRootEditPart free = new FreeformGraphicalRootEditPart();
		viewer.setRootEditPart(free);
	}
	
	public void doSave(IProgressMonitor monitor) {

	} 

	public void doSaveAs() {

	}

	public boolean isDirty() {
		// Dirty state comes entirely from the command stack of the edit domain.
		return getCommandStack().isDirty();
	}

	public boolean isSaveAsAllowed() {
		return true;
	}

	protected void setInput(IEditorInput input) {
		super.setInput(input);
	}

	public GraphicalViewer getDBEditorView() {
		return getGraphicalViewer();
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Returns early when the window has no active page, so super.selectionChanged runs only
		// while a page is active.
		if (part.getSite().getWorkbenchWindow().getActivePage() == null) { 
			return;
		}
		super.selectionChanged(part, selection);
	}

	// 直接显示编辑
	protected void createActions() { 
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		// Adding the id to the selection actions lets the action's enabled state follow the
		// selection, which the F2 binding depends on.
		IAction action = new DirectEditAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());
	}
	
}
