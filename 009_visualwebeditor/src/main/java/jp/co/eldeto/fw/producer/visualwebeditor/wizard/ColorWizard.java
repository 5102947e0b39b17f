/*
 * Wraps the current selection in a Font element. The colour comes either from a free colour picker
 * or from a list of named colours, depending on which radio button is selected on the single page.
 * performFinish branches on the editor mode: in the source editor it rewrites the selected text
 * through the synchronizer, otherwise finishPage drives the design browser with script. Both paths
 * read the page's radio buttons directly, so addPages must have created the page before either
 * runs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * カラー設定のWizard
 *
 */
public class ColorWizard extends AbstractCreateElementWizard{
	
	/**
	 * Created in addPages and null until then; both finish paths dereference it.
	 */
	private ColorWizardPage colorPage;
	
	public ColorWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartMessages.getString("designer.dialog.Color.Text"));
	}
	
	// implements interfaces -----------------------------------

	/**
	 * 完了ボタンを押下します。
	 */
	public boolean performFinish() {
		// Source mode replaces text, while the other mode scripts the visual designer; true is
		// returned either way, so the wizard always closes.
		if(this.isSourceEditor()) {
			String  colos ;
			String selectedText = this.getManager().getSynchronizer().getSelectTextByWizardPage();
			StringBuffer linkHtml = new StringBuffer("<Font");
			String  color ;
			//カラーセレクタで指定した色を使用
			if(colorPage.b1.getSelection()){
				color = "#"+colorPage.gethexVal();
				linkHtml.append(" color=\""+color+"\"");	
		}
				//一覧から選択した色を使用
			if(colorPage.b2.getSelection()){
				colos = colorPage.getColor();	
				linkHtml.append(" color=\""+colos+"\"");
		}
		linkHtml.append(">");
		linkHtml.append(selectedText);
		linkHtml.append("</Font>");
	
			// The whole selection is replaced by the built element, e.g. <Font
			// color="red">abc</Font> when "red" was chosen from the list.
			this.getManager().getSynchronizer().modifyTextInSourceEditor(linkHtml.toString());
		}
		else {
			this.finishPage();
		}
		return true;
	}

	/**
	 * 選択範囲に文字色を設定します。
	 */
	protected void finishPage() {
		// Each branch pastes an empty Font element at the browser's selection range via execScript
		// and pasteHTML, then applies ForeColor with execCommand so the selected text itself takes
		// the colour, then returns focus to the browser. The markup is nested inside single- and
		// double-quoted script strings, so the colour text must contain no quotes; named colours
		// and hex digits contain none.
		final WebBrowser  browser = this.getManager().getDesigner().getBrowser();
		String  hexVal = colorPage.gethexVal();
		String  colos = colorPage.getColor();
		
		if(colorPage.b1.getSelection()){
			String  color = "#"+hexVal;
			StringBuffer ButtonHtml   = new StringBuffer();
			ButtonHtml.append("<Font");
			ButtonHtml.append(" color=\""+color+"\"");
			ButtonHtml.append(" > ");
			ButtonHtml.append("</Font>");
			String  strHtml = new String();
			strHtml ="var ss=document.selection.createRange(); ss.pasteHTML('"+ButtonHtml.toString()+"');";
			browser.execute(" window.execScript(\""+strHtml+"\")");
			String exeCommand = "document.execCommand('ForeColor','false','"+color+"');";
			browser.execute(exeCommand);
			browser.focus();
		}
		// Uses the named colour from the list as is, with no '#' prefix.
		if(colorPage.b2.getSelection()){
			StringBuffer ButtonHtml   = new StringBuffer();
			ButtonHtml.append("<Font");
			ButtonHtml.append(" color=\""+colos+"\"");
			ButtonHtml.append(" > ");
			ButtonHtml.append("</Font>");
			String  strHtml = new String();
			strHtml ="var ss=document.selection.createRange(); ss.pasteHTML('"+ButtonHtml.toString()+"');";
			System.out.println(ButtonHtml);
			browser.execute(" window.execScript(\""+strHtml+"\")");
			String exeCommand = "document.execCommand('ForeColor','false','"+colos+"');";
			browser.execute(exeCommand);
			browser.focus();
		}
		}
	

	/**
	 * The page receives the manager before it is added to the wizard.
	 */
	public void addPages() {
		super.addPages();
		this.colorPage = new ColorWizardPage();
		this.colorPage.setManager(this.getManager());
		this.addPage(this.colorPage);
	}
}
