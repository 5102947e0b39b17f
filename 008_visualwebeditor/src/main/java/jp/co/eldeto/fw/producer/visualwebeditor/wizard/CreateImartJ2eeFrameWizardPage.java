/*
 * Wizard page that collects the attributes of a J2EE frame tag: required rows and cols text
 * fields, optional application and service fields, and an editable table of name/value pairs. The
 * Add and Edit list buttons open the inner ItemPannel dialog, and its OK result is added to the
 * table or replaces an entry in it. listItemEditor draws each entry's two columns. Field changes
 * rerun validate, which only checks rows and cols. Callers read the entered values through the
 * public getters, and getListItem returns the table's String[] pairs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class CreateImartJ2eeFrameWizardPage extends AbstractCreateElementWizardPage {

	StringDialogField rowsFileld; //必須
	StringDialogField colsFileld; //必須
	StringDialogField applicationField;
	StringDialogField serviceField;
	/**
	 * The button order fixes the indices used elsewhere: Add is 0 and Edit is 1 in
	 * dialogFieldCustomButtonPressed, and Remove, Up and Down are 2, 3 and 4 as passed to
	 * setRemoveButtonIndex, setUpButtonIndex and setDownButtonIndex, so reordering this array
	 * means changing those numbers too.
	 */
	String []  buttonStrings ={"Add", "Edit", "Remove", "Up", "Down"};
	/**
	 * Each element is a two-string array {name, value}; listItemEditor and
	 * dialogFieldCustomButtonPressed cast elements to String[] and read indices 0 and 1.
	 */
	ListDialogField selectionElements;
	
	
	public CreateImartJ2eeFrameWizardPage() {
		super(ImartTagMessages.imartJ2eeFrame_WindowTitle);
		setTitle(ImartTagMessages.imartJ2eeFrame_WindowTitle);
		setDescription(ImartTagMessages.imartJ2eeFrame_WindowDescription);
	}

	protected void dialogFieldControlPressed(DialogField dialogField) {
		
	}
	/**
	 * Handles Add (index 0) and Edit (index 1): Add opens ItemPannel with two empty strings, and
	 * Edit seeds the dialog from a selected pair; cancelling the dialog leaves the list untouched.
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
		String[] init = new String[] { "", ""};
		String[] selectedPair = new String[] { "", ""};
		if (buttonIndex == 1){
			// With nothing selected, Edit shows an information box and returns without opening the
			// dialog.
			if(selectionElements.getSelectedElements().size() == 0){
				MessageDialog.openInformation(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
					"List Option",
					"No Item selected");
				return;
			}
			// When several rows are selected only the first is edited; the same array object is
			// later passed to replaceElement to find the entry to swap.
			selectedPair = (String[]) selectionElements.getSelectedElements().get(0);
			init[0] = selectedPair[0];
			init[1] = selectedPair[1];
		}
		// For Add, init stays {"", ""}, so the dialog opens empty and its OK button starts
		// disabled.
		ItemPannel dialog = new ItemPannel(getShell(), init);

		int retval = dialog.open();

		if (retval != Window.OK) {		
			return;
		}
		// On OK the pair holds the texts exactly as typed, not trimmed; updateButtons only lets OK
		// be pressed when both are non-blank.
		String[] newPair = dialog.getNameValuePair();
		if (buttonIndex == 1) {		
			selectionElements.replaceElement(selectedPair, newPair);
		} else if (buttonIndex == 0) {	
			selectionElements.addElement(newPair);
		}
	}
	/**
	 * Every field change recomputes the status, so the first missing required field is reported.
	 */
	protected void dialogFieldChanged(DialogField field) {
	   	updateStatus(validate());
	}
	
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
		
	}
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
			
	}
	
	

	
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		// Computes the font metrics needed for dialog-unit conversions before any control is laid
		// out.
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		
		// Four grid columns: each text field fills all four, while the pair list fills three.
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
											| GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL));

		// rows and cols are required, as their labels say; validate checks them.
		rowsFileld = new StringDialogField();
		rowsFileld.setLabelText("rowsFileld(*)");
		rowsFileld.doFillIntoGrid(composite, 4);
		rowsFileld.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(rowsFileld.getTextControl(composite));
		
		colsFileld = new StringDialogField();
		colsFileld.setLabelText("colsFileld(*)");
		colsFileld.doFillIntoGrid(composite, 4);
		colsFileld.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(colsFileld.getTextControl(composite));
		
		applicationField = new StringDialogField();
		applicationField.setLabelText(ImartTagMessages.imartJ2eeFrame_Application_Label);
		applicationField.doFillIntoGrid(composite, 4);
		applicationField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(applicationField.getTextControl(composite));
		
		serviceField = new StringDialogField();
		serviceField.setLabelText(ImartTagMessages.imartJ2eeFrame_Service_Label);
		serviceField.doFillIntoGrid(composite, 4);
		serviceField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(serviceField.getTextControl(composite));

		// The label provider splits each String[] pair into the table's two columns.
		selectionElements = new ListDialogField(getAdapter(), buttonStrings, new listItemEditor());
		selectionElements.setLabelText("selectionElements.....");
		selectionElements.setRemoveButtonIndex(2);
		selectionElements.setUpButtonIndex(3);
		selectionElements.setDownButtonIndex(4);
		
		ColumnLayoutData []data = new ColumnLayoutData[] {new ColumnWeightData(2), new ColumnWeightData(2)};
		selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(data, new String[]{ "paramName", "paramValue"}, true));
		
		
		

		selectionElements.doFillIntoGrid(composite, 3);


		setControl(composite);
		// The page starts incomplete because both required fields are empty when it opens.
		setPageComplete(false);
	}
	
   	//バリデート処理 
	protected IStatus validate(){
		// Returns at the first failure, checking rows before cols: with both empty the message is
		// "rows" plus the required suffix. Application, service and the pair list are never
		// checked, so they may stay empty.
		IStatus status = OK_STATUS;

		if(Util.isNullOrEmpty(rowsFileld.getText())){
			status = new StatusInfo(IStatus.ERROR, "rows" + ImartTagMessages.common_requair);
			return status;
		}
		if(Util.isNullOrEmpty(colsFileld.getText())){
			status = new StatusInfo(IStatus.ERROR, "cols" + ImartTagMessages.common_requair);
			return status;
		}
		return status;
	}

	
	
	/**
	 * The getters return the raw field text, untrimmed.
	 */
	public String getApplication(){
		return applicationField.getText();
	}
	public String getService(){
		return serviceField.getText();
	}
	public String getcolsFileld() {
		return colsFileld.getText();
	}
	public String getRowsFileld(){
		return rowsFileld.getText();
	}
	/**
	 * Returns the list of String[] {name, value} pairs in table order, which the Up and Down
	 * buttons change.
	 */
	public List getListItem(){
		return this.selectionElements.getElements();
	}
	
	
	/**
	 * Modal two-field dialog that edits one name/value pair; the result is read through
	 * getNameValuePair after open returns OK.
	 */
	private class ItemPannel extends Dialog{
		/**
		 * Initial {name, value}; both entries must be non-null because they go straight to
		 * Text.setText.
		 */
		private String[] init;
		private Label itemLabel;//入力用ラベル
		private Text selLabel;
		
		private Label itemValue;//入力用ラベル
		private Text selValue;
		
		private String modifiedLabel;
		private String modifiedValue;
		
		/**
		 * One listener is shared by both Text widgets, so an edit in either re-evaluates the OK
		 * button.
		 */
		private ModifyItemText modifyEvent;
		public ItemPannel(Shell shell, String[] init){
			super(shell);
			this.init= init;
			// The anonymous subclass replaces ModifyItemText's empty modifyText with a call to
			// updateButtons.
			this.modifyEvent = new ModifyItemText() {
				public void modifyText(ModifyEvent event) {
					updateButtons();
				}
			};
		}
		
		protected Control createDialogArea(Composite parent) {
			Font font = parent.getFont();
			Composite dialogComposite = new Composite(parent, SWT.NULL);
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
			gridLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
			gridLayout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
			gridLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
			dialogComposite.setLayout(gridLayout);
			dialogComposite.setFont(font);
			
			itemLabel = new Label(dialogComposite, SWT.NONE);
			itemLabel.setText(ImartTagMessages.imartJ2eeFrame_Param_ApplicationLabel);
			itemLabel.setFont(font);

			selLabel = new Text(dialogComposite, SWT.SINGLE | SWT.BORDER);
			// The initial text is set before the modify listener is added, so no updateButtons
			// call happens while the buttons do not yet exist.
			selLabel.setText(init[0]);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 300;
			selLabel.setLayoutData(gridData);
			selLabel.setFont(font);
			selLabel.addModifyListener(this.modifyEvent);
			
			itemValue = new Label(dialogComposite, SWT.NONE);
			itemValue.setText(ImartTagMessages.imartJ2eeFrame_Param_ServiceLabel);
			itemValue.setFont(font);

			selValue = new Text(dialogComposite,  SWT.SINGLE | SWT.BORDER);
			selValue.setText(init[1]);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 300;
			selValue.setLayoutData(gridData);
			selValue.setFont(font);
			selValue.addModifyListener(this.modifyEvent);
			
			applyDialogFont(dialogComposite);
			
			return dialogComposite;
		}
		/**
		 * After OK the pair holds the typed texts; after any other button, or before any button
		 * press, both entries are null.
		 */
		public String[] getNameValuePair(){
			return new String[]{modifiedLabel, modifiedValue};
		}
		
		protected void buttonPressed(int buttonId) {
			// On OK the texts are read before super.buttonPressed closes
			// the dialog, because the Text widgets are disposed after closing.
			if (buttonId == IDialogConstants.OK_ID) {
				modifiedLabel = selLabel.getText();
				modifiedValue = selValue.getText();
			} else {
				modifiedLabel = null;
				modifiedValue = null;
			}
			super.buttonPressed(buttonId);
		}
		
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(ImartTagMessages.imartJ2eeFrame_Param_WindowTitle);
		}
		/**
		 * getButton(0) is the OK button, since IDialogConstants.OK_ID is 0. It is enabled only
		 * when both texts are non-blank after trimming; for example, " " and "x" keeps it
		 * disabled.
		 */
		protected void updateButtons(){
			String trimmedValue = selValue.getText().trim();
			String trimmedLabel = selLabel.getText().trim();
			getButton(0).setEnabled(trimmedValue.length() > 0 && trimmedLabel.length() > 0);
		}
		
		/**
		 * The buttons are created inside super.create, after createDialogArea, so their first
		 * enablement has to be set here; with empty init values OK starts disabled.
		 */
		public void create() {
			super.create();
			updateButtons();
		}
			
	}
	/**
	 * Label provider for the pair table: it shows no images, column 0 shows the name and every
	 * other column shows the value.
	 */
	private class listItemEditor extends LabelProvider implements ITableLabelProvider{
		listItemEditor(){
			super();
		}
		public Image getColumnImage(Object theElement, int theColumnIndex) {
			return null;
			
		}
		public String getColumnText(Object theElement, int theColumnIndex) {
			String[] pair = (String[])theElement;
			if (theColumnIndex == 0) {
				return pair[0];	
			} else {
				return pair[1];					
			}
		}
	}
	
	/**
	 * Empty ModifyListener that ItemPannel subclasses to supply its behaviour.
	 */
	private class ModifyItemText implements ModifyListener{
		public ModifyItemText(){
		}
		public void modifyText(ModifyEvent modifyevent) {
		
		}
	}

}
