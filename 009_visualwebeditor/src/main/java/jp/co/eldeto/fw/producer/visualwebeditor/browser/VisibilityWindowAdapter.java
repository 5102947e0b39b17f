package jp.co.eldeto.fw.producer.visualwebeditor.browser;

/**
 * This adapter class provides default implementations for the methods described by the
 * <code>VisibilityWindowListener</code> interface.
 * <p>
 * Classes that wish to deal with <code>WindowEvent</code>s can 
 * extend this class and override only the methods that they are
 * interested in.
 * </p>
 * 
 * 
 * @see VisibilityWindowListener
 * @see WindowEvent
 */
public abstract class VisibilityWindowAdapter implements VisibilityWindowListener {
	
	/**
	 *	This method is called when the Browser must be hidden
	 */
	public void hide(WindowEvent event) { }
	
	/**
	 *	This method is called when the Browser must be shown
	 */
	public void show(WindowEvent event) { }
}
