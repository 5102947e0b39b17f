/*
 * Centers the selection in the design editor and mirrors the change into the source editor.
 * run(IAction) brackets the browser's JustifyCenter command with two designer HTML snapshots and
 * hands them to Util.exchange. The static exchange here repeats the same steps. It normalizes both
 * strings, finds the old HTML in the uppercased source near the HTML start offset, and replaces it
 * through the synchronizer.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jface.action.IAction;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public class PostionAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;
	/**
	 * コンストラクタ
	 */
	public PostionAction(){
		setDescription(ImartMessages.getString("designer.dialog.PositionWizardPage.position"));
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.operationAction.postionAction";
		setId(id);
		HashMap map = Util.getActionAttribute(id);
		setText((String)map.get("label"));
		setToolTipText((String)map.get("tooltip"));
	}
	
	/**
	 * デザインエディターで中央ぞろえを指定します
	 */
	public void run(IAction action) {	
		
		// Returns without changes unless the design editor is active.
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		String oldhtml = browser.getHtmlInDesigner();
		browser.execute("document.execCommand('JustifyCenter',0,0);");
		String newhtml = browser.getHtmlInDesigner();
		
		//ドキュメントの置き換え実施		
		Util.exchange(getManager(),oldhtml,newhtml);
	}

	/**
	 * ドキュメント
	 * @param oldhtml
	 * @param newhtml
	 */
	public static void exchange(AbstractVisualWebEditorManager mgr,String oldhtml,String newhtml){
		
		//文字列が正しく取れるようにします．
		String[] tmp = StringUtil.getReplacedString(oldhtml,newhtml);
		// The normalized pair from getReplacedString replaces the raw strings before any search.
		oldhtml = tmp[0];
		newhtml = tmp[1];
			
		IStructuredDocument doc = mgr.getSourceEditor().getModel().getStructuredDocument();		
		int base = mgr.getSourceEditor().getStartIndexByHTML();
		

		String allHtml = doc.get().toUpperCase();			
		String html = allHtml.substring(base);		
		boolean find = true;
		int start = base;
		oldhtml = oldhtml.toUpperCase();
		// Backward scan: each step moves start one character further left of base until oldhtml
		// begins at start.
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
			// Forward scan, used only when the backward one hit -1; the first match after base
			// wins.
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
		
		// When neither scan matches, the source document is left unchanged.
		if(find){
				
			int end = start + oldhtml.length();
			//replace
			mgr.getSynchronizer().replaceText(start, end, newhtml);
		}
	}
		
	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
	}	
}
