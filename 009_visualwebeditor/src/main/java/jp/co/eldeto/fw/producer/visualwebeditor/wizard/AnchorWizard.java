/*
 * Wraps the current selection in a named anchor using the name typed on AnchorWizardPage, which
 * addPages creates and both finish paths read. In a source editor it builds the tag in Java and
 * replaces the selection through the synchronizer. In the designer it runs script in the embedded
 * browser that pastes the anchor around the selected range, then copies the design back to source
 * when needed.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class AnchorWizard extends AbstractCreateElementWizard {

	private AnchorWizardPage anchorWizardPage;
	private int fontheight;
	private String fontname;
	private int fontstyle;
	
	
	public AnchorWizard( AbstractVisualWebEditorManager manager ) {
		super( manager );
		
		setWindowTitle(ImartMessages.getString("designer.dialog.AnchorAction.WindowTitle"));		//$NON-NLS-1$
	}
	
	
	public boolean performFinish() {

		// finishボタンが押された時の処理を記述
		
		// HTML編集の場合
		if( isSourceEditor() ){
			
			String selectedText = getManager().getSynchronizer().getSelectTextByWizardPage();
			
			// 修正対象のテキストを生成
			StringBuffer linkHtml = new StringBuffer();
			// The name is inserted exactly as typed. Example: name "top" with selection "Intro"
			// gives <A name="top">Intro</A>.
			linkHtml.append( "<A name=\"" + anchorWizardPage.getTextValue() + "\"");		//$NON-NLS-1$	//$NON-NLS-2$
			linkHtml.append( ">" );		//$NON-NLS-1$
			linkHtml.append( selectedText );
			linkHtml.append( "</A>" );		//$NON-NLS-1$
			
			getManager().getSynchronizer().modifyTextInSourceEditor(linkHtml.toString());
			
		// デザイン編集の場合
		}else{
	        finishPage();
		}
		
		// Always true, so the wizard closes after either path.
		return true;
	}
	
	
	
	/**
	 * Finishボタンが押下された時の処理です
	 */
	protected void finishPage() {
		// ブラウザを取得
        WebBrowser browser = getManager().getDesigner().getBrowser();
        
		String linkStr = anchorWizardPage.getTextValue();
        
        String createRangeScript = "var ss=document.selection.createRange();";	//$NON-NLS-1$

		StringBuffer linkHtml = new StringBuffer();
		// The markup is read through two script string levels: execScript's literal, then the
		// pasteHTML literal. In Java, \\\" yields \" here, which the outer literal turns into a
		// plain quote; name "top" ends up as pasteHTML("<A name='top' >"+ ss.text + "</A>").
		linkHtml.append( "\\\"<A name='" + escapeAnchorName( anchorWizardPage.getTextValue() ) + "' " );	//$NON-NLS-1$		//$NON-NLS-2$
		linkHtml.append( ">\\\"" );		//$NON-NLS-1$
		linkHtml.append( "+ ss.text + \\\"</A>\\\"" );		//$NON-NLS-1$
		
		String strHtml = new String();
		strHtml = "var ss=document.selection.createRange(); ss.pasteHTML(" + linkHtml.toString() + ");";		//$NON-NLS-1$	//$NON-NLS-2$
		// document.selection.createRange and pasteHTML are the legacy Internet Explorer selection
		// API, so this relies on that browser engine.
		browser.execute(" window.execScript(\"" + strHtml + "\")");		//$NON-NLS-1$		//$NON-NLS-2$
		
        String resultHtml = browser.getDocumentString();
        
        if( isNeedDesignToSource() ){
            getManager().getSynchronizer().designToSource();
        }
	}
	
	
	/**
	 * Escapes the anchor name for the single-quoted attribute inside the two nested script literals.
	 */
	private static String escapeAnchorName( String name ) {
		// Example: one backslash becomes four, which the two literal levels reduce back to one;
		// O'Neil becomes O&#39;Neil so it cannot close the single-quoted attribute, and a double
		// quote becomes &quot; so it cannot end either script literal.
		return name.replace( "\\", "\\\\\\\\" ).replace( "'", "&#39;" ).replace( "\"", "&quot;" );
	}
	
	
	/***************************************************************************
	* create elements
	**************************************************************************/
	public void addPages() {
		super.addPages();
		// Created here so both finish paths can read the name from it.
		anchorWizardPage = new AnchorWizardPage();
		addPage(anchorWizardPage);
	
	}
}
