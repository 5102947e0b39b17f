/*
 * New-resource wizard that creates a test class through a single
 * NewTestingFrameworkTestCaseWizardPage. On finish, the page's createType runs inside the wizard
 * container with a progress monitor. The new file is then selected in the workbench and opened in
 * an editor. addPages must run before canRunForked or finish, since both read fPage.
 */
package jp.co.eldeto.fw.producer.testing;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class TestingFrameworkTestCaseWizard extends BasicNewResourceWizard {

	private NewClassWizardPage fPage;
	
	public TestingFrameworkTestCaseWizard() {
		setDefaultPageImageDescriptor(TestingPlugin.getResourceImage("newtest_wiz.gif"));
		setDialogSettings(TestingPlugin.getDefault().getDialogSettings());

		setWindowTitle(TestingPlugin.getResourceString("testing.framework.test.case.wizard.title"));
		setNeedsProgressMonitor(true);
	}

	public void addPages() {
		super.addPages();
		fPage= new NewTestingFrameworkTestCaseWizardPage();
		addPage(fPage);
		fPage.init(getSelection());
	}

	/**
	 * When an enclosing type is selected, creation runs in the UI thread instead of a forked one.
	 */
	protected boolean canRunForked() {
		return !fPage.isEnclosingTypeSelected();
	}

	/*
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */	
	public boolean performFinish() {
		// The file is revealed and opened only when creation succeeded.
		boolean res = performFinishProccess();
		if (res) {
			IResource resource= fPage.getModifiedResource();
			if (resource != null) {
				selectAndReveal(resource);
				// The cast requires the modified resource to be a file.
				openResource((IFile) resource);
			}
		}
		
		return res;
	}
	
	public boolean performFinishProccess() {
		IRunnableWithProgress op= new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					fPage.createType(monitor);
				} catch (CoreException e) {
					// The CoreException is wrapped so it can leave run. The container rethrows it,
					// and it then becomes false.
					throw new InvocationTargetException(e);
				}
			}
		};
		try {
			// true makes the operation cancelable, and a cancel arrives as InterruptedException,
			// which also returns false.
			getContainer().run(canRunForked(), true, op);
		} catch (InvocationTargetException e) {
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		return true;		
	}
	
	protected void openResource(final IFile resource) {
		final IWorkbenchPage activePage = getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (activePage != null) {
		    final Display display= getShell().getDisplay();
		    if (display != null) {
		        // asyncExec defers opening the editor until the UI thread gets to it, after
		        // performFinish has returned.
		        display.asyncExec(new Runnable() {
		            public void run() {
			            try {
			                IDE.openEditor(activePage, resource, true);
			            } catch (PartInitException e) {
		                    e.printStackTrace();
			            }
		            }
		        });
		    }
		}
	}

}
