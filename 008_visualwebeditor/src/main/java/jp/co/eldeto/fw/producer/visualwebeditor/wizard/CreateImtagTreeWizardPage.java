/*
 * Builds the wizard page that collects settings for an imtag tree element: a required list value
 * with a data-binding button, an optional root name, an optional root note, and a tree type chosen
 * from a combo. createControl creates every field, so the public getters only work after it has
 * run. Each field reports edits through getAdapter, which leads to dialogFieldChanged and a fresh
 * validate.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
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

public class CreateImtagTreeWizardPage extends AbstractCreateElementWizardPage {
	/**
	 * Items of the tree type combo in display order. Index 0 is empty, so the default selection
	 * made by initializeDefaults shows no type.
	 */
	public static final String[] treeTypeStrings =  new String[] {
		"",	//$NON-NLS-1$
		"@DYNAMIC_TREE_OPEN_VIEW",	//$NON-NLS-1$
		"@DYNAMIC_TREE_CLOSE_VIEW",	//$NON-NLS-1$
		"@STATIC_TREE_VIEW"	//$NON-NLS-1$
	};

	StringDialogField rootNameField;
	StringDialogField rootNoteField;
	/**
	 * The combo is editable (style SWT.NONE), so its text may be typed rather than picked from
	 * treeTypeStrings.
	 */
	ComboDialogField treeType;
	StringButtonDialogFieldAdapter listField;
	
	/**
	 * コンストラクタ
	 */
	public CreateImtagTreeWizardPage() {
		super(ImartTagMessages.imtagTree_WindowTitle);
		setTitle(ImartTagMessages.imtagTree_WindowTitle);
		setDescription(ImartTagMessages.imtagTree_WindowDescription);
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}
	
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int index) {
	}

	/**
	 * Every field edit re-runs validate and passes its status to the base class's updateStatus.
	 */
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
		
	}
	
	/**
	 * ウィザード画面の生成
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns, with each field spanning all three, so every field takes one full row:
		// its label, its text and, for listField, its button.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		this.listField = new StringButtonDialogFieldAdapter(getManager());
		this.listField
				.setLabelText(ImartTagMessages.imtagTree_List_Label);
		this.listField
				.setButtonLabel(ImartTagMessages.common_button_databind);
		this.listField.doFillIntoGrid(composite, 3);
		this.listField.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(listField.getTextControl(composite));
	

		this.rootNameField = new StringDialogField();
		this.rootNameField.setLabelText(ImartTagMessages.imtagTree_rootName_Label);
		this.rootNameField.doFillIntoGrid(composite, 3);
		this.rootNameField.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(rootNameField.getTextControl(composite));
	
		
		this.rootNoteField = new StringDialogField();
		this.rootNoteField.setLabelText(ImartTagMessages.imtagTree_rootNote_Label);
		this.rootNoteField.doFillIntoGrid(composite, 3);
		this.rootNoteField.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(rootNoteField.getTextControl(composite));
		
		
		this.treeType = new ComboDialogField(SWT.NONE);
		this.treeType.setLabelText(ImartTagMessages.imtagTree_checkType_Label);
		this.treeType.setItems(treeTypeStrings);
		this.treeType.doFillIntoGrid(composite, 3);
		this.treeType.setDialogFieldListener(this.getAdapter());
		// Runs after doFillIntoGrid has created the combo. The visible count equals the item
		// count, here 4, so the list opens without scrolling.
		this.treeType.getComboControl(null).setVisibleItemCount(treeTypeStrings.length);
		LayoutUtil.setHorizontalGrabbing(treeType.getComboControl(composite));
		


		this.initializeDefaults();
		this.setControl(composite);
		// The page starts incomplete because listField is still empty, and validate treats that as
		// an error.
		this.setPageComplete(false);
	}
	
	private void initializeDefaults() {
		treeType.selectItem(0);
	}
	
	/**
	 * Only the list value is required; root name, root note and tree type may be empty. Returns
	 * OK_STATUS, or an error whose message is the list-empty text followed by the common required
	 * suffix.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		
		if (Util.isNullOrEmpty(listField.getText())) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagTree_List_Empty_msg + ImartTagMessages.common_requair);
		}
		return status;
	}
	public String getListValue() {
		return listField.getText();
	}	
	public String getRootNameField() {
		return rootNameField.getText();
	}
	public String getRootNoteField() {
		return rootNoteField.getText();
	}
	/**
	 * Returns the combo's current text rather than an entry looked up by index, so a typed value
	 * or the empty default comes back as is.
	 */
	public String getTreeType() {
		return this.treeType.getText();
	}

}
