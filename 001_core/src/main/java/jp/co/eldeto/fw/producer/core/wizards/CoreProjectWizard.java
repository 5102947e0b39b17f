/*
 * Drives creation of a web project through three pages: the standard name/location page,
 * CoreProjectWizardPage for context path, debug server, encoding, charset and framework, and
 * NewWebProjectWizardPage for the Java settings. Leaving the detail page points the Java page's
 * default output folder at <context>/WEB-INF/classes. performFinish rechecks the server path, has
 * the Java page build the project, and copies the page values into fields. It then runs this
 * class's run method in a forked progress dialog, where CoreProject adds the nature and stores the
 * settings. UI work inside run goes through Display.syncExec. createEditorFlg, set during run,
 * tells performFinish afterwards whether to open and save the properties file.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/**
 * プロジェクト生成ウィザード
 */
public class CoreProjectWizard extends BasicNewResourceWizard implements IRunnableWithProgress, IExecutableExtension {

	/**メインページ*/
	private WizardNewProjectCreationPage fMainPage;

	/**詳細ページ*/
	private CoreProjectWizardPage fDetailPage;

	/**JDTページ*/
	private NewWebProjectWizardPage fJavaPage;

	/**IConfigurationElement*/
	private IConfigurationElement fConfigElement;

	/**デバックナーバーのパス*/
	private String serverPath ="";

	/**JDT　プロジェクト*/
	private IJavaProject prj = null;

	/**エンコード*/
	private String encoding = "";

	/**文字セット*/
	private String charset = "";

	/**プロジェクト*/
	private IProject project = null;

	/**フレームワークフラグ*/
	private boolean frameWorkFlg = false;

	/**フレームワークID*/
	private String frameWorkId = "";

	/**ワークベンチページ*/
	private IWorkbenchPage page;

	/** エディタ生成フラグ */
	private boolean createEditorFlg = false;
	/**ApplicationProducer本体のFLUWプロジェクトから操作しているか否か*/
	private boolean isFromApplicationProducerProject = false;

	/*
	 * コンストラクタ
	 */
	public CoreProjectWizard() {
		
		//ウィンドウタイトル設定
		setWindowTitle(CoreConst.WIZARD_PROJECT_TITLE);
		//プログレスモニタ使用設定
		setNeedsProgressMonitor(true);

	}
	
	/**
	 * ウィザードに追加ページを追加
	 *
	 * @see Wizard#addPages
	 */
	public void addPages() {
		// Lets the base class add its pages first. The three pages below appear in the order they
		// are added.
		super.addPages();
		//メインページ（プロジェクト名、プロジェクトロケーションの入力）
		fMainPage = new WizardNewProjectCreationPage("MainPage");
		fMainPage.setTitle(CoreConst.WIZARD_PROJECT_MAINPAGE_TITLE);
		fMainPage.setDescription(CoreConst.WIZARD_PROJECT_MAINPAGE_DESCRIPTION);
		addPage(fMainPage);
		
		//詳細ページ（コンテキストパスの入力）
		fDetailPage = new CoreProjectWizardPage("DetailPage");
		fDetailPage.setTitle(CoreConst.WIZARD_PROJECT_DETAILPAGE_TITLE);
		fDetailPage.setDescription(CoreConst.WIZARD_PROJECT_DETAILPAGE_DESCRIPTION);
		addPage(fDetailPage);

		IWorkspaceRoot root = CorePlugin.getWorkspace().getRoot();
		// The Java page receives the main page so it can work from the project name and location
		// entered there.
		fJavaPage = new NewWebProjectWizardPage(root, fMainPage);
		addPage(fJavaPage);
	}
	
	/**
	 * 独自パースペクティブプラグインの表示
	 * 
	 * @return IWorkbenchPage　ワークベンチ・ページ
	 * @throws WorkbenchException ワークベンチ例外
	 */
	private IWorkbenchPage showPerspective() throws WorkbenchException {

		// A fixed perspective id. The page returned here is later used to open the properties
		// editor.
		String id = "jp.co.intramart.fw.producer.perspective";		

		return getWorkbench().showPerspective(id,getWorkbench().getActiveWorkbenchWindow());
	}
	
	/**
	 * このウィザードの初期情報を保存する
	 *
	 * @param cfig 設定情報
	 * @param propertyName 情報名
	 * @param data 設定情報
	 */
	public void setInitializationData(IConfigurationElement cfig, String propertyName, Object data) {
		// Kept for the updatePerspective call in run, which applies the perspective settings from
		// this extension element.
		fConfigElement = cfig;
	}

