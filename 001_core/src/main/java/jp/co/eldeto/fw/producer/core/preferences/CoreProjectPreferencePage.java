/*
 * Edits the default file encoding and character set. createContents places an
 * EncodingAndCharsetCombo in a four-column grid, loads the current defaults into it, and registers
 * this page as its listener so that handleEvent validates the selection. performOk writes both
 * values through CorePlugin. performDefaults only resets the combo to the initial defaults, and
 * nothing is stored until OK or Apply. JFace's performApply calls performOk, after which a
 * confirmation dialog appears.
 */
package jp.co.eldeto.fw.producer.core.preferences;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.EncodingAndCharsetCombo;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class CoreProjectPreferencePage extends PreferencePage implements IWorkbenchPreferencePage , Listener {
	
	/**
	 * Stays null until createContents runs; performOk, performDefaults and handleEvent all
	 * dereference it.
	 */
	private EncodingAndCharsetCombo ecCombo = null;	// エンコーディング・文字コードコンボボックス
	
	/** コンストラクタ。プラグインのPreferenceStoreを設定します。 */
	public CoreProjectPreferencePage() {
		
		IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		setPreferenceStore(store);
		
	}
	
	/** @see PreferencePage#createContents(Composite) */
	protected Control createContents(Composite parent) {
		
		// The same column count is passed to the combo so that its layout fits the grid.
		int compositeColumns = 4;
		
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = compositeColumns;
		composite.setLayout(layout);
		
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// ファイル文字コード設定
		this.ecCombo = new EncodingAndCharsetCombo(composite , this , compositeColumns);
			this.ecCombo.setSelectedEncoding(CorePlugin.getDefaultEncoding());
			this.ecCombo.setSelectedCharset(CorePlugin.getDefaultCharset());
		
		return composite;
	}
	
	/** ●処理：適用ボタン押下処理	*/
	protected void performApply() {
		// The inherited Apply calls performOk, so the values are stored before the confirmation
		// dialog opens.
		super.performApply();
		
		// Infomation
		MessageDialog.openInformation(
			getShell(),
			CoreConst.PRODUCT_NAME,
			CoreConst.CORE_ENCODING_REGIST_COMPLETE_DESCRIPTION
		);
	}
	
	/** ●処理：デフォルトボタン押下処理	*/
	protected void performDefaults() {
		// Uses the initial defaults rather than the stored ones, and does not call super.
		this.ecCombo.setSelectedEncoding(CorePlugin.getInitializeDefaultEncoding());
		this.ecCombo.setSelectedCharset(CorePlugin.getInitializeDefaultCharset());
	}
	
	/** @see IWorkbenchPreferencePage#init(IWorkbench) */
	public void init(IWorkbench workbench) {
		
		
	}
	
	/** @see IPreferencePage#performOk() */
	public boolean performOk() {
		
		// ファイルエンコーディングと文字コードをPreferenceStoreに格納する
		CorePlugin.setDefaultEncodingAndCharset(this.ecCombo.getSelectedEncoding() , this.ecCombo.getSelectedCharset());
		
		return true;
	}
	
	/**
	 * Blocks OK and Apply while either the encoding or the charset is blank after trimming. The
	 * encoding is checked first, and the page becomes valid only when both are filled.
	 */
	public void handleEvent(Event event){
		// テキストチェック
		if(this.ecCombo.getSelectedEncoding().trim().length() == 0){
			setValid(false);
		} else if(this.ecCombo.getSelectedCharset().trim().length() == 0){
			setValid(false);
		} else {
			setValid(true);
		}
	}
	
}
