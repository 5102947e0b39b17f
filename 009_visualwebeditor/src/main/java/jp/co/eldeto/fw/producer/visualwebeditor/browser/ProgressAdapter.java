package jp.co.eldeto.fw.producer.visualwebeditor.browser;

/**
 * This adapter class provides default implementations for the methods described by the
 * <code>ProgressListener</code> interface.
 * <p>
 * Classes that wish to deal with <code>ProgressEvent</code>s can 
 * extend this class and override only the methods which they are
 * interested in.
 * </p>
 * 
 * 
 * @see ProgressListener
 * @see ProgressEvent
 */
public abstract class ProgressAdapter implements ProgressListener {
	
	/**
	 *	This method is called as the Browser is navigating to a new page.
	 */
	public void changed(ProgressEvent event) { }
	
	/**
	 *	This method is called when the Browser has completely loaded a page.
	 */
	public void completed(ProgressEvent event) { }

}
