/*
 * Inserts an imartTitleBar tag. performFinish is overridden and does the insertion itself, and
 * finishPage is left empty. performFinish picks one of two paths from isSourceEditor. In the
 * source editor the tag text goes through the synchronizer's modifyTextInSourceEditor. In the
 * design view the tag is pasted at the browser's current selection by script, and a default icon
 * path built from the project is used when none was chosen. Any exception during insertion is
 * printed and makes performFinish return false.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;

/**
 * タイトルバー貼り付けウィザード
 *
 */
public class CreateImarttagTitleBarWizard extends AbstractCreateElementWizard {

	// ウィザードページ
	CreateImarttagTitleBarWizardPage page;

	/**
	 * The editor input is passed to the page in addPages, and the page's constructor casts it to
	 * IFileEditorInput.
	 */
	private IEditorInput input;

	/**
	 * コンストラクタ
	 * 
	 * @param manager マネージャー
	 * @param input IEditorInput
	 */
	public CreateImarttagTitleBarWizard(AbstractVisualWebEditorManager manager, IEditorInput input) {
		super(manager);
		this.input = input;
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * Left empty; the tag is built and inserted in performFinish.
	 */
	@Override
	protected void finishPage() {

	}

	/*
	 * ページを追加する
	 */
	public void addPages() {

		super.addPages();

		// ページを追加
		this.page = new CreateImarttagTitleBarWizardPage(input, SWT.NONE);
		this.page.setManager(getManager());
		addPage(this.page);
	}

	/*
	 * タイトルバータグを挿入する
	 */
	@Override
	public boolean performFinish() {
		try {
			if (!this.isSourceEditor()) {
				// 画面の挿入処理は、直接executeScript
				addIcon2Design();
			}
			else {
				// ソース編集画面のときは、modifyTextInSourceEditorで挿入処理
				addIcon2Source();
			}
			// Returning true lets the wizard dialog close; the false returned after an exception
			// keeps it open.
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	// ソース編集画面での挿入処理
	private void addIcon2Source() {
		StringBuffer appString = new StringBuffer();
		// The trailing space here plus each attribute's leading space gives two spaces, as in
		// <imarttag:imartTitleBar  title="T"/>. The source form uses getIcon, which drops a
		// leading slash, and adds no default icon.
		appString.append("<imarttag:imartTitleBar ");

		if (!this.page.getTitleDesc().equals("")) {
			appString.append(" title=\"" + this.page.getTitleDesc() + "\"");
		}
		if (this.page.getIcon() != null && !this.page.getIcon().equals("")) {
			appString.append(" icon=\"" + this.page.getIcon() + "\"");
		}
		appString.append("/>");

		getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
	}

	// 画面編集画面での挿入処理
	private void addIcon2Design() {
		StringBuffer appString = new StringBuffer();
		appString.append("<imarttag:imartTitleBar");

		if (!this.page.getTitleDesc().equals("")) {
			appString.append(" title=\"" + this.page.getTitleDesc() + "\"");
		}

		// アイコンが設定されていれば、アイコン取得
		if (this.page.getImgPath() != null && !this.page.getImgPath().equals("")) {
			appString.append(" icon=\"" + this.page.getImgPath() + "\"");
		}
		// アイコンが設定されていなければデフォルトアイコンセット
		else {
			// addNature is called before getCoreProject, in the same order the page's file dialog
			// uses.
			IProject project = Util.getProject(getProject());
			IJavaProject proj = Util.getJavaProject(project);

			CoreProject.addNature(proj);
			CoreProject cProject = CoreProject.getCoreProject(proj);
			IPath path = cProject.getServerWebInfFolder();
			// Dropping the last segment of the server WEB-INF folder gives the folder above it;
			// for example /srv/app/WEB-INF becomes /srv/app, and the icon becomes
			// /srv/app/images/standard/title.gif.
			path = path.removeLastSegments(1);
			String defaultIcon = path + "/images/standard/title.gif";
			appString.append(" icon=\"" + defaultIcon + "\"");
		}
		appString.append("/>");
		// The fragment goes into a single-quoted JavaScript string inside the double-quoted
		// execScript argument, so it is escaped for both. title="x" becomes title=\"x\".
		String htmlFragment = escapeForPasteScript(appString.toString());
		// スクリプトの実行
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// document.selection.createRange, pasteHTML and window.execScript are Internet Explorer
		// script APIs; the paste replaces whatever is selected in the browser document.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
		browser.execute(" window.execScript(\"" + strHtml + "\")");

		// The edited design is written back to the source only when isNeedDesignToSource says so.
		if (this.isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}

		// TextにFocusを当てる
		browser.setFocusOnControl(false);
		// Focus is moved back to the browser's text handling after the paste.
		browser.setFocusType("Text");
	}
}
