/*
 * Builds the wizard page for a message element, collecting application, key, locale and a list of
 * single-value parameters. Application and key edits reach the page adapter, which runs validate
 * and updateStatus. Locale has no listener, so editing it alone does not revalidate. The add and
 * edit buttons open an ItemPannel whose OK button is enabled only for non-blank text, and its
 * result is appended to the list or replaces the selected row. CreateImartJ2eeMessageWizard reads
 * the getters and getListItem to build the tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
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
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * 
 *	IMart J2EE Message 用のウィザード画面
 *
 *
 */
public class CreateImartJ2eeMessageWizardPage extends
		AbstractCreateElementWizardPage {

	// アプリケーション入力DialogField
	private StringDialogField application;
	// キー入力DialogField
	private StringDialogField key;
	// ロケール入力DialogField
	private StringDialogField locale;
	
	/**
	 * Rows are one-element String arrays {value}. listItemEditor and CreateImartJ2eeMessageWizard
	 * both read only index 0.
	 */
	private ListDialogField selectionElements;
	
	Composite composite;
	
	// add,update,delete,up,downの各ボタンの設定
	private String[] buttonStrings = new String[] {  ImartTagMessages.common_button_add,
											ImartTagMessages.common_button_edit,
											ImartTagMessages.common_button_remove,
											ImartTagMessages.common_button_up,
											ImartTagMessages.common_button_down };

	/**
	 * ユーザーが入力したアプリケーションを取得する
	 */
	public String getApplication(){
		// Like the other getters, this reads a field built in createControl and fails with a
		// NullPointerException if called earlier.
		return application.getText();
	}
	
	/**
	 * ユーザーが入力したキーを取得する
	 */
	public String getKey(){
		return key.getText();
	}
	 
	/**
	 * ユーザーが入力したロケールを取得する
	 */
	public String getLocale(){
		return locale.getText();
	}	

	/**
	 * コンストラクタ
	 */
	public CreateImartJ2eeMessageWizardPage() {
		super(ImartTagMessages.imartj2eeMessageWizard_WindowTitle);
		setTitle(ImartTagMessages.imartj2eeMessageWizard_WindowTitle);
		setDescription(ImartTagMessages.imartj2eeMessageWizard_WindowDescription);

	}

	/** 
	 * コントロールの作成
	 */
	public void createControl(Composite parent) {
		
		// コンポジットを作成
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// アプリケーションのフィールド作成    
		application = new StringDialogField();
		application.setLabelText(ImartTagMessages.imartj2eeMessageWizardPage_applicationLabel);
		application.doFillIntoGrid(composite, 4);
		LayoutUtil.setHorizontalGrabbing(application.getTextControl(composite));
		application.setDialogFieldListener(getAdapter());

		// キーのフィールド作成    
		key = new StringDialogField();
		key.setLabelText(ImartTagMessages.imartj2eeMessageWizardPage_keyLabel);
		key.doFillIntoGrid(composite, 4);
		LayoutUtil.setHorizontalGrabbing(key.getTextControl(composite));
		key.setDialogFieldListener(getAdapter());

		// ロケールのフィールド作成    
		locale = new StringDialogField();
		locale.setLabelText(ImartTagMessages.imartj2eeMessageWizardPage_localeLabel);
		locale.doFillIntoGrid(composite, 4);
		// No dialog field listener is set here, so changing the locale does not trigger validate.
		LayoutUtil.setHorizontalGrabbing(locale.getTextControl(composite));

		// パラメータ入力用のリスト作成
		selectionElements = new ListDialogField( getAdapter(),buttonStrings,new listItemEditor());
		selectionElements.setLabelText(ImartTagMessages.imtJ2ee_MessageParam_TitleName);
		// Remove, up and down are bound to positions 2, 3 and 4 of buttonStrings, which leaves add
		// (0) and edit (1) to dialogFieldCustomButtonPressed.
		selectionElements.setRemoveButtonIndex(2);
		selectionElements.setUpButtonIndex(3);
		selectionElements.setDownButtonIndex(4);

		// One weighted column takes the whole table width, matching the single value per row.
		ColumnLayoutData[] columnData = new ColumnLayoutData[1];
		columnData[0] = new ColumnWeightData(3);
		selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(columnData,new String[] {ImartTagMessages.imtJ2ee_MessageParam_ValueFieldName },true));
		selectionElements.doFillIntoGrid(composite, 4);

		setControl(composite);
		// The page starts incomplete until an application or key edit runs validate through
		// dialogFieldChanged.
		setPageComplete(false);

	}	
	
	protected void dialogFieldControlPressed(DialogField field) {
			
	}
	
	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int index) {

		// add,editボタン押下時の処理
		String[] update = {""};		
		// orgNameValuePair keeps the selected array object so replaceElement can find it.
		// update[0] stays "" for add, so the dialog opens blank.
		String[] orgNameValuePair = {""};

				
		// updateかつ0項目選択の場合は、情報メッセージBoxを表示する。
		if (index == 1) {			

			// Edit with no selection shows an information box and stops. With several rows
			// selected, only the first is edited.
			if ( selectionElements.getSelectedElements().size() == 0) {
				MessageDialog.openInformation(
						PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell(),
						ImartTagMessages.common_messagebox_title,
						ImartTagMessages.common_no_item_selected);				

				return;

			} else {
				// 選択項目から値を選出する。
				orgNameValuePair = (String[]) selectionElements.getSelectedElements().get(0);
				update[0] = orgNameValuePair[0];
			}
		}
	
		// 項目編集用ダイアログボックスに値を渡す。
		ItemPannel subDialog = new ItemPannel(getShell(),update[0]);
	
		// ダイアログボックス表示
		int subStatus = subDialog.open();
		
		// ボタン押下されていなければ処理なし(cancelが押された場合)
		if(subStatus != Window.OK){
			// Cancel leaves the list unchanged, so the {null} array that ItemPannel keeps after
			// cancel is never stored.
			return;
		}
	
		// 編集された値を取得する。
		String[] updateLabelValue = subDialog.getNameValuePair();

		// UPDATEボタンが押下された時の動作
		if( index == 1){
			// リスト項目に値を再設定する
			selectionElements.replaceElement(orgNameValuePair,updateLabelValue);
			// ADDボタンが押下された時の動作
		} else if ( index == 0 ) {
			// Appends the new one-element row at the end of the list.
			selectionElements.addElement(updateLabelValue);
		}
	}

	/**
	 * Called for edits of application, key and the list field, which all use the page adapter as
	 * listener.
	 */
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		// 特に何もなし
		
	}
	
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * Both checks run without returning early, so the later one wins. If application and key are
	 * both empty, the key message is reported. If only application is empty, its message stays.
	 */
	private IStatus validate() {

		IStatus status = OK_STATUS;	
		// 必須項目のチェック（application)
        if (Util.isNullOrEmpty(application.getText())) {
            status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtJ2ee_Message_application_Empty_msg + ImartTagMessages.common_requair);
        }	
		// 必須項目のチェック（key)
        if (Util.isNullOrEmpty(key.getText())) {
            status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtJ2ee_Message_key_Empty_msg + ImartTagMessages.common_requair);
        }	
		return status;
	}	

	/**
	 * リスト項目表示用ラベルプロバイダー
	 * 
	 * 
	 */
	private class listItemEditor extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element,int columnIndex) {
			return null;
		}
		
		public String getColumnText(Object element, int columnIndex) {
			String[] newItem =(String[]) element;
			// Ignores columnIndex, because the table has a single column showing element 0.
			return  newItem[0];
		}
		
	}
	
	/**
	 * アイテム項目編集ダイアログ
	 * 
	 * 
	 */
	private class ItemPannel extends Dialog {

		// ダイアログ表示項目初期値
		private String initValue;

		// 値のDialogField
		private StringButtonDialogFieldAdapter selValue;
		private ModifyItemText modifyEvent;

		private String modifiedValue;

		public ItemPannel(Shell parentShell,String init) {
			super(parentShell);

			// データの初期化
			initValue = init;

			// The anonymous subclass replaces the empty base listener with one that calls this
			// panel's updateButtons, so OK follows the value text.
			modifyEvent =
					new ModifyItemText(){
						public void dialogFieldChanged(DialogField field) {
							updateButtons();
						}					
					};
		}
			

	    /* （非 Javadoc）
	     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	     */
		@Override
		protected Control createDialogArea(Composite parent) {					
			// create composite
			Composite composite = new Composite(parent, 3);
			composite.setLayout(new GridLayout(3, false));
			composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			// 値
        	selValue = new StringButtonDialogFieldAdapter(getManager());		
        	selValue.setLabelText(ImartTagMessages.imtJ2ee_MessageParam_EditorWindow_Labelvalue);
        	selValue.setButtonLabel(ImartTagMessages.common_button_databind);
			selValue.doFillIntoGrid(composite, 3);
        	// The initial text is set before the listener is attached, so no button update runs
        	// before create has built the OK button.
        	selValue.setText(initValue);
			// Gives the value field a preferred width of 200 pixels and lets it take the extra
			// horizontal space.
			LayoutUtil.setWidthHint(selValue.getTextControl(composite), 200);
			LayoutUtil.setHorizontalGrabbing(selValue.getTextControl(composite));
			selValue.setDialogFieldListener(modifyEvent);	

			applyDialogFont(composite);
			return composite;
		}

		/**
		 * 入力された値を取得する。
		 * 
		 * @return アイテム情報
		 * 	Value
		 */
		public String[] getNameValuePair() {
			// Returns {null} after cancel, and a one-element array on OK to match the list row
			// shape.
			String[] nameValuePair = {modifiedValue};
			return nameValuePair; 
		}

		@Override
		protected void buttonPressed(int buttonId) {
			// The value is read before super.buttonPressed, which closes the dialog on OK or
			// Cancel and disposes the field.
			if( buttonId == IDialogConstants.OK_ID ){

				// 値をセット
				modifiedValue  = selValue.getText();

			} else{
				// 値をクリア
				modifiedValue = null;
			}
			super.buttonPressed(buttonId);
		}

		@Override
		protected void configureShell(Shell parentShell) {
			super.configureShell(parentShell);
			parentShell.setText(ImartTagMessages.imtJ2ee_MessageParam_Title);
		}

		/*
	     * 編集中の値でボタンのenableを変更する
	     */
		protected void updateButtons() {

			// Whitespace-only input counts as empty and disables OK. The stored value in
			// buttonPressed is not trimmed.
			String value = selValue.getText().trim();

			// なにか入力されていればOKボタンをenableにする。
			if(value.length() > 0) {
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
			// updateButtons needs the OK button that super.create builds, and on add the empty
			// initial value disables OK at once.
			super.create();
			updateButtons();
		}
		
	}

	
	/**
	 * テキスト変更Listener
	 * 
	 * 
	 */
	private class ModifyItemText implements IDialogFieldListener {
		
		/**
		 * Does nothing here. ItemPannel gives it behaviour by overriding this method in an
		 * anonymous subclass.
		 */
		public void dialogFieldChanged(DialogField field){

		}
		
	}
	
	/**
	 * ウィザードでやり取りするList
	 * 
	 * @return リスト項目
	 */
	public List getListItem() {
		// Returns the rows in their on-screen order after any up or down moves.
		return selectionElements.getElements();
	}	
	
}
