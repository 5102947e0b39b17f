/*
 * Editor action that opens a wizard for inserting a submit-button element. The constructor sets
 * the label, description and tooltip from shared message constants. run(IAction) passes the
 * inherited editor manager to the wizard and shows the wizard in a dialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeSubmitWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * ボタンエレメント挿入アクション
 * 
 */
public class ImartJ2eeSubmitAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartJ2eeSubmitAction() {
		super();
		setDescription(ImartTagMessages.imartj2eeSubmitWizard_WindowDescription);
		setText(ImartTagMessages.imartj2eeSubmitWizard_WindowTitle);
		setToolTipText(ImartTagMessages.imartj2eeSubmitWizard_WindowDescription);
	}

	@Override
	public void run(IAction action) {

		// With no active editor the method returns before the wizard is built, so no dialog
		// appears.
		if (getActiveEditor() == null) {
			return;
		}

		getActiveEditor();
		CreateImartJ2eeSubmitWizard wizard = new CreateImartJ2eeSubmitWizard(
				this.getManager());
		// The dialog is parented to the display's current active shell, and open() blocks until
		// the wizard is finished or cancelled.
		WizardDialog dialog = new WizardDialog(Display.getDefault()
				.getActiveShell(), wizard);
		dialog.open();
	}

	@Override
	public void run() {

	}
}
