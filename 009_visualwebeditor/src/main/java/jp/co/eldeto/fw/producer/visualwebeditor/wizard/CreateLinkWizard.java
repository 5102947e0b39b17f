/*
 * Wraps the text selected in the editor in an <a> element whose href, target and title come from
 * the single CreateLinkWizardPage made in addPages. performFinish picks one of two routes. In the
 * source editor it builds the tag in Java and swaps it for the selection through the manager's
 * synchronizer. Otherwise finishPage runs a script in the design browser that pastes the tag over
 * the browser selection, then copies the design back to source when needed. Both routes read the
 * page, so addPages has to run first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * HREF-Link挿入Wizard
 */
public class CreateLinkWizard extends AbstractCreateElementWizard {
	
	/**
	 * Created in addPages and read by both finish routes, so it stays null until the wizard's
	 * pages are added.
	 */
	private CreateLinkWizardPage LinkWizardPage;

	private IEditorInput input;	

	// コンストラクタ
	public CreateLinkWizard(AbstractVisualWebEditorManager manager) {
		super(manager);		
		// ダイアログタイトルのセット
		this.setWindowTitle(ImartMessages.getString("designer.dialog.createLink.title"));		
	}
	
	//コンストラクタ
	public CreateLinkWizard(AbstractVisualWebEditorManager manager,IEditorInput input) {
		super(manager);
		// Kept only to pass to the page in addPages, which takes the edited file from it as the
		// Browse dialog's starting file.
		this.input=input;
		// ダイアログタイトルのセット
		this.setWindowTitle(ImartMessages.getString("designer.dialog.createLink.title"));	
	}
	
	/**
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {		
		// An exception in either route is printed and turns into false, which keeps the JFace
		// wizard dialog open.
		try{
			if( isSourceEditor() ){
				// 1.選択テキスト取得
				String selectedText = getManager().getSynchronizer().getSelectTextByWizardPage();
				
				// 2.ウィザードより各属性値の取得
				String url = LinkWizardPage.getURL();
				String title = LinkWizardPage.getLinkTitle();
				String target = LinkWizardPage.getLinkTarget();
								
				// 3.<a>タグの組み立て
	    		StringBuffer linkHtml = new StringBuffer();
	    		// Each attribute is added only when its value is non-null, so a target of
	    		// <Not-Set> leaves target out. With url a.html and selected text Top the result is
	    		// <a  href="a.html">Top</a>.
	    		linkHtml.append("<a ");
	            if( url != null ){	         
	            	linkHtml.append(" href=\""+url+"\"");	            	
	            }          
	            if( target != null ){
	            	linkHtml.append(" target=\""+target+"\"");
	            }
	            if( title != null ){
	            	linkHtml.append(" title= \""+title+"\"");		
	            }
	            
	            linkHtml.append(">");
	            
	            // 選択テキストを追加
	            linkHtml.append( selectedText + "</a>");	
	            
	            // 4.セレクトテキスト入れ替え
	            getManager().getSynchronizer().modifyTextInSourceEditor( linkHtml.toString() );
	              
			}else{
				finishPage();
			}
			return true;	
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * アプリーケーションで、挿入するHTMLをbrowserに表示する（Designewタブ）
	 */
	protected void finishPage() {
		//実行cmdの組み立て
		String strHtml = new String();		

		// - ブラウザインスタンス取得
		WebBrowser browser = getManager().getDesigner().getBrowser();
			
			//*****実行cmd
			// 1.選択範囲取得
			strHtml = "var ss=document.selection.createRange(); "+
					// 2.选中文字lner和新追加的自定义标签进行替换
						"ss.pasteHTML("+this.buildBrowserHTML()+");";
					
			// 3.ブラウザ上でスクリプト実行
			browser.execute(" window.execScript(\""+strHtml+"\")");
		
		// 4.DesignTab更新
			browser.getDocumentString();
	
		// 5.反映 source tab 
		if( isNeedDesignToSource() ){		
			// Runs only when the base class says the source must follow the design tab, carrying
			// the pasted link into the source text.
			getManager().getSynchronizer().designToSource();
		}
	
}
	
	
	/**
	 * ウィザードダイアログ各タブ設定
	 */
	
