/*
 * Runs a one-page wizard that creates an application file and opens it in an editor. init sets the
 * window title and banner image, and addPages builds the file-creation page from the current
 * selection. performFinish makes sure the name ends with the application extension, has the page
 * create the file, selects it in the workbench, then queues a task that opens it in an editor. The
 * new file is kept in a field so that queued task, which runs later on the display thread, can
 * still reach it after performFinish has returned.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/** アプリケーション作成ウィザード */
public class ApplicationCreationWizard extends BasicNewResourceWizard {

	/**
	 * Set by performFinish and read later by the queued editor task; it stays null until a file
	 * has been created.
	 */
	private IFile newFile;

    /** メインページ */
    private ApplicationCreationWizardPage mainPage;

    /**
     * 終了処理を実行
     *
     * @return 処理結果
     */
    public boolean performFinish() {
        // ファイル名を取得
        String file_name = mainPage.getFileName();

        // 拡張子
        String ext = "." + FrameworkPlugin.APPLICATION_EXTENTION;

        // 拡張子が付いていなければ付与
        if (!file_name.endsWith(ext))
            file_name = file_name + ext;
        // The name is written back before createNewFile so the page creates the file under the
        // suffixed name. A name that already ends with the dot and extension is left as it is, so
        // the suffix is never doubled.
        mainPage.setFileName(file_name);

        // ファイルを生成
        this.newFile = mainPage.createNewFile();

        // ファイルが正常に生成されなければ処理終了
        if (this.newFile == null)
            return false;

        // リソース選択
        selectAndReveal(this.newFile);

        // 生成したファイルを非同期でエディタに開く
        Display display = getWorkbench().getDisplay();
        // asyncExec queues the task and returns at once, so the wizard can finish and close before
        // the editor opens.
        display.asyncExec(new Runnable() {
             public void run() {
                try {
                    // エディタとして開く
                    IWorkbenchPage editorPage =
                    	PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

        			IDE.openEditor(editorPage, ApplicationCreationWizard.this.newFile, true);
                }
                catch (Exception e) {
                    // A failure to open the editor is only printed; the file stays created, and
                    // performFinish has already returned true.
                    e.printStackTrace();
                }
            }
        });

        return true;
    }

    /** ページの準備 */
    public void addPages() {
        // メインウィザードを定義
        this.mainPage = new ApplicationCreationWizardPage(FwConst.WIZARD_APPLICATION_TITLE, getSelection());
        addPage(this.mainPage);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.ui.wizards.newresource.BasicNewResourceWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
     */
    @Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		super.init(workbench, selection);
		setWindowTitle(FwConst.WIZARD_APPLICATION_TITLE);
		setDefaultPageImageDescriptor(FrameworkPlugin.getResourceImage("wizards/app_wiz.gif"));
	}

}