	/**
	 * 次のページを返す
	 *
	 * @see WizardPage#getNextPage()
	 */
	public IWizardPage getNextPage(IWizardPage page) {

		// Recomputes the Java page's output folder each time the user moves on from the detail
		// page, so a changed context path is picked up.
		if (page instanceof CoreProjectWizardPage) {
			javaInit(true);
		}
		return super.getNextPage(page);
	}
	
	/**
	 * JDTページの初期化
	 *
	 * @param isUpdateOutput
	 */
	protected void javaInit(boolean isUpdateOutput) {
		
		if (!fJavaPage.wasDisplayedOnce()) {
			
			IClasspathEntry [] newEntries =  new IClasspathEntry[1];
			
			//java ソースフォルダ
			newEntries[0] = JavaCore.newSourceEntry(fMainPage.getProjectHandle().getProject().getFolder("src").getFullPath());
		}

		//デフォルトの出力ディレクトリを変更
		if (!fJavaPage.wasDisplayedOnce() || isUpdateOutput) {
			// Runs when the Java page was never shown, or when the caller forces it. For example,
			// project demo with context webapp gives /demo/webapp/WEB-INF/classes. performFinish
			// passes false, so a folder the user saw on the Java page is kept.
			IFolder folder = fMainPage.getProjectHandle().getFolder(fDetailPage.getContext().getText());
			fJavaPage.setDefaultOutputFolder(folder.getFolder("WEB-INF/classes").getFullPath());
		}
	}
	
	/**
	 * デフォルトイメージの設定
	 */
	protected void initializeDefaultPageImageDescriptor() {
		
		super.initializeDefaultPageImageDescriptor();
		//デフォルトイメージ取得
		ImageDescriptor banner = CorePlugin.getResourceImage("proj_wiz.gif");
		// Keeps the base default image when the banner resource cannot be loaded.
		if (banner != null)
			setDefaultPageImageDescriptor(banner);
	}
	
