/*
 * Labels File tree nodes with their bare name and the workbench's shared folder or file icon;
 * other elements get LabelProvider's text and no icon.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Names and folder/file icons of files on disk.
 */
public class ContextFileTreeLabelProvider extends LabelProvider {

	public String getText(Object element) {
		return element instanceof File ? ((File) element).getName() : super.getText(element);
	}

	public Image getImage(Object element) {
		if (!(element instanceof File)) {
			return null;
		}
		// Shared images belong to the workbench, so callers must not dispose them.
		return PlatformUI.getWorkbench().getSharedImages().getImage(
				((File) element).isDirectory() ? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_FILE);
	}
}
