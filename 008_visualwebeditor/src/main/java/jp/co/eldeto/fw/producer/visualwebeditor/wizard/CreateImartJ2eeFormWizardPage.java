/*
 * Builds a wizard page where the user enters an application, a service, a name and an HTTP method
 * (blank, POST or GET) for a form element; the public getters hand the entered text back to the
 * owning wizard. Every field reports edits through getAdapter(), which leads to
 * dialogFieldChanged, which re-runs validate and passes the result to updateStatus. The
 * application field is linked to the service field with setAppControl under the key "application".
 * All fields are built only in createControl, so it must run before any getter or setter.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonForUpdateDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateImartJ2eeFormWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * Each field stays null until createControl runs.
	 */
	private StringDialogField         service;
	private ComboDialogField          method;
	private StringButtonForUpdateDialogFieldAdapter         application;
	private StringDialogField        form;

	public String getService()
    {
    	return service.getText();
    }

	public String getApplication()
	{
		return application.getText();
	}

	/**
	 * Returns the text of the name field.
	 */
	public String getitname()
	{
		return form.getText();
	}

	public CreateImartJ2eeFormWizardPage()
	{
		super(ImartTagMessages.imartj2eeFormWizard_WindowTitle);
		setTitle(ImartTagMessages.imartj2eeFormWizard_WindowTitle);
		setDescription(ImartTagMessages.imartj2eeFormWizard_WindowDescription);
	}

	/**
	 * Index 0 is empty, so choosing it leaves getType with an empty method. The list length also
	 * sets how many combo items show at once.
	 */
	public static final String[ ] TypeStrings = new String[ ]{"", "POST", "GET"};

	@Override
    public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));

		GridData compositeGridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(compositeGridData);

		Composite imageDetails = new Composite(composite, SWT.NONE);
		imageDetails.setLayout(new GridLayout(3, false));
		imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Fills all three columns of imageDetails: label, text and reference button.
		application = new StringButtonForUpdateDialogFieldAdapter(getManager());
		application.setLabelText(ImartTagMessages.imartj2eeFormWizardPage_applicationLabel);
		application.setButtonLabel(ImartTagMessages.common_button_service_reference);
		application.doFillIntoGrid(imageDetails,3);
		LayoutUtil.setHorizontalGrabbing(application.getTextControl(imageDetails));
		application.setDialogFieldListener(getAdapter());

		service = new StringDialogField();
		service.setLabelText(ImartTagMessages.imartj2eeFormWizardPage_serviceLabel);
		// Fills only two of the three grid columns. The filler label added next takes the third
		// cell, so the following row starts at column one again.
		service.doFillIntoGrid(imageDetails,2);
		LayoutUtil.setHorizontalGrabbing(service.getTextControl(composite));
		service.setDialogFieldListener(getAdapter());


		// Empty cell that keeps the name row aligned with the grid.
		new Label(imageDetails,SWT.NONE);
		form = new StringDialogField();
		form.setLabelText(ImartTagMessages.imartj2eeFormWizardPage_name);
		form.doFillIntoGrid(imageDetails,2);
		form.setDialogFieldListener(getAdapter());

		// Empty cell that keeps the method row aligned with the grid.
		new Label(imageDetails,SWT.NONE);
		method = new ComboDialogField(SWT.DROP_DOWN);
		method.setLabelText(ImartTagMessages.imartj2eeFormWizardPage_method);
		method.setItems(TypeStrings);
		method.doFillIntoGrid(imageDetails,2);
		// Shows all three method choices without scrolling.
		method.getComboControl(null).setVisibleItemCount(TypeStrings.length);
		LayoutUtil.setHorizontalGrabbing(method.getComboControl(composite));
		// Selects index 1, so "POST" is the default method.
		method.selectItem(1);

		application.setAppControl(service, "application");
		setControl(composite);
		// The page starts incomplete. An edit to any field then runs validate through
		// dialogFieldChanged.
		setPageComplete(false);
	}

	/**
	 * Returns the combo text. This is an empty string when item 0 is selected.
	 */
	public String getType(){
		return method.getText();
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	/**
	 * Re-validates after every field edit, whichever field changed.
	 */
	@Override
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * Both checks run in turn, and the application check comes last. If both fields are empty, the
	 * application warning is the one returned. Missing values only give WARNING, never ERROR.
	 */
	private IStatus validate(){

		IStatus status = OK_STATUS;
		if (Util.isNullOrEmpty(service.getText())){
			status = new StatusInfo(IStatus.WARNING,ImartTagMessages.imtJ2ee_Form_Service_Empty_msg + ImartTagMessages.common_requair);
		}
		if (Util.isNullOrEmpty(application.getText())){
			status = new StatusInfo(IStatus.WARNING,ImartTagMessages.imtJ2ee_Form_Application_Empty_msg + ImartTagMessages.common_requair);
		}

		return status;
	}

	/**
	 * Like the other setters, this needs createControl to have built the field first.
	 */
	public void setService(String service){
		this.service.setText(service);
	}

	public void setApplication(String application){
		this.application.setText(application);
	}
}
