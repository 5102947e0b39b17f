/*
 * Editor action that opens a wizard for inserting an upload element. Unlike the other actions
 * here, its label, description and tooltip are literal strings set in the constructor rather than
 * message constants.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartUploadWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * アップロードエレメント挿入アクション
 * 
 */
public class ImartStandardUploadAction extends AbstractCreateElementAction {

	/**
	 * コンストラクタ
	 */
	public ImartStandardUploadAction() {
		super();
		// Description and tooltip are the same literal, so both show identical text.
		setDescription("imart common の upload　エレメント <imart:upload/>  を追加");
		setText("upload　エレメントを追加");
		setToolTipText("imart common の upload　エレメント <imart:upload/>  を追加");
	}

	@Override
	public void run(IAction action) {

		// The wizard is built and shown without any active-editor check.
		CreateImartUploadWizard wizard = new CreateImartUploadWizard(
				this.getManager());
		WizardDialog dialog = new WizardDialog(Display.getDefault()
				.getActiveShell(), wizard);
		dialog.open();
	}

	@Override
	public void run() {

	}

}
