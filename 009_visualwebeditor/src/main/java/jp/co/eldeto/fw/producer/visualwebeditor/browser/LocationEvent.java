package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;

/**
 * This event indicates that the current location is about to be changed or
 * has changed.
 * 
 * 
 */
public class LocationEvent extends TypedEvent {
	/**
	 * the location (URL)
	 */
	public String location;
	/**
	 * a flag indicating whether this event is for the top frame
	 */
	public boolean top;
	/**
	 * a flag indicating that the event should be allowed to continue
	 */
	public boolean doit;
	
	/**
	 * Keep unchanged: serialized instances deserialize only when this value matches.
	 */
	static final long serialVersionUID = 3906644198244299574L;

	/**
	 * Constructs a new instance of this class for the given widget.
	 *
	 * @param w the widget that fired the event
	 */
	LocationEvent(Widget w) {
		// Package-private, so only classes in this package create location events.
		super(w);
	}
}
