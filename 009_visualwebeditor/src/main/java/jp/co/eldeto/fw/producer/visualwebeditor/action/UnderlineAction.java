/*
 * Underlines the selection in the design editor and brings the source editor in line with it.
 * run(IAction) records the designer HTML before and after the browser's Underline command.
 * exchange finds the old HTML in the source document, first backward and then forward from the
 * HTML start offset, and replaces it through the synchronizer.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;

import org.eclipse.jface.action.IAction;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;

public class UnderlineAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public UnderlineAction(){
		setId("jp.co.intramart.fw.producer.visualeditor.action.underlineaction");
		setText(ImartMessages.getString("designer.dialog.Underline.Text"));
		setToolTipText(ImartMessages.getString("designer.dialog.Underline.ToolTipText"));
		setDescription(ImartMessages.getString("designer.dialog.Underline.Description"));		
	}
	
	/**
	 * デザインエディターで下線を指定します
	 */
	public void run(IAction action) {	
		
		// Nothing happens unless the design editor is active.
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		String oldhtml = browser.getHtmlInDesigner();
		browser.execute("document.execCommand('Underline');");
		String newhtml = browser.getHtmlInDesigner();
		exchange(oldhtml,newhtml);			
	}

	/**
	 * ソースエディターのドキュメントを置き替えます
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
		

		// Case is ignored in the search because the document text is uppercased here and oldhtml
		// is uppercased below.
		String allHtml = doc.get().toUpperCase();			
		String html = allHtml.substring(base);		
		boolean find = true;
		int start = base;
		oldhtml = oldhtml.toUpperCase();
		while (html.indexOf(oldhtml) != 0) {
			//テンプレートの冒頭
			start--;
			// start dropped below 0, so there is no match at or before base and the forward scan
			// follows.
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
				// start reached the document length, so there is no match anywhere; find stays
				// false and no replacement is made.
				if(start == allHtml.length()){
					//後方検索にも失敗
					find = false;
					break;
				}
				html = allHtml.substring(start);
			}
		}
		
		if(find){
				
			// end = start + length of the normalized oldhtml: start 5 and length 20 give the range
			// 5 to 25.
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
