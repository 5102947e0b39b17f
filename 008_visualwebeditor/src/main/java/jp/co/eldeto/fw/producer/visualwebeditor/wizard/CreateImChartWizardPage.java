/*
 * Shows a read-only style combo and a data field with a data-binding button for an imchart:chart
 * tag. The combo starts on the first style and has no listener, so only edits of the data field
 * run validate, which requires data. getSytle and getData hand both values to CreateImChartWizard.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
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

/**
 * <imchart:chart>
 * <BR>
 *  画面を生成
 *  
 *
 */
public class CreateImChartWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * コンストラクタ
	 */
	public CreateImChartWizardPage() {
		// The description text also serves as the page name.
		super(ImartTagMessages.IMCHART_WINDOW_DESCRIPTION);
		setTitle(ImartTagMessages.IMCHART_WINDOW_TITLE);
		setDescription(ImartTagMessages.IMCHART_WINDOW_DESCRIPTION);
	}
	
	//styleタイプ
	private static final String[] styles = {
		"pie",
		"bar",
		"line",
		"radar",
		"portFolio",
		"combined",
	};
	
	//styleコンボボックス
	private ComboDialogField styleSelectable;
	//データ
	private StringButtonDialogFieldAdapter dataField;
	
	@Override
	public void createControl(Composite parent) {
		// ダイアログユニットXに基づいてサイズ情報を初期化します
		initializeDialogUnits(parent);

		Composite composite= new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//コンボボックス
		styleSelectable= new ComboDialogField(SWT.READ_ONLY);
		styleSelectable.setLabelText(ImartTagMessages.IMCHART_STYLE_LABEL);
		// The six values in styles are the only choices, since the combo is read-only.
		styleSelectable.setItems(styles);
		// Label and combo fill two of the three columns; the dummy label below fills the third, so
		// the data field starts a new row.
		styleSelectable.doFillIntoGrid(composite, 2);
		// Shows all six styles without a scrollbar; the combo control already exists after
		// doFillIntoGrid.
		styleSelectable.getComboControl(null).setVisibleItemCount(styles.length);
		// Selecting pie up front means getSytle never returns empty text, so style needs no
		// validation.
		styleSelectable.selectItem(0);
		LayoutUtil.setHorizontalGrabbing(styleSelectable.getComboControl(composite));
		
		new Label(composite, SWT.NONE);//ダミー
		
		//データフィールド
		dataField = new StringButtonDialogFieldAdapter(getManager());
		dataField.setLabelText(ImartTagMessages.IMCHART_DATA_LABEL);
		dataField.setButtonLabel(ImartTagMessages.common_button_databind);
		// Spans all three columns of the grid.
		dataField.doFillIntoGrid(composite, 3);
		dataField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(dataField.getTextControl(composite));
		
		setControl(composite);

		// Starts incomplete; only an edit of the data field leads to validate and updateStatus.
		setPageComplete(false);
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int selectIndex) {
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}
	
	/**
	 * バリデーション
	 * @return 成功時IStatus false時IStatus
	 */
	protected IStatus validate(){
		IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
		
		//データ属性チェック
		if(Util.isNullOrEmpty(dataField.getText())){
			// The message is the empty-data text followed by the common required marker.
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.IMCHART_DATA_EMPTY_MSG + ImartTagMessages.common_requair);
			return status;
		}

		return status;
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {

	}
	
	/**
	 * getter data属性値を取得
	 * @return data
	 */
	public String getData(){
		return dataField.getText();
	}
	
	/**
	 * getter style属性値を取得
	 * @return style
	 */
	public String getSytle(){
		// Returns the selected entry's text, one of the styles values.
		return styleSelectable.getText();
	}
}
