/*
 * Adds stylesheet links chosen on an ImportCssfileWizardPage to the page being edited, changing
 * both the source editor's DOM and the live preview browser. The page is created in addPages, and
 * finishPage reads its list of entries once the wizard completes. For each entry, finishPage
 * inserts a LINK element into the first head element of the structured model, using the entry text
 * unchanged as HREF. It then resolves the entry to a disk path, trying a debug web root first and
 * the project's webapp folder second, and injects a link with that resolved path into the browser
 * through a script. If the document has no head element, an information dialog is shown and
 * nothing is inserted.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.TagUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLDesigner;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPDesigner;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * 
 * CSSﾌｧｲﾙ追加のウィザード
 *
 */
public class ImportCssfileWizard extends AbstractCreateElementWizard
{
	
	/** ウィザードページ */
	private ImportCssfileWizardPage cssWizardPage;

	/** 現在選択中のプロジェクト */
	private IProject currentProject;
	
	/** CoreProjectオブジェクト */
	private CoreProject cProject;

	/**
	 * Keeps the project so that finishPage and the page created in addPages can resolve paths
	 * against it; the window title comes from the message bundle.
	 */
	public ImportCssfileWizard(AbstractVisualWebEditorManager manager , IProject project){
		super(manager);
		
		// 現在選択中のIProjectを保持
		currentProject = project;
		
		setWindowTitle(ImartMessages.getString("designer.dialog.importcssWindow.title"));
	}

