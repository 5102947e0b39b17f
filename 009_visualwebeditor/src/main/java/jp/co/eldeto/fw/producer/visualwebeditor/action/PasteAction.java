/*
 * Runs the browser's Paste command in the design editor, then calls the synchronizer's
 * designToSource2. Unlike the formatting actions, it takes no before and after HTML snapshots and
 * searches nothing in the source document.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.action.IAction;

public class PasteAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;
	/**
	 * コンストラクタ
	 */
	public PasteAction(){
		setId("jp.co.intramart.fw.producer.visualeditor.action.pasteaction");
		setText(ImartMessages.getString("designer.dialog.Paste.Text"));
		setToolTipText(ImartMessages.getString("designer.dialog.Paste.ToolTipText"));
		setDescription(ImartMessages.getString("designer.dialog.Paste.Description"));		
	}
	
	/**
	 * デザインエディターで貼り付けを実行します
	 */
	public void run(IAction action) {	
		
		// Does nothing unless the design editor is active.
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		browser.execute("document.execCommand('Paste');");
		
		// Called only after the paste has run, so it sees the pasted content in the designer.
		getManager().getSynchronizer().designToSource2();

	}

	
		
	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
	}	
}
