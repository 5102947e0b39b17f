package jp.co.eldeto.fw.producer.database.explorer.wizards;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.views.ConnectionManager;
import jp.co.eldeto.fw.producer.database.explorer.views.ConnectionModel;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.w3c.dom.Document;

/**
 * Wizard that either adds a new connection or edits the selected one, then writes the connections
 * to the XML file.
 */
public class DBConnectionConfigWizard extends Wizard implements INewWizard {
	private DBConnectionConfigWizardPage page;
	private ISelection selection;

	public String isUpdate;
	public ConnectionModel model;
	public Object selectedElement;

	private TreeViewer treeViewer;
	private ConnectionManager manager;

	/**
	 * Constructor for DBConnectionConfigWizard.
	 */
	public DBConnectionConfigWizard(Object manager,Object selectedElement,String isUpdate,TreeViewer treeViewer) {
		super();
		setNeedsProgressMonitor(true);
		super.setWindowTitle(DBExplorerInternational.DBConnectionConfigWizard_SetWindowTitle);


		this.isUpdate = isUpdate;
		this.selectedElement = selectedElement;
		this.treeViewer = treeViewer;
		// manager must be a ConnectionManager, or this cast throws ClassCastException. isUpdate
		// picks edit mode ("1") or add mode ("0").
		this.manager = (ConnectionManager)manager;
		this.model = new ConnectionModel();
	}

	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard. It adds or edits the connection and saves it.
	 */

	public boolean performFinish() {


			// page is created in addPages, which the wizard framework runs before Finish can be
			// pressed.
			model.setConnName(page.getConnName());
			model.setConnURL(page.getConnURL());
			model.setDriverName(page.getDriverName());
			model.setJdbcPath(page.getJdbcJarView());
			model.setUserName(page.getUserName());
			model.setPassword(page.getPassword());
			model.setSchemaName(page.getSchema());
			model.createXMlDom();

			// Viewer and manager are set on the model before the edit or add step runs.
			model.setViewer(treeViewer);
			model.setManager(manager);
			if(isUpdate == "1"){
				model.editSelectedConnection(selectedElement);
			}else if(isUpdate == "0"){
				// In add mode selectedElement must be the DOM Document that receives the new
				// connection.
				model.addConnection2XML((Document)selectedElement);
			}

			//Used to save connection information to XML file
			model.save2XMLFile();
			model.dispose();


		return true;
	}




	/**
	 * We will accept the selection in the workbench to see if
	 * we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

	/**
	 * Add navigation operations
	 * Generation of page
	 */
	public void addPages() {

		// The page receives the same mode, manager and element that performFinish later uses.
		page = new DBConnectionConfigWizardPage(selection,isUpdate,manager,selectedElement);
		addPage(page);
	}




}
