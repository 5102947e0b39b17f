/*
 * Builds a wizard page with a debug-server directory field and Browse button, a WEB-INF container
 * selector and a framework combo, and keeps the page's completion flag in step with those inputs.
 * The server field registers this page for Modify events, and the WEB-INF and framework widgets
 * are handed this page as well; each event reruns validatePage. validatePage requires non-blank
 * WEB-INF text, a non-blank framework id and a directory that CoreProject.checkDebugServer
 * accepts. The Browse button opens a directory dialog that starts from the current field text and
 * writes the chosen folder back into the field, which again triggers validation.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import java.io.File;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.ContainerSelectionText;
import jp.co.eldeto.fw.producer.core.composite.ExtensionCombo;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * WEB-INFディレクトリ追加ウィザードページ
 *
 */
public class CoreAdditionWizardPage extends WizardPage implements Listener {

	/**ルートディレクトリ選択ボックス*/
	ContainerSelectionText webInf;

	/**フレームワーク選択ボックス*/
	ExtensionCombo framework;

	/**JDT プロジェクト*/
	IJavaProject project;

	/**デバックサーバーパスラベル*/
	private Label debugServerPathLabel;

	/**デバックサーパスパス入力ボックス*/
	private Text debugServerPath;

	/**デバックサーバーパスからディレクトリ取得ボタン*/
	private Button browseButton;

	/**テキストフィールドの幅*/
	private final int TEXTFIELD_WIDTH = 300;
	
	/**LocationFieldValue*/
	String customLocationFieldValue;
	
	/**
	 * コンストラクタ
	 *
	 * @param pageName ページ名
	 */
	public CoreAdditionWizardPage(String pageName) {
		// Starts incomplete, so Finish stays disabled until a validation first succeeds.
		super(pageName);
		setPageComplete(false);
	}

	/**
	 * コンストラクタ
	 *
	 * @param pageName ページ名
	 * @param title タイトル
	 * @param titleImage タイトルイメージ
	 */
	public CoreAdditionWizardPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}
	
	/**
	 * ウィザードページコントロールを設定する
	 *
	 * @param parent ウィザードミディアム親
	 */
	public void createControl(Composite parent) {

		// The outer single-column grid stacks the server-path row, then the WEB-INF selector, then
		// the framework combo.
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		Composite pathComposit = new Composite(composite ,SWT.NONE);
		GridLayout pathLayout=new GridLayout();
		pathLayout.numColumns=2;
		pathComposit.setLayout(pathLayout);
		
		debugServerPathLabel = new Label(pathComposit, SWT.NONE);
		debugServerPathLabel.setText(CoreConst.WIZARD_PROJECT_DEBUGSERVER_LABEL);
		debugServerPathLabel.setEnabled(true);
	
		
		// A nested two-column grid keeps the text field and the Browse button side by side in the
		// second cell of pathComposit.
		Composite serverComposite = new Composite(pathComposit, SWT.NONE);
		GridLayout folerLayout = new GridLayout();
	    folerLayout.numColumns = 2;	                
	    serverComposite.setLayout(folerLayout);
	    debugServerPath = new Text(serverComposite, SWT.BORDER);
	    // Every edit, whether typed or set by the browse handler, runs handleEvent and revalidates
	    // the page.
	    debugServerPath.addListener(SWT.Modify, this);
	    GridData serverData = new GridData(GridData.FILL_HORIZONTAL);
	    // Requests a 300-pixel field, and FILL_HORIZONTAL lets it grow wider than that.
	    serverData.widthHint = TEXTFIELD_WIDTH;
	    debugServerPath.setLayoutData(serverData);
		
	    browseButton = new Button(serverComposite, SWT.PUSH);
		browseButton.setText(CoreConst.MB_BROWSE);
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleLocationBrowseButtonPressed();
			}
		});

		
		webInf = new ContainerSelectionText(composite, CoreConst.WIZARD_PROJECT_WEBINF_LABEL, this);

		framework = new ExtensionCombo(composite, CoreConst.WIZARD_PROJECT_FRAMEWORK_LABEL, this);
		// The combo entries come from the plugin's registered framework list.
		framework.setExtensionItems(
			CorePlugin.getFrameworks().getLibs()
		);
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
	}
	
	/**
     * 	デバッグサーバーパスディレクトリを選択するためのディレクトリダイアログログを開く
     */
	void handleLocationBrowseButtonPressed() {
		DirectoryDialog dialog = new DirectoryDialog(debugServerPath.getShell());
		dialog.setMessage(CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION);
		
		String dirName= getProjectLocationFieldValue();
		// The dialog's start folder is set only when the typed text names an existing path. Blank
		// or missing paths leave the dialog at its default location.
		if (!dirName.equals("")) {
			File path = new File(dirName);
			if (path.exists()) {
				dialog.setFilterPath(new Path(dirName).toOSString());
			}
		}

		String selectedDirectory = dialog.open();
		// A null result means the dialog was cancelled, so the field is left as it was.
		if (selectedDirectory != null) {
			customLocationFieldValue= selectedDirectory;
			debugServerPath.setText(customLocationFieldValue);
		}
	}

	/**
	 * 現在設定されているパスの値を取得
	 * @return パスフィールド値
	 */
	private String getProjectLocationFieldValue() {
		// Guards calls made before createControl has built the text field.
		if (debugServerPath == null) {
			return "";
		} 
		else {
			return debugServerPath.getText().trim();
		}
	}
	
	/**
	 * 選択されたWEB-INFディレクトリを取得する
	 *
	 * @return 選択されたWEB-INFディレクトリ
	 */
	public ContainerSelectionText getWebInf() {
		return webInf;
	}
	
	/**
	 * 選択されたフレームワーク情報を取得する。
	 *
	 * @return 選択されたフレームワーク情報
	 */
	public ExtensionCombo getFramework() {
		return framework;
	}
	
	/**
	 * ハンドルイベント
	 *
	 * @param event 発生イベント
	 */
	public void handleEvent(Event event) {
		//入力値の変更時にページを検証する。
		setPageComplete(validatePage());
	}

	/**
	 * ページを検証する
	 *
	 * @return 検証にOKなら<code>true</code>
	 */
	private boolean validatePage() {

		// The checks run in order and stop at the first failure. None of them sets a message, so
		// the page simply stays incomplete.
		if (webInf.getText().trim().length() == 0) {
			// ディレクトリが入力されていない
			return false;
		}

		// ディレクトリが入力されていない場合
		if (webInf.getText().trim().length() == 0) {
			// 何もメッセージを出さずに処理を戻す。
			return false;
		}

		// フレームワークが選択されていない場合
		if (framework.getId().trim().length() == 0) {
			return false;
		}
		
		// The Path is built from the untrimmed field text, unlike the blank checks above.
		if( !CoreProject.checkDebugServer(new Path(debugServerPath.getText())) ){
			return false;
		}

		return true;
	}
	/**
	 * @return debugServerPathを戻します。
	 */
	public Text getDebugServerPath() {
		return debugServerPath;
	}
	
}
