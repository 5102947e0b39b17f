/*
 * Composite pairing a label with a read-only combo that lists framework extension items by display
 * name; the selection index maps back to the items array, so getId returns the chosen item's id.
 * Setting items selects the first one.
 */
package jp.co.eldeto.fw.producer.core.composite;

import jp.co.eldeto.fw.producer.core.CoreExtensionItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * 拡張ポイントの項目（フレームワーク）を選択するコンボです。最初の項目が選択された状態で始まります。
 */
public class ExtensionCombo extends Composite {

	private Combo combo;
	private CoreExtensionItem[] items = new CoreExtensionItem[0];

	public ExtensionCombo(Composite parent, String label, Listener listener) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		// Zero margins let this composite line up with sibling controls in the parent.
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		new Label(this, SWT.NONE).setText(label);
		combo = new Combo(this, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (listener != null) {
			combo.addListener(SWT.Modify, listener);
			// The listener receives both Modify and Selection events from the combo.
			combo.addListener(SWT.Selection, listener);
		}
	}

	public void setExtensionItems(CoreExtensionItem[] items) {
		// Null is treated as no items, so items is never null.
		this.items = items == null ? new CoreExtensionItem[0] : items;
		String[] names = new String[this.items.length];
		for (int i = 0; i < names.length; i++) {
			// An item without a name is shown by its id.
			names[i] = this.items[i].getName() == null ? this.items[i].getId() : this.items[i].getName();
		}
		combo.setItems(names);
		if (names.length > 0) {
			combo.select(0);
		}
	}

	/** 選択中の項目のID。未選択なら空文字。 */
	public String getId() {
		int index = combo.getSelectionIndex();
		// names was built in the same order as items, so the combo index is the array index; an
		// index outside it, such as -1 with nothing selected, gives an empty string.
		return index < 0 || index >= items.length ? "" : items[index].getId();
	}
}
