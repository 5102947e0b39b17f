/*
 * Collects the name and size of a file input for CreateFileWizard in two text fields; edits to
 * either re-run validate through the base adapter. validate warns on an empty name and reports an
 * error when Util.isEmptyOrPositive rejects the size text, so the size may be left blank. The page
 * starts complete, and the getters read the widgets live once createControl has run.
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
 * ファイル入力欄設定のWizardPage
 *
 */
public class CreateFileWizardPage extends AbstractCreateElementWizardPage {
	
	private StringDialogField textName;
	private StringDialogField textValue = new StringDialogField();
	private StringDialogField textSize;
	private ComboDialogField textType;
                                        
	
  public CreateFileWizardPage() {
		super("");
		
		this.setTitle(ImartMessages.getString("designer.dialog.createFileWizardPage.WindowTitle"));
		this.setDescription(ImartMessages.getString("designer.dialog.createFileWizardPage.description"));

	}
	public void createControl(Composite parent) {
	
		
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
	
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));
		
		this.textName = new StringDialogField();
		this.textName.setLabelText(ImartMessages.getString("designer.dialog.createFileWizardPage.textName"));
		this.textName.doFillIntoGrid(composite, 2);
		// Only the name text grabs extra width; the size row shares that column.
		LayoutUtil.setHorizontalGrabbing(this.textName.getTextControl(composite));

		this.textName.setDialogFieldListener(this.getAdapter());
		
		this.textSize = new StringDialogField();
		this.textSize.setLabelText(ImartMessages.getString("designer.dialog.createFileWizardPage.textSize"));
		this.textSize.doFillIntoGrid(composite, 2);
		// Size edits go through the same adapter, so each change revalidates the size.
		this.textSize.setDialogFieldListener(this.getAdapter());
		
		this.textType = new ComboDialogField(SWT.READ_ONLY);
		
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = false;
		
		this.initializeDefaults();
		
		this.setControl(composite);
		this.setPageComplete(true);
	}
	private void initializeDefaults()
	{
		this.textType.selectItem(0);
	}
	
	/**
	 * Only one status is returned. The size check runs second and overwrites any name warning, so
	 * an empty name with size "-3" reports the size error, while an empty name with size "20"
	 * reports the name warning.
	 */
	@SuppressWarnings("restriction")
	private IStatus validate()
	{
		IStatus status = OK_STATUS;
		if (Util.isNullOrEmpty(this.textName.getText())) {
			status = new StatusInfo(IStatus.WARNING, ImartMessages.getString("designer.dialog.common.name.empty.msg"));
		}

		if (   Util.isEmptyOrPositive(this.textSize.getText()) == false)
		{
			status = new StatusInfo(IStatus.ERROR, ImartMessages.getString("designer.dialog.common.size.invalidata.msg"));
		}
		
		return status;
	}
	
	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Fired by name and size edits and pushes the single status from validate to the page.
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

	/**
	 * Returns the current text without trimming or checks; CreateFileWizard inserts it as is.
	 */
	public String getTextName(){
		return this.textName.getText();
	}
	public String getTextValue(){
		return this.textValue.getText();
	}
	/**
	 * The raw size text, written by CreateFileWizard into the size attribute even when empty.
	 */
	public String getTextSize(){
		return this.textSize.getText();
	}

}
