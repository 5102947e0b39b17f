/*
 * Collects maxRecord, pageLine, sortDisplay and sortOrder for the list-control wizard, which reads
 * them through the getters at finish. createControl stacks four plain text fields in one
 * three-column grid, each spanning the full row, and registers getAdapter() as the listener of
 * each. dialogFieldChanged answers a change by running validate and passing the status to
 * updateStatus. The page starts incomplete and only maxRecord is required; the other three may
 * stay empty and are then left out of the tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * タグを挿入します。
 */
public class CreateImartListControlWizardPage extends AbstractCreateElementWizardPage{

    /**
     * ソート順序
     */
	private StringDialogField sortOrder;  
	/**
	 * ソート表示
	 */
	private StringDialogField sortDisplay;
	/**
	 * 改ページ
	 */
	private StringDialogField pageLine;
	/**
	 * 最大レコード
	 */
	private StringDialogField maxRecord;
	
	/**
	 * 最大レコードを返します。
	 * @return 最大レコード
	 */
	public String getMaxRecord() {
		// Live text of the field, valid only after createControl; the same holds for the other
		// getters.
		return maxRecord.getText();
	}
	/**
	 * 改ページを返します。
	 * @return 改ページ
	 */
	public String getPageLine() {
		return pageLine.getText();
	}
	/**
	 * ソート表示を返します。
	 * @return ソート表示
	 */
	public String getSortDisplay() {
		return sortDisplay.getText();
	}
	/**
	 * ソート順序を返します。
	 * @return ソート順序
	 */
	public String getSortOrder() {
		return sortOrder.getText();
	}
	
	/**
	 * コンストラクタ
	 */
	public CreateImartListControlWizardPage() {
		super(ImartTagMessages.imtagListControlWizard_WindowTitle);

	    // ウィンドウタイトル
	    this.setTitle(ImartTagMessages.imtagListControlWizard_WindowTitle);
	    // ウィンドウ説明文
	    this.setDescription(ImartTagMessages.imtagListControlWizard_WindwoDescription);
	}

	/*
	 * (非 Javadoc)
	 * 親クラスのメソッドをオーバーライドします。
	 */
	public void createControl(Composite parent) {
		// 親コンポーネント
		Composite composite = new Composite(parent, SWT.NONE);
		//Create table composite
		GridLayout gl_composite = new GridLayout(3, false);
		composite.setLayout(gl_composite);
		GridData gd_composite = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd_composite);

		// 最大レコード
		maxRecord = new StringDialogField();
		maxRecord.setLabelText(ImartTagMessages.imartListControlWizardPage_maxRecordLabel);
		// Spanning all three columns puts each field on its own row. The on-screen order is
		// maxRecord, pageLine, sortDisplay, sortOrder, which differs from the attribute order the
		// wizard writes.
		maxRecord.doFillIntoGrid(composite, 3);
		// Lets the text column take the spare width.
		LayoutUtil.setHorizontalGrabbing(maxRecord.getTextControl(composite));
		maxRecord.setDialogFieldListener(getAdapter());
		
		// 改ページ
		pageLine = new StringDialogField();
		pageLine.setLabelText(ImartTagMessages.imartListControlWizardPage_pageLineLabel);
		pageLine.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(pageLine.getTextControl(composite));
		pageLine.setDialogFieldListener(getAdapter());
	    
		// ソート表示
		sortDisplay = new StringDialogField();
		sortDisplay.setLabelText(ImartTagMessages.imartListControlWizardPage_sortDisplayLabel);
		sortDisplay.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(sortDisplay.getTextControl(composite));
		sortDisplay.setDialogFieldListener(getAdapter());
		
		// ソート順
		sortOrder = new StringDialogField();
		sortOrder.setLabelText(ImartTagMessages.imartListControlWizardPage_sortOrderLabel);
		sortOrder.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(sortOrder.getTextControl(composite));
		sortOrder.setDialogFieldListener(getAdapter());
	    
	    setControl(composite);
	    // Starts incomplete; validate returns an error until maxRecord has text.
	    setPageComplete( false );
	}
	
	/*
	 * (非 Javadoc)
	 * 親クラスのメソッドをオーバーライドします。
	 */
	protected void dialogFieldControlPressed(DialogField field) {
		// なにもしない
	}
	protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
		// なにもしない。
	}
	/**
	 * Each change re-validates from scratch, since validate ignores which field changed.
	 */
	protected void dialogFieldChanged(DialogField field) {
		// ステータスを更新する。
		updateStatus(validate());
	}
	protected void dialogFieldListSelectionChanged(DialogField field) {
		// なにもしない。
	}
	protected void dialogFieldDoubleClicked(DialogField field) {
		// なにもしない。
	}

	/**
	 * 入力値のバリデーションを行います。
	 * @return 検証結果のステータス
	 */
	private IStatus validate() {
		IStatus status = OK_STATUS;

		// 入力チェックを行います。
		if (Util.isNullOrEmpty(maxRecord.getText())){
			// Only an empty maxRecord produces the ERROR status; the other fields are never
			// checked.
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imttag_ListControl_maxRecord_Empty_msg );
		}

		return status;
	}
}
