/*
 * Wizard page collecting the name, value and size of a password input, which
 * CreatePasswordFieldWizard reads through the getters. Each of the three text fields reports
 * changes to the shared adapter, and dialogFieldChanged reruns validate for each one. An empty
 * name only warns, while a size that Util.isEmptyOrPositive rejects is an error. The page is
 * complete from the start.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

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

/**
 * CreatePasswordFieldWizardPage
 */
public class CreatePasswordFieldWizardPage extends AbstractCreateElementWizardPage
{

	private StringDialogField textName;

	private StringDialogField textValue;

	private StringDialogField textSize;

	private ComboDialogField textType;


	public CreatePasswordFieldWizardPage()
	{
		super("");
		this
				.setTitle(ImartMessages
						.getString("designer.dialog.CreatePasswordFieldWizardPage.windowTitle"));
		this
				.setDescription(ImartMessages
						.getString("designer.dialog.CreatePasswordFieldWizardPage.description"));
	}

	public void createControl(Composite parent)
	{
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);

		// Two columns: each field's label goes in the first and its text in the second.
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Name
		textName = new StringDialogField();
		textName
				.setLabelText(ImartMessages
						.getString("designer.dialog.CreatePasswordFieldWizardPage.textName"));
		textName.doFillIntoGrid(composite, 2);
		// Only the name text grabs extra width.
		LayoutUtil.setHorizontalGrabbing(textName.getTextControl(composite));
		textName.setDialogFieldListener(getAdapter());

		// Value
		textValue = new StringDialogField();
		textValue
				.setLabelText(ImartMessages
						.getString("designer.dialog.CreatePasswordFieldWizardPage.textValue"));
		textValue.doFillIntoGrid(composite, 2);
		textValue.setDialogFieldListener(getAdapter());

		// Size
		textSize = new StringDialogField();
		textSize
				.setLabelText(ImartMessages
						.getString("designer.dialog.CreatePasswordFieldWizardPage.textSize"));
		textSize.doFillIntoGrid(composite, 2);
		textSize.setDialogFieldListener(getAdapter());

		// Type
		textType = new ComboDialogField(SWT.READ_ONLY);

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;

		initializeDefaults();
		setControl(composite);
		// The page starts complete, before any validation has run.
		this.setPageComplete(true);
	}

	private void initializeDefaults()
	{
		textType.selectItem(0);
	}

	/**
	 * Validate method
	 */
	private IStatus validate()
	{
		// Validation (1) Name
		IStatus status = OK_STATUS;

		// An empty name yields a warning, not an error.
		if (Util.isNullOrEmpty(textName.getText()))
		{
			status = new StatusInfo(
					IStatus.WARNING,
							ImartMessages.getString("designer.dialog.common.name.empty.msg"));
		}

		// Validation (2) Size
		if(!Util.isEmptyOrPositive(textSize.getText()))
		{
			// Checked last, so this error replaces the name warning when both apply; e.g. an empty
			// name together with a rejected size shows only the size message.
			status = new StatusInfo(IStatus.ERROR, ImartMessages
					.getString("designer.dialog.common.size.invalidata.msg"));
		}
		return status;
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField)
	{

	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex)
	{

	}

	@Override
	protected void dialogFieldChanged(DialogField dialogField)
	{
		// Every change in name, value or size revalidates the whole page.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField)
	{

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField)
	{

	}

	/**
	 * Raw text, which CreatePasswordFieldWizard.finishPage places into the HTML as entered.
	 */
	public String getTextName()
	{
		return this.textName.getText();
	}

	public String getTextValue()
	{
		return this.textValue.getText();
	}

	public String getTextSize()
	{
		return this.textSize.getText();
	}

}
