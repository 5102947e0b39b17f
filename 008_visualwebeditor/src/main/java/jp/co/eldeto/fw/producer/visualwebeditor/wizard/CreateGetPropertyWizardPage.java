/*
 * Shows two text fields, name and property, for a jsp:getProperty tag. Each edit of either field
 * runs validate through dialogFieldChanged, which reports an error while either field is empty.
 * getName and getProperty hand the raw text to CreateGetPropertyWizard.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * <jsp:getProperty /&gt;の新規作成のウィザード画面の定義
 * <BR>
 */
public class CreateGetPropertyWizardPage extends AbstractCreateElementWizardPage {

	//「name」と「property」について
	private StringDialogField name, property;
	
	/**
	 * コンストラクタ
	 */
	public CreateGetPropertyWizardPage() {
		
		super("CreateGetPropertyWizardPage");
		setTitle(ImartTagMessages.JspGetPropertyWizard_WindowTitle);//タイトル
		setDescription(ImartTagMessages.JspGetPropertyWizard_WindowDescription);//説明
	}

	@Override
	public void createControl(Composite parent) {
		// ダイアログユニットに基づいてサイズ情報を初期化します
		initializeDialogUnits(parent);

		// An outer one-column composite, which becomes the page control, holds the six-column grid
		// of fields.
		Composite com = new Composite(parent, SWT.NONE);
		com.setLayout(new GridLayout(1, true));
		com.setLayoutData(new GridData());
		Composite composite = new Composite(com, SWT.NONE);
		composite.setLayout(new GridLayout(6, true));
		composite.setLayoutData(new GridData());

		//「name」ボックスを作る
		name = new StringDialogField();
		name.setLabelText(ImartTagMessages.JspGetPropertyWizardPage_Id_Label);
		// Spanning all six columns puts each label and text box on its own row.
		name.doFillIntoGrid(composite, 6);
		// The shared adapter routes changes to dialogFieldChanged, so both fields trigger
		// validation.
		name.setDialogFieldListener(getAdapter());
		
		//「property」ボックスを作る
		property = new StringDialogField();
		property.setLabelText(ImartTagMessages.JspGetPropertyWizardPage_ClassName_Label);
		property.doFillIntoGrid(composite, 6);
		property.setDialogFieldListener(getAdapter());
		
		setControl(com);

		// Starts incomplete; only an edit of a field leads to validate and updateStatus.
		setPageComplete(false);
		
	}

	/**
	 * 「各ボックスのentry」は空白かどうかを判断する。
	 * 
	 * @return 何のエラーがない、「OK」
	 */
	protected IStatus validate() {
		IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
		//「name」は空白かどうかを判断する。
		if (Util.isNullOrEmpty(name.getText())) {
			// name is checked first, so with both fields empty only the name message is shown.
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.jspWizardPage_id_Empty_Msg);//【必須】
			return status;
		}
		//「property」は空白かどうかを判断する。
		else if (Util.isNullOrEmpty(property.getText())) {
			// Reached only when name has text; an empty property then gives its own message.
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.jspWizardPage_classname_Empty_Msg);//【必須】
			return status;
			
		}
		return status;
	}

	private void createColorGroup(Composite parent) {
		
	}

	private void createOtherGroup(Composite parent) {
		
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		
		// Any change to name or property recomputes the status from scratch via validate.
		updateStatus(validate());

	}
	/**
	 * @return 「name」属性値を返す
	 */
	public String getName() {
		// Raw text; no trimming or escaping is applied here.
		return name.getText();
	}
	/**
	 * @return 「property」属性値を返す
	 */
	public String getProperty() {
		return property.getText();
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int selectIndex) {
	}
	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}
	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
		
	}
}
