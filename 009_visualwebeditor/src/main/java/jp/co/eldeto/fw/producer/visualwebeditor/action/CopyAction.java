/*
 * Copy action that runs the browser's Copy command on the current selection in the visual
 * designer, and only while the design view is active.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.action.IAction;

public class CopyAction
    extends AbstractCreateElementAction {

  public CopyAction() {
    super();

    setId("jp.co.eldeto.fw.producer.visualwebeditor.action.copyaction");
    
    setText( ImartMessages.getString( "designer.dialog.Copy.Text" ) );

    setToolTipText( ImartMessages.getString( "designer.dialog.Copy.ToolTipText" ) );

    setDescription( ImartMessages.getString( "designer.dialog.Copy.Description" ) );
  }

  public void run( IAction arg0 ) {
      
      if( !super.isDesignEditor() ) {
          
        return;
      }
      
      WebBrowser browser = this.getManager().getDesigner().getBrowser();
      
	  // Copying does not change the markup, so unlike BoldAction no before/after snapshot or
	  // source synchronization is needed.
	  browser.execute("document.execCommand('Copy');");
  }
  
  /**
   * Left empty; the action runs through run(IAction).
   */
  public void run(){
      
  }
}
