/*
 * Wizard page for a radio input's name, value and checked state, which CreateRadioWizard reads
 * through the getters. Name and value report changes to the shared adapter, which reruns validate,
 * while the read-only checked combo has no listener. An empty name only yields a warning, and the
 * page is complete from the start.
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
 * CreateRadioWizardPage
 */
public class CreateRadioWizardPage extends AbstractCreateElementWizardPage
{
	/**
	 * Combo items; getRadioType maps the selected index back into this array, so the combo and
	 * this array must keep the same order.
	 */
	private static final String[] typeStrings = new String[] { "true","false" };

	private StringDialogField radioName;

	private StringDialogField radioValue;

	private ComboDialogField checkedType;

	public CreateRadioWizardPage()
	{
		super("");

		this.setTitle(ImartMessages
				.getString("designer.dialog.radioAction.wizardWindowTitle"));
		this.setDescription(ImartMessages
				.getString("designer.dialog.radioAction.CreateRadioWizardPage.description"));
	}

	public void createControl(Composite parent)
	{
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);

		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Name
		radioName = new StringDialogField();
		radioName
				.setLabelText(ImartMessages
						.getString("designer.dialog.radioAction.CreateRadioWizardPage.radioName"));
		radioName.doFillIntoGrid(composite, 2);
		LayoutUtil.setHorizontalGrabbing(radioName.getTextControl(composite));
		radioName.setDialogFieldListener(getAdapter());

		// Value
		radioValue = new StringDialogField();
		radioValue
				.setLabelText(ImartMessages
						.getString("designer.dialog.radioAction.CreateRadioWizardPage.radioValue"));
		radioValue.doFillIntoGrid(composite, 2);
		radioValue.setDialogFieldListener(getAdapter());

		// Type
		checkedType = new ComboDialogField(SWT.READ_ONLY);
		checkedType
				.setLabelText(ImartMessages
						.getString("designer.dialog.radioAction.CreateRadioWizardPage.checkedType"));

		checkedType.setItems(typeStrings);
		checkedType.doFillIntoGrid(composite, 2);

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		// Keeps the combo from stretching to full width.
		checkedType.getComboControl(composite).setLayoutData(gridData);

		// Selects "true" so getRadioType has a valid index even if the combo is never touched.
		initializeDefaults();
		setControl(composite);
		this.setPageComplete(true);
	}

	private void initializeDefaults()
	{
		checkedType.selectItem(0);
	}

	/**
	 * Validate method
	 */
	private IStatus validate()
	{
		// Validation (1) Name
		IStatus status = OK_STATUS;

		if(Util.isNullOrEmpty(radioName.getText()))
		{
			// Only a warning; this page has no size field to check.
			status = new StatusInfo(IStatus.WARNING, ImartMessages
					.getString("designer.dialog.common.name.empty.msg"));
		}

		return status;
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField)
	{
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex)
	{

	}

	@Override
	protected void dialogFieldChanged(DialogField dialogField)
	{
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

	public String getRadioName()
	{
		return this.radioName.getText();
	}

	public String getRadioValue()
	{
		return this.radioValue.getText();
	}

	
	public String getRadioType()
	{
		// Maps the combo index back to text; e.g. index 1 gives "false".
		return typeStrings[this.checkedType.getSelectionIndex()];
	}
}
