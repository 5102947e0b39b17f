/*
 * Builds a wizard page that collects the settings of a dynamic table: table id, list binding, page
 * size, index size, index location, width with unit, and an ordered list of label/attribute pairs.
 * createControl must run first, since every getter reads a widget it creates. Text-field edits go
 * through dialogFieldChanged, which reruns validate and passes the result to updateStatus. The
 * pair list's Add and Edit buttons open an ItemPannel dialog, and its OK result is appended or
 * written over the selected pair. Rows are String[] pairs, rendered by listItemEditor.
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

/**
 * 動的テーブルウィザードダイアログ。
 */
public class CreateImtagDynamicTableWizardPage extends AbstractCreateElementWizardPage {
	/**
	 * 動的テーブルの識別ＩＴを入力させるテキストボックス
	 */
	private StringDialogField tableid;
	
	/**
	 * リスト引数（LISTSCN)を入力させるテキストボックス
	 */
	private StringDialogField pageSize;
	
	/**
	 * インデックス数を入力させるテキストボックス
	 */
	private StringDialogField indexSize;
	
	/**
	 * リストのリスト項目（カーニバルコンポーネント） 、リスト項目の属性（カーニバルコンポーネント）を入力させるコントロール
	 */
	ListDialogField selectionElements;
	
	/**
	 * インデックスのタイプを入力させるテキストコントロール
	 */
	private ComboDialogField indexLocation;
	
	/**
	 *  動的テーブルの幅を入力させるスピナー
	 */
	private Spinner widthSpinner;
	
	/**
	 * 動的テーブルの幅の単位を選択させるテキストコントロール
	 */
	private ComboDialogField widthUnits;
	

	/**
	 * インデックスのタイプを選択コントロールの設定値
	 */
	private final static String [] typeStrings = {"top", "bottom", "both", ""};

	/**
	 * リストの編集ボタン。各ラベル名。
	 */
	String [] buttonStrings = { ImartTagMessages.common_button_add, 
								ImartTagMessages.common_button_edit, 
								ImartTagMessages.common_button_remove, 
								ImartTagMessages.common_button_up, 
								ImartTagMessages.common_button_down, 
										 };
	/**
	 * リスト引数（LIST）を入力させるテキストボックス
	 */
	private StringButtonDialogFieldAdapterForDynamicTable list;

	/**
	 * リストビューアのエディター
	 */
	private class listItemEditor extends LabelProvider implements ITableLabelProvider  {
		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(Object, int)
		 */				
		public Image getColumnImage(Object theElement, int theColumnIndex) {
			// Rows show text only; no column carries an image.
			return null;
		}
		
		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(Object, int)
		 */
		public String getColumnText(Object theElement, int theColumnIndex) {
			// Each list element is a String[] pair: column 0 shows the label, and any other column
			// index shows the attribute, so {"Name", "userName"} appears as Name | userName.
			String[] pair = (String[])theElement;
			if( theColumnIndex == 0 ) return pair[0];
			return pair[1];
		}		
	}
	
	/**
	 * リスト項目の編集ダイアログ
	 */
	private class ItemPannel extends Dialog {
		/**
		 * Starting label and attribute for the two text boxes; it must hold at least two entries,
		 * because indices 0 and 1 are read when the dialog area is built.
		 */
		private String[] init;
		private Label itemLabel;
		private Text selLabel;
		private Label itemValue;
		private Text selValue;
		/**
		 * Copied from the text boxes when OK is pressed, or set to null for any other button; read
		 * through getNameValuePair.
		 */
		private String modifiedLabel;
		private String modifiedValue;
		/**
		 * Listener shared by both text boxes; the constructor fills it with an anonymous subclass
		 * that re-evaluates the OK button on every edit.
		 */
		private ModifyItemText modifyEvent;
		
		public ItemPannel(Shell shell, String[] init) {
			super(shell);
			this.init = init;
			this.modifyEvent = new ModifyItemText() {
				public void modifyText( ModifyEvent event ) {
					updateButtons();
				}
			};
		}
		
