/*
 * Shows and edits the properties of an imartSelectTd tag in the two-column table that
 * AbstractBasicViewPart supplies. createTableItems reads the tag's property names from
 * Util.getAllTagsProps and adds one row per name, with the current value from the
 * IMPropertySource. It then installs a mouse listener. Each click disposes the previous editor and
 * opens a new one in the value column of the clicked row: a true/false combo for row 7, a
 * top/bottom combo for row 4, and a text field for every other row. A combo choice commits at
 * once, while a text edit updates the value and the dirty flag on each keystroke.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * imartSelectTdタグのプロパティビュー
 */

public class ImartDesignSelectTdViewPart extends AbstractBasicViewPart {

	/** Select用の子供タグ */
	private final static String TAG_NAME = "imartSelectTd";

	/**
	 * PropertyPageのプロパティを作成します。
	 * 
	 */

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// The order of this list fixes which property sits on which row, so the row numbers that
		// mouseDown tests depend on it. If the map has no entry for TAG_NAME, the list is null and
		// the loop throws a NullPointerException.
		final List iconList = (List) Util.getAllTagsProps().get(TAG_NAME);
		for (Iterator it = iconList.iterator(); it.hasNext();) {
			String prop = (String) it.next();
			String propValue = (String) adpater.getPropertyValue(prop);

			// Column 0 gets the property name and column 1 its value. SWT's TableItem.setText
			// rejects a null string, so each listed property needs a non-null value from the
			// adapter.
			final TableItem item = new TableItem(getTable(), SWT.NONE);
			if (prop.equalsIgnoreCase("List")
					|| prop.equalsIgnoreCase("selectAttr")) {
				item.setText(0, prop);
				item.setText(1, propValue);

				
			} else {
				item.setText(0, prop);
				item.setText(1, propValue);
			}
		}
		super.addMouseListener(new MouseListener());
	}

	/**
	 * Opens one in-place editor at a time on the clicked row, using the shared table editor and
	 * the view part's setPropName, setPropValue and setDirty state.
	 */
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// Disposing the previous editor and the extra controls first keeps only one live
			// control over column 1.
			final Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			Point pt = new Point(event.x, event.y);

			// getItem returns null when the click falls outside any row, and then no editor is
			// opened.
			final TableItem item = getTable().getItem(pt);
			if (item != null) {
				// プロパティの種類を調べます。
				int row = getRowNumber(event);
				// getRowNumber reports the row, so if the property list is reordered these combos
				// attach to different properties.
				if (row == 7) {
					final CCombo combo = new CCombo(getTable(), SWT.FLAT);
					combo.add("true");
					combo.add("false");
					combo.setForeground(item.getForeground());
					// indexOf gives -1 when the cell text matches neither "true" nor "false".
					combo.select(combo.indexOf(item.getText(1)));
					getTableEditor().minimumWidth = combo.computeSize(
							SWT.DEFAULT, SWT.DEFAULT).x;

					combo.setFocus();
					getTableEditor().setEditor(combo, item, 1);
					setPropName(item.getText(0));
					// Picking an entry writes it to the cell and the property, marks the view
					// dirty, commits, and then disposes the combo, so one selection ends the edit.
					combo.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent event) {
							item.setText(1, combo.getText());
							setPropValue(combo.getText());
							setDirty(true);
							commit();
							combo.dispose();
						}
					});
					// A newly opened editor starts clean; only an actual selection or keystroke
					// sets the dirty flag.
					setDirty(false);

				} else if (row == 4) {
					final CCombo combo = new CCombo(getTable(), SWT.FLAT);
					combo.add("top");
					combo.add("bottom");
					combo.setForeground(item.getForeground());
					combo.select(combo.indexOf(item.getText(1)));
					getTableEditor().minimumWidth = combo.computeSize(
							SWT.DEFAULT, SWT.DEFAULT).x;
					// Unlike the row 7 branch, this one also widens the value column to the
					// combo's preferred width.
					getTable().getColumn(1).setWidth(
							getTableEditor().minimumWidth);
					combo.setFocus();
					getTableEditor().setEditor(combo, item, 1);
					setPropName(item.getText(0));
					combo.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent event) {
							item.setText(1, combo.getText());
							setPropValue(combo.getText());
							setDirty(true);
							commit();
							combo.dispose();
						}
					});
					setDirty(false);

				} else {
					// プロパティの編集を文字表示のみに限定します。
					final Text text = new Text(getTable(), SWT.NONE);
					text.setForeground(item.getForeground());
					text.setText(item.getText(1));
					text.setForeground(item.getForeground());
					text.selectAll();
					text.setFocus();
					getTableEditor().minimumWidth = text.getBounds().width;
					getTableEditor().setEditor(text, item, 1);
					setPropName(item.getText(0));

					// This listener copies each change into the cell and the pending value but
					// does not call commit itself.
					text.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent event) {
							// テキスト変更時は値を設定します。
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});

					// The view part itself receives the field's key events.
					text.addKeyListener(ImartDesignSelectTdViewPart.this);
					setDirty(false);
					// Only rows edited as text get the data binding button.
					createDataBindButton(item);
				}

			}

			// Runs after every click, including the case where item is null.
			addDisposeandMutilListener(item);

		}
	}
}
