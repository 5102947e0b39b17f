/*
 * Builds the wizard page for a J2EE link element, collecting an application, a service, an
 * optional ID and a list of name/value parameter pairs. The three text fields report edits to the
 * page adapter, and the page answers through dialogFieldChanged, validate and updateStatus.
 * Application and service must be non-empty, and the page starts incomplete. The add and edit
 * buttons open a modal ItemPannel whose OK button is enabled only while both name and value hold
 * non-blank text. The pair it returns is then appended to the list or replaces the selected entry,
 * and the getters read the fields that createControl builds.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonForUpdateDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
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

/**
 * IMart J2EE 用ウィザード画面.
 *
 *
 */
public class CreateImartJ2eeLinkWizardPage extends AbstractCreateElementWizardPage {

	// アプリケーションのDialogField
	StringButtonForUpdateDialogFieldAdapter applicationField;
	
	// サービスのDialogField
	StringDialogField serviceField;

	// IDのDialogField
	StringDialogField idField;

	// add,update,delete,up,downの各ボタンの設定
	String[] buttonStrings = new String[] {  ImartTagMessages.common_button_add,
											ImartTagMessages.common_button_edit,
											ImartTagMessages.common_button_remove,
											ImartTagMessages.common_button_up,
											ImartTagMessages.common_button_down };

	/**
	 * Holds the parameter rows as two-element String arrays {name, value}. listItemEditor shows
	 * index 0 and 1 as the two columns, and dialogFieldCustomButtonPressed both reads and writes
	 * arrays of this shape.
	 */
	ListDialogField selectionElements;

	/**
	 * The element name is formatted into the page name, the title and the description through
	 * ImartTagMessages.bind.
	 */
	public CreateImartJ2eeLinkWizardPage(String elemname) {
		super(ImartTagMessages.bind( ImartTagMessages.imartJ2eeLink_WindowTitle,elemname));
		setTitle(ImartTagMessages.bind( ImartTagMessages.imartJ2eeLink_WindowTitle,elemname));
		setDescription(ImartTagMessages.bind( ImartTagMessages.imartJ2eeLink_WindowDescription, elemname));
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {

	}

	/**
	 * Index follows buttonStrings order: 0 is add and 1 is edit. Remove, up and down are given to
	 * the list field in createControl, so this method branches only on 0 and 1.
	 */
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int index) {

		// update seeds the edit dialog and stays {"", ""} for add, so the dialog opens blank.
		// orgNameValuePair keeps the selected array object itself so that replaceElement can find
		// it in the list.
		String[] update = {"",""};
		String[] orgNameValuePair = {"",""};

		// updateかつ0項目選択の場合は、情報メッセージBoxを表示する。
		if (index == 1) {
			// Edit with nothing selected shows an information box and returns without opening the
			// dialog. With several rows selected, only the first is edited.
			if ( selectionElements.getSelectedElements().size() == 0) {
				MessageDialog.openInformation(
						PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell(),
						ImartTagMessages.common_messagebox_title,
						ImartTagMessages.common_no_item_selected);				

				return;

			} else {
				// 選択項目からLabel/値を選出する。
				orgNameValuePair = (String[]) selectionElements.getSelectedElements().get(0);
				// The values are copied into a separate array, so the list entry itself is
				// untouched unless the dialog ends with OK and replaceElement swaps it out.
				update[0] = orgNameValuePair[0];
				update[1] = orgNameValuePair[1];
			}
		}

		// 項目編集用ダイアログボックスにLabel/値を渡す。
		ItemPannel subDialog = new ItemPannel(getShell(),update);

		// ダイアログボックス表示
		int subStatus = subDialog.open();

		// ボタン押下されていなければ処理なし(cancelが押された場合)
		if(subStatus != Window.OK){
			// Cancel or closing the window leaves the list unchanged. The null pair that
			// ItemPannel keeps after cancel is therefore never stored.
			return;
		}

		// 編集されたLabel/値を取得する。
		String[] updateLabelValue = subDialog.getNameValuePair();

		// UPDATEボタンが押下された時の動作
		if( index == 1){
			// リスト項目にLabel/値を再設定する
			selectionElements.replaceElement(orgNameValuePair,updateLabelValue);
			// ADDボタンが押下された時の動作
		} else if ( index == 0 ) {
			selectionElements.addElement(updateLabelValue);
		}

	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void dialogFieldChanged(DialogField dialogField) {
		// The result goes to updateStatus, which carries the validation outcome to the page status
		// after each field edit.
		IStatus status = validate();

		updateStatus(status);

	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogfield) {

	}

	/**
	 * Uses a four-column grid. The application field spans all four cells, while service and ID
	 * span three and are each followed by a filler label so the next field starts on a new row.
	 */
	public void createControl(Composite parent){
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(4, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		applicationField =	new StringButtonForUpdateDialogFieldAdapter(
												getManager());
		applicationField.setLabelText(ImartTagMessages.imartJ2eeLink_Application_Label);
		applicationField.setButtonLabel(ImartTagMessages.common_button_service_reference);
		applicationField.doFillIntoGrid(composite,4);
		applicationField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(applicationField.getTextControl(composite));

		serviceField = new StringDialogField();
		serviceField.setLabelText(ImartTagMessages.imartJ2eeLink_Service_Label);
		serviceField.doFillIntoGrid(composite,3);
		serviceField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(serviceField.getTextControl(composite));

		// Fills the fourth grid cell so the ID field starts at the beginning of the next row.
		new Label(composite, SWT.NONE); // filler

		// IDのフィールド作成
		idField = new StringDialogField();
		idField.setLabelText(ImartTagMessages.imartJ2eeLink_Id_Label);
		idField.doFillIntoGrid(composite,3);
		idField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(idField.getTextControl(composite));

		new Label(composite, SWT.NONE); // filler


		// パラメータ入力用のリスト作成
		selectionElements = new ListDialogField( getAdapter(),buttonStrings,new listItemEditor());
		selectionElements.setLabelText(ImartTagMessages.imartJ2eeLink_Param_TextLabel);
		// Remove, up and down are bound to positions 2, 3 and 4 of buttonStrings, which leaves add
		// (0) and edit (1) to dialogFieldCustomButtonPressed.
		selectionElements.setRemoveButtonIndex(2);
		selectionElements.setUpButtonIndex(3);
		selectionElements.setDownButtonIndex(4);

		// Two equal weights of 2 give the name and value columns half the table width each.
		ColumnLayoutData[] columnData = new ColumnLayoutData[2];
		columnData[0] = new ColumnWeightData(2);
		columnData[1] = new ColumnWeightData(2);
		selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(columnData,new String[] {ImartTagMessages.imartJ2eeLink_Param_name, ImartTagMessages.imartJ2eeLink_Param_value },true));
		selectionElements.doFillIntoGrid(composite, 4);

		StringDialogField.createEmptySpace(composite);

		// Called only after serviceField exists, because the service field is passed in here under
		// the key "application".
		applicationField.setAppControl(serviceField, "application");

		setControl(composite);
		// The page stays incomplete until a field edit runs validate and updateStatus reports the
		// result.
		setPageComplete(false);

	}

	/**
	 * Returns at the first failure, so application is checked before service. If both are empty,
	 * only the application message is reported. The ID and the parameter list are never checked.
	 */
	protected IStatus validate() {

		IStatus status = OK_STATUS;

	    // 必須項目のチェック（Application)
        if (Util.isNullOrEmpty(applicationField.getText())) {

            status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imartJ2eeLink_Application_Empty_msg + ImartTagMessages.common_requair);
            return status;
        }

	    // 必須項目のチェック（Service)
        if (Util.isNullOrEmpty(serviceField.getText())) {

            status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imartJ2eeLink_Service_Empty_msg + ImartTagMessages.common_requair);
            return status;
        }