	/**
	 * 処理完了ボタン処理
	 *・各種プロジェクト情報を保管する。
	 * 
	 * @see Wizard#performFinish
	 */
	public boolean performFinish() {
		
		//デバックサーバーのパスを取得
		this.serverPath = fDetailPage.getDebugServerPath().trim();
		
		// A blank or rejected server path shows an error and returns false, which keeps the wizard
		// open.
		if (serverPath.length() == 0 || !CoreProject.checkDebugServer(new Path(serverPath))){
			MessageDialog.openError(getShell(),
					CoreConst.PROLECT_DEBUG_SERVER_ERROR_TITLE,CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE);
			return false;
		}

		ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		try {
			// Applies the output folder when the Java page was never shown, before that page's
			// runnable builds the project.
			javaInit(false);
			// Runs the Java page's project creation on the UI thread (fork false) with cancel
			// allowed. A cancel arrives below as InterruptedException.
			getContainer().run(false,true,fJavaPage.getRunnable());
			// Widget values are copied into fields here because run executes on a worker thread,
			// where the pages' controls cannot be read.
			this.prj = fJavaPage.getNewJavaProject();
			this.encoding = fDetailPage.getSelectedEncoding();
			this.charset =fDetailPage.getSelectedCharset();
			this.project = fJavaPage.getNewJavaProject().getProject();
			this.frameWorkFlg =fDetailPage.getWithFramework().getSelection();
			this.frameWorkId = fDetailPage.getFramework().getId();
			// The perspective is switched before run so that its page is ready for the editor step
			// afterwards.
			page = showPerspective();

			//コンテキストフォルダの派生属性を解除する。
			IFolder folder = fMainPage.getProjectHandle().getFolder(fDetailPage.getContext().getText());
			try {
			// Failures while clearing the derived flag are printed and do not stop the finish.
			if (folder.exists()) {
					if(folder.isDerived()){
						folder.setDerived(false);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Forks run onto a worker thread with no cancel button. Exceptions thrown there arrive
			// wrapped in InvocationTargetException.
			dialog.run(true,false,this);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// Shows the message of the wrapped cause, such as a CoreException raised inside run.
			MessageDialog.openError(getShell(), CoreConst.WIZARD_PROJECT_TITLE, e.getTargetException().getMessage());
			return false;
		} catch (InterruptedException e) {
			System.out.println("Process Canceled...");
			return false;
		} catch (WorkbenchException e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), CoreConst.WIZARD_PROJECT_TITLE, e.getMessage());
			return false;
		}
		//プロジェクトのエディタ情報を保存
		if( this.createEditorFlg ){
			// Reached only when run set createEditorFlg: a framework was selected, a workbench
			// page was obtained, and the wizard was not started from the ApplicationProducer
			// project.
			IEditorPart editor =  null;
			try {
				editor = IDE.openEditor(
					this.page,
					CoreProject.getCoreProject(this.prj).getPropertiesFile()
				);
			} catch (PartInitException e1) {
				e1.printStackTrace();
			}
			if( editor != null ){
				// Saves the opened properties editor without a progress monitor. If opening
				// failed, the save is skipped.
				editor.doSave(null);
			}
		}
		return true;
	}
	
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			// 14 units in total: seven single steps, four units in either branch, then three
			// closing steps, so both branches end at 14.
			monitor.beginTask(CoreConst.WIZARD_PROJECT_MONITOR_TASK_CREATE_DESCRIPTION, 14);

			//プロジェクトにナチュアを追加する。
			CoreProject.addNature(this.prj);

			monitor.worked(1);
			
			//プロジェクト情報の取得
			CoreProject corePrj = CoreProject.getCoreProject(this.prj);
			monitor.worked(1);
			
			//フレームワークを設定
			corePrj.setFrameworkId(this.frameWorkId);
			monitor.worked(1);

			//WEBINFフォルダの作成
			corePrj.createWebInf();
			monitor.worked(1);

			//デバッグサーバのパス設定
			corePrj.setServerPath(this.serverPath);
			monitor.worked(1);

			//エンコーディングの設定
			corePrj.setEncoding(this.encoding);
			monitor.worked(1);

			//文字セット設定
			corePrj.setCharset(this.charset);
			monitor.worked(1);
			
			// The framework branch generates the common files and runs full configuration against
			// the server path, passing the same monitor along.
			if(frameWorkFlg){
				//共通部品の作成
				monitor.worked(1);
				corePrj.createCommonFile();
				monitor.worked(1);

				//フルコンフィグレーション
				corePrj.fullConfiguration(this.serverPath,monitor);
				monitor.worked(1);

				//エディタ生成フラグ
				if (this.page != null && !isFromApplicationProducerProject) {
					this.createEditorFlg = true;
				}
				monitor.worked(1);
			}else{
				monitor.worked(1);
					//JDTパースペクティブを表示 (on the UI thread; run() executes on a worker thread)
					final WorkbenchException[] error = new WorkbenchException[1];
					// run is on a worker thread, so the perspective switch is posted to the
					// display thread. Any WorkbenchException is carried back in the one-element
					// array.
					getWorkbench().getDisplay().syncExec(() -> {
						try {
							getWorkbench().showPerspective(
								"org.eclipse.jdt.ui.JavaPerspective",
								getWorkbench().getActiveWorkbenchWindow()
							);
						} catch (WorkbenchException e) {
							error[0] = e;
						}
					});
					if (error[0] != null) {
						// WorkbenchException is a CoreException, so it is caught below and
						// rewrapped for performFinish.
						throw error[0];
					}
				monitor.worked(3);
			}
			// This uses the element stored by setInitializationData. Both calls need the UI thread.
			getWorkbench().getDisplay().syncExec(() -> BasicNewProjectResourceWizard.updatePerspective(fConfigElement));
			monitor.worked(1);

			//作成したプロジェクトを選択表示する
			getWorkbench().getDisplay().syncExec(() -> selectAndReveal(this.project));
			monitor.worked(1);
			
			//プロパティーを保管
			corePrj.savePropFile();
			monitor.worked(1);

			//プロジェクト完了表示
			monitor.done();
			
		} catch (CoreException e) {
			e.printStackTrace();
			// Wrapping lets the progress dialog rethrow the failure to performFinish, which shows
			// its message.
			throw new InvocationTargetException(e);
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new InvocationTargetException(e1);
		}
	}

	
	/**
	 * ApplicationProducer本体のFLUWプロジェクトから操作しているか否かの設定を行う。
	 * @param isFromApplicationProducerProject
	 */
	protected void setIsFromApplicationProducerProject(boolean isFromApplicationProducerProject){
		// Must be set before finishing. A true value stops run from requesting the properties
		// editor.
		this.isFromApplicationProducerProject = isFromApplicationProducerProject;	
	}

	/**
	 * ApplicationProducer本体のFLUWプロジェクトから操作しているか否かを取得する。
	 * @return isFromApplicationProducerProject
	 */
	protected boolean getIsFromApplicationProducerProject(boolean isFromApplicationProducerProject){
		return this.isFromApplicationProducerProject;
	}
}