		/**
		 * Lays out a two-column grid with one row for the label and one for the attribute, each
		 * text box stretched horizontally with a preferred width of 300 pixels.
		 */
		protected Control createDialogArea(Composite composite) {
			Font font = composite.getFont();
			
			Composite innerComposite = new Composite(composite, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			// Margins and spacing come from the standard dialog units, converted to pixels for the
			// dialog's font.
			layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
			layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
			layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
			layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
			innerComposite.setLayout(layout);
			innerComposite.setFont(font);
			
			//ラベル
			itemLabel = new Label(innerComposite, SWT.NONE);
			itemLabel.setText(ImartTagMessages.imtagColumn_Label_title);
			itemLabel.setFont(font);
			
			selLabel = new Text(innerComposite, SWT.BORDER | SWT.SINGLE);
			// The text is set before the listener is attached, so filling in the initial value
			// does not call updateButtons while the OK button does not yet exist.
			selLabel.setText(init[0]);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 300;
			selLabel.setLayoutData(gridData);
			selLabel.setFont(font);
			selLabel.addModifyListener(modifyEvent);

			//カーネルコンポーネント
			itemValue = new Label(innerComposite, SWT.NONE);
			itemValue.setText(ImartTagMessages.imtagColumn_Label_attribute);
			itemValue.setFont(font);
			
			selValue = new Text(innerComposite, SWT.BORDER | SWT.SINGLE);
			selValue.setText(init[1]);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 300;
			selValue.setLayoutData(gridData);
			selValue.setFont(font);
			selValue.addModifyListener(modifyEvent);

			applyDialogFont(innerComposite);
			
			return innerComposite;
		}

		/**
		 * Meaningful only after open() returns OK; after any other button both entries are null,
		 * and before any button press they are null as well, since the fields start unset.
		 */
		public String[] getNameValuePair() {
			return new String[] { modifiedLabel, modifiedValue }; 
		}

		/**
		 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
		 */
		protected void buttonPressed(int buttonId) {
			// Text is copied here, before super.buttonPressed, because pressing OK or Cancel
			// closes the dialog and disposes the text boxes, after which they can no longer be
			// read.
			if( buttonId == IDialogConstants.OK_ID ) {
				modifiedLabel = selLabel.getText();
				modifiedValue = selValue.getText();
			}
			else {
				modifiedLabel = null;
				modifiedValue = null;
			}
			super.buttonPressed(buttonId);
		}

		/**
		 * @see org.eclipse.jface.window.Window#configureShell(Shell)
		 */
		protected void configureShell(Shell shell) {
			super.configureShell(shell);
			shell.setText(ImartTagMessages.imartJ2eeLink_Param_WindowTitle);
		}
		
		/**
		 * ラベルと値の両方が入力されている場合のみOKボタンを有効にする。
		 */
		protected void updateButtons() {
			// Trimming makes whitespace-only input count as empty: with label "A" and attribute "
			// ", OK stays disabled.
			String valueText = selValue.getText().trim();
			String labelText = selLabel.getText().trim();
			
			getButton( IDialogConstants.OK_ID ).setEnabled( (valueText.length() > 0) && (labelText.length() > 0) );
		}

		/**
		 * @see org.eclipse.jface.window.Window#create()
		 */
		public void create() {
			// updateButtons needs the OK button, which exists only once super.create() has built
			// the button bar; this call sets the starting state, e.g. disabled for a new empty
			// pair and enabled when editing a filled one.
			super.create();
			updateButtons();
		}
	}
	
	/**
	 * Listener whose modifyText does nothing; ItemPannel overrides it to refresh the OK button.
	 */
	private class ModifyItemText implements ModifyListener {
		public void modifyText( ModifyEvent event ) {
		}
	}
	
	/**
	 * Top-level composite created in createControl and handed to setControl as the page's control.
	 */
	Composite composite;

	/**
	 *
	 * 動的テーブルウィザードダイアログ。
	 */
	public CreateImtagDynamicTableWizardPage() {
		// The same message serves as page name and title.
		super(ImartTagMessages.imtagDynamicTableWizard_WindowTitle);
		setTitle(ImartTagMessages.imtagDynamicTableWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagDynamicTableWizard_WindowDescription);
		}

