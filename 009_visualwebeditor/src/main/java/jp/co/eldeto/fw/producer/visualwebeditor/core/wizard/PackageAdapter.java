/*
 * Handles the button of a package field by opening the JDT package chooser over one source folder
 * root and writing the chosen package's name into the field. The root arrives through
 * setPackageFragmentRoot, which SourceFolderAdapter calls after a folder is picked, so until then
 * a press does nothing. The target field is set separately with setPackagenameField.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IStringButtonAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * Button of a package field: chooses a package of the source folder and puts its name into the field.
 */
public class PackageAdapter implements IStringButtonAdapter {

	/**
	 * Supplies the shell that parents the package dialog.
	 */
	private final IWizard wizard;
	private IPackageFragmentRoot packageFragmentRoot;
	private StringButtonDialogField packagenameField;

	public PackageAdapter(IWizard wizard) {
		this.wizard = wizard;
	}

	public void setPackageFragmentRoot(IPackageFragmentRoot root) {
		this.packageFragmentRoot = root;
	}

	public IPackageFragmentRoot getPackageFragmentRoot() {
		return packageFragmentRoot;
	}

	public void setPackagenameField(StringButtonDialogField field) {
		this.packagenameField = field;
	}

	public void changeControlPressed(DialogField field) {
		// With no root chosen there is nothing to list, so the press is ignored.
		if (packageFragmentRoot == null) {
			return;
		}
		try {
			SelectionDialog dialog = JavaUI.createPackageDialog(wizard.getContainer().getShell(), packageFragmentRoot);
			if (dialog.open() == Window.OK) {
				Object[] result = dialog.getResult();
				// Only the first selection is used, and only if it is a package; on Cancel, or
				// with no field set, the text stays as it was.
				if (result.length > 0 && result[0] instanceof IPackageFragment && packagenameField != null) {
					packagenameField.setText(((IJavaElement) result[0]).getElementName());
				}
			}
		} catch (JavaModelException e) {
			// Model failures while building the dialog leave the button handler as an unchecked
			// exception.
			throw new IllegalStateException(e);
		}
	}
}
