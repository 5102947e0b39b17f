/*
 * Runs a one-page wizard that creates a template file. init sets the window title and banner
 * image, and addPages builds the creation page on the current selection. performFinish makes sure
 * the name ends with the template extension, creates the file through the page and selects it in
 * the workbench. No editor is opened afterwards.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

/** プレゼンテーションパターン作成ウィザード */
public class TemplateCreationWizard extends BasicNewResourceWizard {

    /** メインページ */
    private TemplateCreationWizardPage mainPage;

    /**
     * 終了処理を実行
     *
     * @return 処理結果
     */
    public boolean performFinish() {
        // ファイル名を取得
        String file_name = mainPage.getFileName();

        // 拡張子
        String ext = "." + FrameworkPlugin.TEMPLATE_EXTENTION;

        // 拡張子が付いていなければ付与
        if (!file_name.endsWith(ext))
            file_name = file_name + ext;
        // The name is written back before createNewFile so the file is created under the suffixed
        // name; a name that already carries the suffix is not extended again.
        mainPage.setFileName(file_name);

        // ファイルを生成
        final IFile newFile = mainPage.createNewFile();

        // ファイルが正常に生成されなければ処理終了
        if (newFile == null)
            return false;

        // リソース選択
        selectAndReveal(newFile);

        // Returning true lets the wizard close; a null file from createNewFile returned false
        // above and keeps the dialog open.
        return true;
    }

    /** ページの準備 */
    public void addPages() {
        // メインウィザードを定義
        this.mainPage = new TemplateCreationWizardPage(FwConst.WIZARD_TEMPLATE_TITLE, getSelection());
        addPage(this.mainPage);
    }

    /**
     * {@inheritDoc}
     * @see org.eclipse.ui.wizards.newresource.BasicNewResourceWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
     */
    @Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		super.init(workbench, selection);
		setWindowTitle(FwConst.WIZARD_TEMPLATE_TITLE);
		setDefaultPageImageDescriptor(FrameworkPlugin.getResourceImage("wizards/temp_wiz.gif"));
	}

}
