/*
 * Editor action that inserts a fixed back-forbidden tag directly, with no wizard. run(IAction)
 * calls addBackforbidden, which builds the tag text and passes it to the inherited updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.jface.action.IAction;

/**
 * 戻るボタン禁止のエレメント挿入アクション
 * 
 */
public class ImtagBackforbiddenAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImtagBackforbiddenAction() {
		super();
		setDescription(ImartTagMessages.imtagBackForbiddenWizard_WindowDescription);
		setText(ImartTagMessages.imtagBackForbiddenWizard_WindowTitle);
		setToolTipText(ImartTagMessages.imtagBackForbiddenWizard_WindowDescription);
	}

	@Override
	public void run(IAction action) {

		// Unlike the toolbar actions, this makes no active-editor check, so the tag goes to
		// updateEditor whenever the action runs.
		addBackforbidden();
	}

	@Override
	public void run() {

	}

	public void addBackforbidden() {
		StringBuffer textHtml = new StringBuffer();
		// The markup is always the same self-closing tag, whatever is selected in the editor.
		textHtml = textHtml.append("<imtag:BackForbidden/>");

		this.updateEditor(textHtml.toString());
	}
}
