/*
 * Shows and edits the properties of an ImartToolBarFrame tag. createTableItems lists each property
 * name that Util.getAllTagsProps gives for the tag, with its value from the IMPropertySource, and
 * then registers a mouse listener. Each click disposes the previous editor and opens a text field
 * in the value column of the clicked row, whatever that row is. Typing copies the text into the
 * cell and the property and marks the view dirty.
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
 * ImartToolBarFrameタグのプロパティビュー
 */

public class ImartDesignToolBarFrameViewPart extends AbstractBasicViewPart {

	/** DesignのJSPタグ */
	private final static String TAG_NAME = "ImartToolBarFrame";

	/**
	 * PropertyPageのプロパティを作成します。
	 * 
	 */

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// If the map has no entry for TAG_NAME, this list is null and the loop throws. Rows follow
		// the list's order.
		final List iconList = (List) Util.getAllTagsProps().get(TAG_NAME);
		for (Iterator it = iconList.iterator(); it.hasNext();) {
			String prop = (String) it.next();
			String propValue = (String) adpater.getPropertyValue(prop);

			// The name goes in column 0 and the value in column 1. TableItem.setText rejects a
			// null value.
			final TableItem item = new TableItem(getTable(), SWT.NONE);
			item.setText(0, prop);
			item.setText(1, propValue);
			
		}
		super.addMouseListener(new MouseListener());
	}

	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// The previous editor and the extra controls are disposed before a new one is created,
			// which keeps a single editor over the table.
			final Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			Point pt = new Point(event.x, event.y);

			// A click outside any row yields null, and then no editor is opened.
			final TableItem item = getTable().getItem(pt);
			if (item != null) {
				// プロパティの種類を調べます。
				getRowNumber(event);
// プロパティの編集を文字表示のみに限定します。
					final Text text = new Text(getTable(), SWT.NONE);
					text.setForeground(item.getForeground());
					text.setText(item.getText(1));
					text.setForeground(item.getForeground());
					text.selectAll();
					text.setFocus();
					// The editor's minimum width is taken from the new field's current bounds.
					getTableEditor().minimumWidth = text.getBounds().width;
					getTableEditor().setEditor(text, item, 1);
					setPropName(item.getText(0));

					// Every change is copied to the cell and the pending property value, and the
					// view is marked dirty. This listener does not commit.
					text.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent event) {
							// テキスト変更時は値を設定します。
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});

					// The view part handles the field's key events, and setDirty(false) leaves a
					// newly opened editor unmodified.
					text.addKeyListener(ImartDesignToolBarFrameViewPart.this);
					setDirty(false);
					createDataBindButton(item);
			}
			// Runs after every click, even when item is null.
			addDisposeandMutilListener(item);

		}
	}
}
