/*
 * Page for a Push tag: two radio buttons choose send or recv, and a text field holds the subject.
 * Only the subject is checked. Its edits go through getAdapter to dialogFieldChanged, which runs
 * validate and passes the result to updateStatus. The page starts incomplete, so its status first
 * comes from a subject edit. getClient and getSubject expose the values to the wizard.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * :Pushã‚¿ã‚°ä½œæˆˆEï¼ˆï½Šå¼¼Wizardã€€ãƒšãƒ¼ã‚¸<br>
 */

public class CreateImtagPushWizardPage extends AbstractCreateElementWizardPage {


	/**
	 * Index 0 is send and index 1 is recv; as sibling radio buttons in one composite, SWT lets
	 * only one of them be selected at a time.
	 */
	private Button[] client = new Button[2];

	private StringDialogField subject;
	
	public CreateImtagPushWizardPage() {
		super(ImartTagMessages.imtagPushWizard_WindowTitle);
		setTitle(ImartTagMessages.imtagPushWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagPushWizard_WindowDescription);
	}
	
	/*
	 * ï¼ˆé”JavadocÆEï¼? ï¼?
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {

		// For setting dialog units.
		initializeDialogUnits(parent);
		
		// composite applies the foundation.
		Composite composite = new Composite(parent, SWT.NULL);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// som necessariaÆB
		createRequireGroup(composite);

		// initialization
		initializeDefaults();

		setControl(composite);
		// Starts incomplete; later status comes only from validate, via dialogFieldChanged.
		setPageComplete(false);
	
	}

	/**
	 * som necessariaÆB
	 * 
	 * @param parent
	 *            Parent
	 */
	private void createRequireGroup(Composite parent) {
		// Create composite that fills all areas
		Composite composite = new Composite(parent, SWT.NULL);
		// Three columns: the client label and the two radio buttons form one row, and the subject
		// label and text take the next three columns.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(
				  GridData.FILL_HORIZONTAL));
		
		//The caption of the client.
		Label label = new Label(composite, SWT.NONE);
		label.setText(ImartTagMessages.imtagpush_Label_client);
		
		//The button of the client.
		client[0] = new Button(composite, SWT.RADIO);
		client[0].setSelection(true);
		// The label shows send:(*), but getClient returns plain send.
		client[0].setText("send:(*)");
		client[0].setBounds(10, 5, 75, 30);
		
		client[1] = new Button(composite,SWT.RADIO);
		client[1].setText("recv");
		client[1].setBounds(10, 30, 75, 30);
		
		subject = new StringDialogField();
		subject.setLabelText(ImartTagMessages.imtagpush_Label_subject);
		subject.doFillIntoGrid(composite, 3);
		subject.setDialogFieldListener(getAdapter());
		// Lets the subject text take the extra width of its row.
		LayoutUtil.setHorizontalGrabbing(subject.getTextControl(composite));
	}

	public String getSubject(){
		return subject.getText();
	}
	
	/** 
	 *  validation
	 * 
	 * @return validate status
	 */
	protected IStatus validate() {
		
		// start
		IStatus status = OK_STATUS;
		
		// An empty or null subject gives an error made of the field's empty message and the shared
		// required-field suffix; otherwise the status stays OK_STATUS.
		if (Util.isNullOrEmpty(subject.getText()))
					status = new StatusInfo(IStatus.ERROR,
						ImartTagMessages.imtagPushWizardPage_subject_Empty_Msg+ImartTagMessages.common_requair);
		return status;
	}

	
	/**
	 *  color groupæ§‹æˆˆE
	 * 
	 * @param parent Parent
	 */
	private void createColorGroup(Composite parent) {

	}
	
	/**
	 * 	other groupæ§‹æˆˆE
	 * 
	 * @param parent Parent
	 */
	private void createOtherGroup(Composite parent) {

	}
	
	/*
	 *  ========================
	 *  Listener
	 * 
	 *  ï¼ˆé”JavadocÆEï¼? ï¼?
	 */

	/*
	 * (éJavadoc)
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField field) {
	}

	/*
	 * (éJavadoc)
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField,
	 *      int)
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field, int button) {
	}

	/*
	 * (éJavadoc)
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldChanged(DialogField field) {
		
		// validation
		updateStatus(validate());
	}

	/*
	 * (éJavadoc)
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	/*
	 * (éJavadoc)
	 * @see
	 * org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {
	}
	
	// ========================
	// initializationÆB
	// ========================

	/**
	 * initializationÆB
	 */
	private void initializeDefaults() {
		
		// defaultÆB
		client[0].setSelection(true);
		// Sets send as the default, matching the selection made when the buttons were created.
		client[1].setSelection(false);
	}

	/** client(send,recv)
	 * @return client
	 */
	public String getClient() {
		// Returns send when the first button is selected and recv in every other case, including
		// when neither is selected.
		if(client[0].getSelection())
			return "send";
		else
			return "recv";
	}
}