	public void addPages() {
		super.addPages();
		// LinkWizardPage を追加		
		LinkWizardPage = new CreateLinkWizardPage(input,0);
		LinkWizardPage.setManager(getManager());
		addPage(LinkWizardPage);
	}
	
	// 属性値の引用符をHTML文字参照に置き換える
	private static String escapeQuote(String value) {
		// Turns double quotes into &quot; and single quotes into &#39;, so it's becomes it&#39;s
		// and a value can't end the single-quoted attribute it is written into.
		return value.replace("\"", "&quot;").replace("'", "&#39;");
	}

	//ブラウザ（Designタブ）用のスクリプト文字列
	private String buildBrowserHTML(){
		
		// 入力された値を取得し、<A> タグを組み立てる。
		String url = LinkWizardPage.getURL();
		String title = LinkWizardPage.getLinkTitle();
		String target = LinkWizardPage.getLinkTarget();
		
		StringBuffer linkHtml = new StringBuffer();
	
		// The result is JavaScript, not HTML: a string literal joined to the browser selection's
		// text ss.text. Its double quotes are written as backslash-quote because finishPage puts
		// the whole script inside window.execScript("..."). For url a.html with no target or title
		// it yields \"<a href='a.html'>\" + ss.text + \"</a>\".
		linkHtml.append("\\\"<a");
		if (url != null) {			
			linkHtml.append(" href='"+escapeQuote(url)+"'");			
		}		
		if (target != null) {
			linkHtml.append(" target='"+escapeQuote(target)+"'");
		}
		if (title != null) {
			linkHtml.append(" title='"+escapeQuote(title)+"'");
		}
		linkHtml.append(">\\\"");	
		linkHtml.append(" + ss.text + \\\"</a>\\\"");	
		
		
		return linkHtml.toString();
	}
	
	//ソースエディターからアクセスすることにするので、使用されません。	
	private String buildEditorHTML(StringBuffer linkHtml) {		
		
		// 選択テキスト文字列取得
		IMultiEditor mutilpage = (IMultiEditor)PlatformUI.getWorkbench().getActiveWorkbenchWindow()
      	.getActivePage().getActiveEditor();
    	      	
    	ISelectionProvider provider = mutilpage.getManager().getSourceEditor().getSelectionProvider();
    	//テキスト選択位置
		ITextSelection selTextSelection = (ITextSelection)provider.getSelection();
		
		int startPos = mutilpage.getManager().getSourceEditor().getStartIndexByHTML();
		int endPos = mutilpage.getManager().getSourceEditor().getEndIndexByHTML();

		
		
		// =============================================
		
		// 入力された値を取得し、<A> タグを組み立てる。
		String url = LinkWizardPage.getURL();
		String title = LinkWizardPage.getLinkTitle();
		String target = LinkWizardPage.getLinkTarget();
		
		linkHtml = new StringBuffer();
			
		if (url != null) {
			linkHtml.append("<a href=\""+url+"\"");
		}else{			
			linkHtml.append("<a href=\"\"");
		}
		if (target != null) {
			linkHtml.append(" target=\""+target+"\"");
		}else{			
			linkHtml.append(" target=\"\"");
		}
		if (title != null) {
			linkHtml.append(" title=\""+title+"\"");
		}else{			
			linkHtml.append(" title=\"\"");
		}
		linkHtml.append(">");
		linkHtml.append(
				selTextSelection.getText()+"</a>"
			);
		
		mutilpage.getManager().getSynchronizer().replaceText(startPos,endPos,linkHtml.toString());		
		
		return linkHtml.toString();
	}	

}
