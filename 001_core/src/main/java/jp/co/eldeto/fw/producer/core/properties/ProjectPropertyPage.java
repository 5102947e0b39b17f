/*
 * Shows and edits a project's debug server path, encoding and charset on a project property page,
 * backed by the CoreProject model of the selected project. createContents loads the current values
 * into the widgets and records the loaded path. handleEvent re-checks the three inputs to enable
 * or disable the page, and OK and Apply both run finish, which validates, stores and saves the
 * values. When the saved path differs from the recorded one, the user is asked to restructure the
 * project, which runs this page's run method inside a progress dialog.
 */
package jp.co.eldeto.fw.producer.core.properties;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.DebugServerPathSelection;
import jp.co.eldeto.fw.producer.core.composite.EncodingAndCharsetCombo;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * プロジェクトプロパティ画面です。 デバッグサーバのパス、エンコーディング、キャラクタセットを取得・変更することができます。
 */
public class ProjectPropertyPage extends PropertyPage implements IWorkbenchPropertyPage, IRunnableWithProgress, Listener {
	// 変数定義
	/** プロジェクト */
	private CoreProject cProject = null;
	private String customLocationFieldValue;
	private DebugServerPathSelection debugServerPath;
	/**
	 * Path as last loaded or saved; finish compares against it to decide whether to restructure,
	 * and performDefaults restores it.
	 */
	private String tmpDebugServerPath = "";
	private EncodingAndCharsetCombo ecCombo;

	/**
	 * プロジェクトにプロパティ値を画面反映させます。
	 * @return SWTコントロール
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		// 現在のプロジェクトからモデルを取得
		IProject project = (IProject) getElement().getAdapter(IResource.class);
		// The cast requires the page's element to adapt to a resource that is an IProject.
		cProject = CoreProject.getCoreProject(project);

		// コンポジットの作成
		int compositeColumns = 4;
		Composite composite = new Composite(parent, SWT.NONE);
 
		// コンポジットのレイアウトの定義
		GridLayout layout = new GridLayout();
		// The same column count is passed to both widgets built below.
		layout.numColumns = compositeColumns;
		composite.setLayout(layout);

		// コンポーネントの作成
		debugServerPath = new DebugServerPathSelection(composite, this,
				compositeColumns);

		ecCombo = new EncodingAndCharsetCombo(composite, this, compositeColumns);

		// 現在の値を反映
		setTitle(CoreConst.PROPERTY_TITLE);

		debugServerPath.setText(cProject.getServerPath());
		// Records the stored path so that a later change can be detected on OK or Apply.
		tmpDebugServerPath = cProject.getServerPath();

		ecCombo.setSelectedEncoding(cProject.getEncoding());
		ecCombo.setSelectedCharset(cProject.getCharset());

		return composite;
	}

	/**
	 * デバッグサーバディレクトリ選択ボタンのイベントです。
	 */
	void handleLocationBrowseButtonPressed() {
		// Opens the directory chooser, starting in the directory typed in the field when that
		// directory exists.
		DirectoryDialog dialog = new DirectoryDialog(debugServerPath.getTextControl().getShell());
		dialog.setMessage(CoreConst.WIZARD_PROJECT_DEBUGSERVER_FOLDERSELECT_DESCRIPTION);

		String dirName = getProjectLocationFieldValue();
		if (!dirName.equals("")) { //$NON-NLS-1$
			File path = new File(dirName);
			// A nonexistent directory is not used as the starting point, leaving the dialog's own
			// default.
			if (path.exists())
				dialog.setFilterPath(new Path(dirName).toOSString());
		}

		String selectedDirectory = dialog.open();
		// null means the dialog was cancelled, and the field is left unchanged.
		if (selectedDirectory != null) {
			customLocationFieldValue = selectedDirectory;
			debugServerPath.setText(customLocationFieldValue);
		}
	}

	/**
	 * 画面のディレクトリの入力値をとってきます。
	 * @return ディレクトリ
	 */
	private String getProjectLocationFieldValue() {
		// Returns an empty string before createContents has built the field.
		if (debugServerPath == null) {
			return ""; //$NON-NLS-1$
		}

		return debugServerPath.getText().trim();
	}

