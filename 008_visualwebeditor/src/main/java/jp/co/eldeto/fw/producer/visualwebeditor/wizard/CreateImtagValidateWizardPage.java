/*
 * Builds the wizard page for a validation tag: a required tag name, a read-only check type combo,
 * a null-allowed check box, and color selectors for the error background and foreground.
 * createControl lays these out in two equal columns and selects the first check type. Edits to the
 * name and type fields pass through getAdapter to dialogFieldChanged, which re-validates. The
 * getters read the widgets directly, so they can only be called after createControl.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateImtagValidateWizardPage extends AbstractCreateElementWizardPage {
	/**
	 * Combo items, and also the values getCheckType returns; the combo's selection index maps
	 * straight into this array.
	 */
	public static final String[] checkTypeStrings = new String[] { "ascii", "number",  "date"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private ComboDialogField checkType;		
	private StringDialogField tagName;
	private ColorSelector errorBgSelector;
	private ColorSelector errorFgColorSelector;
	private Button canNullBtn;
	
	/**
	 * コンストラクタ
	 */
	public CreateImtagValidateWizardPage() {
		super(ImartTagMessages.imtagValidataWizard_WindowTitle);
		setTitle(ImartTagMessages.imtagValidataWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagValidataWizard_WindowDescription);
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}
	
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int index) {
	}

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
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		this.createRequireGroup(composite);
		
		this.initializeDefaults();
		this.setControl(composite);
		this.setPageComplete(false);
	}
	
	private void createRequireGroup (Composite parent) {
		Composite mainComposite = new Composite(parent, SWT.NONE);
		// Two equal-width columns. The left one holds name, check type and background color. The
		// right one holds a spacer, the null check box and the foreground color. Each inner grid
		// has two columns, one for the label and one for the control.
		mainComposite.setLayout(new GridLayout(2, true));
		mainComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite left = new Composite(mainComposite, SWT.NONE);
		left.setLayout(new GridLayout(2, false));
		left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Composite right = new Composite(mainComposite, SWT.NONE);
		right.setLayout(new GridLayout(2, false));
		right.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// タグ名
		this.tagName = new StringDialogField();
		this.tagName.setLabelText(ImartTagMessages.imtagValidateWizardPage_Name_Label);
		this.tagName.doFillIntoGrid(left, 2);
		this.tagName.setDialogFieldListener(this.getAdapter());
		LayoutUtil.setHorizontalGrabbing(tagName.getTextControl(mainComposite));
		
        // Empty label spanning both columns of the right grid. It pushes the right column's rows
        // down one, so the null check box sits beside the check type row rather than the name row.
        Label label1 = new Label(right, SWT.NONE);
        GridData data = new GridData();
        data.horizontalSpan = 2;
        label1.setLayoutData(data);
		// チェック条件
		checkType = new ComboDialogField(SWT.READ_ONLY);
		this.checkType.setLabelText(ImartTagMessages.imtagValidateWizardPage_CheckType_Label);
		this.checkType.setItems(checkTypeStrings);
		this.checkType.doFillIntoGrid(left, 2);
		// Runs after doFillIntoGrid has created the combo; showing 3 items lists every check type
		// without scrolling.
		this.checkType.getComboControl(null).setVisibleItemCount(checkTypeStrings.length);
		LayoutUtil.setHorizontalGrabbing(checkType.getComboControl(left));
		this.checkType.setDialogFieldListener(this.getAdapter());

		// NULL許可
		Label labelCanlNull = new Label(right, SWT.LEFT);
		labelCanlNull.setText(ImartTagMessages.imtagValidateWizardPage_callNull_Label);
		canNullBtn = new Button(right, SWT.CHECK);
		
		// エラー背景色
		Label errorBgColorLabel = new Label(left, SWT.NONE);
		errorBgColorLabel.setText(ImartTagMessages.imtagValidateWizardPage_ErrorBgColor_Label);
		errorBgSelector = new ColorSelector(left);
		// エラー時前景色
		Label errorFgColorLabel = new Label(right, SWT.LEFT);
		errorFgColorLabel.setText(ImartTagMessages.imtagValidateWizardPage_errorFgColor_Label);
		errorFgColorSelector = new ColorSelector(right);
	}
	
	/**
	 * タグ名の取得
	 * @return
	 */
	public String getTagName() {
		return tagName.getText();
	}

	/**
	 * チェック条件の取得
	 * @return
	 */
	public String getCheckType() {
		// Looks the selection index up in checkTypeStrings: the default index 0 gives "ascii", and
		// index 2 gives "date".
		return CreateImtagValidateWizardPage.checkTypeStrings[checkType.getSelectionIndex()];
	}
	
	/**
	 * エラー背景色の取得
	 * @return
	 */
	public RGB getBgColor() {
		// Returns the selector's current color; the wizard writes errorBgColor only when this is
		// non-null.
		return errorBgSelector.getColorValue();
	}

	/**
	 * エラー時前景色の取得
	 * @return
	 */
	public RGB getFgColor() {
		return errorFgColorSelector.getColorValue();
	}
	
	/**
	 * Checked state of the null check box; the wizard writes canNull="true" when it is checked and
	 * canNull="false" otherwise.
	 */
	public boolean isCanbeNull() {
		return canNullBtn.getSelection();
	}
	
	/**
	 * Only the tag name is required. Check type has a default selection, and the colors and check
	 * box are optional.
	 */
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		
		if (Util.isNullOrEmpty(tagName.getText())){
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagValidateWizardPage_TagName_Empty_Msg + ImartTagMessages.common_requair); 
		}
		
		return status;
	}

	private void initializeDefaults() {
		// Selects "ascii", so getCheckType has a valid index before the user picks anything.
		this.checkType.selectItem(0);
	}
}
