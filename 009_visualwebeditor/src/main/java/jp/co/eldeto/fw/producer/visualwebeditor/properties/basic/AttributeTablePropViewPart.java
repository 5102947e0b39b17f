package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;

/**
 * Basic property view of an HTML tag: one row per attribute, edited in place by the kind of the
 * attribute (text, colour, URL, on/off, or a fixed list of values).
 */
public abstract class AttributeTablePropViewPart extends AbstractBasicViewPart {

	protected static final String COLOR = "color";
	protected static final String URL = "url";
	protected static final String CHECK = "check";

	/**
	 * Pairs of attribute name and kind: null (text), COLOR, URL, CHECK, or the choices separated by ','.
	 */
	protected abstract String[] getAttributes();

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		String[] attributes = getAttributes();
		for (int i = 0; i < attributes.length; i += 2) {
			TableItem item = new TableItem(getTable(), SWT.NONE);
			item.setText(0, attributes[i]);
			item.setText(1, (String) adpater.getPropertyValue(attributes[i]));
		}
		super.addMouseListener(new MouseListener());
	}

	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			TableItem item = getSelectedItem(event);
			if (item != null) {
				String kind = getAttributes()[getTable().indexOf(item) * 2 + 1];
				if (COLOR.equals(kind)) {
					processColorEditor(new Button(getTable(), SWT.NONE), item);
				} else if (URL.equals(kind)) {
					processUrlEditor(new Button(getTable(), SWT.NONE), item);
				} else if (CHECK.equals(kind)) {
					CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("true");
					combo.add("false");
					processCheckBoxEditor(combo, item);
				} else if (kind != null) {
					CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					for (String choice : kind.split(","))
						combo.add(choice);
					processComboBoxEditor(combo, item);
				} else {
					processTextEditor(item);
					createDataBindButton(item);
				}
			}
			addDisposeandMutilListener(item);
		}
	}
}
