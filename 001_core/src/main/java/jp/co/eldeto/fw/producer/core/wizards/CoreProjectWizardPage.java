/*
 * Builds the detail page of the project wizard, where the user enters the context path,
 * debug-server directory, encoding and charset, and a framework choice. All inputs share one
 * four-column grid. The context field and checkbox register this page as their listener, and the
 * composite widgets receive it too, so changes reach handleEvent and rerun validatePage. A failed
 * check throws ValidateException, whose message replaces the page description while the page is
 * marked incomplete. The framework checkbox and combo are created hidden, with the checkbox
 * preselected.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import java.text.MessageFormat;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.DebugServerPathSelection;
import jp.co.eldeto.fw.producer.core.composite.EncodingAndCharsetCombo;
import jp.co.eldeto.fw.producer.core.composite.ExtensionCombo;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.exception.ValidateException;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * プロジェクト生成ウィザードページ
 * 
 */
public class CoreProjectWizardPage extends WizardPage implements Listener {
	
	/**コンテキストラベル*/
	private Label contextLabel;
	/**コンテキスト入力ボックス*/
	private Text context;
	/**フレームワーク使用チェックボックス*/
	private Button withFramework;
	
	/**フレームワーク選択ボックス*/
	private ExtensionCombo framework;

	/**デバックサーバーパス選択ボックス*/
	private DebugServerPathSelection debugServerPath;

	/**エンコードCombo*/
	private EncodingAndCharsetCombo ecCombo;

	/* 次ページへの移動可否が一度でも問い合わされた場合は true */
	private boolean displayedOnce = false;

	/**
	 *コンストラクタ
	 * 
	 * @param pageName ページ名
	 */
	public CoreProjectWizardPage(String pageName) {
		super(pageName);
		// The page stays incomplete until validatePage first returns true.
		setPageComplete(false);
	}
	
