/*
 * Read-only CCombo that maps each item back to an object: a content provider turns the input into
 * elements, a label provider turns each element into item text, and the parallel elements array
 * lets getObject and setObject work with objects instead of indexes. Every setter calls refresh,
 * which rebuilds the items and restores the selected object if it is still present.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * 入力のオブジェクトを選択する読み取り専用コンボです（表示文字列はラベルプロバイダから）。
 */
public class ObjectCombo extends CCombo {

	private IStructuredContentProvider contentProvider;
	private ILabelProvider labelProvider;
	private Object input;
	private Object[] elements = new Object[0];

	public ObjectCombo(Composite parent, int style) {
		// READ_ONLY is always added, so the text can only show item labels.
		super(parent, style | SWT.READ_ONLY);
	}

	protected void checkSubclass() {
		// CCombo allows no subclass by default; this one only adds the object mapping.
	}

	public void setContentProvider(IStructuredContentProvider provider) {
		this.contentProvider = provider;
		refresh();
	}

	public void setLabelProvider(ILabelProvider provider) {
		this.labelProvider = provider;
		refresh();
	}

	public void setInput(Object input) {
		this.input = input;
		refresh();
	}

	public Object getInput() {
		return input;
	}

	/** 入力から項目を作り直します。選択は保たれます。 */
	public void refresh() {
		// Saved first because setItems discards the current selection.
		Object selected = getObject();
		elements = input == null ? new Object[0]
				: (contentProvider == null ? ArrayContentProvider.getInstance() : contentProvider).getElements(input);
		String[] items = new String[elements.length];
		for (int i = 0; i < elements.length; i++) {
			items[i] = getLabel(elements[i]);
		}
		setItems(items);
		if (selected != null) {
			setObject(selected);
		}
	}

	private String getLabel(Object element) {
		// Without a label provider the element's String.valueOf text is used; a null label becomes
		// empty.
		String text = labelProvider == null ? String.valueOf(element) : labelProvider.getText(element);
		return text == null ? "" : text;
	}

	/** 選択中のオブジェクト。なければ null。 */
	public Object getObject() {
		int index = getSelectionIndex();
		return (elements == null || index < 0 || index >= elements.length) ? null : elements[index];
	}

	/** オブジェクト（または表示文字列が同じ項目）を選択します。 */
	public void setObject(Object value) {
		for (int i = 0; i < elements.length; i++) {
			// Identity or equals is tried first; only then is a String value matched against item
			// labels, e.g. setObject("A") selects the first element whose label is A.
			if (elements[i] == value || (elements[i] != null && elements[i].equals(value))) {
				select(i);
				return;
			}
		}
		if (value instanceof String) {
			for (int i = 0; i < elements.length; i++) {
				if (value.equals(getLabel(elements[i]))) {
					select(i);
					return;
				}
			}
		}
		// No match clears both the selection and the shown text, so getObject then returns null.
		deselectAll();
		setText("");
	}
}
