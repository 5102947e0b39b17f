/*
 * Wizard page for the imartSelectTd tag: one list field with a data-bind button, plus four plain
 * text fields for name, size, attr and inputAttr. createControl places each field on its own row
 * of a three-column grid and registers the page's adapter. Every edit then reaches
 * dialogFieldChanged, which runs validate and passes the status to updateStatus. The page starts
 * marked incomplete and only the list value is required. The getters read the fields directly and
 * depend on createControl having assigned them.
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

public class CreateImartSelectTdWizardPage extends AbstractCreateElementWizardPage{
	
	//リスト
	private StringButtonDialogFieldAdapter list;
	
	/**
	 * Plain text fields with no button, unlike list.
	 */
	private StringDialogField name;
	private StringDialogField size;
	private StringDialogField attr;
	
	private StringDialogField inputAttr;
	
	/**
	 * @return メソッドNameを返します
	 */
	public  String getName() {
		return name.getText();
	}


	/**
	 * @return リストを返します。
	 */
	public String getList() {
		return list.getText();
	}
	


	/**
	 * @return メソッドsizeを返します。
	 */
	public String getSize() {
		return size.getText();
	}


	/**
	 * @return メソッドattrを返します。
	 */
	public String getAttr() {
		return attr.getText();
	}
	
	/**
	 * @return メソッドinputAttrを返します。
	 */
	public String getinputAttr() {
		return inputAttr.getText();
	}
	

	public CreateImartSelectTdWizardPage() {
		// The window-title message doubles as the page name given to the superclass.
		super(ImartTagMessages.imtagSelectTdWizard_WindowTitle);
		setTitle(ImartTagMessages.imtagSelectTdWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagSelectTdWizard_WindwoDescription);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		//リスト
		list = new StringButtonDialogFieldAdapter(getManager());
		list.setLabelText(ImartTagMessages.imartSelectTdWizardPage_listLabel);
		list.setButtonLabel(ImartTagMessages.common_button_databind);
		list.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(list.getTextControl(composite));
		list.setDialogFieldListener(getAdapter());
		
		//名前(Name)
		name = new StringDialogField();
		name.setLabelText(ImartTagMessages.imartSelectTdWizardPage_nameLabel);
		name.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(name.getTextControl(composite));
		name.setDialogFieldListener(getAdapter());

		
		//サイズ
		size = new StringDialogField();
		size.setLabelText(ImartTagMessages.imartSelectTdWizardPage_sizeLabel);
		size.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(size.getTextControl(composite));
		size.setDialogFieldListener(getAdapter());
		
		//属性
		attr = new StringDialogField();
		attr.setLabelText(ImartTagMessages.imartSelectTdWizardPage_attrLabel);
		attr.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(attr.getTextControl(composite));
		attr.setDialogFieldListener(getAdapter());

		//絞り込み
		inputAttr = new StringDialogField();
		inputAttr.setLabelText(ImartTagMessages.imartSelectTdWizardPage_selectAttrLabel);
		inputAttr.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(inputAttr.getTextControl(composite));
		inputAttr.setDialogFieldListener(getAdapter());
		

		
		setControl(composite);
		// The page starts incomplete instead of running validate, so the first field edit is what
		// first calls updateStatus.
		setPageComplete(false);
	}


	/**
	 * Button presses, list selection and double-clicks need no handling on this page; only text
	 * changes trigger validation.
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
	}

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
	
	private IStatus validate(){
		
		// Stays OK_STATUS unless the list text is null or empty. Name, size, attr and inputAttr
		// may all be blank, and finishPage then leaves them out.
		IStatus status = OK_STATUS;
		
		//リスト
		if (Util.isNullOrEmpty(list.getText()))
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imttag_SelectTd_list_Empty_msg);
		
		return status;
	}

	
}