	/**
	 * 
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener.IDialogFieldListener(DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField field) {}



	/**
	 * Handles the list's Add (index 0) and Edit (index 1) buttons, in the order set by
	 * buttonStrings. Edit needs a selection and opens the dialog filled with the first selected
	 * pair; Add opens it with two empty strings. The pair returned by the dialog then replaces the
	 * selected element or is appended.
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field,int buttonIndex) {
		String[] init = {"",""};
		String[] selectedPair = {"",""};
		if(buttonIndex == 1) {
			// 入力チェック
			if( selectionElements.getSelectedElements().size() == 0 ) {
				MessageDialog.openInformation(
								  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
								  ImartTagMessages.common_messagebox_title, 
								  ImartTagMessages.common_no_item_selected);
				return;
			}
			// With several rows selected, only the first is edited; selectedPair keeps that
			// element so replaceElement can find it afterwards.
			selectedPair = (String[])selectionElements.getSelectedElements().get(0);
			// Copied into init so the dialog works on its own array, not on the row stored in the
			// list.
			init[0] = selectedPair[0];
			init[1] = selectedPair[1];
		}
		
		ItemPannel dialog = new ItemPannel(getShell(), init);
		int retval = dialog.open();
		// Any return other than OK, such as cancel, leaves the list unchanged.
		if( retval != Window.OK ) return;		
		// After OK both entries are non-blank, because updateButtons keeps OK disabled otherwise.
		String[] newPair = dialog.getNameValuePair();
		if(buttonIndex == 1) {
			selectionElements.replaceElement(selectedPair, newPair);
		}
		//追加処理		
		else if(buttonIndex == 0) {
			// New pairs go to the end of the list.
			selectionElements.addElement(newPair);
		}

	}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener.IDialogFieldListener(DialogField)
	 */
	protected void dialogFieldChanged(DialogField field){
		// Each field change re-runs validate over the required fields and shows the result through
		// updateStatus.
		updateStatus(validate());
	}

	/**
	 * 
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener.IDialogFieldListener(DialogField)
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener.IDialogFieldListener(DialogField)
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {}	
	
	/**
	 * ウィザードコントロールの初期化
	 * @param parent
	 */
	public void createControl(Composite parent) {
		// Dialog units are initialized first so that later conversions from dialog units to pixels
		// have the font metrics.
		initializeDialogUnits(parent);
		
		composite = new Composite(parent, SWT.NONE);
		// The page grid has four columns; each field fills cells by its doFillIntoGrid column
		// count, e.g. the text fields take all four.
		composite.setLayout(new GridLayout(4, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		tableid = new StringDialogField();
		tableid.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_tableID);
		tableid.doFillIntoGrid(composite,4);
		tableid.setDialogFieldListener(getAdapter());

		// The LIST field is built with the editor manager from getManager() and gets the data-bind
		// button label.
		list = new StringButtonDialogFieldAdapterForDynamicTable(getManager());
		list.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_list);
		list.setButtonLabel(ImartTagMessages.common_button_databind);
		list.doFillIntoGrid(composite,4);
		list.setDialogFieldListener(getAdapter());

		pageSize = new StringDialogField();
		pageSize.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_pageSize);
		pageSize.doFillIntoGrid(composite,4);
		pageSize.setDialogFieldListener(getAdapter());

		indexSize = new StringDialogField();
		indexSize.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_indexSize);
		indexSize.doFillIntoGrid(composite,4);
		indexSize.setDialogFieldListener(getAdapter());


