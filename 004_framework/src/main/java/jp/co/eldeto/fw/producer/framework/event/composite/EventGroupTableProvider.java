/*
 * Gives every column of the event table the same cell: the display name of an EventGroupModel and
 * one fixed folder icon.
 */
package jp.co.eldeto.fw.producer.framework.event.composite;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider of the event list: the display name with the event folder icon.
 */
public class EventGroupTableProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return getImage(element);
	}

	public String getColumnText(Object element, int columnIndex) {
		return getText(element);
	}

	public Image getImage(Object element) {
		// The same image path is used for every element, whatever its type or column.
		return FrameworkPlugin.getImage("event/folder16.gif");
	}

	public String getText(Object element) {
		// Any other element falls back to LabelProvider, which gives its toString, or an empty
		// string for null.
		return element instanceof EventGroupModel ? ((EventGroupModel) element).getDisplayName() : super.getText(element);
	}
}
