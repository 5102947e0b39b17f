package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.TagUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class CreateFormWizard extends AbstractCreateElementWizard {

	private CreateFormWizardPage formWizardPage;

	public CreateFormWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartMessages.getString("designer.dialog.createForm.wizardWindowTitle"));
	}

	/**
	 * Any exception is printed and false is returned, which keeps the wizard dialog open. True
	 * closes it.
	 */
	public boolean performFinish() {
		try {

			if (isSourceEditor()) {
				finishPage();
			} else {
				insertBrowser();
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void finishPage() {

		// Values are double-quoted because this text goes straight into the source editor. The
		// method combo always has a selection, so method is always written. With name "f1" and
		// POST the result is <form  name="f1" method="POST">&nbsp;</form>.
		StringBuffer sourceAttr = new StringBuffer(200);
		// Form名の設定
		if (!Util.isNullOrEmpty(formWizardPage.getFormName())) {
			sourceAttr.append(" name=");
			sourceAttr.append("\"" + formWizardPage.getFormName() + "\"");
		}
		// Actionの設定
		if (!Util.isNullOrEmpty(formWizardPage.getFormAction())) {
			sourceAttr.append(" action=");
			sourceAttr.append("\"" + formWizardPage.getFormAction() + "\"");
		}
		// Methodの設定
		if (!Util.isNullOrEmpty(formWizardPage.getFormMethod())) {
			sourceAttr.append(" method=");
			sourceAttr.append("\"" + formWizardPage.getFormMethod() + "\"");
		}
		// The closing bracket and &nbsp; are appended to the attribute string, so the inserted
		// form is never empty.
		sourceAttr.append(">");
		sourceAttr.append("&nbsp;");

		String sourcePasteHtml = "<form " + sourceAttr.toString() + "</form>";

		getManager().getSynchronizer().modifyTextInSourceEditor(sourcePasteHtml);

	}

	/**
	 * Designer(実行結果)画面にformを挿入します。
	 */
	private void insertBrowser() {

		WebBrowser browser = getManager().getDesigner().getBrowser();

		// Here values stay unquoted, since the whole fragment is later embedded in a double-quoted
		// execScript call.
		StringBuffer formAttr = new StringBuffer(200);
		// Form名の設定
		if (!Util.isNullOrEmpty(formWizardPage.getFormName())) {
			formAttr.append(" name=");
			formAttr.append(formWizardPage.getFormName());
		}
		// Actionの設定
		if (!Util.isNullOrEmpty(formWizardPage.getFormAction())) {
			formAttr.append(" action=");
			formAttr.append(formWizardPage.getFormAction());
		}
		// Methodの設定
		if (!Util.isNullOrEmpty(formWizardPage.getFormMethod())) {
			formAttr.append(" method=");
			formAttr.append(formWizardPage.getFormMethod());
		}

		formAttr.append(">");
		formAttr.append("&nbsp;");

		String strPasteHtml = TagUtil.insertForm(formAttr.toString());

		browser.execute(" window.execScript(\"" + strPasteHtml + "\")");

		if (isNeedDesignToSource()) {
			getManager().getSynchronizer().designToSource();
		}

	}

	public void addPages() {
		super.addPages();
		// The page is created only here. finishPage and insertBrowser read from it and must not
		// run before addPages.
		formWizardPage = new CreateFormWizardPage();
		addPage(formWizardPage);
	}

}
