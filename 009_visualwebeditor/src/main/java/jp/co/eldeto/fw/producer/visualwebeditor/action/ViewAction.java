/*
 * Toggles the display of standard glyphs in the design view's HTML control when run inside a
 * design editor. It keeps the current on/off state in a static flag that other code can read
 * through isGlyphsVisible().
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.action.IAction;

public class ViewAction extends AbstractCreateElementAction {
	/**
	 * Static, so one state is shared by every instance; the constructor resets it to false each
	 * time an instance is created.
	 */
	private static boolean isGlyphsVisible;

	public ViewAction() {
		super();
        this.setId("jp.co.eldeto.fw.producer.visualwebeditor.action.viewaction");
        this.setText(ImartMessages.getString("designer.dialog.Copy.Text"));
        this.setToolTipText(ImartMessages.getString("designer.dialog.Copy.ToolTipText"));
        this.setDescription(ImartMessages.getString("designer.dialog.Copy.Description"));
        isGlyphsVisible = false;
	}


	/* （非 Javadoc）
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		// Outside a design editor nothing is toggled and the flag keeps its value.
		if (!super.isDesignEditor())
			return;

		// グリフ表示の切り替え
		final WebBrowser browser = getManager().getDesigner().getBrowser();
		if(isGlyphsVisible){
			browser.getHtmlCtrl().setStandardGlyphsVisible(false);
			isGlyphsVisible = false;
		}else{
			browser.getHtmlCtrl().setStandardGlyphsVisible(true);
			isGlyphsVisible = true;
		}
	}
	
	public void run() {		
	}

	/**
	 * @return the is_glyphs_visible
	 */
	public static boolean isGlyphsVisible() {
		return isGlyphsVisible;
	}
}
