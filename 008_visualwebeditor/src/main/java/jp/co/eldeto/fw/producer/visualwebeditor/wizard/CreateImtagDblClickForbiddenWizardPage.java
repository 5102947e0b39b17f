/*
 * Presents the DblClickForbidden options: a read-only combo for the element type, a read-only
 * combo for the timer switch and a millisecond spinner for the time. The getters turn the combo
 * selection indexes back into entries of the static string arrays, and turn the spinner value into
 * text for the wizard's finishPage. createControl builds the fields, then initializeDefaults
 * selects the first entry of each combo, which the getters rely on. The page is complete from the
 * start, and dialogFieldChanged re-runs validate on the spinner text.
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class CreateImtagDblClickForbiddenWizardPage extends AbstractCreateElementWizardPage {

	// ============================================================
	// フィールド
	public static final String[] typeStrings = new String[] {"button", "submit", "image", "link" };

	/**
	 * The first entry is a single space meaning no choice; the wizard trims it and omits useTimer.
	 */
	public static final String[] usetimerStrings = new String[] { " ", "true", "false" };

	
	// ダイアログフィールド
	private ComboDialogField type;
	private Spinner time;
	private ComboDialogField useTimer;
	// Composite
	Composite composite; 
	
	/**
	 * コンストラクタ
	 */
	public CreateImtagDblClickForbiddenWizardPage() {
		super(ImartTagMessages.imtagDblClickForbiddenWizard_WindowTitle);
		
		setTitle(ImartTagMessages.imtagDblClickForbiddenWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagDblClickForbiddenWizard_WindowDescription);
	}
	
	/**
	 * ウィザード要素を作成します。
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		
		composite = new Composite(parent, SWT.NONE);
		
		composite.setLayout(new GridLayout(1,false));
		
		//作成するグリッドのレイアウト幅等の設定を行います.
		GridData gridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gridData);

		this.createRequireGroup(composite);

		initializeDefaults();

		setControl(composite);
		
		setPageComplete(true);
	}
	
	/**
		* 必須属性グループを作成します。
		*/
	private void createRequireGroup(Composite parent) {
		//　リクエスト属性		
		Composite imageDetails = new Composite(parent, SWT.NONE);
		// All controls go into the four-column left grid: each combo with its label spans the four
		// columns, and the time label, spinner and ms label take three cells of the last row.
		imageDetails.setLayout(new GridLayout(2, false));
		imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		//左		
		Composite left = new Composite(imageDetails, SWT.NONE);
		GridLayout layout = new GridLayout(4 , false);
		left.setLayout(layout);
		left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		//右
		Composite right = new Composite(imageDetails, SWT.NONE);
		layout = new GridLayout( 3, false);
		right.setLayout(layout);
		right.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		type = new ComboDialogField(SWT.READ_ONLY);
		type.setLabelText(ImartTagMessages.imtagDblClickForbiddenWizardPage_type_label);
		type.setItems(typeStrings);
		type.doFillIntoGrid(left, 4);
		// getComboControl(null) fetches the combo already created by doFillIntoGrid, and the
		// visible count lets every choice show without scrolling.
		type.getComboControl(null).setVisibleItemCount(typeStrings.length);
		LayoutUtil.setHorizontalGrabbing(type.getComboControl(left));
		
		useTimer = new ComboDialogField(SWT.READ_ONLY);
		useTimer.setLabelText(ImartTagMessages.imtagDblClickForbiddenWizardPage_usertime_label);
		useTimer.setItems(usetimerStrings);
		useTimer.doFillIntoGrid(left, 4);
		useTimer.getComboControl(null).setVisibleItemCount(usetimerStrings.length);
		LayoutUtil.setHorizontalGrabbing(useTimer.getComboControl(left));
		
		// 時間:
		Label timelabel = new Label(left, SWT.NONE);
		timelabel.setText(ImartTagMessages.imtagDblClickForbiddenWizardPage_time_label);
		
		time = new Spinner(left, SWT.BORDER);
		// The range is 1000 to 1000000000 ms with a default of 1000; the arrows step by 1 and the
		// page keys by 100.
		time.setMinimum(1000);
		time.setMaximum(1000000000);
		time.setSelection(1000);
		time.setIncrement(1);
		time.setPageIncrement(100);
		
		// 時間の単位
		Label util = new Label(left,SWT.NONE);
		util.setText("ms");
	}
	
	public String getTime()
	{
		// Returns the spinner value as decimal text, for example "1500" for 1500 ms.
		return String.valueOf(time.getSelection());
	}
	
	public String gettype() {
		// Maps the selection index into typeStrings; it needs a selection, which
		// initializeDefaults supplies, since an index of -1 would throw.
		return typeStrings[ type.getSelectionIndex() ];
	}

	public String getUseTimer() {
		return usetimerStrings[ useTimer.getSelectionIndex() ];
	}
	
	protected IStatus validate() {
		IStatus status = OK_STATUS;
		
		// 正の整数入力かのチェック
		String temp = String.valueOf(time.getSelection());
		
		// Reports an error only when Util.isPositive rejects the text and the text is not empty;
		// dialogFieldChanged hands the status to updateStatus.
		if (!Util.isPositive(temp) && !Util.isNullOrEmpty(temp)) {
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagDblClickForbiddenWizardPage_time_Empty_Msg);
		}
		return status;
	}
	
	protected IStatus valitimer() {
		IStatus status = OK_STATUS;
		String temp = String.valueOf(time.getSelection());
		 if (!Util.isPositive(temp) && !Util.isNullOrEmpty(temp)) {
			 status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagDblClickForbiddenWizardPage_time_Empty_Msg);
			 return status;
		 }
		 return status;
	}
	

	private void createColorGroup(Composite parent) {
		// Nothing
	}

	private void createOtherGroup(Composite parent) {
		 
		// Nothing
	}
	
	protected void dialogFieldControlPressed(DialogField dialogField) {
		
	}
	
	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
		
	}
	
	protected void dialogFieldChanged(DialogField dialogField) {
		updateStatus(validate());
	}
	
	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
		
	}
	
	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}
	
	private void initializeDefaults() {
		// Defaults to "button" and the blank timer choice, so finishing without changes writes
		// type="button" and the timer attribute but no useTimer.
		type.selectItem(0);
		useTimer.selectItem(0);
	}
}
