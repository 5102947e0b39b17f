/*
 * Base for Eclipse wizards that insert an HTML fragment into a multi-page editor. The fragment
 * goes either into the designer's browser through a pasted script or into the source editor's
 * text. performFinish hands the work to the subclass's finishPage, which usually calls
 * updateEditor; that method picks its path by checking whether the active editor is showing its
 * source page. After a designer paste, needDesignToSource decides whether the designer content is
 * synchronized back to source. Project, output-directory and class-loader helpers all resolve the
 * project from the file behind the source editor's input.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibHelper;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * 各ウィザード群を提供するためのabstractクラスです.
 * 
 */
abstract public class AbstractCreateElementWizard extends Wizard {
	// Visual Web Editor管理クラス
	private AbstractVisualWebEditorManager manager;
	// designerからsourceエディタに同期させる必要があるのか

	public AbstractCreateElementWizard(AbstractVisualWebEditorManager manager) {
		this.manager = manager;

	}

	/**
	 * Defaults to true; when a subclass sets it false, designer pastes are left unsynchronized
	 * with the source text.
	 */
	private boolean needDesignToSource = true;

	private TaglibHelper taglibHelper;

	/**
	 * Built lazily on the first getClassLoader call, together with taglibHelper, and then reused.
	 */
	private TaglibClassLoader classLoader;

