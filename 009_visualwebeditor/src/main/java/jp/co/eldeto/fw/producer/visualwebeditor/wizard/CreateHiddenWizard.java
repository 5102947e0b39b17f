/*
 * Inserts a hidden input built from the name and value entered on its single page. finishPage
 * checks which editor is active. For the source editor it writes a plain hidden input tag into the
 * text. For the designer it builds a prefixed Hidden tag, escapes it and pastes it at the
 * browser's current selection through a script. It then optionally syncs design to source and
 * resets the browser's focus state.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class CreateHiddenWizard extends AbstractCreateElementWizard {

	private CreateHiddenWizardPage hiddenWizardPage;
	
	public CreateHiddenWizard(AbstractVisualWebEditorManager manager) {
		super(manager);		
		setWindowTitle(ImartMessages.getString("designer.dialog.createHidden.title"));
	}
	

	protected void finishPage() {
		
		String value = hiddenWizardPage.getHiddenValue();
		String name = hiddenWizardPage.getHiddenName();
		
		// A null or empty name or value is left out entirely. With name "k" and value "1" this
		// branch writes <input type="hidden" name="k" value="1">.
		if (super.isSourceEditor()) {
			StringBuffer srchiddenHtml = new StringBuffer();
			srchiddenHtml.append("<input type=\"hidden\"");
			
			if(!Util.isNullOrEmpty(name)){
				srchiddenHtml.append(" name=\"" + name + "\"");
			}
			
			if(!Util.isNullOrEmpty(value)){
				srchiddenHtml.append(" value=\"" + value + "\"");
			}
			
			srchiddenHtml.append(">");
			this.getManager().getSynchronizer().modifyTextInSourceEditor(srchiddenHtml.toString());
		} else {
			
			StringBuffer hiddenHtml = new StringBuffer();
			
			// The designer gets a tag named with StringUtil.getPrifix() and an explicit closing
			// tag instead of the plain input used for the source.
			hiddenHtml.append("<"+StringUtil.getPrifix()+":Hidden type=\"hidden\"");				
			
			if(!Util.isNullOrEmpty(name)){
				hiddenHtml.append(" name=\"" + name + "\"");
			}
			
			if(!Util.isNullOrEmpty(value)){
				hiddenHtml.append(" value=\"" + value + "\"");
			}
			
			hiddenHtml.append("></"+StringUtil.getPrifix()+":Hidden>");			
					
			// スクリプトの文字列用にエスケープして埋め込む
			String htmlFragment = escapeForPasteScript(hiddenHtml.toString());
			
			// The escaped fragment sits inside single quotes in this script, and the whole script
			// is wrapped in double quotes for execScript.
			String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('"+htmlFragment+"');";
						
			this.getBrowser().execute(" window.execScript(\"" + strHtml + "\")");			
			
			if (isNeedDesignToSource()) {
				// ダーティー状態に関わらずソースへ反映する
				getManager().getDesigner().getBrowser().setDirty(true);
				getManager().getSynchronizer().designToSource();
				// Clearing the flag after the sync leaves the browser marked clean once its
				// content has been copied to the source.
				getManager().getDesigner().getBrowser().setDirty(false);
			}
			// Focus is reset to the text type after every designer paste, whether or not the sync
			// ran.
			this.getBrowser().setFocusOnControl(false);
			this.getBrowser().setFocusType("Text");
			
		}
	}
	
	public void addPages() {
		super.addPages();
		hiddenWizardPage = new CreateHiddenWizardPage();
		addPage(hiddenWizardPage);
	}
}
