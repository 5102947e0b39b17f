/*
 * Adds two labelled, editable combos for encoding and character set to the parent's grid, one row
 * each, both offering the same fixed list of names and both reporting edits to the optional Modify
 * listener; the getters and setters read and write the combo text.
 */
package jp.co.eldeto.fw.producer.core.composite;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * エンコーディングと文字セットを入力する二つのコンボ（親のグリッドに 2 行で並びます）。
 */
public class EncodingAndCharsetCombo {

	/** 候補 */
	private static final String[] NAMES = { "UTF-8", "Shift_JIS", "Windows-31J", "EUC-JP", "ISO-2022-JP", "ISO-8859-1", "US-ASCII", "UTF-16" };

	private Combo encoding;
	private Combo charset;

	public EncodingAndCharsetCombo(Composite parent, Listener listener, int columns) {
		encoding = createCombo(parent, CoreConst.WIZARD_PROJECT_ENCODING_LABEL, listener, columns);
		charset = createCombo(parent, CoreConst.WIZARD_PROJECT_CHARSET_LABEL, listener, columns);
	}

	private Combo createCombo(Composite parent, String label, Listener listener, int columns) {
		new Label(parent, SWT.NONE).setText(label);
		Combo combo = new Combo(parent, SWT.DROP_DOWN);
		combo.setItems(NAMES);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// The label takes one column and the combo the rest, e.g. 3 columns give a span of 2; with
		// 1 column the span stays 1.
		data.horizontalSpan = Math.max(1, columns - 1);
		combo.setLayoutData(data);
		if (listener != null) {
			combo.addListener(SWT.Modify, listener);
		}
		return combo;
	}

	public String getSelectedEncoding() {
		return encoding.getText();
	}

	public String getSelectedCharset() {
		return charset.getText();
	}

	public void setSelectedEncoding(String value) {
		// Null clears the field; a value not in the list is still shown as typed text.
		encoding.setText(value == null ? "" : value);
	}

	public void setSelectedCharset(String value) {
		charset.setText(value == null ? "" : value);
	}
}
