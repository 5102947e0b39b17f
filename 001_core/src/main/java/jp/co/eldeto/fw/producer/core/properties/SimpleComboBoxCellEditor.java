/*
 * Edits a cell through a read-only CCombo whose visible entries are the items array, while the
 * value read and written is the id at the same index. The selection field holds that index and is
 * shared by the listeners, doGetValue and doSetValue. doSetValue rebuilds the list and selects the
 * matching id. Enter or focus loss reads the combo's index, validates the id and notifies
 * listeners without deactivating the editor.
 */
package jp.co.eldeto.fw.producer.core.properties;

import java.text.MessageFormat;

import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * このクラスは、{@link CCombo}テクストボックスを編集するセルエディタを実装します。
 * <p>
 * テクストボックスのアイテムは、コンストラクタのメソッドを使用して提供されます。
 */
public class SimpleComboBoxCellEditor extends CellEditor {
	/** 選択コンボボックスアイテム */
	private String[] items;
	/** 選択コンボボックスアイテムID */
    private String[] ids;
	/** コンボボックス内の選択行数 */
	private int selection;
	/** コンボボックスエディタ対象 */
	private CCombo comboBox;

	/**
	 * <code>SimpleComboBoxCellEditor</code>コンストラクタ
	 * 
	 * @param parent
	 * @param ids
	 * @param items
	 */
	public SimpleComboBoxCellEditor(Composite parent, String[] ids, String[] items) {
		// The superclass constructor creates the combo before items is assigned, so the list stays
		// empty until populateComboBoxItems runs below.
		super(parent);
		Assert.isNotNull(items);
		this.items = items;
		// ids is paired with items by index and must have at least as many entries, since
		// doGetValue and doSetValue index ids with positions taken from items.
		this.ids = ids;
		selection = 0;
		populateComboBoxItems();
	}

	/**
	 * コンボボックスを作成制御します。
	 * @param parent 親コンポーネント
	 * @return 制御ボックス
	 * @see CellEditor#createControl(Composite)
	 */
	protected Control createControl(Composite parent) {
		// READ_ONLY keeps the user from typing text, so the selection is always one of the items
		// or none.
		comboBox = new CCombo(parent, SWT.READ_ONLY);
		comboBox.setFont(parent.getFont());
		
		comboBox.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				SimpleComboBoxCellEditor.this.keyReleaseOccured(e);
			}
		});

		comboBox.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent event) {
				// Enter commits: the combo's index becomes the selection, a valid id is selected
				// again through doSetValue, and an invalid one sets an error message naming the
				// displayed item.
				selection = comboBox.getSelectionIndex();
				Object newValue = doGetValue();
				boolean newValidState = isCorrect(newValue);
				if (newValidState) {
					doSetValue(newValue);
				} else {
					setErrorMessage(MessageFormat.format(getErrorMessage(),
							new Object[] { items[selection] }));
				}
				fireApplyEditorValue();
			}
		});

		comboBox.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE
						|| e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
				}
			}
		});

		comboBox.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!isActivated()) {
					return;
				}
				// Focus loss commits the same way as Enter, but only while the editor is
				// activated.
				selection = comboBox.getSelectionIndex();
				Object newValue = doGetValue();
				boolean newValidState = isCorrect(newValue);
				if (newValidState) {
					doSetValue(newValue);
				} else {
					setErrorMessage(MessageFormat.format(getErrorMessage(),
							new Object[] { items[selection] }));
				}
				fireApplyEditorValue();
			}
		});

		return comboBox;
	}

	/**
	 * 現在選択されている値のIDを返します。
	 * 選択行数が範囲外の場合は先頭のIDを返します。
	 * @return 選択されているID
	 */
	protected Object doGetValue() {
		// Any index outside the items, such as -1 after doSetValue found no match, falls back to
		// the first id: with ids {"a","b"} and selection -1 the value is "a".
		if (selection >= 0 && selection <= items.length - 1)
			return ids[selection];
		else
			return ids[0];
	}

	/**
	 * フォーカスをセットします。
	 */
	protected void doSetFocus() {
		comboBox.setFocus();
	}

	/**
	 * <code>value</code>と一致するIDの行をドロップダウンリストで選択します。
	 * 一致するIDがない場合、選択は解除されます。
	 * @param value 設定値
	 */
	protected void doSetValue(Object value) {
		Assert.isTrue(comboBox != null);
		selection = -1;
		// Rebuilding the list first picks up arrays replaced through setItems, which do not
		// refresh the combo themselves.
		populateComboBoxItems();
		// The loop has no early exit, so when an id repeats, the last matching row is selected.
		for (int i=0; i < items.length; i++)
			if (ids[i].equals(value))
				selection = i;

		// A selection of -1 leaves the combo with no row selected.
		comboBox.select(selection);
	}

	/**
	 * アイテムをドロップダウンリストにセットします。
	 */
	private void populateComboBoxItems() {
		if (comboBox != null && items != null) {
			comboBox.removeAll();
			for (int i = 0; i < items.length; i++)
				comboBox.add(items[i], i);
			setValueValid(true);
		}
	}

	/**
	 * コンボボックスのリスト項目IDを取得します。
	 * @return 項目ID配列
	 */
	public String[] getIds() {
		return ids;
	}

	/**
	 * コンボボックスのリスト項目を取得します。
	 * @return 項目名配列
	 */
	public String[] getItems() {
		return items;
	}

	/**
	 * コンボボックスリスト項目IDを設定します。
	 * @param strings コンボボックスのリスト項目ID
	 */
	public void setIds(String[] strings) {
		ids = strings;
	}

	/**
	 * コンボボックスリスト項目を設定します。
	 * @param strings コンボボックスのリスト項目
	 */
	public void setItems(String[] strings) {
		// Replaces the array only; the combo shows the new entries after the next doSetValue.
		items = strings;
	}

	/**
	 * @see org.eclipse.jface.viewers.CellEditor#getLayoutData()
	 */
	public LayoutData getLayoutData() {
		LayoutData layoutData = super.getLayoutData();
		// Minimum width is 10 pixels before the combo exists, otherwise ten average characters
		// plus 10, for example 8 * 10 + 10 = 90.
		if ((comboBox == null) || comboBox.isDisposed())
			layoutData.minimumWidth = 10;
		else {
			// make the comboBox 10 characters wide
			GC gc = new GC(comboBox);
			layoutData.minimumWidth = (gc.getFontMetrics()
					.getAverageCharWidth() * 10) + 10;
			gc.dispose();
		}
		return layoutData;
	}
}
