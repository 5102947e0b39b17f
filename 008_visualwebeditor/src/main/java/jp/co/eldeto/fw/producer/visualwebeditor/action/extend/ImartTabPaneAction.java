/*
 * Editor action that opens a wizard for inserting a tab-pane element into the edited page. The
 * constructor sets the label texts from shared message constants. run(IAction) builds the wizard
 * around the inherited editor manager and shows it in a dialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartTabPaneWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * タブペイン挿入アクション
 * 
 */
public class ImartTabPaneAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 */
	public ImartTabPaneAction() {
		super();
		setDescription(ImartTagMessages.imartTabPaneWizard_WindowDescription);
		setText(ImartTagMessages.imartTabPaneWizard_WindowTitle);
		setToolTipText(ImartTagMessages.imartTabPaneWizard_WindowDescription);
	}

	/**
	 * No active-editor check is made here, so the wizard is created whenever the action runs.
	 */
	@Override
	public void run(IAction action) {
		// ウィザードの表示
		CreateImartTabPaneWizard wizard = new CreateImartTabPaneWizard(this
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
