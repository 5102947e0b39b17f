/*
 * Builds the wizard page that collects the attributes of a repeat tag. It offers a required list
 * expression with a data-bind button, optional index and item names, and a type field that is
 * typed or filled from a class search dialog. createControl lays out the fields and starts the
 * page incomplete. The list, index and item fields report edits to the listener from getAdapter(),
 * whose hooks here re-run validate and pass its status to updateStatus. Only an empty list
 * produces an error status, and the public getters hand back the raw field text.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.search.IJavaSearchConstants;
import org.eclipse.jdt.internal.core.search.JavaWorkspaceScope;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.TypeSelectionDialog2;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringButtonDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * repeatタグ生成用ウィザードページ.
 */
public class CreateImtagRepeatWizardPage extends
		AbstractCreateElementWizardPage {
	
	/**
	 * 生成するタイプの選択肢.
	 */
	public static final String[] selectTypeStrings = {
		"true","false"
	};
	
	/** リスト入力フィールド. */
	private StringButtonDialogFieldAdapter listField;
	/** インデックス入力フィールド. */
	private StringDialogField index;
	/** アイテム入力フィールド. */
	private StringDialogField item;
	/** タイプ入力フィールド. */
	private StringButtonDialogField type;
	
	/**
	 * デフォルトコンストラクタ.
	 */
	public CreateImtagRepeatWizardPage() {
		// The page name given to the superclass is the same message that is shown as the visible
		// title below.
		super(ImartTagMessages.imtagrepeatWizard_WindowTitle);
		
		this.setTitle(ImartTagMessages.imtagrepeatWizard_WindowTitle);
		this.setDescription(ImartTagMessages.imtagrepeatWizard_WindowDescription);
	}
	
	/**
	 * コントロールの作成.
	 */
	public void createControl(Composite parent) {
        // Computes the font metrics that dialog-unit conversions depend on, so it has to run
        // before any child control is created.
        initializeDialogUnits(parent);

        Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));


		createRequireGroup(composite);

		initializeDefaults();

		setControl(composite);		
		
		// The page starts incomplete because the required list field is still empty when the page
		// first appears.
		setPageComplete(false);	
	}
	
	/**
	 * 必須パラメータグループのコントロール作成.
	 * @param parent 生成するコントロールの親.
	 */
	private void createRequireGroup(Composite parent) {
		Composite imageDetails = new Composite(parent, SWT.NONE);
		// The outer grid has three columns, but every field is placed in the left composite and
		// the right one stays empty.
		imageDetails.setLayout(new GridLayout(3, false));
		imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Composite left = new Composite(imageDetails, SWT.NONE);
		left.setLayout(new GridLayout(3, false));
		left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite right = new Composite(imageDetails, SWT.NONE);
		right.setLayout(new GridLayout(3, false));
		left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		//list
		listField = new StringButtonDialogFieldAdapter(getManager());
		// The list field is built from getManager(), so setManager must be called on this page
		// before createControl runs, as the wizards shown here do in addPages.
		listField.setLabelText(ImartTagMessages.imtagImtagRepeat_ListLabel);
		listField.setButtonLabel(ImartTagMessages.common_button_databind);
		// A span of 3 uses every column of the left grid, so the label, text and data-bind button
		// share one row.
		listField.doFillIntoGrid(left, 3);
		listField.setDialogFieldListener(getAdapter());
		StringButtonDialogFieldAdapter selectionElements = listField;
		// Gives the list text control a preferred width of 100 pixels and lets it fill and grab
		// extra space both horizontally and vertically.
		GridData gd = new GridData();
		gd.widthHint = 100;
		gd.horizontalSpan = 1;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.verticalAlignment = SWT.FILL;
		selectionElements.getTextControl(left).setLayoutData(gd);
		
		//index
		index = new StringDialogField();
		index.setLabelText(ImartTagMessages.imtagrepeatWizardPage_index_label);
		index.doFillIntoGrid(left, 3);
		// Index and item report to the shared adapter, so any edit in them re-validates the page
		// even though neither is checked.
		index.setDialogFieldListener(getAdapter());

		//item
		item = new StringDialogField();
		item.setLabelText(ImartTagMessages.imtagrepeatWizardPage_item_label);
		item.doFillIntoGrid(left, 3);
		item.setDialogFieldListener(getAdapter());

		//type
		TypeFieldsAdapter adapter = new TypeFieldsAdapter();
		// The type field uses its own TypeFieldsAdapter for both its button and its change events,
		// not the shared adapter from getAdapter().
		type = new StringButtonDialogField(adapter);
		type.setDialogFieldListener(adapter);
		type.setLabelText(ImartTagMessages.imtagrepeatWizardPage_type_label);
		type.setButtonLabel(ImartTagMessages.Browser_Button_Label);
		type.doFillIntoGrid(left, 3);
	}	

	public String getItem() {
		// Returns the field text unchanged; the same holds for getIndex and getList.
		return item.getText();
	}
	public String getIndex() {
		return index.getText();
	}
	public String getList() {
		return listField.getText();
	}

	/**
	 * 入力フォームバリデータ.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		
		// Util.isNullOrEmpty on the list is the only check, so index, item and type may stay
		// blank. The error message is the list-empty text followed by the shared required text.
		if (Util.isNullOrEmpty(listField.getText())) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagrepeatWizardPage_ret_Empty_Msg + ImartTagMessages.common_requair);
		}
		return status;	
	}
	
	/**
	 * カラーパラメータグループのコントロール作成.
	 * @param parent 生成するコントロールの親.
	 */
	private void createColorGroup(Composite parent) {
	}

	/**
	 * その他パラメータグループのコントロール作成.
	 * @param parent 生成するコントロールの親.
	 */
	private void createOtherGroup(Composite parent) {		
	}

	@Override
	protected void dialogFieldControlPressed(DialogField dialogField) {
		// Validation runs before the dialog opens, so the status reflects the current list field
		// even when the search is cancelled.
		updateStatus(validate());
		
		try {
			//クラス選択ダイアログ
			TypeSelectionDialog2 dialog = new TypeSelectionDialog2(getShell(), true, getWizard().getContainer(),
					new JavaWorkspaceScope(), IJavaSearchConstants.CLASS);
			// Show the class search dialog. Cancelling or
			// closing it leaves the type field as it was.
			dialog.setTitle(ImartMessages.getString("designer.dialog.common.ClassSearch.title"));
			dialog.setMessage(ImartMessages.getString("designer.dialog.common.ClassSearch.message"));
			//キャンセル
			if (dialog.open() == TypeSelectionDialog2.CANCEL) {
				return;
			}
			Object[] types = dialog.getResult();
			// A dialog that closes without cancelling but returns no selection also leaves the
			// type field untouched.
			if (types == null || types.length == 0) {
				return;
			}
			// Only the first entry of the result is used, even if more than one type comes back.
			IType selectedType = (IType) types[0];
			// Writes the fully qualified name; for example, class Foo in package a.b becomes
			// a.b.Foo.
			type.setText(selectedType.getFullyQualifiedName());
		} catch (Exception e) {
			// Any failure while opening the dialog or reading its result is printed to standard
			// error, and the type field keeps its previous text.
			e.printStackTrace();
		}
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField dialogField,
			int buttonIndex) {
		// Custom buttons only trigger re-validation here.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		// Every field change that reaches the shared adapter ends here and refreshes the page
		// status.
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}
	
	@Override
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}	
	
	/**
	 * デフォルト値を代入する.
	 */
	private void initializeDefaults() {
	}
	
	public String getType(){
		return type.getText();
	}
	public void setType(StringButtonDialogField type) {
		// Copies only the text of the given field into this page's own type field; the argument
		// must not be null.
		this.type.setText(type.getText());
	}
	


}
