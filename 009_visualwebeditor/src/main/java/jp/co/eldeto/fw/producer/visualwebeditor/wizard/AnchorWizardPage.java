/*
 * One-field page that collects the anchor name AnchorWizard reads through getTextValue.
 * createControl lays the labelled text field in a two-column grid and routes its change events
 * through getAdapter to dialogFieldChanged, which revalidates on each edit; an empty name yields a
 * warning status rather than an error.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class AnchorWizardPage extends AbstractCreateElementWizardPage {

	private StringDialogField textValue;
	
	public AnchorWizardPage() {
		super(ImartMessages.getString("designer.dialog.AnchorAction.Text"));		//$NON-NLS-1$
		setTitle(ImartMessages.getString("designer.dialog.AnchorAction.WindowTitle"));			//$NON-NLS-1$
		setDescription(ImartMessages.getString("designer.dialog.AnchorAction.Description"));	//$NON-NLS-1$
	}
	
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Two columns: the label and the text control.
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));


		textValue = new StringDialogField();
		textValue.setLabelText(ImartMessages.getString("designer.dialog.AnchorWizardPage.TextValue.Label")); 		//$NON-NLS-1$
		textValue.doFillIntoGrid(composite, 2);
		// Routes field events to the dialogField* callbacks below.
		textValue.setDialogFieldListener(getAdapter());
		// Fixes the preferred width of the text control at 260.
		LayoutUtil.setWidthHint(textValue.getTextControl(composite), 260);

		setControl(composite);
		// Marked complete at once, before any validation has run.
		setPageComplete(true);
	}

	/**
	 * バリデーションを行います。
	 */
	private IStatus validate() {
		IStatus status = OK_STATUS;

		// 名前のバリデーション
		if( Util.isNullOrEmpty(textValue.getText()) ) {
			// A warning, not an error, so an empty name is reported without being rejected here.
			status = new StatusInfo(IStatus.WARNING, ImartMessages.getString("designer.dialog.common.name.empty.msg") ); //$NON-NLS-1$
		}

		return status;
	}

	protected void dialogFieldControlPressed(DialogField field) {
		
	}


	protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
		
	}


	protected void dialogFieldChanged(DialogField field) {
		// Runs on every edit, so the status always reflects the current text.
		updateStatus(validate());
		
	}
	
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}


	protected void dialogFieldDoubleClicked(DialogField field) {
		
	}
	
	
	/**
	 * Requires createControl to have run; before that textValue is null.
	 */
	public String getTextValue(){
		return textValue.getText();
	}
}
