package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;

/**
 * This event indicates the loading progress of a web page.
 * 
 * 
 */
public class ProgressEvent extends TypedEvent {
	/**
	 * the current progress value
	 */
	public int current;
	/**
	 * the total progress value
	 */
	public int total;
	
	static final long serialVersionUID = 3977018427045393972L;

	/**
	 * Constructs a new instance of this class for the given widget.
	 *
	 * @param w the widget that fired the event
	 */
	ProgressEvent(Widget w) {
		// Package-private, so only this package fires these. current and total stay 0 until the
		// sender sets them.
		super(w);
	}
}
