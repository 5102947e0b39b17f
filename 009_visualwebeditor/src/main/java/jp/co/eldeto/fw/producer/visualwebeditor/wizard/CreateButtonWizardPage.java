/*
 * Collects a button's name, value and type for CreateButtonWizard through two text fields and a
 * read-only type combo, laid out in a two-column grid. The text fields report edits through the
 * base page's adapter to dialogFieldChanged, which re-runs validate and pushes its status.
 * validate accepts everything, so the page stays complete. The getters read the widgets live and
 * so need createControl to have run.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * ボタン設定のWizardPage
 *
 */
public class CreateButtonWizardPage extends AbstractCreateElementWizardPage {

	private StringDialogField buttonName;
	private StringDialogField buttonValue;
	private ComboDialogField buttonType;
	/**
	 * Combo items. getButtonType maps the selection index back into this array, so the two stay in
	 * the same order.
	 */
	private static final String[] typeStrings = {
											"button",
											"submit",
											"reset"};
	
	public CreateButtonWizardPage() {
		super("CreateButtonWizardPage");
		
		this.setTitle(ImartMessages.getString("designer.dialog.createButton.title"));
		this.setDescription(ImartMessages.getString("designer.dialog.createButton.description"));

	}

	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));

		///////////////////////////////////////////////////////////////////
		//ButtonName
		this.buttonName = new StringDialogField();
		this.buttonName.setLabelText(ImartMessages.getString("designer.dialog.createButtonWizarddPage.buttonName"));
		// The label takes the first column and the text the second; only the name text grabs extra
		// width, and the later rows share that column.
		this.buttonName.doFillIntoGrid(composite, 2);
		LayoutUtil.setHorizontalGrabbing(this.buttonName.getTextControl(composite));

		// The adapter routes edits of this field to dialogFieldChanged.
		this.buttonName.setDialogFieldListener(this.getAdapter());
		///////////////////////////////////////////////////////////////////

		///////////////////////////////////////////////////////////////////
		//ButtonValue
		this.buttonValue = new StringDialogField();
		this.buttonValue.setLabelText(ImartMessages.getString("designer.dialog.createButtonWizarddPage.buttonValue"));
		this.buttonValue.doFillIntoGrid(composite, 2);

		this.buttonValue.setDialogFieldListener(this.getAdapter());
		///////////////////////////////////////////////////////////////////
		
		///////////////////////////////////////////////////////////////////
		//ButtonType
		this.buttonType = new ComboDialogField(SWT.READ_ONLY);
		this.buttonType.setLabelText(ImartMessages.getString("designer.dialog.createButtonWizarddPage.buttonType"));
		this.buttonType.setItems(typeStrings);
		this.buttonType.doFillIntoGrid(composite, 2);
		
		// A fresh GridData without horizontal grabbing keeps the type combo at its natural width
		// instead of stretching it across the column.
		GridData data = new GridData();
		data.grabExcessHorizontalSpace = false;
		this.buttonType.getComboControl(composite).setLayoutData(data);
		///////////////////////////////////////////////////////////////////
		
		this.initializeDefaults();
		
		this.setControl(composite);
		this.setPageComplete(true);
	}
	
	private void initializeDefaults()
	{
		// Makes "button" the default, so getButtonType has a valid index before the user picks a
		// type.
		this.buttonType.selectItem(0);
	}

	/**
	 * Always OK_STATUS; empty name and value are acceptable because CreateButtonWizard omits empty
	 * attributes.
	 */
	public IStatus validate()
	{
		IStatus status = OK_STATUS;
		return status;
	}
	
	/**
	 * Called for edits of the name and value fields, the two that were given the adapter listener.
	 */
	@Override
	protected void dialogFieldChanged(DialogField field) {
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
	 * Returns the field's current text; CreateButtonWizard treats an empty string as absent.
	 */
	public String getButtonName(){
		return this.buttonName.getText();
	}
	public String getButtonValue(){
		return this.buttonValue.getText();
	}
	public String getButtonType(){
		return typeStrings[this.buttonType.getSelectionIndex()];
	}

}