		// Read-only combo over typeStrings, so the selected index maps straight back into
		// typeStrings in getIndexLocation; it starts on index 0.
		indexLocation = new ComboDialogField(SWT.READ_ONLY);
		indexLocation.setItems(typeStrings);
		indexLocation.selectItem(0);
		indexLocation.setLabelText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_indexLocation);
		indexLocation.doFillIntoGrid(composite,2);
			
		// 幅スピン設定
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// Fills the remaining two cells of the index-location row so the width controls start on a
		// new row.
		DialogField.createEmptySpace(composite, 2);		

		Label widthLabel = new Label(composite, SWT.SINGLE);
		widthLabel.setText(ImartTagMessages.imtagDynamicTableWizardPage_TagName_widthLabel);
		
		// スピンコントロール
		widthSpinner = new Spinner(composite, SWT.BORDER);
		// Width ranges from 0 to 1000 with default 100; the arrows step by 1 and Page Up/Down by
		// 100, e.g. 100 to 200.
		widthSpinner.setMinimum(0);
		widthSpinner.setMaximum(1000);
		widthSpinner.setSelection(100);
		widthSpinner.setIncrement(1);
		widthSpinner.setPageIncrement(100);
		widthSpinner.setLayoutData(gd);
		
		// コンボコントロール
		widthUnits = new ComboDialogField(SWT.READ_ONLY);
		widthUnits.setItems(unitStrings);
		// Starts on the second entry of unitStrings.
		widthUnits.selectItem(1);
		widthUnits.getComboControl(composite);
		widthUnits.doFillIntoGrid(composite, 2);


		
		// Pair list: buttonStrings fixes the button indices as 0 Add, 1 Edit, 2 Remove, 3 Up, 4
		// Down, and listItemEditor renders the rows.
		selectionElements= new ListDialogField(getAdapter(), buttonStrings, new listItemEditor());
		selectionElements.setLabelText(ImartTagMessages.imtagColumnWizard_WindowTitle);

		// buttonIndicesの指定
		selectionElements.setRemoveButtonIndex( 2 );
		selectionElements.setUpButtonIndex( 3 );
		selectionElements.setDownButtonIndex( 4 );

		// Two columns of equal weight, so the label and attribute columns split the table width
		// evenly.
		ColumnLayoutData[] data = { new ColumnWeightData(2),
									new ColumnWeightData(2)  };

		selectionElements.setTableColumns( new ListDialogField.ColumnsDescription(data, 
				new String[] {
				ImartTagMessages.imtagDynamicTableWizardPage_Table_TitleColumn,
				ImartTagMessages.imtagDynamicTableWizardPage_Table_AttributeColumn},true));

		// Takes three of the grid's four columns.
		selectionElements.doFillIntoGrid(composite, 3);

		// 初期値の設定
		initializeDefaults();

		setControl(composite);
		// Starts incomplete because the required table id and list are still empty.
		setPageComplete(false);

	}

	/**
	 * 編集内容のバリデーションチェックを行う。
	 */
	protected IStatus validate() {
			
		// Both required fields are checked in turn without returning early, so the later table-id
		// check wins: if both are empty, the table-id message is reported. Page size, index size
		// and the pairs are not checked.
		IStatus status = OK_STATUS;
				
		if(Util.isNullOrEmpty(list.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtagDynamicTableWizardPage_List_Empty_Msg);
		}

		if(Util.isNullOrEmpty(tableid.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtagDynamicTableWizardPage_TableID_Empty_Msg);
		}
		
		return status;
	}

	/**
	 * 動的テーブルの識別ＩＤプロパティの値を取り出す。
	 * @return　動的テーブルの識別ＩＤプロパティの値
	 */
	public String getTableid(){
		return tableid.getText();	
	}

	/**
	 * リスト引数（LIST）プロパティの値を取り出す。
	 * @return リスト引数（LIST）プロパティの値
	 */
	public String getList(){
		return list.getText();	
	}

	/**
	 * リスト引数（LISTSCN）プロパティの値を取り出す。
	 * @return リスト引数（LISTSCN）プロパティの値
	 */
	public String getPageSize(){
		return pageSize.getText();	
	}

	/**
	 * インデックス数（LISTSIZE）プロパティの値を取り出す。
	 * @return インデックス数（LISTSIZE）プロパティの値
	 */
	public String getIndexSize(){
		return indexSize.getText();	
	}

	/**
	 * インデックスのタイププロパティの値を取り出す。
	 * @return インデックスのタイププロパティの値
	 */
	public String getIndexLocation(){
		// Maps the combo's index back to typeStrings; the fourth entry yields an empty string.
		return typeStrings[indexLocation.getSelectionIndex()];	
	}

	/**
	 * リスト項目（カーネルコンポーネント）、リスト項目の属性の値（カーネルコンポーネント)を文字列配列のリストとして取り出す。
	 * @return 文字列配列のリスト
	 */
	public List getListItem(){
		// Returns the list field's elements, each a String[] {label, attribute} pair, in display
		// order.
		return selectionElements.getElements();	
	}
	
	/**
	 * 動的テーブルの幅のプロパティの値を取り出す。
	 * @return 幅のプロパティの値
	 */
	public String getDynamicTableWidth()
	{
		// Delegates to the inherited getColumnWidth with the spinner and the unit combo.
		return getColumnWidth(widthSpinner, widthUnits);
	}	


	/**
	 * Selects the first index-location entry; called from createControl once the combo exists.
	 */
	private void initializeDefaults() {
		indexLocation.selectItem(0);
	}
	
}