	/**
	 * OK ボタンイベントです。プロジェクトのプロパティに画面入力値を格納します。
	 * @return 例外が発生しなかった場合 true
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	public boolean performOk() {
		// Any exception or error while saving is printed and reported as false, which keeps the
		// property dialog open instead of closing it.
		try {
			if (!finish())
				return false;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	protected void performApply() {
		// Apply shows a completion message only when finish succeeded; on failure, finish has
		// already shown the error.
		if (finish()) {
			MessageDialog.openInformation(getShell(),
					CoreConst.PRODUCT_NAME,
					CoreConst.CORE_ENCODING_REGIST_COMPLETE_DESCRIPTION);
		}
	}

	/**
	 * プロパティを変更します。
	 * @return 入力値が正しく格納された場合 true
	 */
	private boolean finish() {
		// パスの変更
		if (!CoreProject.checkDebugServer(new Path(debugServerPath.getText()))) {
			// Checks run in the order path, encoding, charset; the first failure shows its error
			// and returns before anything is stored, so a rejected input never partly updates the
			// project.
			MessageDialog.openError(getShell(),
					CoreConst.PROLECT_DEBUG_SERVER_ERROR_TITLE,
					CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE);
			return false;
		}

		// エンコードの変更
		if (ecCombo.getSelectedEncoding().trim().length() == 0) {
			MessageDialog.openError(getShell(),
					CoreConst.WIZARD_PROJECT_ENCODING_LABEL,
					CoreConst.INPUT_INFO_MSG);
			return false;
		}

		// キャラクタセットの変更
		if (ecCombo.getSelectedCharset().trim().length() == 0) {
			MessageDialog.openError(getShell(),
					CoreConst.WIZARD_PROJECT_CHARSET_LABEL,
					CoreConst.INPUT_INFO_MSG);
			return false;
		}

		// プロパティに格納
		cProject.setServerPath(debugServerPath.getText());
		cProject.setEncoding(ecCombo.getSelectedEncoding());
		cProject.setCharset(ecCombo.getSelectedCharset());

		// プロパティの保存
		cProject.savePropFile();

		// Restructuring is offered only when the path differs from the one loaded or last saved;
		// the recorded path is updated even if the user declines the confirmation, so the same
		// path is not offered again.
		if (!debugServerPath.getText().equals(tmpDebugServerPath)) {
			// プロジェクトのリプロビジョン
			restructConfiguration();
			// 変更後のパスを保持
			tmpDebugServerPath = debugServerPath.getText();
		}

		return true;
	}

	/**
	 * デフォルトに戻すボタンを実行したときの処理です。 ウィザードの初期値を設定します。
	 * 
	 */
	protected void performDefaults() {
		// Restores the last saved path rather than a plugin default, while encoding and charset go
		// back to the plugin's initial defaults.
		debugServerPath.setText(tmpDebugServerPath);
		ecCombo.setSelectedEncoding(CorePlugin.getInitializeDefaultEncoding());
		ecCombo.setSelectedCharset(CorePlugin.getInitializeDefaultCharset());
	}

	/**
	 * 入力項目のバリデーションチェックを行います。
	 * 
	 * @param event
	 *            オブジェクトイベント
	 */
	public void handleEvent(Event event) {
		// Repeats the checks of finish without showing dialogs; setValid(false) disables OK and
		// Apply until all three inputs pass.
		if (!CoreProject.checkDebugServer(new Path(debugServerPath.getText())))
			setValid(false);
		else if (ecCombo.getSelectedEncoding().trim().length() == 0)
			setValid(false);
		else if (ecCombo.getSelectedCharset().trim().length() == 0)
			setValid(false);
		else
			setValid(true);
	}

	/**
	 * プロジェクトのリプロビジョンを行います
	 */
	private void restructConfiguration() {
		// Declining the confirmation returns without restructuring and without a message.
		if (!MessageDialog.openConfirm(getShell(), CoreConst.PRODUCT_NAME,
				CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_CONFIRM_DESCRIPTION))
			return;

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		try {
			// Runs in a separate thread and can be cancelled. Failures are only printed, and the
			// completion message below is then not shown.
			dialog.run(true, true, this);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}

		MessageDialog.openInformation(
				getShell(),
				CoreConst.PRODUCT_NAME,
				CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_COMPLETE_DESCRIPTION);
	}

	/**
	 * プロジェクトのリプロビジョン処理です。
	 * @throws InterruptedException 
	 * @throws InvocationTargetException 
	 * @see IRunnableWithProgress#run(IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			// The checked CoreException and IOException are wrapped in InvocationTargetException,
			// the checked failure the progress dialog passes back to restructConfiguration.
			cProject.restructConfiguration(monitor);
		} catch (CoreException e) {
			throw new InvocationTargetException(e);
		} catch (IOException e) {
			throw new InvocationTargetException(e);
		}
	}
}
