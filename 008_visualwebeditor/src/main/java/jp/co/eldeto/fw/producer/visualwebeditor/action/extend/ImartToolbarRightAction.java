/*
 * Editor action that inserts a fixed right-toolbar tag directly, with no wizard. run(IAction)
 * checks for an active editor and then calls addToolBarFrame. addToolBarFrame builds the tag text
 * and passes it to the inherited updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.jface.action.IAction;

/**
 * ツールバーライトフレーム挿入アクション
 * 
 */
public class ImartToolbarRightAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartToolbarRightAction() {
		super();
		setDescription(ImartTagMessages.imartj2eeToolbarRightWizard_WindowDescription);
		setText(ImartTagMessages.imartj2eeToolbarRightWizard_WindowTitle);
		setToolTipText(ImartTagMessages.imartj2eeToolbarRightWizard_WindowDescription);
	}

	@Override
	public void run(IAction action) {

		// With no active editor the method returns and nothing is inserted.
		if (getActiveEditor() == null) {
			return;
		}

		addToolBarFrame();

	}
	
	@Override
	public void run() {

	}
	
	/**
	 * The method is public, so a direct call inserts the tag without the active-editor check made
	 * in run(IAction).
	 */
	public void addToolBarFrame() {
		StringBuffer textHtml = new StringBuffer();
		// The markup is always the same self-closing tag; nothing from the user or the page is
		// added to it.
		textHtml = textHtml.append("<imarttag:imartToolbarRight/>");
		this.updateEditor(textHtml.toString());
	}
}
