/*
 * Editor action that opens a wizard for inserting a list-control element into the edited page. The
 * constructor takes its label texts from shared message constants. run(IAction) builds the wizard
 * around the inherited editor manager and shows it in a dialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartListControlWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * リストコントロール挿入アクション
 * 
 */
public class ImartListControlAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartListControlAction() {
		super();
		setDescription(ImartTagMessages.imtagListControlWizard_WindwoDescription);
		setText(ImartTagMessages.imtagListControlWizard_WindowTitle);
		// The tooltip reuses the description constant, so hovering shows the same text as the
		// description.
		setToolTipText(ImartTagMessages.imtagListControlWizard_WindwoDescription);
	}

	@Override
	public void run(IAction action) {

		// Without an active editor nothing is built or shown.
		if (getActiveEditor() == null) {
			return;
		}

		CreateImartListControlWizard wizard = new CreateImartListControlWizard(
				this.getManager());
		// The dialog is parented to the active shell, and open() waits until the wizard closes.
		WizardDialog nesteddialog = new WizardDialog(Display.getDefault()
				.getActiveShell(), wizard);
		nesteddialog.open();
	}

	@Override
	public void run() {

	}

}
