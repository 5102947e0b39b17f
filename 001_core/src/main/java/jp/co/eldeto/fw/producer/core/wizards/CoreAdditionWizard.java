/*
 * Eclipse new-wizard that turns an existing Java project into a core project: ProjectSelectionPage
 * picks the project and CoreProjectWizardPage collects the debug server, encoding, charset,
 * framework and context folder. performFinish validates the server path, copies the page values
 * into fields, adds the nature and sets the Java output folder, then runs run in a progress
 * dialog, which writes those values to the CoreProject and saves it. Afterwards it switches
 * perspective and opens the project's properties file. Errors are shown in a dialog and an
 * InterruptedException is ignored; in both cases false keeps the wizard open.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.ide.IDE;

public class CoreAdditionWizard extends Wizard implements INewWizard, IRunnableWithProgress {
	private IWorkbench workbench;
	private ProjectSelectionPage fProjPage;
	private CoreProjectWizardPage fDetailPage ;
	
	/**
	 * Values captured from the pages in performFinish and read by run, which executes in a forked
	 * thread that cannot touch widgets.
	 */
	private String serverPath = "";
	private CoreProject corePrj = null;
	private IJavaProject javaProject = null;

	private String frameworkId = "";
	private String encoding = "";
	private String charset = "";	
	public boolean performFinish() {
		try {
			serverPath = fDetailPage.getDebugServerPath().trim();
			
			// An empty path, or one CoreProject.checkDebugServer rejects, stops here before the
			// project is changed.
			if (serverPath.length() == 0 || !CoreProject.checkDebugServer(new Path(serverPath))) {
				MessageDialog.openError(getShell(),
						CoreConst.PROLECT_DEBUG_SERVER_ERROR_TITLE,
						CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE
				);
				return false;
			}
			javaProject = fProjPage.getProject();
			encoding = fDetailPage.getSelectedEncoding().trim();
			charset = fDetailPage.getSelectedCharset().trim();
			
			frameworkId = new String(fDetailPage.getFramework().getId());
			
			
			
			// The nature is added first; the CoreProject obtained next is the object run fills in.
			CoreProject.addNature(javaProject);
			corePrj = CoreProject.getCoreProject(javaProject);
			javaInit(true);
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
			// Forked and cancelable: run executes off the UI thread, which is why every page value
			// was read into fields above.
			dialog.run(true, true, this);
			IWorkbenchPage page = showPerspective();
			if(page != null){
				// The properties file is opened only when the perspective switch returned a page.
				IDE.openEditor( page, corePrj.getPropertiesFile() );
			}
			
			return true;
		}catch (CoreException e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), CoreConst.WIZARD_ADDITION_TITLE, e.getMessage());
		} catch (InterruptedException e) {
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), CoreConst.WIZARD_ADDITION_TITLE,
					e.getTargetException().getMessage());
		}
		return false;
	}

	/**
	 * Switches the active window to a fixed perspective id and returns the page it opens.
	 */
	private IWorkbenchPage showPerspective() throws WorkbenchException {
		String id = "jp.co.intramart.fw.producer.perspective";
		return workbench.showPerspective(id,workbench.getActiveWorkbenchWindow());
	}
	
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		
		ImageDescriptor banner = CorePlugin.getResourceImage("proj_wiz.gif");
		if (banner != null) {
			setDefaultPageImageDescriptor(banner);
		}
		setDialogSettings(CorePlugin.getDefault().getDialogSettings());
		setWindowTitle(CoreConst.WIZARD_ADDITION_TITLE);
	}

	/**
	 * Page order is project selection, then details; performFinish reads both.
	 */
	public void addPages() {
		super.addPages();
		
		fProjPage = new ProjectSelectionPage(CoreConst.WIZARD_ADDITION_TITLE);
		fProjPage.setDescription(CoreConst.WIZARD_ADDITION_DESCRIPTION);
		addPage(fProjPage);
		
		fDetailPage = new CoreProjectWizardPage(CoreConst.WIZARD_ADDITION_TITLE);
		fDetailPage.setDescription(CoreConst.WIZARD_ADDITION_DESCRIPTION);
		addPage(fDetailPage);

		

	}
	
	/**
	 * With isUpdateOutput true, creates <context>/WEB-INF/classes under the project one level at a
	 * time, skipping folders that already exist, and makes it the Java output location; e.g.
	 * context web gives /Project/web/WEB-INF/classes. Errors are only printed, so performFinish
	 * continues even if this step fails.
	 */
	protected void javaInit(boolean isUpdateOutput){
		if(isUpdateOutput){
			try {
				IFolder folder = javaProject.getProject().getFolder(fDetailPage.getContext().getText());
				if(!folder.exists()){
					folder.create(true, true, null);
				}
				folder = folder.getFolder("WEB-INF");
				if(!folder.exists()){
					folder.create(true, true, null);
				}
				folder = folder.getFolder("classes");
				if(!folder.exists()){
					folder.create(true, true, null);
				}
				javaProject.setOutputLocation(folder.getFullPath(), new NullProgressMonitor());
			} catch (JavaModelException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}  
		}
	}
	/**
	 * Called by the progress dialog: copies the captured settings into the CoreProject, saves its
	 * properties file, creates its common file and then adds the server configuration, reporting
	 * one unit of work after each step. Exceptions from addConfiguration are wrapped in
	 * InvocationTargetException so performFinish can show them.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		monitor.beginTask(
			CoreConst.WIZARD_PROJECT_MONITOR_TASK_CREATE_DESCRIPTION, 7);
		monitor.worked(1);
		corePrj.setFrameworkId(frameworkId);
		monitor.worked(1);
		corePrj.setServerPath(serverPath);
		monitor.worked(1);
		corePrj.setEncoding(encoding);
		monitor.worked(1);
		corePrj.setCharset(charset);
		monitor.worked(1);
		corePrj.savePropFile();
		monitor.worked(1);
		corePrj.createCommonFile();
		
		monitor.worked(1);
		
		try {
			corePrj.addConfiguration(serverPath,monitor);
		} catch (CoreException e) {
			e.printStackTrace();
			throw new InvocationTargetException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new InvocationTargetException(e);
		}

		monitor.worked(1);
		monitor.done();
	}

}
