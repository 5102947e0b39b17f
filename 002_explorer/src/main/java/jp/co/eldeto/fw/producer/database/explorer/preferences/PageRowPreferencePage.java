/*
 * Preference page for the number of rows shown per page. createContents shows the stored count in
 * a text field whose listener runs validate on every edit. validate marks the page valid or
 * invalid and shows or clears the error message. performOk parses the text and stores it through
 * DBExplorerPlugin. performDefaults loads the default count, and getPageRow and setPageRow read
 * and write the field directly. Every method that touches pageRowCount needs createContents to
 * have run first.
 */
package jp.co.eldeto.fw.producer.database.explorer.preferences;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.core.util.Util;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * 環境設定 ページの表示件数設定ページ<br>
 *
 */
public class PageRowPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	/**
	 * Nothing is read from the workbench; the stored values come from DBExplorerPlugin.
	 */
	public void init(IWorkbench workbench) {}

	/**  項目設定ボックス */
	private StringDialogField	pageRowCount;

	/**************************************************************
	 * 説明: コンストラクタ<br>
	 *
	 **************************************************************/
	 public PageRowPreferencePage(){
		 super();
		 setDescription( DBExplorerInternational.PageRowPreferencePage_DBExplorer_PageRow_Setting);
	 }


	/**************************************************************
	 * 説明: コントロールを生成する<br>
	 *
	 * @param parent 親コンテナ
	 * @return Control 生成されたコントロール
	 **************************************************************/
	protected Control createContents( Composite parent){
		initializeDialogUnits( parent);

		Composite composite = new Composite( parent , SWT.NONE);
		final GridLayout gridLayout = new GridLayout( 2, false);
		gridLayout.horizontalSpacing = 10;
		composite.setLayout( gridLayout);
		final GridData gd = new GridData( GridData.FILL_BOTH);
		composite.setLayoutData( gd);

		// The inner three-column grid holds the label and the text field, which take two of its
		// columns.
		Composite topRight = new Composite( composite, SWT.NONE);
		topRight.setLayout( new GridLayout( 3, false));
		final GridData topData = new GridData( GridData.FILL_HORIZONTAL);
		topRight.setLayoutData( topData);


		// 一覧表示件数設定
		pageRowCount = new StringDialogField();
		pageRowCount.setLabelText( DBExplorerInternational.PageRowPreferencePage_pageRowCount);
		// The text is set before the listener is attached at the next call, so the stored value is
		// not checked with validate when the page opens.
		pageRowCount.setText( String.valueOf( DBExplorerPlugin.getPreferenceValue( false)));
		pageRowCount.doFillIntoGrid( topRight, 2);
		pageRowCount.setDialogFieldListener( new IDialogFieldListener(){
			public void dialogFieldChanged( DialogField field){
				validate();
			}
		});
		final GridData objData = new GridData();
		objData.grabExcessVerticalSpace = true;
		objData.verticalAlignment = GridData.FILL;
		objData.horizontalAlignment = GridData.FILL;
		objData.widthHint = 60;
		// The width hint of 60 keeps the number box narrow while it fills its cell.
		pageRowCount.getTextControl( topRight).setLayoutData( objData);

		return composite;
	}


	/**************************************************************
	 * 説明: 画面情報の値チェック<br>
	 *
	 **************************************************************/
	private void validate(){
		String errMsg = null;
		// The message is set only when the text is not null and Util.isPositive rejects it; in
		// every other case the error is cleared.
		if( pageRowCount.getText() != null && ! Util.isPositive( pageRowCount.getText())){
			errMsg = DBExplorerInternational.PageRowPreferencePage_pageRowCount_Valid_Msg;
		}

		if( errMsg != null){
			super.setValid( false);
		}else{
			super.setValid( true);
		}
		// A null message removes an error that is already shown, so fixing the text clears it.
		super.setErrorMessage( errMsg);
	}

	/**************************************************************
	 * 説明: [OK] 選択時の処理する<br>
	 *
	 * @return boolean 成功したかどうかを返す
	 **************************************************************/
	public boolean performOk(){
		int value = 0;
		try{
			// If the text is "abc", parseInt throws, nothing is stored, and false keeps the dialog
			// open; "25" is stored as 25.
			value = Integer.parseInt( pageRowCount.getText());
			DBExplorerPlugin.setPreferenceValue( value);
		}catch( NumberFormatException e){
			return false;
		}
		return true;
	}

	/**************************************************************
	 * 説明: デフォルトの場合
	 *
	 **************************************************************/
	protected void performDefaults(){
		// Setting the text fires the field listener, so the default value goes through validate as
		// well.
		pageRowCount.setText( String.valueOf( DBExplorerPlugin.getPreferenceValue( true)));
		super.performDefaults();
	}

	/**
	 * 設定されたPageRow値を返す<br>
	 * @return 画面のPageRow値
	 */
	public String getPageRow(){

		return pageRowCount.getText();
	}

	/**
	 * 設定したPageRow値を画面に設定する<br>
	 * @param rowCount 設定したい文字列
	 */
	public void setPageRow( String rowCount){
		// The listener fires here too, so the page's valid state follows the text that was set.
		pageRowCount.setText( rowCount);
	}
}
