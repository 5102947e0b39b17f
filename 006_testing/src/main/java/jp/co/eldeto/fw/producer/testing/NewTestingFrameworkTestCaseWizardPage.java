/*
 * Wizard page for a new test class that also makes sure the target project has the testing
 * framework container on its raw classpath. Each time the chosen source folder changes and the
 * parent reports no error, the project is checked. If the container is missing, the user is asked
 * whether to add it, and on yes the entry is appended to the raw classpath. The check yields
 * either OK or a warning, and the warning replaces the folder status. init presets the superclass
 * and turns off the comment and enclosing-type options.
 */
package jp.co.eldeto.fw.producer.testing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;

public class NewTestingFrameworkTestCaseWizardPage extends NewClassWizardPage {

	@Override
	protected IStatus containerChanged() {
		IStatus containerStatus = super.containerChanged();
		// The project is checked only when the parent found no error, so an invalid folder never
		// opens the question dialog. A non-OK project status, which here is always the warning,
		// takes the place of the parent's status.
		if (!containerStatus.matches(IStatus.ERROR)) {
			IStatus projectStatus = validateIfJUnitProject();
			if (!projectStatus.isOK()) return projectStatus;
		}

		return containerStatus;
	}
	
	protected IStatus validateIfJUnitProject() {
		IPackageFragmentRoot root= getPackageFragmentRoot();
		// With no source folder chosen there is no project to inspect, so OK is returned and no
		// dialog appears.
		if (root == null)
			return new Status(IStatus.OK, TestingPlugin.PLUGIN_ID, IStatus.OK, "", null); //$NON-NLS-1$
		IJavaProject jproject= root.getJavaProject();
		
		try {
			IClasspathEntry[] entries = jproject.getRawClasspath();
			for (int i = 0; i < entries.length; i++) {
				// Each raw entry's last path segment is compared with the whole container id. A
				// container entry built from that id has a single segment, so it matches. If
				// reading the classpath throws, the exception is ignored and control falls through
				// to the question, just as if no entry were found.
				if(entries[i].getPath().lastSegment().equals(TestingFrameworkContainer.TESTING_FRAMEWORK_CONTAINER_ID)) {
					return new Status(IStatus.OK, TestingPlugin.PLUGIN_ID, IStatus.OK, "", null); //$NON-NLS-1$
				} 
			}
		} catch (JavaModelException e) {
		}
		
		//メッセージの出力
		boolean result = 
			MessageDialog.openQuestion(
					getShell(), 
					TestingPlugin.getResourceString("testing.framework.library.add.title"), 
					TestingPlugin.getResourceString("testing.framework.library.add.message"));
		// The question is asked again on every folder change that reaches this point, so answering
		// no leads to the same dialog on the next change.
		if(result) {
			try {
				addTestingFrameworkLibraryToBuildPath(getShell(), jproject);
				return new Status(IStatus.OK, TestingPlugin.PLUGIN_ID, IStatus.OK, "", null); //$NON-NLS-1$
			} catch (JavaModelException e) {
				ErrorDialog.openError(
						getShell(), 
						TestingPlugin.getResourceString("testing.framework.library.add.title"), 
						TestingPlugin.getResourceString("testing.framework.library.add.error.message"), 
						e.getStatus());		
			}
		}
		// Reached when the user declines or the add failed. The page then shows a warning with
		// code 1 instead of OK.
		return new Status(Status.WARNING , TestingPlugin.PLUGIN_ID, 1,  
				TestingPlugin.getResourceString("testing.framework.library.not.message"), null); //$NON-NLS-1$

	}

	/**
	 * Appends the container entry at the end of the raw classpath without checking for a
	 * duplicate. It is called only after the scan above found no entry. A JavaModelException goes
	 * to the caller, which reports it.
	 */
	private void addTestingFrameworkLibraryToBuildPath(Shell shell, IJavaProject project) throws JavaModelException {
		IClasspathEntry[] entries = project.getRawClasspath();

		List cp = new ArrayList();
		cp.addAll(Arrays.asList(entries));
		
		IClasspathEntry testingFrameworkLibraryEntry = 
			JavaCore.newContainerEntry(new Path(TestingFrameworkContainer.TESTING_FRAMEWORK_CONTAINER_ID));		

		cp.add(testingFrameworkLibraryEntry);
		
		project.setRawClasspath((IClasspathEntry[]) cp.toArray(new IClasspathEntry[cp.size()]), null);
	}

	public void init(IStructuredSelection selection) {
		super.init(selection);
		setTitle(TestingPlugin.getResourceString("testing.framework.test.case.wizard.page.title"));
		setDescription(TestingPlugin.getResourceString("testing.framework.test.case.wizard.description"));
		// The fixed superclass is preset, and true leaves the field editable.
		setSuperClass(TestingPlugin.TEST_SUPERCLASS_NAME, true);
		enableCommentControl(false);

		// Generated comments are switched off and the choice is locked.
		setAddComments(false, false);
		// Keeps the current enclosing type and setting but makes them read-only, and the same
		// applies to the modifiers below.
		setEnclosingType(getEnclosingType(), false);
		setEnclosingTypeSelection(false, false);
		
		// Preselects constructor and inherited-method stubs, but not main, and locks that choice.
		setMethodStubSelection(false, true, true, false);		
		setModifiers(getModifiers(), false);

	}

}
