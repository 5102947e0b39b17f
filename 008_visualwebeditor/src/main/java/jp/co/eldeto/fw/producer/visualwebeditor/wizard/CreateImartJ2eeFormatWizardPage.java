/*
 * Builds a wizard page with five text fields, each with a data-bind button: value, format,
 * application, formatKey and locale. The Format wizard reads them through the getters when it
 * finishes. Each field sends edits through getAdapter() to dialogFieldChanged, which re-runs
 * validate and updates the page status. Only the value field affects validation. The fields exist
 * only after createControl, so getters and setters must not be called before it.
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

public class CreateImartJ2eeFormatWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * All five fields stay null until createControl builds them.
	 */
	private StringButtonDialogFieldAdapter         value;
	private StringButtonDialogFieldAdapter		   format;
	private StringButtonDialogFieldAdapter         application;
	private StringButtonDialogFieldAdapter         formatKey;
	private StringButtonDialogFieldAdapter         locale;

	public CreateImartJ2eeFormatWizardPage()
	{
		super(ImartTagMessages.imartJ2eeFormat_WindowTitle);
		setTitle(ImartTagMessages.imartJ2eeFormat_WindowTitle);
		setDescription(ImartTagMessages.imartJ2eeFormat_WindowDescription);
	}

	@Override
    public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));

		GridData compositeGridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(compositeGridData);

		Composite imageDetails = new Composite(composite, SWT.NONE);
		imageDetails.setLayout(new GridLayout(3, false));
		imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Each field fills a full three-column row: label, text box and data-bind button.
		value = new StringButtonDialogFieldAdapter(getManager());
		value.setLabelText(ImartTagMessages.imartJ2eeFormat_value_label);
		value.setButtonLabel(ImartTagMessages.common_button_databind);
		value.doFillIntoGrid(imageDetails,3);
		// Lets the text box widen with the page. The same step is repeated for every field below.
		LayoutUtil.setHorizontalGrabbing(value.getTextControl(composite));
		value.setDialogFieldListener(getAdapter());

		format = new StringButtonDialogFieldAdapter(getManager());
		format.setLabelText(ImartTagMessages.imartJ2eeFormat_format_label);
		format.setButtonLabel(ImartTagMessages.common_button_databind);
		format.doFillIntoGrid(imageDetails,3);
		LayoutUtil.setHorizontalGrabbing(format.getTextControl(composite));
		format.setDialogFieldListener(getAdapter());

		application = new StringButtonDialogFieldAdapter(getManager());
		application.setLabelText(ImartTagMessages.imartJ2eeFormat_application_label);
		application.setButtonLabel(ImartTagMessages.common_button_databind);
		application.doFillIntoGrid(imageDetails,3);
		LayoutUtil.setHorizontalGrabbing(application.getTextControl(composite));
		application.setDialogFieldListener(getAdapter());

		formatKey = new StringButtonDialogFieldAdapter(getManager());
		formatKey.setLabelText(ImartTagMessages.imartJ2eeFormat_formatKey_label);
		formatKey.setButtonLabel(ImartTagMessages.common_button_databind);
		formatKey.doFillIntoGrid(imageDetails,3);
		LayoutUtil.setHorizontalGrabbing(formatKey.getTextControl(composite));
		formatKey.setDialogFieldListener(getAdapter());

		locale = new StringButtonDialogFieldAdapter(getManager());
		locale.setLabelText(ImartTagMessages.imartJ2eeFormat_locale_label);
		locale.setButtonLabel(ImartTagMessages.common_button_databind);
		locale.doFillIntoGrid(imageDetails,3);
		LayoutUtil.setHorizontalGrabbing(locale.getTextControl(composite));
		locale.setDialogFieldListener(getAdapter());

		// The page starts incomplete. It changes only after a field edit runs validate.
		setControl(composite);
		setPageComplete(false);
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {

	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
		// 未使用

	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Runs on an edit to any of the five fields, but the result depends only on value.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	/**
	 * Only an empty value field fails, and it gives ERROR rather than WARNING. The other four
	 * fields may be left empty; the Format wizard then just leaves those attributes out.
	 */
	private IStatus validate(){

		IStatus status = OK_STATUS;
		if (Util.isNullOrEmpty(value.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtJ2ee_Form_Service_Empty_msg + ImartTagMessages.common_requair);
		}
		return status;
	}

	/**
	 * Read by the Format wizard's finishPage, which drops the attribute when this text is empty.
	 */
	public String getApplication() {
		return application.getText();
	}

	public void setApplication(String application) {
		this.application.setText(application);
	}

	public String getFormat() {
		return format.getText();
	}

	public void setFormat(String format) {
		this.format.setText(format);
	}

	public String getFormatKey() {
		return formatKey.getText();
	}

	public void setFormatKey(String formatKey) {
		this.formatKey.setText(formatKey);
	}

	public String getLocale() {
		return locale.getText();
	}

	public void setLocale(String locale) {
		this.locale.setText(locale);
	}

	public String getValue() {
		return value.getText();
	}

	/**
	 * Needs createControl to have built the field first, as every setter here does.
	 */
	public void setValue(String value) {
		this.value.setText(value);
	}
}
