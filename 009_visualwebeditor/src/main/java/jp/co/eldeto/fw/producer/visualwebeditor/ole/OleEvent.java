package jp.co.eldeto.fw.producer.visualwebeditor.ole;

import org.eclipse.swt.widgets.Widget;

/**
 * This class is sent as the argument to methods in an event listener
 * that is registered to do something with an <code>OleFrame</code> widget.
 */
public class OleEvent {
	/**
	 * The widget that generated the event.
	 */
	public Widget widget;
/**
 * A field reserved for general usage in subclasses.
 */
public int type;
/**
 * A field reserved for general usage in subclasses.
 */
public int detail;
/**
 * A field indicating whether the operation should be allowed.
 * Setting this field to false will cancel the operation in subclasses
 * that support this feature.
 */
public boolean doit = true;
/**
 * An array of arguments that corresponds to the Function call
 * in the Ole Control.
 */
public Variant[] arguments ;
}
