/*
 * Applies italic to the selection in the design editor and carries the change into the source
 * editor. run(IAction) snapshots the designer HTML, runs the browser's Italic command and
 * snapshots again. exchange then finds the old HTML in the source document and swaps in the new
 * one through the synchronizer.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;

import org.eclipse.jface.action.IAction;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public class ItalicAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;
	/**
	 * コンストラクタ
	 */
	public ItalicAction(){
		setId("jp.co.intramart.fw.producer.visualeditor.action.italicaction");
		setText(ImartMessages.getString("designer.dialog.Italic.Text"));
		setToolTipText(ImartMessages.getString("designer.dialog.Italic.ToolTipText"));
		setDescription(ImartMessages.getString("designer.dialog.Italic.Description"));		
	}
	
	/**
	 * デザインエディターでイタリックにします
	 */
	public void run(IAction action) {	
		
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// The before and after snapshots bracket the command so exchange knows what text to
		// replace.
		String oldhtml = browser.getHtmlInDesigner();
		browser.execute("document.execCommand('Italic');");
		String newhtml = browser.getHtmlInDesigner();
		exchange(oldhtml,newhtml);
			
	}

	/**
	 * oldhtml の代わりに newhtml を表示するようにソースエディターのドキュメントを替えます
	 * @param oldhtml
	 * @param newhtml
	 */
	public void exchange(String oldhtml,String newhtml){
		
		//文字列が正しく取れるようにします．
		String[] tmp = StringUtil.getReplacedString(oldhtml,newhtml);
		oldhtml = tmp[0];
		newhtml = tmp[1];
		
		
		IStructuredDocument doc = getManager().getSourceEditor().getModel().getStructuredDocument();		
		int base = getManager().getSourceEditor().getStartIndexByHTML();
		

		// The document and oldhtml are both uppercased so the match ignores case, and the offsets
		// found here are then used on the original document.
		String allHtml = doc.get().toUpperCase();			
		String html = allHtml.substring(base);		
		boolean find = true;
		int start = base;
		oldhtml = oldhtml.toUpperCase();
		// Searches backward from base for the first offset where oldhtml starts: with base 40 and
		// a match at 12, the loop stops at start 12.
		while (html.indexOf(oldhtml) != 0) {
			//テンプレートの冒頭
			start--;
			if(start == -1){
				find = false;
				break;
			}
				
			html = allHtml.substring(start);
		}

		//前方検索に失敗した時は，範囲指定したいと考えている箇所よりも前方にはテンプレートが無いということなので後方検索する
		if(!find){
			find = true;
			html = allHtml.substring(base);       
			start = base;
			// The backward search reached -1, so this searches forward from base to the end: with
			// base 40, a match at 60 stops the loop at 60.
			while(html.indexOf(oldhtml) != 0){
				start++;
				if(start == allHtml.length()){
					//後方検索にも失敗
					find = false;
					break;
				}
				html = allHtml.substring(start);
			}
		}
		
		if(find){
				
			// Replaces oldhtml's length from start with newhtml, which keeps its original case.
			int end = start + oldhtml.length();
			//replace
			getManager().getSynchronizer().replaceText(start, end, newhtml);
		}
	}
		
		
	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
	}	
}