	/**
	 * Any exception from finishPage is printed and turned into false, which JFace treats as a
	 * failed finish, so the wizard stays open.
	 */
	public boolean performFinish() {
		try {
			finishPage();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * 実際のFinish処理を記述します.<br>
	 * Source(Designer)編集項目はこのfinishPageにて記述します.<br>
	 */
	abstract protected void finishPage();

	/**
	 * this function will derectly implemnet childlass so will set defult true
	 */
	protected boolean canRunForked() {
		return true;

	}

	/**
	 * Escapes markup for pasteHTML('...') inside the double-quoted execScript argument:
	 * backslashes, apostrophes and line breaks for both levels, double quotes for the outer one.
	 */
	protected static String escapeForPasteScript(String htmlFragment) {
		// Backslashes must be doubled first, or the backslashes added by the later replacements
		// would be doubled again. One backslash becomes four: the outer double-quoted string
		// reduces them to two and the inner single-quoted string to one.
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\\', "\\\\\\\\");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\'', "\\\\'");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\n', "\\\\n");
		htmlFragment = StringUtil.replaceAllChar(htmlFragment, '\r', "\\\\r");
		return StringUtil.replaceAllChar(htmlFragment, '"', "\\\"");
	}

	/**
	 * 
	 * タグを挿入. Sourceのテキストはカーソルのある位置に挿入する.<br>
	 * デザイナーでコントロールにフォーカスがある場合は何もしない.<br>
	 * 
	 * @param htmlFragment
	 */
	protected void updateEditor(String htmlFragment) {
		WebBrowser browser;
		if (!isSourceEditor()) {
			// デザインエディタの場合
			browser = getManager().getDesigner().getBrowser();
			// 選択開始位置が取得
			browser.createRange();
			// While a designer control has focus nothing is pasted and no synchronization happens.
			if (browser.isFocusOnControl()) {
				return;
			}
			// htmlFragmentのエスケープ
			String strExec = null;

			// The fragment is placed inside a single-quoted string within a double-quoted script
			// string below, so it is escaped for both. For example, <a href="x"> becomes <a href=\"x\">.
			htmlFragment = escapeForPasteScript(htmlFragment);

			// The pasted markup replaces the browser document's current selection range;
			// execScript runs that statement inside the page.
			String strHtml = "var ss=document.selection.createRange(); "
					+ "ss.pasteHTML('" + htmlFragment + "');";

			strExec = " window.execScript(\"" + strHtml + "\")";
			// 実行
			browser.execute(strExec);
			// designToSource runs while the designer browser is marked dirty, and the flag is
			// cleared once the source text has been rewritten.
			if (this.isNeedDesignToSource() ){
				this.manager.getDesigner().getBrowser().setDirty(true);
			this.manager.getSynchronizer().designToSource();
				this.manager.getDesigner().getBrowser().setDirty(false);
			}
			// After a paste the designer's cursor state returns to a plain text selection.
			browser.setFocusOnControl(false);
			browser.setFocusType("Text");								// 対象カーソルの状態をテキスト選択へ変更
		} else {
			// Sourceエディタの場合
			getManager().getSynchronizer().modifyTextInSourceEditor(
					htmlFragment);
		}
	}

	/**
	 * The workspace root is returned, so a forked run of this wizard holds a rule over the whole
	 * workspace.
	 */
	protected ISchedulingRule getSchedulingRule() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	public void setManager(AbstractVisualWebEditorManager manager) {
		this.manager = manager;
	}

	/**
	 * Manger getter
	 */
	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	/**
	 * ブラウザー
	 */
	protected WebBrowser getBrowser() {
		return getManager().getDesigner().getBrowser();
	}

	/**
	 * PJ直下のパスを返す
	 */
	public String getProjectPath() {
		// Assumes the source editor's input is file-based; the cast fails for any other input.
		IProject project = Util
				.getProject(((IFileEditorInput) getManager()
						.getSourceEditor().getEditorInput()).getFile());

		return project.getLocation().toOSString();
	}

	/**
	 * headタグにcssを設定する
	 */
	public void addDesignCss2Head() {
		getManager().getSynchronizer().addDesignCssToHead();
	}

	/**
	 * デザイナーのコンテンツをソースに変換するかどうか。
	 */
	public boolean isNeedDesignToSource() {
		return needDesignToSource;
	}

	/**
	 * デザイナーのコンテンツをソースに変換するかのフラグを設定する。
	 */
	public void setNeedDesignToSource( boolean needDesignToSource ) {
		this.needDesignToSource = needDesignToSource;
	}

	public IProject getProject() {
		IProject project = Util
				.getProject(((IFileEditorInput) getManager()
						.getSourceEditor().getEditorInput()).getFile());

		return project;
	}

	/**
	 * On the first call the loader gets both output-directory variants of the current project;
	 * later calls return the cached loader unchanged.
	 */
	protected TaglibClassLoader getClassLoader() {
		if (classLoader == null) {
			taglibHelper = new TaglibHelper(getProject());
			classLoader = (TaglibClassLoader) taglibHelper.getClassloader();
			classLoader.addDirectory(getOutPutDir());
			classLoader.addDirectory(getOutPutDirOutSideProject());
		}
		return classLoader;
	}

	/**
	 * The output location is workspace-relative, such as /proj/bin, so the workspace root's
	 * file-system location is prefixed to make it absolute.
	 */
	protected String getOutPutDir() {
		String dir = null;
		try {
			IJavaProject javaProject = JavaCore.create(getProject());
			dir = javaProject.getOutputLocation().toOSString();
		} catch (JavaModelException e) {
			e.printStackTrace();
			return null;
		}

		// project/bin抽出
		dir = Util.getWorkspace().getRoot().getLocation().toOSString() + dir;
		return dir;
	}

	/**
	 * Cuts the output location after the project name, so /proj/bin becomes /bin, and appends that
	 * to the project's own location. This also covers projects stored outside the workspace
	 * folder.
	 */
	protected String getOutPutDirOutSideProject() {
		String dir = null;
		try {
			IJavaProject javaProject = JavaCore.create(getProject());
			dir = javaProject.getOutputLocation().toOSString();
			int index = dir.indexOf(getProject().getName());
			dir = dir.substring((index + getProject().getName().length()));
		} catch (JavaModelException e) {
			e.printStackTrace();
			return null;
		}

		// project/bin抽出
		dir = getProjectPath() + dir;
		return dir;
	}

	/**
	 * エディターがソースエディターの場合にtrueを返す。
	 * デザイナーの場合falseを返す。
	 */
	public boolean isSourceEditor() {
		// Returns false when there is no active editor, or when the active editor is not an
		// IMultiEditor.
		if (getActiveEditor() != null) {
			IEditorPart editor = getActiveEditor();
			if (editor instanceof IMultiEditor) {
				IMultiEditor htmlMutilPageEditPart = (IMultiEditor) editor;
				if (htmlMutilPageEditPart.getActivePageIndex() == HTMLMultiPageEditor.SOURCE_PAGE_IDX) {
					return true;

				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * ActiveなEditor取得
	 * 
	 * @return アクティブなエディター
	 * */
	public IEditorPart getActiveEditor() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().getActiveEditor();
	}

	/**
	 * ソースエディター内で選択されたテキストを返す。
	 */
	public String getSelectedStringInSourceEditor() {
		// Assumes the source editor's selection provider yields a TextSelection.
		TextSelection textSelection = (TextSelection) getManager()
				.getSourceEditor().getSelectionProvider().getSelection();
		return textSelection.getText();
	}

	/**
	 * デザイナー内で選択されたテキストを返す。
	 */
	public String getSelectedStringInDesigner() {
		return getManager().getDesigner().getBrowser()
				.getSelectionHTML();
	}

	/**
	 * 選択されている値が変数かどうかを判断します。
	 * 
	 * @param isVariable
	 */
	public String getVariableIndetify(boolean isVariable) {
		// "%=" marks a variable value; other values get an empty prefix.
		String varString = new String();
		if (isVariable){
			varString = "%=";
		}else{
			//HTMLの場合には、コーテーションもとるようにする
			varString = "";
		}
		return varString;
	}

	/**
	 * 選択されている値が変数かどうかを判断します。
	 * 
	 * @param attrName
	 * @param isVariable
	 * @param attrValue
	 */
	public String getVariableIndetifyForSource(String attrName, boolean isVariable, String attrValue) {
		// With attrName "value" and attrValue "x", a variable gives ` value=x` and a plain value
		// gives ` value="x"`; each result starts with a space so it can be appended after a tag
		// name.
		String varString = new String();
		if (isVariable){
			varString = " " + attrName + "=" + attrValue;
		}else{
			//HTMLの場合には、コーテーションもとるようにする
			varString = " " + attrName + "=\"" + attrValue + "\"";
		}
		return varString;
	}
	
}
