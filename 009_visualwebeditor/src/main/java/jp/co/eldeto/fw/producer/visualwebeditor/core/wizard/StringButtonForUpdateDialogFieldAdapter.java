package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.update.DataBindForUpdateWizard;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;

/**
 * Application field whose button opens the update binding wizard: the chosen application goes into
 * this field and the chosen service into the linked service field.
 */
public class StringButtonForUpdateDialogFieldAdapter extends StringButtonDialogField {

	private final AbstractVisualWebEditorManager manager;
	private StringDialogField serviceField;
	private String attribute;

	public StringButtonForUpdateDialogFieldAdapter(AbstractVisualWebEditorManager manager) {
		super(field -> { });
		this.manager = manager;
	}

	/**
	 * @param serviceField the field that receives the service id
	 * @param attribute the attribute this field stands for
	 */
	public void setAppControl(StringDialogField serviceField, String attribute) {
		this.serviceField = serviceField;
		this.attribute = attribute;
	}

	public String getAttribute() {
		return attribute;
	}

	public void changeControlPressed() {
		DataBindForUpdateWizard wizard = new DataBindForUpdateWizard(manager);
		WizardDialog dialog = new WizardDialog(getTextControl(null).getShell(), wizard);
		if (dialog.open() == Window.OK) {
			if (wizard.getSelectedAppId() != null) {
				setText(wizard.getSelectedAppId());
			}
			if (serviceField != null && wizard.getSelectedServiceId() != null) {
				serviceField.setText(wizard.getSelectedServiceId());
			}
		}
	}
}
