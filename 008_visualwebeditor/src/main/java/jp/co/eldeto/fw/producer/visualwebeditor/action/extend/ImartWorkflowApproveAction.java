/*
 * Editor action that opens a wizard for inserting a workflow-approval element into the edited
 * page. The constructor takes its label texts from shared message constants. run(IAction) builds
 * the wizard around the inherited editor manager and shows it in a dialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartWorkflowApproveWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * ワークフロー承認挿入アクション
 * 
 */
public class ImartWorkflowApproveAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartWorkflowApproveAction() {
		super();
		setDescription(ImartTagMessages.imartWorkfolwApprove_WindowDescription);
		setText(ImartTagMessages.imartWorkfolwApprove_WindowTitle);
		// The tooltip reuses the description constant, so both show the same text.
		setToolTipText(ImartTagMessages.imartWorkfolwApprove_WindowDescription);
	}

	@Override
	public void run(IAction action) {

		// Without an active editor the method returns before any wizard is created.
		if (getActiveEditor() == null) {
			return;
		}

		CreateImartWorkflowApproveWizard wizard = new CreateImartWorkflowApproveWizard(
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
