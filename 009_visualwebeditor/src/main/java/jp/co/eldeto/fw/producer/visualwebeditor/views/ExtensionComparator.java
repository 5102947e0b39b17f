package jp.co.eldeto.fw.producer.visualwebeditor.views;

import java.util.Comparator;

import org.eclipse.core.runtime.IExtension;

/**
 * ExtensionComparator
 *
 */
class ExtensionComparator implements Comparator {
	private boolean fIgnoreCase;
	public ExtensionComparator(boolean ignoreCase) {
		fIgnoreCase = ignoreCase;
	}
	public int compare(Object o1, Object o2) {
		IExtension left  = (IExtension) o1;
		IExtension right = (IExtension) o2;
		String leftString = left.getNamespace();
		String rightString = right.getNamespace();
		// Orders extensions by declaring namespace in String.compareTo order, or compareToIgnoreCase
		// order when ignoring case; both namespaces must be non-null.
		return fIgnoreCase ? leftString.compareToIgnoreCase(rightString) : leftString.compareTo(rightString);
	}
}
