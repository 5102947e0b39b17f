package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;

/**
 * This event is sent when a new window is requested, or when a window is closed, shown or hidden.
 */
public class WindowEvent extends TypedEvent {
	static final long serialVersionUID = 3617851997387174969L;

	WindowEvent(Widget w) {
		super(w);
	}
}
