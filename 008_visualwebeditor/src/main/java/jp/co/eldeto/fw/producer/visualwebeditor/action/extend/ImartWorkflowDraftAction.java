/*
 * Editor action that opens a wizard for inserting a workflow-draft element into the edited page.
 * The constructor takes its label texts from shared message constants. run(IAction) builds the
 * wizard around the inherited editor manager and shows it in a dialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartWorkflowDraftWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * ワークフロー起案挿入アクション
 * 
 */
public class ImartWorkflowDraftAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartWorkflowDraftAction() {
		super();
		setDescription(ImartTagMessages.imartWorkfolwDraft_WindowDescription);
		setText(ImartTagMessages.imartWorkfolwDraft_WindowTitle);
		// The tooltip reuses the description constant, so both show the same text.
		setToolTipText(ImartTagMessages.imartWorkfolwDraft_WindowDescription);
	}

	@Override
	public void run(IAction action) {

		// Without an active editor the method returns before any wizard is created.
		if (getActiveEditor() == null) {
			return;
		}

		CreateImartWorkflowDraftWizard wizard = new CreateImartWorkflowDraftWizard(
				this.getManager());
		// The dialog is parented to the active shell, and open() waits until the wizard closes.
		WizardDialog dialog = new WizardDialog(Display.getDefault()
				.getActiveShell(), wizard);
		dialog.open();
	}

	@Override
	public void run() {

	}
}
