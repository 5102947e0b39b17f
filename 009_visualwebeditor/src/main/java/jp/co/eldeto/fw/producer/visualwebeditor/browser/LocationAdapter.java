package jp.co.eldeto.fw.producer.visualwebeditor.browser;

/**
 * This adapter class provides default implementations for the methods described by the
 * <code>LocationListener</code> interface.
 * <p>
 * Classes that wish to deal with <code>LocationEvent</code>s can 
 * extend this class and override only the methods that they are
 * interested in.
 * </p>
 * 
 * 
 * @see LocationListener
 * @see LocationEvent
 */
public abstract class LocationAdapter implements LocationListener {
	
	/**
	 *	This method is called when the location is about to be changed.
	 */
	public void changing(LocationEvent event) { }
	
	/**
	 *	This method is called after the location has been changed.
	 */
	public void changed(LocationEvent event) { }

}
