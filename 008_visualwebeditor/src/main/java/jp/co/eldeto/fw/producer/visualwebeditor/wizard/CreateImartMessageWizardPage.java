/*
 * Wizard page for the message tag, with three text fields, each with a data-bind button: message
 * id, locale and arguments. createControl lays them out one per row on a three-column grid and
 * registers the page's adapter. Each edit then calls dialogFieldChanged, which runs validate and
 * hands the status to updateStatus. The getters read the text fields and need createControl to
 * have run first. Only id is required.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * messageタグWizartPage
 */
public class CreateImartMessageWizardPage extends AbstractCreateElementWizardPage {

	//ロケール
	private StringButtonDialogFieldAdapter locale;
	//引数
	private StringButtonDialogFieldAdapter args;
	//id
	private StringButtonDialogFieldAdapter id;
	
	/**
	 * コンストラクタ
	 */
	public CreateImartMessageWizardPage() {
		super("Message");
		setTitle(ImartTagMessages.imartMessage_WindowTitle);
		setDescription(ImartTagMessages.imartMessage_WindowDescription);
	}

	/**
	 * Only changes to field text are handled; the other dialog-field callbacks are left empty.
	 */
	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//ID
		id = new StringButtonDialogFieldAdapter(getManager());
		id.setLabelText(ImartTagMessages.IMART_TAG_MESSAGE_ID);
		id.setButtonLabel(ImartTagMessages.common_button_databind);
		// A span of 3 fills one row of the three-column layout set on the composite.
		id.doFillIntoGrid(composite, 3);
		id.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(id.getTextControl(composite));
		
		//ロケール
		locale = new StringButtonDialogFieldAdapter(getManager());
		locale.setLabelText(ImartTagMessages.IMART_TAG_MESSAGE_LOCALE);
		locale.setButtonLabel(ImartTagMessages.common_button_databind);
		locale.doFillIntoGrid(composite, 3);
		locale.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(locale.getTextControl(composite));
		
		//引数
		args = new StringButtonDialogFieldAdapter(getManager());
		args.setLabelText(ImartTagMessages.IMART_TAG_MESSAGE_ARGS);
		args.setButtonLabel(ImartTagMessages.common_button_databind);
		args.doFillIntoGrid(composite, 3);
		args.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(args.getTextControl(composite));

		setControl(composite);
		// Runs validation once, right after the fields exist, so the empty id is reported before
		// any input.
		dialogFieldChanged(null);
	}
	
	protected IStatus validate() {
		
		// Stays OK_STATUS unless id.getText() is null or empty. In that case the error text is
		// "id" plus the shared required message; locale and args are not checked.
		IStatus status = OK_STATUS;
		
		//ID
		if (Util.isNullOrEmpty(id.getText()))
			status = new StatusInfo(IStatus.ERROR, "id"+ImartTagMessages.common_requair);
	
		return status;
	}
	
	//IDの取得
	public String getid() {
		return id.getText();
	}

	//ロケールの取得
	public String getLocale() {
		return locale.getText();
	}
	
	//引数の取得
	public String getArgs() {
		return args.getText();
	}
}
