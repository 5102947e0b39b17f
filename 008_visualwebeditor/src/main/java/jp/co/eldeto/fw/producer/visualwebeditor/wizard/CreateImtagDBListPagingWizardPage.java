/*
 * Collects the settings for a DBListPaging element: table ID and table name (both required), page
 * size, index size, index location, a width built from a spinner and a unit combo, and an ordered
 * list of title/attribute column pairs. The list's add and edit buttons open the inner ItemPannel
 * dialog to enter one pair, while remove, up and down are left to the list field itself. The text
 * fields report changes through the adapter to dialogFieldChanged, which re-runs validate. The
 * public getters are read by the wizard's finishPage to build the tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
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
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class CreateImtagDBListPagingWizardPage extends AbstractCreateElementWizardPage {

	
    public static final String[] selectTypeStrings = { "true", "false" };


	// ===================================================
	// ダイアログウィンドウフィールド
	private StringDialogField tableid;
	private StringDialogField tablename;
	private StringDialogField pageSize;
	private StringDialogField indexSize;
	private ComboDialogField indexLocation;
	private Spinner widthSpinner;
	private ComboDialogField widthUnits;

		/**
		 * The first entry is a single space so that no location can be chosen; getIndexLocation
		 * returns it as is and the wizard trims it away, leaving the attribute out.
		 */
		private static final String[] typeStrings = { " " , "top", "bottom", "both" };

	// ===================================================
	// コントロールボタン
	String[] buttonStrings = new String[] { ImartTagMessages.common_button_add,ImartTagMessages.common_button_edit,ImartTagMessages.common_button_remove,ImartTagMessages.common_button_up, ImartTagMessages.common_button_down};

	/* 
	 * カラムのリスト表示を行うListDialogFieldです。
	 */
	ListDialogField selectionElements;
	

	// ===================================================
	// Adapter
	/*
	 * 各扱いする要素のコントロール、イベント通知を受け取ります。
	 * 
	 */
	protected void dialogFieldControlPressed(DialogField dialogField) {
	}

	/* 
	 * ListDialogFieldに対するボタンの処理を記述します。
	 */
	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
		// For add both strings stay empty, so the dialog opens with blank fields.
		String[] init = new String[] { "", "" };
		String[] selectedPair = new String[] { "", "" };
	        
		if (buttonIndex == 1){
			// Edit needs a selection; with none, an information box is shown and nothing else
			// happens.
			if (selectionElements.getSelectedElements().size() == 0) {
				MessageDialog.openInformation(PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getShell(), ImartTagMessages.common_messagebox_title, ImartTagMessages.common_no_item_selected);
				return;
			}
			// When several rows are selected, only the first one is edited.
			selectedPair = (String[]) selectionElements.getSelectedElements().get(0);
			init[0] = selectedPair[0];
			init[1] = selectedPair[1];
		}	
		
		// 編集ウィンドウ表示
		ItemPannel dialog = new ItemPannel(getShell(), init);
		int retval = dialog.open();
		
		// Cancel or closing the dialog leaves the list unchanged; in those cases the dialog's pair
		// is null and must not be added.
		if (retval != Window.OK) {
			return;
		}
		
		String[] newPair = dialog.getNameValuePair();
		if (buttonIndex == 1) {
			// Replaces the very array read from the selection, so the row keeps its position; add
			// appends at the end instead.
			selectionElements.replaceElement(selectedPair, newPair);
		} else if (buttonIndex == 0) {
			selectionElements.addElement(newPair);
		}
		
	}

	/* 
	 * コントロールに変更が加えられたときの処理を記述します。
	 */
	protected void dialogFieldChanged(DialogField dialogField) {
			updateStatus(validate());
	}

	/* 
	 * ListDialogFieldの選択変更処理を行います。
	 */
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}

	/* 
	 * ダブルクリック処理を記述します。
	 */
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}
	
	
	/**
	 * コンストラクタ
	 */
	public CreateImtagDBListPagingWizardPage() {
		super(ImartTagMessages.imtagDBListPagingWizard_WindowTitle);
			
		setTitle(ImartTagMessages.imtagDBListPagingWizard_WindowTitle);
			setDescription(ImartTagMessages.imtagDBListPagingWizard_WindowDescription);
	}
	
	/**
	 * ウィザード要素を作成します。
	 */
		
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
	
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout(1,false);
		composite.setLayout(layout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gridData);

		this.createRequireGroup(composite);

		// Selects the blank index location; this needs the combo that createRequireGroup has just
		// made.
		initializeDefaults();

		setControl(composite);
			
					// Starts incomplete; the required table ID and table name are still empty at
					// this point.
					setPageComplete(false);
	
	}

	/**
	 * 必須属性グループを作成します。
	 */
	private void createRequireGroup(Composite parent) {
		initializeDialogUnits(parent);

			Composite composite = new Composite(parent, SWT.NONE);
			// Four columns: each string field and the location combo fill one whole row, and the
			// width row uses label 1 + spinner 1 + unit combo 2 = 4 cells.
			GridLayout layout = new GridLayout(4,false);
			composite.setLayout(layout);
			GridData gridData = new GridData(GridData.FILL_BOTH);
			composite.setLayoutData(gridData);

		tableid = new StringDialogField();
		tableid.setLabelText(ImartTagMessages.imtagDBListPagingWizardPage_tableIdLabel);
		tableid.doFillIntoGrid(composite, 4);
		
		// The listener routes every edit of this field to dialogFieldChanged, so validate runs as
		// the user types.
		tableid.setDialogFieldListener(getAdapter());
		
			tablename = new StringDialogField();
			tablename.setLabelText(ImartTagMessages.imtagDBListPagingWizardPage_tableNameLabel);
			tablename.doFillIntoGrid(composite, 4);

			tablename.setDialogFieldListener(getAdapter());
			
			pageSize = new StringDialogField();
			pageSize.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_pageSize);
			pageSize.doFillIntoGrid(composite, 4);

			pageSize.setDialogFieldListener(getAdapter());
			
			indexSize = new StringDialogField();
			indexSize.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_indexSize);
			indexSize.doFillIntoGrid(composite, 4);

			indexSize.setDialogFieldListener(getAdapter());
          
			// Read-only, so only the four entries of typeStrings can be chosen and the selection
			// index maps into that array.
			indexLocation = new ComboDialogField(SWT.READ_ONLY);
			indexLocation.setItems(typeStrings);
			indexLocation.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_indexLocation);
			indexLocation.doFillIntoGrid(composite, 4);
			
		GridData griddata = new GridData(GridData.FILL_HORIZONTAL);
		Label widthLabel = new Label(composite, SWT.NONE);
		widthLabel.setText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_widthLabel);

			widthSpinner = new Spinner(composite, SWT.BORDER);
		// Width ranges from 0 to 1000 with a default of 100; the arrows step by 1 and the page
		// keys by 100.
		widthSpinner.setMinimum(0);
		widthSpinner.setMaximum(1000);
		widthSpinner.setSelection(100);
		widthSpinner.setIncrement(1);
		widthSpinner.setPageIncrement(100);
		widthSpinner.setLayoutData(griddata);

		widthUnits = new ComboDialogField(SWT.READ_ONLY);
		widthUnits.setItems(unitStrings);
		// Preselects the second entry of the inherited unitStrings as the default unit.
		widthUnits.selectItem(1);
			widthUnits.getComboControl(composite);
			widthUnits.doFillIntoGrid(composite, 2);
			
	        // The column list takes its button and selection events from the same adapter, and
	        // listItemEditor renders each String[] pair as two table cells.
	        griddata = new GridData(GridData.FILL_HORIZONTAL);
			// カラムの選択
	        selectionElements = new ListDialogField(getAdapter(), buttonStrings, new listItemEditor());
		selectionElements.setLabelText(ImartTagMessages.imtagDBListPagingWizardPage_tableParamLabel);
		// These indexes match the remove, up and down labels in buttonStrings, so the list moves
		// and deletes rows itself and dialogFieldCustomButtonPressed only acts on add (0) and edit
		// (1).
		selectionElements.setRemoveButtonIndex(2);
		selectionElements.setUpButtonIndex(3);
		selectionElements.setDownButtonIndex(4);
		

		ColumnLayoutData[] data = new ColumnLayoutData[2];
		// Equal weights of 2 give the title and attribute columns half the table width each.
		data[0] = new ColumnWeightData(2);
		data[1] = new ColumnWeightData(2);

		selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(data, new String[] {ImartTagMessages.imtagDynamicTableWizardPage_Table_TitleColumn, ImartTagMessages.imtagDynamicTableWizardPage_Table_AttributeColumn}, true));
		
		selectionElements.doFillIntoGrid(composite, 3);
			
		initializeDefaults();

		setControl(composite);
		
				setPageComplete(false);
	}
	
	/**
	 * テーブルIDを取得します。
	 * 
	 * @return tableID
	 */
	public String getTableid() {
		// Returns the raw, untrimmed text; the wizard omits tableID only when it is exactly empty.
		return tableid.getText();
	}

	/**
	 * テーブル名を取得します
	 */
	public String getTablename() {
		return tablename.getText();
	}

	public String getDbListPageWidth() {
			// The width text comes from the inherited getColumnWidth, combining the spinner value
			// with the chosen unit; the wizard writes it as the width attribute when it is not
			// empty.
			return getColumnWidth(widthSpinner, widthUnits);
	}

	/**
	 * 入力チェックを行います。
	 */
	protected IStatus validate() {
			// Each failed check replaces the status, so with both fields empty the table-name
			// message is the one reported; with both filled, OK_STATUS is returned.
			IStatus status = OK_STATUS;
			// 必須のチェック
			if (Util.isNullOrEmpty(tableid.getText())) {
					status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagDBListPagingWizardPage_tableID_Empty_Msg);
			} 
			if (Util.isNullOrEmpty(tablename.getText())) {
					status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagDBListPagingWizardPage_tableName_Empty_Msg);
			} 
			return status;
	}
	
	private void createColorGroup(Composite parent) {
		// Nothing
			
	}

	private void createOtherGroup(Composite parent) {
		// Nothing

	}
	
	
	
	/**
	 * Modal dialog for one title/attribute pair: init supplies the starting text, OK stays
	 * disabled until both fields hold non-blank text, and getNameValuePair gives the result after
	 * open returns.
	 */
	private class ItemPannel extends Dialog   {
		
		private String[] init;
		private Label itemLabel;
		private Text selLabel;
		private Label itemValue;
		private Text selValue;
			
		private String modifiedLabel;
		private String modifiedValue;
			
			private ModifyItemText modifyEvent;
			
			public ItemPannel(Shell shell, String[] init) { 
			super(shell);
			this.init = init;
			
			//　編集時のイベント処理
			this.modifyEvent = new ModifyItemText(){
				// Overrides the no-op ModifyItemText so each edit in either text field re-checks
				// the OK button.
				@Override
				public void modifyText(ModifyEvent e) {
					updateButtons();
				}
			};
		}
		
		protected Control createDialogArea(Composite parent) {
			
			Font font = parent.getFont();
	
			Composite composite = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			// Two columns give one row per field: the caption label, then its text box.
			layout.numColumns = 2;
			layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
			layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
			layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
			layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
			composite.setLayout(layout);
			composite.setFont(font);
		
			itemLabel  = new Label(composite, SWT.NONE);
			itemLabel.setText(ImartTagMessages.imtagColumn_Label_title);
			itemLabel.setFont(font);

			selLabel = new Text(composite, SWT.SINGLE | SWT.BORDER);
			selLabel.setText(init[0]);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 300;
			selLabel.setLayoutData(data);
			selLabel.setFont(font);
			// The listener is added after setText, so filling in init does not call updateButtons
			// before the OK button exists; JFace builds the button bar after the dialog area.
			selLabel.addModifyListener(this.modifyEvent);
			
			itemValue = new Label(composite, SWT.NONE);
			itemValue.setText(ImartTagMessages.imtagColumn_Label_attribute);
			itemValue.setFont(font);
			selValue = new Text(composite, SWT.SINGLE | SWT.BORDER);
			selValue.setText(init[1]);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 300;
			selValue.setLayoutData(data);
			selValue.setFont(font);
			selValue.addModifyListener(this.modifyEvent);
			
			applyDialogFont(composite);
			return composite;
		}
		
		public String[] getNameValuePair() {
			// After cancel both entries are null; the caller only reads this when open returned
			// OK.
			return new String[] { modifiedLabel, modifiedValue };
		}
		
		@Override
		protected void buttonPressed(int buttonId) {
			if (buttonId == IDialogConstants.OK_ID) {
				// The texts are captured here, before super.buttonPressed closes the dialog and
				// disposes the text widgets.
				modifiedLabel = this.selLabel.getText();
				modifiedValue = this.selValue.getText();
			}
			else {
				modifiedLabel = null;
				modifiedValue = null;
			}
			super.buttonPressed(buttonId);
		}
		
		@Override
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(ImartTagMessages.imartJ2eeLink_Param_WindowTitle);
		}
		
		protected void updateButtons() {
			// Trimming means whitespace-only input does not count: title "ID" with attribute " "
			// keeps OK disabled.
			String value = this.selValue.getText().trim();
			String label = this.selLabel.getText().trim();
			//　名前とバリューの入力がなければOKボタンはDisableに
			getButton(IDialogConstants.OK_ID).setEnabled(label.length() > 0 && value.length() > 0);
		}
		
		@Override
		public void create() {
			super.create();
			// The first check happens here because the buttons only exist after super.create;
			// editing a filled pair enables OK at once, while adding starts with OK disabled.
			updateButtons();
		}
	}
	

	/**
	 * Listener that ignores its events; ItemPannel subclasses it to react to text edits.
	 */
	private class ModifyItemText implements ModifyListener {

		/*
		 * 編集時の処理を記述します。
		 */
		public void modifyText(ModifyEvent e) {
		}
	}
	
	private void initializeDefaults()
	{
		
		indexLocation.selectItem(0);
	}


	public String getPageSize() {
		return pageSize.getText();
	}

	public String getIndexSize()
	{
		return indexSize.getText();
	}

	public String getIndexLocation() {
		// Maps the combo's selection index into typeStrings; initializeDefaults selects index 0,
		// so a valid index exists once the controls are built.
		return typeStrings[ indexLocation.getSelectionIndex() ]; 
	}

	public List getListItem()
	{
		// Returns the String[] {title, attribute} pairs in table order, which the wizard writes
		// out as Column elements in that same order.
		return  selectionElements.getElements();
	}

	public String getDynamicTableWidth() {
		// Yields the same width text as getDbListPageWidth.
		return getColumnWidth(widthSpinner, widthUnits);
	}

	private class listItemEditor extends LabelProvider implements ITableLabelProvider {
		
		public Image getColumnImage(Object theElement, int theColumnIndex) {
				return null;
		}

		public String getColumnText(Object theElement, int theColumnIndex) {
				String[] pair = (String[]) theElement;
				// Column 0 shows the title, and any other column shows the attribute.
				if (theColumnIndex == 0) {
						return pair[0];
				}
				return pair[1];
		}
	}

}
