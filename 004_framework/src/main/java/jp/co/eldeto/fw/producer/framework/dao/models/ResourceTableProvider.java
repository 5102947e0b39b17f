/*
 * Labels resource rows in a table viewer with one fixed icon and the resource's display name.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider of the one-column resource lists: the display name with the resource icon.
 */
public class ResourceTableProvider extends LabelProvider implements ITableLabelProvider {

    /**
     * columnIndex is ignored, so every column shows the same image and text.
     */
    public Image getColumnImage(Object element, int columnIndex) {
        return getImage(element);
    }

    public String getColumnText(Object element, int columnIndex) {
        return getText(element);
    }

    public Image getImage(Object element) {
        return FrameworkPlugin.getImage("data/res16.gif");
    }

    public String getText(Object element) {
        // Elements other than ResourceModel fall back to LabelProvider's text: toString, or an
        // empty string for null.
        return element instanceof ResourceModel ? ((ResourceModel) element).getName() : super.getText(element);
    }
}
