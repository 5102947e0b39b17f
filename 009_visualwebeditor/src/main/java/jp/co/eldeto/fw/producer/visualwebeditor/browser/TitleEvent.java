package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;

/**
 * This event indicates that the page's title has changed.
 * 
 * 
 */
public class TitleEvent extends TypedEvent {
	/**
	 * the page's title
	 */
	public String title;
	
	static final long serialVersionUID = 4121132532906340919L;

	/**
	 * Constructs a new instance of this class for the given widget.
	 *
	 * @param w the widget that fired the event
	 */
	TitleEvent(Widget w) {
		// Only classes in this package can construct it. title is null until assigned.
		super(w);
	}
}
