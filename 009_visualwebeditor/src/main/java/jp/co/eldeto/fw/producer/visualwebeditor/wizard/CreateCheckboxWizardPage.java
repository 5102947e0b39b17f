/*
 * Collects a checkbox's name, value and initial checked state; the checked state comes from a
 * read-only true/false combo that defaults to "true". Name and value edits run validate through
 * the base adapter, and an empty name yields a warning status. CreateCheckboxWizard reads the
 * results through the getters, which query the widgets and so need createControl to have run.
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
 * チェックボックス設定のWizardPage
 *
 */
public class CreateCheckboxWizardPage extends AbstractCreateElementWizardPage {
	
	private StringDialogField checkboxName;
	private StringDialogField checkboxValue;
	private ComboDialogField checkedType;
	/**
	 * Combo items. Index 0 is "true", so new checkboxes come out pre-checked unless changed.
	 * CreateCheckboxWizard compares the returned string with these same literals, so the spellings
	 * must match there.
	 */
	private static final String[] typeStrings = {
		"true",
		"false" };									
	
  public CreateCheckboxWizardPage() {
		super("");
		
		this.setTitle(ImartMessages.getString("designer.dialog.checkboxWizardPage.WindowTitle"));
		this.setDescription(ImartMessages.getString("designer.dialog.checkboxWizardPage.Description"));
		
	}
	public void createControl(Composite parent) {
		
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
	
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));
		
		this.checkboxName = new StringDialogField();
		this.checkboxName.setLabelText(ImartMessages.getString("designer.dialog.checkboxWizardPage.checkboxName"));
		this.checkboxName.doFillIntoGrid(composite, 2);
		// Only the name text grabs extra width; the value row shares that column.
		LayoutUtil.setHorizontalGrabbing(this.checkboxName.getTextControl(composite));

		this.checkboxName.setDialogFieldListener(this.getAdapter());
	
		this.checkboxValue = new StringDialogField();
		this.checkboxValue.setLabelText(ImartMessages.getString("designer.dialog.checkboxWizardPage.checkboxValue"));
		this.checkboxValue.doFillIntoGrid(composite, 2);
		// The combo gets no listener, so changing the checked state does not revalidate the page.
		this.checkboxValue.setDialogFieldListener(this.getAdapter());
			
		this.checkedType = new ComboDialogField(SWT.READ_ONLY);
		this.checkedType.setLabelText(ImartMessages.getString("designer.dialog.checkboxWizardPage.checkedType"));
		this.checkedType.setItems(typeStrings);
		this.checkedType.doFillIntoGrid(composite, 2);
		
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = false;
	
		this.initializeDefaults();
		
		this.setControl(composite);
		this.setPageComplete(true);
	}
	private void initializeDefaults()
	{
		// Selects "true" so getButtonType has a valid index before any choice is made.
		this.checkedType.selectItem(0);
	}
	
	/**
	 * Returns a WARNING-severity status when the name is null or empty; any value and either
	 * checked state are accepted.
	 */
	@SuppressWarnings("restriction")
	private IStatus validate()
	{
		IStatus status = OK_STATUS;
		if (Util.isNullOrEmpty(this.checkboxName.getText())) {
			status = new StatusInfo(IStatus.WARNING, ImartMessages.getString("designer.dialog.common.name.empty.msg"));
		}
		return status;
	}
	
	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Re-checks the name on each edit of the name or value field and pushes the result to the
		// page.
		this.updateStatus(this.validate());
	}
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int buttonIndex) {
	}
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {	
	}
	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	public String getcheckboxName(){
		return this.checkboxName.getText();
	}
	public String getcheckboxValue(){
		return this.checkboxValue.getText();
	}
	/**
	 * Returns the selected "true" or "false" literal, mapped through the combo's selection index.
	 */
	public String getButtonType(){
		return typeStrings[this.checkedType.getSelectionIndex()];
	}

}
