/*
 * Builds a file-upload input element from the page's name and size, and passes it to the base
 * class's updateEditor when the wizard finishes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * ファイル入力欄を作成するWizard
 *
 */
public class CreateFileWizard extends AbstractCreateElementWizard {

	private CreateFileWizardPage textWizardPage;
	
	public CreateFileWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartMessages.getString("designer.dialog.fileAction.WindowTitle"));
	}
	
	/**
	 * 完了ボタンが押下されたことを受け、ファイル入力欄を挿入します。
	 */
	protected void finishPage() {

		String name = this.textWizardPage.getTextName();
		String size = this.textWizardPage.getTextSize();
		String file="file";
		StringBuffer TextHtml   = new StringBuffer();	
		// Example: name "doc" and size "30" give <input type="file" name="doc" size="30">. Both
		// attributes are always written, so an empty size becomes size="".
		TextHtml   = TextHtml.append("<input type=\"" + file + "\" name=\"" + name + "\" size=\"" + size + "\">");
		
		this.updateEditor(TextHtml.toString());
	}

	public void addPages() {
		super.addPages();
		this.textWizardPage = new CreateFileWizardPage();
		this.textWizardPage.setManager(this.getManager());
		this.addPage(this.textWizardPage);
	}
	
}
