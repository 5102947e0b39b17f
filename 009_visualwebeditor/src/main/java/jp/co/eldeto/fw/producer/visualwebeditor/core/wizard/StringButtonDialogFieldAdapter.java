package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.DataBindWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.HelperBeanModel;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;

/**
 * Text field whose button opens the data binding wizard and puts the bound value into the field.
 */
public class StringButtonDialogFieldAdapter extends StringButtonDialogField {

	private final AbstractVisualWebEditorManager manager;

	public StringButtonDialogFieldAdapter(AbstractVisualWebEditorManager manager) {
		super(field -> { });
		this.manager = manager;
	}

	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	public void changeControlPressed() {
		DataBindWizard wizard = new DataBindWizard(manager);
		WizardDialog dialog = new WizardDialog(getTextControl(null).getShell(), wizard);
		if (dialog.open() == Window.OK && wizard.getNewPropValue() != null) {
			setText(wizard.getNewPropValue());
		}
	}

	/**
	 * The data binding wizard hands back the bound text only, so no bean is chosen here.
	 */
	public HelperBeanModel getHelperBeanModel() {
		return null;
	}
}
