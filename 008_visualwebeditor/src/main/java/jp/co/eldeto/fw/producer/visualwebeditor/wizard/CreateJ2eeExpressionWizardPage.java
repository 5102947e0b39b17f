/*
 * Builds the wizard page for a JSP expression, holding one required service text with a
 * data-binding button. createControl creates the field, so getService and setService only work
 * after it. Each edit re-runs validate through dialogFieldChanged.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateJ2eeExpressionWizardPage extends AbstractCreateElementWizardPage {
	
	private StringButtonDialogFieldAdapterForDynamicTable service;

	public String getService() {
		return service.getText();
	}

	/**
	 * コンストラクタ
	 */
	public CreateJ2eeExpressionWizardPage() {
		super(ImartTagMessages.j2eeexpressionWizard_WindowTitle);
		setTitle(ImartTagMessages.j2eeexpressionWizard_WindowTitle);
		setDescription(ImartTagMessages.j2eeexpressionWizard_WindowDescription);
	}

	/**
	 * ウィザード画面の生成
	 */
	public void createControl(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		// Five equal columns: the service field spans four, and the hidden label below fills the
		// fifth so the row's cell count comes out whole.
		composite.setLayout(new GridLayout(5, true));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		service = new StringButtonDialogFieldAdapterForDynamicTable(getManager());
		service.setLabelText(ImartTagMessages.imartj2eeexpression_serviceLabel);
		service.setButtonLabel(ImartTagMessages.common_button_databind);
		service.doFillIntoGrid(composite, 4);
		LayoutUtil.setHorizontalGrabbing(service.getTextControl(composite));
		service.setDialogFieldListener(this.getAdapter());
		
		Label l = new Label(composite,SWT.LEAD);
		l.setVisible(false);
		 
		this.setControl(composite);
		// The page starts incomplete because service stays empty until the user fills it.
		this.setPageComplete(false);
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	/**
	 * Returns OK_STATUS, or an error when service is null or empty. The error message is the
	 * service-empty text followed by the common required suffix.
	 */
	private IStatus validate() {
		IStatus status = OK_STATUS;

		if (Util.isNullOrEmpty(service.getText())) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.J2ee_expression_Service_Empty_msg + ImartTagMessages.common_requair);
		}
		return status;
	}

	/**
	 * Sets the field's text. This needs createControl to have run, since service is null before
	 * then.
	 */
	public void setService(String service) {
		this.service.setText(service);
	}
}