	/**
	 * 
	 * ウィザードの完了
	 *
	 */
	protected void finishPage()
	{
		// WebBrowserのコントロールを取得
		WebBrowser browser = getManager().getDesigner().getBrowser();
		//LinkBtnのｲﾝｻｰﾄするhtmlを保持
		StringBuffer strLinkCss = new StringBuffer();				
		//Textエディタ
		AbstractStructuredTextEditor textEditor = this.getManager().getSourceEditor();

		IStructuredModel model = textEditor.getModel();
		IDOMModel domModel = (IDOMModel) model;
		IDOMDocument document = domModel.getDocument();
		NodeList nodeList = document.getElementsByTagName("head");
				
		// A missing head element stops the whole finish, so no entry is inserted into either the
		// source DOM or the browser.
		if(nodeList == null || nodeList.getLength() == 0)
		{
			MessageDialog.openInformation(
					getShell(),
					ImartMessages.getString("designer.dialog.ImportCssfileWizard.error.windowTitle"),
					ImartMessages.getString("designer.dialog.ImportCssfileWizard.error.message"));
			
			return;
		}
				
		// getCssfileNames returns null for an empty list, so finishing with no entries changes
		// nothing.
		if(cssWizardPage.getCssfileNames() != null)
		{
			
			AbstractStructuredTextEditor editor = null;
			if(this.getManager().getDesigner() instanceof HTMLDesigner){
				editor = ((HTMLDesigner)this.getManager().getDesigner()).getTextEditor();
			}else if(this.getManager().getDesigner() instanceof JSPDesigner){
				editor = ((JSPDesigner)this.getManager().getDesigner()).getTextEditor();
			}
			
			// 取得したCSSファイルの分、処理を繰り返す
			String []cssFileNames = cssWizardPage.getCssfileNames();
			
			// 選択中のIProjectからIJavaProjectを取得
			IJavaProject proj = Util.getJavaProject(currentProject);
			// The nature is added to the Java project before the CoreProject is looked up from the
			// same project.
			CoreProject.addNature(proj);
			cProject = CoreProject.getCoreProject(currentProject);
			
			// webapp以下のフォルダを表すIPath
			IPath path = cProject.getServerWebInfFolder();
			// Dropping the last segment turns the WEB-INF folder path into its parent, e.g.
			// /srv/app/web/WEB-INF becomes /srv/app/web.
			path = path.removeLastSegments(1);

			for(int i= 0;i<cssFileNames.length;i++)
			{
				// The entry is used in two forms: unchanged as the HREF of the source LINK
				// element, and resolved to cssRealPath for the browser.
				String after = cssFileNames[i];
				// CSSファイルの絶対パスをwebapp以下の絶対パスに変換
				String absoluteAttr = StringUtil.getAbsolutePath(after);
				// md,resourceディレクトリの存在確認
				// ファイルの存在の判定に影響するため、存在パスは
				// webappフォルダ直下の存在パスと異なる可能性があるため
				// 「..」の数を取得して、存在パスを再度構築する
				int countRelative = StringUtil.getPathRelativeNumber(after);
				// 「..」の数分webフォルダまでを示すディレクトリパスを取得
				IPath debugPath = path.uptoSegment(path.segmentCount() - countRelative);
				
				// debugPath keeps only the first segmentCount - countRelative segments, e.g. a
				// 4-segment path and an entry with two ".." keep 2 segments; the converted path is
				// appended after a slash.
				String debugCssAbsoluteDir = debugPath + "/" + absoluteAttr;
				String projectPath = currentProject.getLocation().toOSString();
				projectPath = Util.flipPathSeparatorsForward(projectPath);
				// Forward slashes from flipPathSeparatorsForward keep this path in the same form
				// as the debug path built above.
				String webappAbsoluteDir = projectPath + "/webapp/" + absoluteAttr;
				
				// ファイルの存在を確認
				File debugCssFile = new File(debugCssAbsoluteDir);
				
				String cssRealPath ;
				// The three cases are tried in order: a real file under the debug root, then a
				// workspace file at the webapp location, then the raw entry as a last resort.
				if(debugCssFile.exists())
				{
					// デバッグ用ルートにファイルが存在する場合
					cssRealPath = debugCssAbsoluteDir;
				}
				else if(ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(webappAbsoluteDir)) != null
						&& ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(webappAbsoluteDir)).exists())
				{
					// webappフォルダ以下のファイルの場合
					cssRealPath = webappAbsoluteDir;
				}
				else
				{
					cssRealPath = after;	
				}
				
				String cssFileString = TagUtil.addCssLink(cssRealPath);
				// ﾘﾝｸﾎﾞﾀﾝのｲﾝｻｰﾄhtml
				strLinkCss.append(cssFileString);
				
				// cssタグ作成
				Element insertLink = document.createElement("LINK");
				// Attributes are written in upper case to match the upper-case LINK tag created
				// just above.
				insertLink.setAttribute("REL", "stylesheet");
				insertLink.setAttribute("TYPE", "text/css");
				insertLink.setAttribute("HREF", after);
				// Each LINK goes to the first head element and is followed by a newline text node,
				// so several imports appear on separate lines of the source.
				nodeList.item(0).appendChild(insertLink);
				
				Text txtNode = document.createTextNode("\n");
				nodeList.item(0).appendChild(txtNode);		
				//ブラウザにcssの反映
				insertLink(cssRealPath);
			}
		}
	}

	/**
	 * ブラウザにcssのリンクを作成
	 * @param href
	 */
	private void insertLink(String href){
		// Escapes twice: first for a single-quoted JavaScript literal, then the whole script for
		// the double-quoted string passed to window.execScript. For example, C:\a.css becomes
		// C:\\a.css, then C:\\\\a.css.
		WebBrowser browser = getManager().getDesigner().getBrowser();
		
		// JavaScriptの文字列リテラル用にエスケープ
		String safeHref = href.replace("\\", "\\\\").replace("'", "\\'");
		String strHtml = "var head = document.getElementsByTagName('head')[0]; " +
		"var objCSS = document.createElement('link'); objCSS.rel = 'stylesheet'; objCSS.type = 'text/css' ; objCSS.href = '"+safeHref+"';  head.appendChild(objCSS);";
		strHtml = strHtml.replace("\\", "\\\\").replace("\"", "\\\"");
		// The script runs in the preview browser, so the new stylesheet appears there without
		// reloading the page.
		browser.execute(" window.execScript(\""+ strHtml +"\")");
	}

	/**
	 * The page must be created here, before finishPage runs, because finishPage reads
	 * cssWizardPage without a null check.
	 */
	public void addPages()
	{
		super.addPages();
		cssWizardPage = new ImportCssfileWizardPage(currentProject);
		cssWizardPage.setManager(getManager());
		addPage(cssWizardPage);
	}
	
}
