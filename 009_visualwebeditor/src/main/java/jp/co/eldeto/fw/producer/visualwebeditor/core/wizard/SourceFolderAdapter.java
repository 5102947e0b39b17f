/*
 * Handles the button of a source folder field. It collects the source roots of every open Java
 * project in the workspace and lets the user pick one from a list labelled by workspace-relative
 * path. The chosen path goes into the field, and the root goes to the linked PackageAdapter, so
 * that its package chooser then lists that folder's packages. The field and the package adapter
 * are each set by their own setter and skipped while null.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IStringButtonAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * Button of a source folder field: chooses a source folder of the workspace's Java projects, puts
 * its path into the field and hands it to the package field's adapter.
 */
public class SourceFolderAdapter implements IStringButtonAdapter {

	private final IWizard wizard;
	private StringButtonDialogField sourceFolderField;
	private PackageAdapter packageAdapter;

	public SourceFolderAdapter(IWizard wizard) {
		this.wizard = wizard;
	}

	public void setSourceFolderField(StringButtonDialogField field) {
		this.sourceFolderField = field;
	}

	public void setPackageAdapter(PackageAdapter adapter) {
		this.packageAdapter = adapter;
	}

	public void changeControlPressed(DialogField field) {
		List<IPackageFragmentRoot> roots = new ArrayList<IPackageFragmentRoot>();
		try {
			for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				// Closed projects and projects without the Java nature contribute no roots.
				if (project.isOpen() && project.hasNature(JavaCore.NATURE_ID)) {
					IJavaProject javaProject = JavaCore.create(project);
					for (IPackageFragmentRoot root : javaProject.getPackageFragmentRoots()) {
						// Only K_SOURCE roots are offered; binary roots such as jars are left out.
						if (root.getKind() == IPackageFragmentRoot.K_SOURCE) {
							roots.add(root);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure while scanning the workspace aborts the press before the dialog opens.
			throw new IllegalStateException(e);
		}
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(wizard.getContainer().getShell(), new LabelProvider() {
			public String getText(Object element) {
				// A root whose path is /web/src is listed as web/src, the same text that is later
				// written into the field.
				return ((IPackageFragmentRoot) element).getPath().makeRelative().toString();
			}
		});
		dialog.setElements(roots.toArray());
		// getFirstResult is null when nothing was selected, so Cancel or an empty pick changes
		// neither the field nor the package adapter.
		if (dialog.open() == Window.OK && dialog.getFirstResult() != null) {
			IPackageFragmentRoot root = (IPackageFragmentRoot) dialog.getFirstResult();
			if (sourceFolderField != null) {
				sourceFolderField.setText(root.getPath().makeRelative().toString());
			}
			if (packageAdapter != null) {
				packageAdapter.setPackageFragmentRoot(root);
			}
		}
	}
}
