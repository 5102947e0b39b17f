/*
 * Wizard page where the user names the value returned by the event's DAO method; the return type
 * is shown read-only and the name is edited and validated as a Java field name.
 * AddEventPropertyWizardPage.getNextPage calls initializeDefaults, which reads the wizard's shared
 * event model and fills both fields. Every edit runs validate through dialogFieldChanged to update
 * the page status. getNextPage stores the chosen name, without a leading "get", in the same model
 * and moves to the page registered as "p3".
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.JavaConventions;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class AddEventResultPropertyWizardPage extends
		AbstractCreateElementWizardPage {

	/** イベントのModelクラス */
	private EventClassModel eventModel;
	/** コントロールエントリ */
	private StringDialogField propType;
	private StringDialogField propName;

	/**
	 * コンストール
	 */
	public AddEventResultPropertyWizardPage() {
		// AddEventPropertyWizardPage looks this page up by this name, so the two strings must
		// match.
		super("eventResultPropPage");
		this.setTitle(IMartDesignerUIMessages.AddEventResultPropertyWizard_windowTitle);
		this.setDescription(IMartDesignerUIMessages.AddEventResultPropertyWizard_WindowDescription);
	}

	/**
	 * コントロールを生成する
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		createRequireGroup(composite);

		this.setControl(composite);
		// ページの完了状態を設定する
		this.setPageComplete(false);
	}

	/**
	 * エントリのグループの生成
	 * 
	 * @param parent
	 *            親コントロール
	 */
	private void createRequireGroup(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		propType = new StringDialogField();
		propType
				.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_propertytype_label);
		// Spanning 3 columns fills a whole row of the three-column grid, placing each field on its
		// own line.
		propType.doFillIntoGrid(composite, 3);
		// The shared adapter routes edits of either field to dialogFieldChanged, which revalidates
		// the page.
		propType.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(propType.getTextControl(composite));
		// Display only; its value comes from the model in initializeDefaults.
		propType.setEnabled(false);

		propName = new StringDialogField();
		propName
				.setLabelText(IMartDesignerUIMessages.databind_GroupWizardPage_propertyname_label);
		propName.doFillIntoGrid(composite, 3);
		propName.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(propName.getTextControl(composite));
	}

	/**
	 * 情報のチェック
	 */
	protected IStatus validate() {
		IStatus result = OK_STATUS;
		String message = "";
		// A null or empty name gives an error carrying the empty-name message, and the field-name
		// check below is then skipped.
		if (propName.getText() == null || propName.getText().equals("")) {
			message += IMartDesignerUIMessages.databind_GroupWizardPage_propertyname_Empty_Msg;
			result = new StatusInfo(IStatus.ERROR, message);
		}

		if (result.isOK()) {
			// For a non-empty name the JDT rule decides, e.g. "userList" passes while "1list"
			// fails; a passing result is replaced by an OK status carrying the page description.
			result = JavaConventions.validateFieldName(propName.getText());
			if (result.isOK())
				result = new StatusInfo(
						IStatus.OK,
						IMartDesignerUIMessages.AddEventResultPropertyWizard_WindowDescription);
		}
		return result;
	}

	protected void dialogFieldControlPressed(DialogField statusdialogfield) {

	}

	protected void dialogFieldCustomButtonPressed(
			DialogField statusdialogfield, int i) {

	}

	protected void dialogFieldChanged(DialogField statusdialogfield) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField statusdialogfield) {

	}

	protected void dialogFieldDoubleClicked(DialogField statusdialogfield) {

	}

	/**
	 * デフォルト値をセットする
	 * 
	 */
	public void initializeDefaults(String defaultName) {
		// eventModel is assigned only here, so this must run after createControl has built the
		// fields and before getNextPage, which writes to the model.
		eventModel = ((DataBindDialogaddWizard) getWizard()).em;
		propType.setText(eventModel.getDaoMethodReturnType());
		propName.setText(defaultName);
	}

	/**
	 * 遷移先のウィンドウを取得する
	 */
	public IWizardPage getNextPage() {
		HelperBeanBindServiceGroupWizardPage page = (HelperBeanBindServiceGroupWizardPage) getWizard()
				.getPage("p3");
		// A non-empty name is stored with a leading "get" removed, e.g. "getUserList" becomes
		// "UserList" and "userList" stays as is; an empty name leaves the model untouched.
		if (this.propName.getText() != null && !this.propName.getText().equals(""))
			if (this.propName.getText().indexOf("get") == 0)
				eventModel.setDAOAttr(this.propName.getText().substring(3));
			else
				eventModel.setDAOAttr(this.propName.getText());
		return page;
	}

	/**
	 * イベントのパラメータを通して、取得する結果をGetする
	 */
	public String getPropName() {
		// Returns the field's current text, which may still be empty if the user has not entered a
		// name.
		return propName.getText();
	}
}