		return status;

	}

	/**
	 * The getters read fields that createControl creates, so calling them before the control
	 * exists fails with a NullPointerException.
	 */
	public String getApplication() {
		return applicationField.getText();
	}

	public String getService() {
		return serviceField.getText();
	}

	public String getLinkId(){
		return idField.getText();
	}

	/**
	 * Each element is a String[2] {name, value}, in the order shown in the table after any up or
	 * down moves.
	 */
	public List getListItem() {
		return selectionElements.getElements();
	}

	/**
	 * リスト項目表示用ラベルプロバイダ
	 *
	 *
	 */
	private class listItemEditor extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element,int columnIndex) {
			return null;
		}

		/**
		 * Column 0 shows the name, and any other column index shows the value.
		 */
		public String getColumnText(Object element, int columnIndex) {
			String[] newItem =(String[]) element;

			if (columnIndex == 0) {
				return  newItem[0];
			} else {
				return newItem[1];
			}
		}
	}

	/**
	 * アイテム項目編集ダイアログ
	 *
	 *
	 */
	private class ItemPannel extends Dialog {

		// ダイアログ表示項目初期値
		private String[] init;

		// Label
		private Label itemLabel;
		/**
		 * Free-text box for the parameter name. Its modify events go to modifyEvent so the OK
		 * button state follows each keystroke.
		 */
		private Text selLabel;
		private Label itemValue;
		// 値のDialogField
		private StringButtonDialogFieldAdapter selValue;
		/**
		 * Set from the widgets when OK is pressed and set to null for any other button. They let
		 * getNameValuePair work after the dialog has closed and its widgets are gone.
		 */
		private String modifiedLabel;
		private String modifiedValue;

		/**
		 * One listener serves both inputs: as a ModifyListener for the name Text and as an
		 * IDialogFieldListener for the value field. Both paths call updateButtons.
		 */
		private ModifyItemText modifyEvent;


		public ItemPannel(Shell parentShell,String[] init) {
			super(parentShell);
			this.init = init;
			modifyEvent = new ModifyItemText(this);
		}

	    /* （非 Javadoc）
	     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	     */
		@Override
		protected Control createDialogArea(Composite parent) {

			Font font = parent.getFont();

			// create composite
			Composite composite = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 3;
			layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
			layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
			layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
			layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
			composite.setLayout(layout);
			composite.setFont(font);

			// Label項目
			itemLabel = new Label(composite,SWT.NONE);
			itemLabel.setText(ImartTagMessages.imartJ2eeLink_Param_Column_Name);
			itemLabel.setFont(font);

			selLabel = new Text(composite,SWT.SINGLE | SWT.BORDER );
			// init must have two elements. The text is set before the listener is attached, so
			// updateButtons does not run while the OK button does not exist yet.
			selLabel.setText(init[0]);
			GridData fieldswap = new GridData(GridData.FILL_HORIZONTAL);
			// Gives the name box a preferred width of 200 pixels while FILL_HORIZONTAL still lets
			// it stretch.
			fieldswap.widthHint =200;
			selLabel.setLayoutData(fieldswap);
			selLabel.setFont(font);
			selLabel.addModifyListener(modifyEvent);

			// フィラー
			new Label(composite,SWT.NONE);

			// 値
			selValue = new StringButtonDialogFieldAdapter(getManager());
			selValue.setButtonLabel(ImartTagMessages.common_button_databind);
			selValue.setLabelText(ImartTagMessages.imartJ2eeLink_Param_Column_Value);
			selValue.doFillIntoGrid(composite, 3);
			// Set before setDialogFieldListener for the same reason as the name text: no button
			// update may fire before create has built the OK button.
			selValue.setText(init[1]);
			selValue.setDialogFieldListener(modifyEvent);

			applyDialogFont(composite);
			return composite;

		}

		/**
		 * 入力されたLabel/値を取得する。
		 *
		 * @return アイテム情報
		 * 	LabelとValue
		 */
		public String[] getNameValuePair() {
			// Returns {null, null} if the dialog was cancelled or OK was never pressed.
			String[] nameValuePair = {modifiedLabel, modifiedValue};
			return nameValuePair;
		}

		@Override
		protected void buttonPressed(int buttonId) {
			// The widgets are read before super.buttonPressed, because that call closes the dialog
			// on OK or Cancel and disposes them.
			if( buttonId == IDialogConstants.OK_ID ){

				// 値をセット
				modifiedLabel = selLabel.getText();
				modifiedValue = selValue.getText();

			} else{
				// 値をクリア
				modifiedLabel = null;
				modifiedValue = null;
			}
			super.buttonPressed(buttonId);
		}

		@Override
		protected void configureShell(Shell parentShell) {
			super.configureShell(parentShell);
			parentShell.setText(ImartTagMessages.imartJ2eeLink_Param_WindowTitle);
		}

		/*
	     * 編集中の値でボタンのenableを変更する
	     */
		protected void updateButtons() {

			// Trimming makes whitespace-only input count as empty. For example, name "id" with
			// value "  " disables OK. The stored values are taken untrimmed in buttonPressed.
			String value = selValue.getText().trim();
			String label = selLabel.getText().trim();

			// なにか入力されていればOKボタンをenableにする。
			if(value.length() > 0 && label.length() > 0) {
				getButton(IDialogConstants.OK_ID).setEnabled(true);
			} else {
				getButton(IDialogConstants.OK_ID).setEnabled(false);
			}
		} 

		/* (非 Javadoc)
		 * @see org.eclipse.jface.dialogs.Dialog#create()
		 */
		@Override
		public void create() {
			// super.create builds the button bar, so getButton in updateButtons only returns the
			// OK button after this call. For add, the blank initial values disable OK from the
			// start.
			super.create();
			updateButtons();
		}

	}

	/**
	 * テキスト変更Listener
	 *
	 *
	 */
	private class ModifyItemText implements ModifyListener,IDialogFieldListener {

		// ボタン状態を更新する対象のダイアログ
		ItemPannel checkPanel;

		/**
		 * Keeps the panel whose updateButtons is called on every name or value change.
		 */
		public ModifyItemText(ItemPannel checkPanel) {
			this.checkPanel = checkPanel;
		}

		public void modifyText(ModifyEvent e){
			// イベント発生時の処理(Valueの入力値チェック)
			checkPanel.updateButtons();

		}

		public void dialogFieldChanged(DialogField field){
			// イベント発生時の処理(Valueの入力値チェック)
			checkPanel.updateButtons();
		}

	}



}
