/*
 * Wraps one flat, read-only CCombo for a property form; createControl must run before any other
 * method, since each of them reads the combo it creates.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * A read-only combo of a property form.
 */
public class ComboPart {

	private CCombo combo;

	public void createControl(Composite parent, int style) {
		// The caller's style bits are kept, and READ_ONLY and FLAT are always added.
		combo = new CCombo(parent, style | SWT.READ_ONLY | SWT.FLAT);
	}

	public CCombo getControl() {
		return combo;
	}

	public String getSelection() {
		return combo.getText();
	}

	public int getSelectionIndex() {
		return combo.getSelectionIndex();
	}

	public void select(int index) {
		combo.select(index);
	}
}
