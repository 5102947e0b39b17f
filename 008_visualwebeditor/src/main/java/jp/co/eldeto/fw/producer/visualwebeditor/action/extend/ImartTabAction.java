/*
 * Editor action that opens a wizard for inserting a tab element into the edited page. The
 * constructor sets the label texts from shared message constants. run(IAction) builds the wizard
 * around the inherited editor manager and shows it in a dialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartTabWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * タブ挿入アクション
 * 
 */
public class ImartTabAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartTabAction() {
		super();
		setDescription(ImartTagMessages.imartTabWizard_WindowDescription);
		setText(ImartTagMessages.imartTabWizard_WindowTitle);
		setToolTipText(ImartTagMessages.imartTabWizard_WindowDescription);
	}

	/**
	 * No active-editor check is made here, so the wizard is created whenever the action runs.
	 */
	@Override
	public void run(IAction action) {
		// ウィザードの表示
		CreateImartTabWizard wizard = new CreateImartTabWizard(this
				.getManager());
		// The dialog is parented to the active shell, and open() waits until the wizard closes.
		WizardDialog nesteddialog = new WizardDialog(Display.getDefault()
				.getActiveShell(), wizard);
		nesteddialog.open();
	}

	@Override
	public void run() {

	}
}
