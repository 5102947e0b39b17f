/*
 * Runs a GEF diagram editor with a palette that shows a schema built in code: two tables with four
 * columns each, plus one unnamed column placed directly under the schema. The constructor hands
 * the edit domain to the base class first, because the command stack, palette and viewer all hang
 * off it. configureGraphicalViewer installs the edit part factory, the keys and the freeform root
 * before initializeGraphicalViewer sets the model as contents, so the factory can turn each model
 * into an edit part. Saving does nothing, and the dirty flag follows the command stack.
 */
package jp.co.eldeto.fw.producer.database.sql.output.ui;

import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.palette.PaletteFactoryOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;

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
	 * Created with this editor as its owner; it supplies the command stack that isDirty reads.
	 */
	public DefaultEditDomain domain = new DefaultEditDomain(this);
	public DBEditor() { 
		super();
		setEditDomain(domain);
	}

	/**
	 * getPaletteRoot
	 * 
	 * [説明]
	 * 　　関連付けられたパレットモデルを返します.
	 * 
	 * [形式]
	 *  protected PaletteRoot getPaletteRoot()
	 * 
	 * [戻り値]
	 *  パレットのモデルを示すグラフィカルオブジェクト
	 */
	protected PaletteRoot getPaletteRoot() {
		// Builds a new palette root from the shared factory on each call; the palette viewer shows
		// whatever root this returns.
		return PaletteFactoryOutput.INSTANCE().createPaletteRoot();
	}

	/**
	 * initializeGraphicalViewer
	 * 
	 * [説明]
	 * 　　エディタ上に子を描画するGraphicalViewerの生成を行います。
	 * 	
	 * [形式]
	 *  protected void initializeGraphicalViewer()
	 */
	protected void initializeGraphicalViewer() {
		// Model部
		SchemaModelOutput schemamodel = new SchemaModelOutput();
		TableModelOutput modelA = new TableModelOutput();
		modelA.setTableName("DEPTER");

		ColumnModelOutput col4 = new ColumnModelOutput();
		col4.setColumnName("*");
		ColumnModelOutput col5 = new ColumnModelOutput();
		col5.setColumnName("DEPT_ID");
		ColumnModelOutput col6 = new ColumnModelOutput();
		col6.setColumnName("EMP_ID");
		ColumnModelOutput col7 = new ColumnModelOutput();
		col7.setColumnName("Name");
		
		modelA.addChild(col4);
		modelA.addChild(col5);
		modelA.addChild(col6);
		modelA.addChild(col7);
		
		schemamodel.addChild(modelA);

		TableModelOutput modelB = new TableModelOutput();
		modelB.setTableName("Employee");

		ColumnModelOutput col1 = new ColumnModelOutput();
		col1.setColumnName("EmpID");
		ColumnModelOutput col2 = new ColumnModelOutput();
		col2.setColumnName("DeptID");
		ColumnModelOutput col3 = new ColumnModelOutput();
		col3.setColumnName("age");
		ColumnModelOutput col33 = new ColumnModelOutput();
		col33.setColumnName("name");
		modelB.addChild(col1);
		modelB.addChild(col2);
		modelB.addChild(col3);
		modelB.addChild(col33);

		schemamodel.addChild(modelB);

		ColumnModelOutput colK = new ColumnModelOutput();
		// This column model has no name set and goes to the schema itself, not to a table, so the
		// schema gets three addChild calls: two tables and this column.
		schemamodel.addChild(colK);

		
		//GraphicalViewer部
		getGraphicalViewer().setContents(schemamodel);
	}
	
	/**
	 * configureGraphicalViewer()
	 * 
	 * [説明]
	 * 　　エディタ上に子オブジェクトを配置するGraphicalViewerを設定します。
	 * 　　この処理は、GraphicalViewerが作成された後に行われます。
	 * 
	 * [形式]
	 *  protected void configureGraphicalViewer();
	 */
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();

		GraphicalViewer viewer = getGraphicalViewer();
		// Without this factory the viewer cannot create edit parts for the schema, table and
		// column models that are set as contents later.
		viewer.setEditPartFactory(new DBEditPartFactoryOutput());

		KeyHandler keyHandler = new KeyHandler();
		// Character and key code 127 are the Delete key (ASCII DEL, the value of SWT.DEL), bound
		// to the action registered under the workbench delete id. The F2 binding below looks up
		// the direct-edit action that createActions registers, so both lookups depend on the
		// registry being filled first.
		keyHandler.put(KeyStroke.getPressed((char)127, 127, 0),
		                getActionRegistry().getAction(
		                        ActionFactory.DELETE.getId()));
		keyHandler.put(KeyStroke.getPressed(SWT.F2, 0), getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT));
		viewer.setKeyHandler(keyHandler);
		
		FreeformGraphicalRootEditPart free= new FreeformGraphicalRootEditPart();
		// Set before initializeGraphicalViewer calls setContents, so the schema's edit part sits
		// under this freeform root, which lets figures use any coordinates, including negative
		// ones.
		viewer.setRootEditPart(free);
	}

	
	/**
	 * doSave()
	 * 
	 * [説明]
	 * 　　保存処理は行いません。
	 * 
	 * [形式]
	 *  public void doSave(org.eclipse.core.runtime.IProgressMonitor progressmonitor)
	 * 
	 * [引数]
	 *  progressmonitor  実行状況モニタ
	 */
	public void doSave(IProgressMonitor progressmonitor) {

	}
	

	/**
	 * doSaveAs()
	 * 
	 * [説明]
	 * 　　名前を付けて保存する処理は行いません。
	 * 
	 * [形式]
	 *  public void doSaveAs()
	 */
	public void doSaveAs() {

	}
	
	/**
	 * isDirty()
	 * 
	 * [説明]
	 * 　　エディタが変更されているかどうかを返します。
	 * 
	 * [形式]
	 * 	public boolean isDirty()
	 * 
	 * [戻り値]
	 * 　　true  変更されている
	 * 　　false 変更なし
	 */
	public boolean isDirty() {
		// True once commands have run on the edit domain's command stack since its last save
		// point.
		return getCommandStack().isDirty();
	}
	

	/**
	 * isSaveAsAllowed()
	 * 
	 * [説明]
	 * 　　名前を付けて保存が可能かどうかを返します。
	 * 
	 * [形式]
	 * 	public boolean isSaveAsAllowed()
	 * 
	 * [戻り値]
	 * 　　true  名前を付けて保存が可能
	 * 　　false 名前を付けて保存が不可能
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}
	
	/**
	 * setInput()
	 * 
	 * [説明]
	 * 　　エディタの入力を設定します。
	 * 
	 * [形式]
	 * 	protected void setInput(org.eclipse.ui.IEditorInput editorinput)
	 * 
	 * [引数]
	 * 　　textProperty　	エディタの入力
	 */
	protected void setInput(IEditorInput textProperty) {
		super.setInput(textProperty);
	}
	
	public GraphicalViewer getDBEditorView(){
		// The viewer is created together with the editor's controls, so a caller before that gets
		// null.
		return getGraphicalViewer();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#selectionChanged(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// アクティブなページが無い場合は何もしない
		if (part.getSite().getWorkbenchWindow().getActivePage() == null){
			return; 
		}
		
		// The base class uses each selection change to refresh the actions listed as selection
		// actions, which include the direct-edit action added in createActions.
		super.selectionChanged(part, selection);
	}
	
	protected void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		IAction action;
		// Registered under GEFActionConstants.DIRECT_EDIT, the id the F2 binding looks up; adding
		// its id to the selection actions lets its enabled state follow the current selection.
		action = new DirectEditAction(this);
		registry.registerAction(action);
		getSelectionActions().add(action.getId());
	}
	
}
