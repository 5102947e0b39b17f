/*
 * Undoes the last design-editor operation through the embedded browser. Like redo, it acts only
 * when the design editor is active and makes no synchronizer call of its own.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.action.IAction;

public class UndoAction extends AbstractCreateElementAction {


	/**
	 * Public static id set in the constructor.
	 */
	public static String ID = "jp.co.intramart.fw.producer.visualeditor.action.Undoaction";
	/**
	 * コンストラクタ
	 */
	public UndoAction(){
		setId(ID);
		setText(ImartMessages.getString("designer.dialog.Undo.Text"));
		setToolTipText(ImartMessages.getString("designer.dialog.Undo.ToolTipText"));
		setDescription(ImartMessages.getString("designer.dialog.Undo.Description"));		
	}
	
	/**
	 * デザインエディターで行った作業を取り消します
	 */
	public void run(IAction action) {	
		
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// Delegates to the browser; no source-document edit follows in this method.
		browser.undo();
	}

	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
	}	
}
