/*
 * Lays out the four inputs of the select wizard in one four-column grid, with each field filling a
 * row and its text control growing horizontally. The list field comes with a data-bind button and
 * is the only required value, so validate returns an error while it is empty. Every field reports
 * changes to the shared adapter, whose change hook re-validates; the other hooks do nothing. The
 * getters expose the raw text that finishPage reads.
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
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * <imart:select>TiagWizardPage.
 */
public class CreateImtagSelectWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * Package-private fields, created in createControl and read through the getters below.
	 */
	StringButtonDialogFieldAdapter listField;
	StringDialogField nameField;
	StringDialogField optionTextField;
	StringDialogField optionValueField;	
	/**
	 * デフォルトコンストラクタ.
	 */
	public CreateImtagSelectWizardPage() {
		super(ImartTagMessages.imtagSelect_WindowTitle);
		
		this.setTitle(ImartTagMessages.imtagSelect_WindowTitle);
		this.setDescription(ImartTagMessages.imtagSelect_WindowDescription);
	}
	
	/**
	 * Button, selection and double-click events need no handling on this page.
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField dialogField) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex) {
	}

	@Override
	protected void dialogFieldChanged(DialogField dialogField) {
		// Any edit in any of the four fields refreshes the page status.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}
	
	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
		// Four columns, so each field filled with a span of 4 takes exactly one row.
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        //1.listのデータバインドフィールド-----------------------------------
		listField = new StringButtonDialogFieldAdapter(getManager());
		// The list field is created from getManager(), so setManager must come before
		// createControl; CreateImtagSelectWizard calls it in addPages.
		listField.setLabelText(ImartTagMessages.imtagSelect_List_Label);
		listField.setButtonLabel(ImartTagMessages.common_button_databind);
		listField.doFillIntoGrid(composite, 4);
		listField.setDialogFieldListener(getAdapter());
		// Lets the text control take the spare width so the inputs line up across the rows.
		LayoutUtil.setHorizontalGrabbing(listField.getTextControl(composite));
		
        //2.Nameフィールド-----------------------------------
		nameField = new StringDialogField();
		nameField.setLabelText(ImartTagMessages.imtagSelect_Name_Label);
		nameField.doFillIntoGrid(composite, 4);
		nameField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(nameField.getTextControl(composite));

        //3.OptionTextフィールド-----------------------------------
		optionTextField = new StringDialogField();
		optionTextField.setLabelText(ImartTagMessages.imtagSelect_OptionText_Label);
		optionTextField.doFillIntoGrid(composite, 4);
		optionTextField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(optionTextField.getTextControl(composite));
		
        //4.OptionValueフィールド-----------------------------------
		optionValueField = new StringDialogField();
		optionValueField.setLabelText(ImartTagMessages.imtagSelect_OptionValue_Label);
		optionValueField.doFillIntoGrid(composite, 4);
		optionValueField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(optionValueField.getTextControl(composite));

         setControl(composite);

		// The page starts incomplete because the required list field is empty at first.
		setPageComplete(false);	
	}

	protected IStatus validate() {
		IStatus status = OK_STATUS;

		// Only the list is checked; name, option text and option value may be blank.
		if (Util.isNullOrEmpty(listField.getText())) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagSelect_List_Empty_msg + ImartTagMessages.common_requair);
		}
		return status;	
	}

	/**
	 * @return list取得.
	 */
	public String getList() {
		return listField.getText();
	}

	/**
	 * @return name取得. 
	 */
	public String getName() {
		// The wizard compares this and the option getters with "" to decide whether to write each
		// attribute.
		return nameField.getText();
	}

	/**
	 * @return optionText取得 
	 */
	public String getOptionText() {
		return optionTextField.getText();
	}

	/**
	 * @return optionValue取得.
	 */
	public String getOptionValue() {	
		return optionValueField.getText();
	}
	
	
}