	/**
	 * ウィザードページコントロール設定
	 *
	 * @param parent 親コンポジット
	 */
	public void createControl(Composite parent) {
		// A label and a three-column text field fill the first row. The composites and span
		// helpers receive this count so their rows line up.
		int compositeColumns = 4;
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = compositeColumns;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		contextLabel = new Label(composite, SWT.NONE);
		contextLabel.setText(CoreConst.WIZARD_PROJECT_CONTEXTPATH_LABEL);
		contextLabel.setEnabled(true);
		context = new Text(composite, SWT.BORDER);
		context.addListener(SWT.Modify, this);
		context.setLayoutData(createHorizontalSpanData(compositeColumns - 1, GridData.FILL_HORIZONTAL));
	
		debugServerPath = new DebugServerPathSelection(composite, this, compositeColumns);

		ecCombo = new EncodingAndCharsetCombo(composite, this, compositeColumns);
		
		//1行目と2行目を区切る用の空白Label
		Label space = new Label(composite, SWT.NONE);
		space.setLayoutData(createHorizontalSpanData(compositeColumns));
		
		withFramework = new Button(composite, SWT.CHECK);
		withFramework.setText(CoreConst.WIZARD_PROJECT_WITH_FRAMEWORK_LABEL);
		// Preselected and then hidden, so by default validatePage requires a framework to be
		// chosen in the combo.
		withFramework.setSelection(true);
		withFramework.addListener(SWT.Modify, this);
		withFramework.setLayoutData(createHorizontalSpanData(compositeColumns));
		withFramework.setVisible(false);
	
			
		framework = new ExtensionCombo(composite, CoreConst.WIZARD_PROJECT_FRAMEWORK_LABEL, this);
		framework.setExtensionItems(
				CorePlugin.getFrameworks().getLibs()
		);
		framework.setVisible(true);
		framework.setLayoutData(createHorizontalSpanData(compositeColumns));
		// Hidden right after being shown. The checkbox listener below can make it visible again.
		framework.setVisible(false);
		
		//チェック状態に合わせてフレームワーク選択ボックスの表示を切り替える
		withFramework.addSelectionListener(
			new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					// Mirrors the checkbox: the combo is shown when checked and hidden when
					// cleared.
					framework.setVisible(withFramework.getSelection());
				}
				public void widgetDefaultSelected(SelectionEvent e) {}
			}
		);
		//デフォルト値
		context.setText("webapp");
		
		// The plugin's defaults preselect the encoding and charset combos.
		ecCombo.setSelectedEncoding(
			CorePlugin.getDefaultEncoding()
		);
		ecCombo.setSelectedCharset(
			CorePlugin.getDefaultCharset()
		);
		
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
				
	}

	
	private GridData createHorizontalSpanData(int columns, int style) {
		GridData gridData;
		// A negative style selects GridData's no-argument constructor. The one-argument overload
		// passes -1 for this.
		if (style < 0) {
			gridData = new GridData();
		} else {
			gridData = new GridData(style);
		}
		gridData.horizontalSpan = columns;
		return gridData;
	}

	private GridData createHorizontalSpanData(int columns) {
		return createHorizontalSpanData(columns, -1);
	}

	/*
	 * @see IWizardPage#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {
		// Records that the wizard has asked whether the next page can be shown, which JFace does
		// whenever it updates the wizard buttons.
		displayedOnce = true;
		return super.canFlipToNextPage();
	}
	
	public boolean wasDisplayedOnce() {
		return displayedOnce;
	}
	
	/**
	 * 	イベント制御
	 */
	public void handleEvent(Event event) {
		//コントロールの値が変更された場合にページを検証する。
		try {
			// A passing check marks the page complete, and validatePage has already reset the
			// description.
			setPageComplete(validatePage());
		} catch (ValidateException e) {
			// The message goes into the description, not the error area. It stays until a later
			// validation succeeds.
			setDescription(e.getMessage()); // エラーメッセージ
			setPageComplete(false);
		}
	}

	
	/**
	 * プロジェクト情報の検証
	 * @throws ValidateException 入力チェックNG
	 *
	 * @return 検証OKなら<code>true</code>、コントロール未生成なら<code>false</code>
	 */
	private boolean validatePage() throws ValidateException {
		
		// Returns false quietly when a Modify event arrives while createControl is still building
		// the widgets.
		if( context != null
			&& withFramework != null
			&& framework != null
			&& debugServerPath != null
			&& ecCombo != null
		){
			//コンテキストパス未入力の場合
			if (context.getText().trim().length() == 0) {
				throw new ValidateException(
					MessageFormat.format(CoreConst.INPUT_INFO_MSG, new Object[]{CoreConst.WIZARD_PROJECT_CONTEXTPATH_LABEL})
				);
			}
			// The Path uses the untrimmed selection text.
			if( !CoreProject.checkDebugServer( new Path(this.debugServerPath.getText()) ) ){
				throw new ValidateException( CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION );
			}
			if( ecCombo.getSelectedEncoding().trim().length() == 0 ){
				throw new ValidateException(
						MessageFormat.format(CoreConst.INPUT_INFO_MSG, new Object[]{CoreConst.WIZARD_PROJECT_ENCODING_LABEL})
				);
			}
			if( ecCombo.getSelectedCharset().trim().length() == 0 ){
				throw new ValidateException(
						MessageFormat.format(CoreConst.INPUT_INFO_MSG, new Object[]{CoreConst.WIZARD_PROJECT_CHARSET_LABEL})
				);
			}
			//フレームワーク使用時にフレームワークが選択されていない場合
			if (withFramework.getSelection() && framework.getId().trim().length() == 0) {
				// The framework id is required only while the checkbox is selected, which is its
				// default state.
				throw new ValidateException(
					MessageFormat.format(CoreConst.INPUT_INFO_MSG, new Object[]{CoreConst.WIZARD_PROJECT_FRAMEWORK_LABEL})
				);
			}
			// Restores the normal description that an earlier ValidateException may have replaced.
			setDescription( CoreConst.WIZARD_PROJECT_DETAILPAGE_DESCRIPTION );
			return true;
		}
		return false;
	}
	
	/**
	 * @return コンテキストText変数を戻します。
	 */
	public Text getContext() {
		return context;
	}
	
	/**
	 * @return フレームワーク変数を戻します。
	 */
	public ExtensionCombo getFramework() {
		return framework;
	}
	
	
	/**
	 * @return ウィズフレームワーク変数を戻します。
	 */
	public Button getWithFramework() {
		return withFramework;
	}
	

	
	/**
	 * @return debugServerPathを戻します。
	 */
	public String getDebugServerPath() {
		// Returns the text as entered. CoreProjectWizard trims it before use.
		return debugServerPath.getText();	
	}
	
	/**
	 * @param debugServerPath debugServerPathを設定します。
	 */
	public void setDebugServerPath(String debugServerPath) {
		this.debugServerPath.setText(debugServerPath);	
	}

	/**
	 * 選択されたエンコーディングを取得する。
	 * 
	 * @return 選択されたエンコーディング
	 */
	public String getSelectedEncoding(){
		return ecCombo.getSelectedEncoding();
	}
	
	/**
	 * 選択された文字セットを取得する。
	 * 
	 * @return 選択された文字セット
	 */
	public String getSelectedCharset(){
		return ecCombo.getSelectedCharset();
	}
}
