/*
 * Wizard for choosing an existing JSP or creating a new one for a panel component. The first page
 * picks a kind: 0 references an existing JSP and can finish on that page alone, and 1 goes on to
 * the file page and then the addition page. The wizard's fileName starts as the model's path and
 * seeds the first two pages. After a successful finish it holds the path that was chosen or
 * created, which callers read through getFileName.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import java.io.InputStream;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

/**
 * Viewメタデータ（.jsp）生成ウィザード
 */
public class ViewJspCreationWizard extends BasicNewFileResourceWizard {

	/** ファイルタイプ選択ページ */
    private ViewTypeSelectionWizardPage selectPage;

	/** JSPファイル作成ページ */
    private ViewJspCreationWizardPage mainPage;

    /** JSP追加設定ページ */
    private ViewJspAdditionWizardPage additionPage;

    /** ターゲットモデル */
	PanelCompModel model;

	/** ファイル名 */
	private String fileName = null;

	/**
	 * コンストラクタ
	 *
	 * @param model ターゲットモデル
	 */
	public ViewJspCreationWizard(PanelCompModel model) {

		this.model = model;
		// Must be set before addPages runs, because addPages passes it to the selection page and
		// the file page.
		setFileName(model.getPath());
	}

    /**
     * 終了処理を実行
     *
     * @return 処理結果
     */
    public boolean performFinish() {

    	try {

    		// jspの作成
    		if (this.selectPage.getKind() == 1) {

	    		// Kind 1 creates a file. ".jsp" is appended unless the name already ends with it,
	    		// so "/top" becomes "/top.jsp".
	    		String file_name = this.mainPage.getFileName();
	    		String ext = ".jsp";
				if (!file_name.endsWith(ext))
					file_name += ext;
				this.mainPage.setFileName(file_name);

				// createNewFile only returns a handle under the web app folder; the file may or
				// may not exist yet, which the checks below handle.
				IFile newFile = this.mainPage.createNewFile();
				if (newFile == null)
					return false;

				// If the file exists and the confirmation call returns false, the wizard returns
				// true without writing anything or updating fileName.
				if (newFile.exists() &&
					!CommonDialog.UpdateFileConfirmDialog(getShell(), newFile.getFullPath().toString())) return true;

				// コンテンツの獲得
				InputStream is = this.additionPage.getInitialContents();

				if (newFile.exists()) {
					// An existing file has its contents replaced without force and without keeping
					// local history.
					newFile.setContents(is, false, false, null);
				} else {

					IResource cont = newFile.getParent();
					if(!cont.exists()) {
						// A missing parent folder is created on disk and then refreshed, so the
						// workspace knows about it before create is called.
						cont.getLocation().toFile().mkdirs();
						cont.refreshLocal(IResource.DEPTH_INFINITE, null);
					}
					newFile.create(is, false, null);
				}

				selectAndReveal(newFile);

    			// fileName is updated only after the file has been written successfully.
    			setFileName(file_name);

    		// jspの参照
    		} else {

    			// Any kind other than 1 stores the value chosen on the selection page as the
    			// result.
    			setFileName(this.selectPage.getValue());
    		}

    		return true;

		} catch (CoreException e) {
			e.printStackTrace();
			// A CoreException is shown to the user, and the false below keeps the wizard open.
			MessageDialog.openError(getShell(), CoreConst.WIZARD_JSP_TITLE, e.getMessage());
		}

		return false;
    }

    public void addPages() {
        this.selectPage = new ViewTypeSelectionWizardPage(getFileName());
        addPage(this.selectPage);

        this.mainPage = new ViewJspCreationWizardPage(getFileName());
        addPage(this.mainPage);

        this.additionPage = new ViewJspAdditionWizardPage(model);
        addPage(this.additionPage);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.ui.wizards.newresource.BasicNewResourceWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
     */
    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
            super.init(workbench, selection);

            // タイトルの設定
            setWindowTitle(CoreConst.WIZARD_JSP_TITLE);
            setDefaultPageImageDescriptor(CorePlugin.getResourceImage("jsp_wiz.gif"));
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
     */
    @Override
    public IWizardPage getNextPage(IWizardPage page) {

    	// Only the step after the selection page is overridden: kind 1 leads to the file page,
    	// every other kind has no next page, and the later pages follow the order in which they
    	// were added.
    	if (page == this.selectPage) {
    		// 参照の場合は次ページなし、新規作成の場合はJSPファイル作成ページへ
    		if (this.selectPage.getKind() == 0) {
    			return null;
    		} else if (this.selectPage.getKind() == 1) {
    			return this.mainPage;
    		} else {
    			return null;
    		}
    	}

    	return super.getNextPage(page);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.jface.wizard.Wizard#canFinish()
     */
    public boolean canFinish() {

    	// 参照の場合
    	if (this.selectPage.getKind() == 0) {

    		// A reference needs only the selection page to be complete. Any other kind needs every
    		// page to be complete; the addition page always is, so the file page decides.
    		return this.selectPage.isPageComplete();

    	// 新規作成の場合
    	} else {

		    IWizardPage[] pages = getPages();
		    for (int i = 0; i < pages.length; i++)
		        if (!pages[i].isPageComplete())
		            return false;

		    return true;
    	}
    }

    /**
     * ファイル名を返す
     *
     * @return ファイル名
     */
    public String getFileName() {
    	return this.fileName;
    }

	/**
	 * ファイル名を設定する
	 *
	 * @param string ファイル名
	 */
	public void setFileName(String string) {
		this.fileName = string;
	}

}
