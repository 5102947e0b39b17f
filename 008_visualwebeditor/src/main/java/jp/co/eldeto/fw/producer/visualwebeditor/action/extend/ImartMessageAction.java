/*
 * Editor action that opens a wizard for inserting a message element into the edited page. The
 * constructor sets the label texts from message constants. run(IAction) builds the wizard around
 * the inherited manager and shows it in a dialog with no help button.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartMessageWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * メッセージエレメント挿入アクション
 * 
 */
public class ImartMessageAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public ImartMessageAction() {
		super();
		setDescription(ImartTagMessages.imartMessage_WindowDescription);
		setText(ImartTagMessages.imartMessage_WindowTitle);
		setToolTipText(ImartTagMessages.imartMessage_WindowDescription);
	}

	/**
	 * No active-editor check is made before the wizard is built, so the dialog opens whenever the
	 * action runs.
	 */
	@Override
	public void run(IAction action) {

		// ウィザードの表示
		CreateImartMessageWizard wizard = new CreateImartMessageWizard(
				this.getManager());
		WizardDialog dialog = new WizardDialog(Display.getDefault()
				.getActiveShell(), wizard);

		//ヘルプの表示をさせない
		dialog.setHelpAvailable(false);
		dialog.open();
	}
}
