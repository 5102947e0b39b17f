/*
 * Applies the alignment command chosen on PositionWizardPage to the current selection in the
 * preview browser when the wizard finishes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class PositionWizard extends AbstractCreateElementWizard
{
	private PositionWizardPage positionWizardPage;
	
	
	public PositionWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
	}
	
	protected void finishPage()
	{
		WebBrowser browser = getManager().getDesigner().getBrowser();
		
		StringBuffer ButtonHtml=null;
		
		String position = positionWizardPage.getPosition();
		// For example, "JustifyCenter" produces document.execCommand('JustifyCenter',0,0); in the
		// browser.
		browser.execute("document.execCommand('" + position + "',0,0);");
	}
	
	public void addPages()
	{
		super.addPages();
		// The page must be added here because finishPage reads positionWizardPage without a null
		// check.
		positionWizardPage = new PositionWizardPage();
		addPage(positionWizardPage);
	}
}
