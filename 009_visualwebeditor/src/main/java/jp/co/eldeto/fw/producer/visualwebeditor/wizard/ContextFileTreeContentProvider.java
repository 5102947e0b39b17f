/*
 * Supplies a JFace tree with the contents of a java.io.File folder, the input folder itself being
 * the hidden root. Children are listed fresh on every request; anything that is not a File, or
 * cannot be listed, has none.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.io.File;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree of a folder on disk: folders first, then files, each group by name.
 */
public class ContextFileTreeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	public Object[] getChildren(Object parent) {
		File[] files = parent instanceof File ? ((File) parent).listFiles() : null;
		if (files == null) {
			return new Object[0];
		}
		// Folders sort before files, then names compare ignoring case: [b.txt, Images, a.jsp]
		// becomes [Images, a.jsp, b.txt].
		java.util.Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
		return files;
	}

	public Object getParent(Object element) {
		return element instanceof File ? ((File) element).getParentFile() : null;
	}

	public boolean hasChildren(Object element) {
		return element instanceof File && ((File) element).isDirectory();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
