/*
 * Builds the wizard page for a jsp:setProperty element: a bean name field, a property field and a
 * value field whose button is labelled for data binding. Text changes in each field go to the page
 * adapter, and dialogFieldChanged runs validate and passes the result to updateStatus. Name and
 * property are required, and the value may stay empty. CreateSetPropertyWizard reads the three
 * getters when it writes the tag, and it must call setManager before the controls are built
 * because the value field is constructed from getManager().
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateSetPropertyWizardPage extends
	AbstractCreateElementWizardPage
{
	/** ID属性 */
	private StringDialogField name;

	/** プロパティ */
	private StringDialogField property;

	/** プロパティ値 */
	private StringButtonDialogFieldAdapter valueField;

	public CreateSetPropertyWizardPage()
	{
		super("CreateSetPropertyWizardPage");
		this.setTitle(ImartTagMessages.JspSetPropertyWizard_WindowTitle);
		this
			.setDescription(ImartTagMessages.JspSetPropertyWizard_WindowDescription);

	}

	public void createControl(Composite parent)
	{
		// Sets up the font metrics that JFace dialog-unit conversions rely on.
		initializeDialogUnits(parent);
		Composite com = new Composite(parent, SWT.NONE);
		com.setLayout(new GridLayout(1, true));
		com.setLayoutData(new GridData());

		Composite composite = new Composite(com, SWT.NONE);
		// Six equal columns, with each field spanning all six, so every field sits on its own row.
		composite.setLayout(new GridLayout(6, true));
		composite.setLayoutData(new GridData());

		// ID属性
		name = new StringDialogField();
		name.setLabelText(ImartTagMessages.JspGetPropertyWizardPage_Id_Label);
		name.doFillIntoGrid(composite, 6);
		name.setDialogFieldListener(getAdapter());

		// プロパティ名
		property = new StringDialogField();
		property
			.setLabelText(ImartTagMessages.JspGetPropertyWizardPage_ClassName_Label);
		property.doFillIntoGrid(composite, 6);
		property.setDialogFieldListener(getAdapter());

		// プロパティ値
		valueField = new StringButtonDialogFieldAdapter(getManager());

		valueField
			.setLabelText(ImartTagMessages.JspGetPropertyWizardPage_value_Label);
		valueField.setButtonLabel(ImartTagMessages.common_button_databind);
		valueField.doFillIntoGrid(composite, 6);
		valueField.setDialogFieldListener(getAdapter());

		setControl(com);
		// Starts incomplete, so Finish stays disabled until the page is marked complete.
		setPageComplete(false);
	}

	public String getName()
	{
		return name.getText();
	}

	public String getProperty()
	{
		return property.getText();
	}

	public String getPropertyValue()
	{
		return valueField.getText();
	}

	protected IStatus validate()
	{

		IStatus status = OK_STATUS;
		// Name is checked before property and the first failure returns at once, so only one error
		// shows at a time; an empty value is accepted.
		if (Util.isNullOrEmpty(name.getText()))
		{
			status = new StatusInfo(IStatus.ERROR,
				ImartTagMessages.jspWizardPage_id_Empty_Msg);
			return status;
		}
		if (Util.isNullOrEmpty(property.getText()))
		{
			status = new StatusInfo(IStatus.ERROR,
				ImartTagMessages.jspWizardPage_classname_Empty_Msg);
			return status;
		}

		return status;
	}

	/**
	 * 色属性
	 * @param parent
	 */
	private void createColorGroup(Composite parent)
	{

	}

	/**
	 * その他の属性
	 * @param parent
	 */
	private void createOtherGroup(Composite parent)
	{

	}

	protected void dialogFieldControlPressed(DialogField field)
	{

	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
		int index)
	{

	}

	protected void dialogFieldChanged(DialogField field)
	{
		IStatus status = validate();
		updateStatus(status);
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogField)
	{

	}

	protected void dialogFieldDoubleClicked(DialogField dialogField)
	{

	}

}
