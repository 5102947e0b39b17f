/*
 * Shows a read-only combo of three alignment command names, with the first selected by default.
 * getPosition maps the combo's selected index back into the same array. The dialog-field callbacks
 * do nothing or report a validation result that is always OK.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * 配置を指定するウィザードページの定義
 *
 */
public class PositionWizardPage extends AbstractCreateElementWizardPage
{
	/**
	 * The entries are passed verbatim to execCommand by PositionWizard, and their order must match
	 * the combo items because getPosition looks them up by index.
	 */
	private static final String [] positionStrings = new String[]{
		"JustifyLeft",
		"JustifyCenter",
		"JustifyRight"};

	
	private StringDialogField buttonName;
	private StringDialogField buttonValue;
	private ComboDialogField position;
	
	public PositionWizardPage() 
	{
		super("");

	}

	public void createControl(Composite parent) 
	{
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		buttonName = new StringDialogField();
		buttonValue = new StringDialogField();
		// Read-only means the user can only pick listed items, so the selected index always falls
		// within positionStrings.
		position = new ComboDialogField(SWT.READ_ONLY);

		position.setLabelText(ImartMessages.getString("designer.dialog.PositionWizardPage.position"));
		position.setItems(positionStrings);
		position.doFillIntoGrid(composite, 2);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		position.getComboControl(composite).setLayoutData(gridData);
		
		initializeDefaults();
		
		setControl(composite);
		setPageComplete(true);
	}
	
	private void initializeDefaults() 
	{
		// Selecting index 0 ensures getPosition has a valid index even if the user never touches
		// the combo.
		position.selectItem(0);
	}
	
	/**
	 * 
	 * 入力値のチェックを行う
	 * @return ステータス
	 *
	 */
	private IStatus validate()
	{
		// No input is checked, so the status is always OK.
		IStatus status = OK_STATUS;
		
		return status;
	}

	protected void dialogFieldControlPressed(DialogField dialogfield) 
	{

		
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) 
	{
		
	}

	protected void dialogFieldChanged(DialogField dialogfield) 
	{
		// Each change reports the always-OK status from validate.
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) 
	{

		
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) 
	{
		
	}
	
	public String getButtonName()
	{
		return buttonName.getText();
	}

	public String getButtonValue()
	{
		return buttonValue.getText();
	}
	
	public String getPosition() {
		// For example, selection index 2 returns "JustifyRight".
		return positionStrings[position.getSelectionIndex()];
	}
}
