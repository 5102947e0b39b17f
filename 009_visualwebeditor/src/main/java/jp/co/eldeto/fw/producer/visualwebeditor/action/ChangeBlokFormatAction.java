/*
 * Block-format and general formatting command for the visual designer, driven through run(String,
 * boolean) rather than the standard action entry point. It runs a browser execCommand and compares
 * the designer HTML before and after. It then copies the change into the source document, either
 * by replacing the matching old fragment or, when that fragment cannot be found, by replacing the
 * whole BODY content and reformatting it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.io.IOException;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.wst.html.core.internal.format.HTMLFormatProcessorImpl;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;

public class ChangeBlokFormatAction
    extends AbstractCreateElementAction {

 
	public static final String ID = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.toolBar.ChangeBlokFormatAction";
	
  
  public ChangeBlokFormatAction() {
    setId( ID );

    setText(ImartMessages.getString("designer.dialog.ChangeBlockFormat.Text"));

    setToolTipText(ImartMessages.getString("designer.dialog.ChangeBlockFormat.title"));

    setDescription(ImartMessages.getString("designer.dialog.ChangeBlockFormat.description"));
  }

  /**
   * Left empty; callers pass the chosen format through run(String, boolean).
   */
  public void run(IAction arg0) {

  }

  /**
   * selectText is either a block tag, used as the FormatBlock argument, or a command name. For
   * example, "<H1>" with true builds document.execCommand('FormatBlock',0,'<H1>'); and "Bold" with
   * false builds document.execCommand('Bold',0,0). A null selectText does nothing.
   */
  public void run(String selectText, boolean isBlockFormatTag ) {
      
     if( !super.isDesignEditor() ) {
        
        return;
      }
        

      WebBrowser browser = this.getManager().getDesigner().getBrowser();
      StringBuffer script = new StringBuffer();

      if(selectText != null){
        String selItemVal = selectText;
        if( isBlockFormatTag ) {
           script.append("document.execCommand('FormatBlock',0,'"+selItemVal+"');");
        } else {
           script.append("document.execCommand('"+selItemVal+"',0,0);");
          }

        String oldHtml = browser.getHtmlInDesigner();

         browser.execute(script.toString());

        String newHtml = browser.getHtmlInDesigner();

        String[] tempStr = StringUtil.getReplacedString(oldHtml, newHtml);
        oldHtml = tempStr[0];
        newHtml = tempStr[1];

        // If the command left the designer HTML unchanged, there is nothing to copy into the
        // source.
        if(oldHtml.equals(newHtml)) {
          return;
          }


        IStructuredDocument oldDocument = getManager().getSourceEditor().getModel().getStructuredDocument();

        boolean notExist = false;

        int lastStartOffset = getManager().getSourceEditor().getStartIndexByHTML();
        // The search starts at the beginning of the structured region that contains the HTML start
        // offset, not at the raw offset.
        IStructuredDocumentRegion docReg = oldDocument.getRegionAtCharacterOffset(lastStartOffset);
        int totalOffset = docReg.getStart();
        String sourceText = oldDocument.get();
        String targetSourceText = sourceText.substring(totalOffset);


        // Steps backward only, and the match is case-sensitive here, unlike BoldAction.exchange;
        // reaching -1 means the old fragment is not in the source before that point.
        while(targetSourceText.indexOf(oldHtml) != 0) {
          totalOffset--;
          if(totalOffset == -1) {
            notExist = true;
            break;
          }
          targetSourceText = sourceText.substring(totalOffset);
        }


        if(!notExist) {
          int cutLength = oldHtml.length();
          getManager().getSynchronizer().replaceText( totalOffset, totalOffset + cutLength, newHtml);
        } else {
          // Fallback: the tags are found in an upper-cased copy, so "<body" and "<BODY" both
          // match, and the content between the end of the opening tag and the closing tag is
          // replaced with the designer's current HTML.
          String bodyStartTag = "<BODY";
          String bodyEndTag = "</BODY>";
          String bodyReplaceValue = browser.getHtmlInDesigner();
          sourceText = oldDocument.get();
          sourceText = sourceText.toUpperCase();
          int bodyStartOffset = sourceText.indexOf(bodyStartTag);
          int bodyEndOffset = sourceText.indexOf(bodyEndTag);
          if( bodyStartOffset != -1 && bodyEndOffset != -1){
            // Moves past the '>' of the opening tag, so attributes on BODY are kept. For "<BODY
            // class=x>" at offset 100, the content starts at 114.
            bodyStartOffset =  sourceText.indexOf('>', bodyStartOffset) + 1;
            getManager().getSynchronizer().replaceText( bodyStartOffset, bodyEndOffset, bodyReplaceValue);

            HTMLFormatProcessorImpl f = new HTMLFormatProcessorImpl();
            IStructuredDocument formateDocument = getManager().getSourceEditor().getModel().getStructuredDocument();
            try {
              // Reformats only the inserted span, from the content start through the length of the
              // replacement HTML.
              f.formatDocument(formateDocument, bodyStartOffset,bodyReplaceValue.length());
            } catch (IOException e) {
              e.printStackTrace();
            } catch (CoreException e) {
              e.printStackTrace();
            }
          }

        }
    }
  }
   
	/**
	 * Left empty; the command is executed through run(String, boolean).
	 */
	public void run() {
  }
}
