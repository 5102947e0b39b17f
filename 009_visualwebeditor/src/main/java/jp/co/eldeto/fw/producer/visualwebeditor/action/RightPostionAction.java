/*
 * Right-aligns the selection in the design editor and reflects the change in the source editor.
 * run(IAction) captures the designer HTML before and after the browser's JustifyRight command and
 * passes both to Util.exchange. The static exchange defined here performs the same lookup and
 * replacement, using the manager passed in.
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

public class RightPostionAction extends AbstractCreateElementAction {
	/**
	 * コンストラクタ
	 */
	public RightPostionAction(){
		setDescription(ImartMessages.getString("designer.dialog.PositionWizardPage.position.right"));
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.operationAction.RightPostionAction";
		setId(id);
		HashMap map = Util.getActionAttribute(id);
		setText((String)map.get("label"));
		setToolTipText((String)map.get("tooltip"));
	}

	/**
	 * デザインエディターで右ぞろえを指定します
	 */
	public void run(IAction action) {	
		
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// Captured before the command so exchange can find this text in the source.
		String oldhtml = browser.getHtmlInDesigner();
		browser.execute("document.execCommand('JustifyRight',0,0);");
		String newhtml = browser.getHtmlInDesigner();
		
		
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
		oldhtml = tmp[0];
		newhtml = tmp[1];
			
		IStructuredDocument doc = mgr.getSourceEditor().getModel().getStructuredDocument();		
		// Offset where the source editor's HTML begins; both searches move out from here.
		int base = mgr.getSourceEditor().getStartIndexByHTML();
		

		String allHtml = doc.get().toUpperCase();			
		String html = allHtml.substring(base);		
		boolean find = true;
		int start = base;
		oldhtml = oldhtml.toUpperCase();
		// oldhtml is uppercased above, so this match ignores case: for example, <b> in the
		// designer matches <B> in the source.
		while (html.indexOf(oldhtml) != 0) {
			//テンプレートの冒頭
			start--;
			// The backward scan ran past offset 0 without a match.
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
			while(html.indexOf(oldhtml) != 0){
				start++;
				// The forward scan reached the end of the document without a match.
				if(start == allHtml.length()){
					//後方検索にも失敗
					find = false;
					break;
				}
				html = allHtml.substring(start);
			}
		}
		
		if(find){
				
			// With start 100 and an oldhtml 25 characters long, the replaced range is 100 up to
			// 125.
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
