/*
 * Editor action that opens a wizard for inserting a TD element for a selection column. The
 * constructor takes its label texts from shared message constants. run(IAction) builds the wizard
 * around the inherited editor manager and shows it in a dialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartSelectTdWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 選択欄用TD挿入アクション
 * 
 */
public class ImartSelectTdAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartSelectTdAction() {
		super();
		setDescription(ImartTagMessages.imtagSelectTdWizard_WindwoDescription);
		setText(ImartTagMessages.imtagSelectTdWizard_WindowTitle);
		// The tooltip reuses the description constant, so both show the same text.
		setToolTipText(ImartTagMessages.imtagSelectTdWizard_WindwoDescription);
	}

	@Override
	public void run(IAction action) {

		// Without an active editor the method returns before any wizard is created.
		if (getActiveEditor() == null) {
			return;
		}

		CreateImartSelectTdWizard wizard = new CreateImartSelectTdWizard(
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
