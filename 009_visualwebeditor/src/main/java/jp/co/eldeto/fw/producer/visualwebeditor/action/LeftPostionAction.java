/*
 * Left-aligns the selection in the design editor and mirrors the result into the source editor.
 * run(IAction) snapshots the designer HTML, runs JustifyLeft, snapshots again and passes both to
 * Util.exchange. The class's own static exchange follows the same search-and-replace steps. It
 * takes the manager as a parameter, so it can run without an instance.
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

public class LeftPostionAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;
	/**
	 * コンストラクタ
	 */
	public LeftPostionAction(){
		setDescription(ImartMessages.getString("designer.dialog.PositionWizardPage.position.left"));
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.operationAction.LeftPostionAction";
		setId(id);
		HashMap map = Util.getActionAttribute(id);
		setText((String)map.get("label"));
		setToolTipText((String)map.get("tooltip"));
	}
	
	/**
	 * デザインエディターで左ぞろえにします
	 */
	public void run(IAction action) {	
		
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// The HTML before and after the command is what exchange needs to locate and replace the
		// change.
		String oldhtml = browser.getHtmlInDesigner();
		browser.execute("document.execCommand('JustifyLeft',0,0);");
		String newhtml = browser.getHtmlInDesigner();
		
		Util.exchange(getManager(),oldhtml,newhtml);
	}

	//重複したメソッドなのでUtilでまとめて管理するようにする
	//@see PostionACtion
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
		// base is the offset where the source editor's HTML starts, and both searches begin there.
		int base = mgr.getSourceEditor().getStartIndexByHTML();
		

		String allHtml = doc.get().toUpperCase();			
		String html = allHtml.substring(base);		
		boolean find = true;
		int start = base;
		oldhtml = oldhtml.toUpperCase();
		// Walks start down from base until oldhtml sits at start; reaching -1 means there is no
		// match at or before base.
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
			// Walks forward from base; reaching the document length means oldhtml is nowhere in
			// the source, and nothing is replaced.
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
				
			// end is exclusive: with start 12 and a 30-character oldhtml, offsets 12 through 41
			// are replaced.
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
