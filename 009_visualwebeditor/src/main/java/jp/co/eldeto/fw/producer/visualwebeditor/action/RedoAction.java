/*
 * Redoes the last design-editor operation through the embedded browser. It acts only while the
 * design editor is in use. It makes no call to the synchronizer, so this method itself does not
 * edit the source document.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.action.IAction;

public class RedoAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;
	/**
	 * Public static id assigned in the constructor, so other code can refer to this action by it.
	 */
	public static String ID = "jp.co.eldeto.fw.producer.visualwebeditor.action.RedoAction";
	/**
	 * コンストラクタ
	 */
	public RedoAction(){
		setId(ID);
		setText(ImartMessages.getString("designer.dialog.Redo.Text"));
		setToolTipText(ImartMessages.getString("designer.dialog.Redo.ToolTipText"));
		setDescription(ImartMessages.getString("designer.dialog.Redo.Description"));		
	}
	
	/**
	 * デザインエディターで行った作業を再度実行します
	 */
	public void run(IAction action) {	
		
		if(!super.isDesignEditor())
			return ;
		//ブラウザ
		WebBrowser browser = getManager().getDesigner().getBrowser();
		browser.redo();		
	}

		
	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
	}	
}
