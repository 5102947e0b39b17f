package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;

/**
 * This event indicates that an updated status text message is available.
 * 
 * 
 */
public class StatusTextEvent extends TypedEvent {
	/**
	 * the updated status text message
	 */
	public String text;
	
	static final long serialVersionUID = 3258407348371600439L;

	/**
	 * Constructs a new instance of this class for the given widget.
	 *
	 * @param w the widget that fired the event
	 */
	StatusTextEvent(Widget w) {
		// Package-private, so only this package creates these. text stays null until the sender
		// sets it.
		super(w);
	}
}
