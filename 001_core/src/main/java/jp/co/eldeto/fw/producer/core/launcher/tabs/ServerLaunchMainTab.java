/*
 * Launch configuration tab with a project name field and a browse button. The browse dialog lists
 * only workspace projects that are core projects; setDefaults takes the current Java project when
 * it is one, initializeFrom and performApply move the name between the field and the Java project
 * name attribute, and isValid rejects a name that does not lead to a core project. Each edit of
 * the field asks the dialog to refresh, which reruns validation.
 */
package jp.co.eldeto.fw.producer.core.launcher.tabs;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * デバッグサーバ起動の「メイン」タブ：起動するプロジェクトを選びます。
 */
public class ServerLaunchMainTab extends AbstractLaunchConfigurationTab {

	private Text projectText;

	public void createControl(Composite parent) {
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(1, false));
		// setControl must receive the top composite so the launch dialog can show this tab.
		setControl(comp);
		Group group = new Group(comp, SWT.NONE);
		group.setText(CoreConst.JAVA_MAIN_TAB_PROJECT_LABEL);
		group.setLayout(new GridLayout(2, false));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		projectText = new Text(group, SWT.SINGLE | SWT.BORDER);
		projectText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		projectText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Every keystroke, and also text set by the browse dialog or initializeFrom,
				// triggers a dialog refresh and so isValid.
				updateLaunchConfigurationDialog();
			}
		});
		Button browse = createPushButton(group, CoreConst.JAVA_MAIN_TAB_BROWS_LABEL, null);
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleProjectButtonSelected();
			}
		});
	}

	/** ナチュアを持つ Java プロジェクトから選択します。 */
	private void handleProjectButtonSelected() {
		List<IJavaProject> projects = new ArrayList<IJavaProject>();
		IProject[] all = CorePlugin.getWorkspace().getRoot().getProjects();
		for (int i = 0; i < all.length; i++) {
			// Only projects that resolve to a core project are offered; each is wrapped as a Java
			// project so the Java element label provider can show it.
			if (CoreProject.getCoreProject(all[i]) != null) {
				projects.add(JavaCore.create(all[i]));
			}
		}
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(getShell(), new JavaElementLabelProvider());
		dialog.setTitle(CoreConst.PROJECT_SELECTION_TITLE);
		dialog.setMessage(CoreConst.PROJECT_SELECTION_DESCRIPTION);
		dialog.setElements(projects.toArray());
		// Cancelling, or confirming with nothing selected, leaves the field unchanged.
		if (dialog.open() == ElementListSelectionDialog.OK && dialog.getFirstResult() != null) {
			projectText.setText(((IJavaProject) dialog.getFirstResult()).getElementName());
		}
	}

	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		IJavaProject project = CorePlugin.getJavaProject();
		// Without a current core project the attribute is left unset, so a new configuration
		// starts with an empty name.
		if (project != null && CoreProject.getCoreProject(project) != null) {
			configuration.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, project.getElementName());
		}
	}

	public void initializeFrom(ILaunchConfiguration configuration) {
		try {
			// A missing attribute shows as an empty field; a read failure is logged and leaves the
			// field as it was.
			projectText.setText(configuration.getAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, ""));
		} catch (CoreException e) {
			CorePlugin.log(e);
		}
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		// Stored trimmed, matching the trimmed name that isValid checks.
		configuration.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, projectText.getText().trim());
	}

	public boolean isValid(ILaunchConfiguration launchConfig) {
		// Cleared first so an earlier error does not remain once the name is valid.
		setErrorMessage(null);
		String name = projectText.getText().trim();
		// An empty name and a name whose project is not a core project get the same error, so a
		// project that exists without the nature is reported as not existing.
		if (name.length() == 0 || CoreProject.getCoreProject(CorePlugin.getWorkspace().getRoot().getProject(name)) == null) {
			setErrorMessage(CoreConst.PROJECT_DOES_NOT_EXIST);
			return false;
		}
		return true;
	}

	public String getName() {
		return CoreConst.JAVA_MAIN_TAB_LABEL;
	}
}
