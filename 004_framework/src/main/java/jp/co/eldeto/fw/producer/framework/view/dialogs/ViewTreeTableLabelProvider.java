/*
 * Labels view tree rows and shows the action point icon only on rows that can take an action
 * point. The icon goes in column 1. getColumnImage discards any image from the base class unless
 * the element is a ViewTreeModel whose column type is form, link or submit.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeModel;

import org.eclipse.swt.graphics.Image;

public class ViewTreeTableLabelProvider extends BeansTableLabelProvider {
	
	public ViewTreeTableLabelProvider(Image img, String[] propertyNames) {
		super(img, propertyNames);
		super.setIconIndex(1);
	}
	
	public Image getColumnImage(Object element, int columnIndex) {
		Image result = super.getColumnImage(element, columnIndex);
		if (result != null) {
			if (element instanceof ViewTreeModel) {
				ViewTreeModel model = (ViewTreeModel) element;
				ViewColumnModel col = model.getViewColumnModel();
				// A missing column model or any other type hides the icon. Because the constant is
				// on the left, the check also works when getType() returns null.
				if (col == null || !("form".equals(col.getType()) || "link".equals(col.getType()) || "submit".equals(col.getType()))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					result = null;
				}
			} else {
				result = null;
			}
		}
		return result;
	}
	
}
