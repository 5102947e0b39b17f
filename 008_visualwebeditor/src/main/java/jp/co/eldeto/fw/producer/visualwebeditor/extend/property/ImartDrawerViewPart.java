/*
 * Shows and edits the properties of a Drawer tag. createTableItems fills one row per property name
 * that Util.getAllTagsProps lists under "Drawer", taking each value from the IMPropertySource, and
 * then registers a mouse listener. Each click disposes the current editor and puts a text field
 * over the value column of the clicked row. Edits are copied into the cell and the property as
 * they are typed, and they set the dirty flag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * Drawerタグのプロパティビュー
 */

public class ImartDrawerViewPart extends AbstractBasicViewPart {

	/**
	 * PropertyPageのプロパティを作成します。
	 * 
	 */

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// The "Drawer" key must exist in the map; otherwise the list is null and the loop throws a
		// NullPointerException.
		final List formPropList = (List) Util.getAllTagsProps().get("Drawer");
		for (Iterator i = formPropList.iterator(); i.hasNext();) {
			String propName = (String) i.next();
			String propValue = (String) adpater.getPropertyValue(propName);
			// Each name becomes a row, with the name in column 0 and the value in column 1. A null
			// value is rejected by TableItem.setText.
			final TableItem item = new TableItem(getTable(), SWT.NONE);
			if (propName.equalsIgnoreCase("data")) {
				item.setText(0, propName);
				item.setText(1, propValue);
			} else {
				item.setText(0, propName);
				item.setText(1, propValue);
			}
		}
		super.addMouseListener(new MouseListener());
	}

	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// Disposing the old editor and the extra controls before creating a new one leaves a
			// single editor over the table.
			final Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			Point pt = new Point(event.x, event.y);
			// getItem returns null for a click outside the rows, which skips opening an editor.
			final TableItem item = getTable().getItem(pt);
			if (item != null) {
				// プロパティの種類を調べます。
				getRowNumber(event);
				final Text text = new Text(getTable(), SWT.NONE);
				text.setForeground(item.getForeground());
				text.setText(item.getText(1));
				text.setForeground(item.getForeground());
				text.selectAll();
				text.setFocus();
				// The minimum width comes from the new field's bounds.
				getTableEditor().minimumWidth = text.getBounds().width;
				getTableEditor().setEditor(text, item, 1);
				setPropName(item.getText(0));

				// Each change updates the cell, the pending value and the dirty flag, but this
				// listener does not commit.
				text.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent event) {
						// テキスト変更時は値を設定します。
						item.setText(1, text.getText());
						setPropValue(text.getText());
						setDirty(true);
					}
				});
				// The view part receives the field's key events. The dirty flag is then reset so
				// that a newly opened editor starts clean.
				text.addKeyListener(ImartDrawerViewPart.this);
				setDirty(false);
				// Adds the data binding button for the row being edited.
				createDataBindButton(item);

			}

			// Runs for every click, including when no row was hit.
			addDisposeandMutilListener(item);

		}
	}
}
