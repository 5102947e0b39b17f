/*
 * Creates and owns the embedded WebBrowser for the design view and reacts when a page load
 * completes. getBrowser returns null until createBrowser has run. createBrowser sizes the browser
 * to fill its grid cell and registers the progress listener. When a load completes, the listener
 * reaches the browser back through the manager and renders tags. While the browser is still
 * hidden, it also copies the selection into the designer and shows the browser; otherwise it
 * resets the focus type to "None". dispose releases the browser and clears the field.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.ProgressEvent;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.ProgressListener;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.StatusTextEvent;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.StatusTextListener;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractWebDesigner {
        
    private WebBrowser browser;
    private AbstractVisualWebEditorManager manager;
    public AbstractWebDesigner(AbstractVisualWebEditorManager manager) {
        this.manager = manager;
    }

    private class MyMouseListener implements MouseListener{

        public void mouseDoubleClick(MouseEvent e) {
        }

        public void mouseDown(MouseEvent e) {
        }

        public void mouseUp(MouseEvent e) {
        }
        
    }
    
    private class InnerKeyListener implements KeyListener{
        private boolean isCtrlKeyPressed ;
        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }
        
    }
    private class InnerStatusTextListener implements StatusTextListener{

        public void changed(StatusTextEvent event) {
        }
        
    }
    public class InnerProgressListener implements ProgressListener{

        public void changed(ProgressEvent event) {
        }

        /**
         * Goes through manager.getDesigner(), so the manager must already hold this designer when
         * a load completes.
         */
        public void completed(ProgressEvent event) {
            manager.getDesigner().getBrowser().renderTag();

            if(manager.getDesigner().getBrowser().isVisible() == false){
                manager.getSynchronizer().setDesignerEditorSelection();
                manager.getDesigner().getBrowser().setVisible(true);
             }else{
                 manager.getDesigner().getBrowser().setFocusType("None");
            }
            // The undo/redo flag is cleared after every completed load, whichever branch ran
            // above.
            manager.getDesigner().getBrowser().setUndoRedoOperation(false);
       }
        
    }
    
    public WebBrowser createBrowser(Composite parent,int style){
        browser = new WebBrowser(parent,style,manager);
        GridData data = new GridData(GridData.FILL_BOTH);
        browser.setLayoutData(data);
        browser.addProgressListener(new InnerProgressListener());
        return browser;
    }
    public WebBrowser getBrowser(){
        return this.browser;
    }
    public void dispose(){
        // The null and isDisposed checks let dispose be called repeatedly; after the first call
        // the field is null and nothing happens.
        if(getBrowser() != null && (! getBrowser().isDisposed())){
            getBrowser().dispose();
            browser = null;
        }
    }
}
