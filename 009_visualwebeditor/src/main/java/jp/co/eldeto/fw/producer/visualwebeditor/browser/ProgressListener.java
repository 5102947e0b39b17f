package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * This listener interface may be implemented in order to receive
 * progress-changed events.
 * 
 */
public interface ProgressListener extends SWTEventListener {
	/**
	 * This method is called as the Browser is navigating to a new page.
	 * <p>
	 * Listeners will implement this method in 
	 * order to update a progress bar indicating
	 * how much of the current page has been loaded. 
	 * </p>
	 *
	 * @param event <code>event.current</code> is the current progress value of 
	 * the items downloaded for the current page.  <code>event.total</code> is the
	 * total number of items to download for the current page.  
	 */
	public void changed(ProgressEvent event);
	
	/**
	 * This method is called when the Browser has completely loaded a page.
	 * <p>
	 * Listeners will implement this method in 
	 * order to clear a progress bar indicating
	 * how much of the current page has been loaded. 
	 * </p>
	 *
	 * @param event <code>event.current</code> is the current progress value of 
	 * the items downloaded for the current page.  <code>event.total</code> is the
	 * total number of items to download for the current page.  
	 */
	public void completed(ProgressEvent event);
}
