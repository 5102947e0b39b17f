/*
 * Bold formatting for the visual designer, with a shared routine that copies a designer HTML
 * change back into the source document. The action snapshots the designer HTML, runs the browser's
 * Bold command and snapshots again, then passes both snapshots to exchange. exchange finds where
 * the old fragment sits in the source, near the manager's HTML start index, and replaces it
 * through the manager's synchronizer.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jst.jsp.core.internal.java.JSPTranslator;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class BoldAction extends AbstractCreateElementAction {
	
	public BoldAction() {
		
		setId(ImartMessages.getString("designer.dialog.BoldAction.ID"));
		
		setText(ImartMessages.getString("designer.dialog.BoldAction.Text"));
		
		setToolTipText(ImartMessages.getString("designer.dialog.BoldAction.ToolTipTexts"));
		
		setDescription(ImartMessages.getString("designer.dialog.BoldAction.Description"));
	}
	
	public void run(IAction arg0) {
		
        // Does nothing unless the design view is active, because the browser command and the
        // snapshots only make sense there.
        if( !super.isDesignEditor() ) {
			
			return;
		}
        
        WebBrowser browser = this.getManager().getDesigner().getBrowser();
        
		String oldHtml = browser.getHtmlInDesigner();
		
		browser.execute("document.execCommand('Bold');");
		
		String newHtml = browser.getHtmlInDesigner();
		
		exchange( getManager() ,oldHtml, newHtml);		
	}
				
	/**
	 * Searches case-insensitively by upper-casing both the source and the old fragment, but writes
	 * newsText unchanged. It first steps backward from the start index to 0, then forward to the
	 * end. Example: with a start index of 50 and old text "<B>HI</B>", it tries offsets 50, 49,
	 * ... 0 for a source suffix starting with that text; if none matches, it tries 50, 51, ... up
	 * to the length. If neither pass matches, nothing is replaced.
	 */
	public static void exchange(AbstractVisualWebEditorManager manager, String oldsText ,String newsText) {
		
		// Element 0 is taken as the old fragment and element 1 as the new fragment.
		String[] tempStr = StringUtil.getReplacedString(oldsText,newsText);
		oldsText = tempStr[0];
		newsText = tempStr[1];
		
		IStructuredDocument oldDocument = manager.getSourceEditor().getModel().getStructuredDocument();
		int lastStartIndex = manager.getSourceEditor().getStartIndexByHTML();
		String sourceText = oldDocument.get();
		sourceText = sourceText.toUpperCase();
		String targetSourceText = sourceText.substring( lastStartIndex );
		
		boolean existFlg = true;
		
		int totalIndex = lastStartIndex;
		
		oldsText = oldsText.toUpperCase();
		
		// indexOf(...) != 0 means the suffix does not start with the fragment, so the loop ends at
		// the first offset where the fragment begins.
		while( targetSourceText.indexOf( oldsText ) != 0 ) {
            totalIndex--;
            if( totalIndex == -1 ) {
                existFlg = false;
                break;
            }
            targetSourceText = sourceText.substring( totalIndex );
        }
        
        if( !existFlg ) {
            existFlg = true;
            // The forward pass restarts from the original index, because the backward pass has
            // already consumed totalIndex.
            totalIndex = lastStartIndex;
            
            targetSourceText = sourceText.substring( lastStartIndex );
            while( targetSourceText.indexOf( oldsText ) != 0 ) {
                totalIndex++;
                if( totalIndex == sourceText.length() ) {
                    existFlg = false;
                    break;
                }
                targetSourceText = sourceText.substring( totalIndex );
            }
        }
        
        if( existFlg ) {
            int cutLength = oldsText.length();
            // Replaces exactly the matched span [totalIndex, totalIndex + length of old text) with
            // the new text.
            manager.getSynchronizer().replaceText( totalIndex, totalIndex + cutLength, newsText);
        }
	}
	
	
    /**
     * Left empty; the action runs through run(IAction).
     */
    public void run() {
    }
    
    private JSPTranslator getTranslator( IDOMNode aStructured ) {
        
        NullProgressMonitor fTranslationMonitor = new NullProgressMonitor();
        JSPTranslator fTranslator = new JSPTranslator();
        fTranslator.reset( aStructured, fTranslationMonitor );
        return fTranslator;
    }
              
}
