/*
 * Shows and edits the properties of an ImartEvent tag. createTableItems adds one row per property
 * name that Util.getAllTagsProps lists under "ImartEvent", showing each value from the
 * IMPropertySource, and then registers a mouse listener. On each click the previous editor is
 * disposed and a text field opens over the value column of the clicked row. Typing copies the text
 * into the cell and the property and marks the view dirty.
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
 * ImartEventタグのプロパティビュー
 */

public class ImartEventViewPart extends AbstractBasicViewPart {

	/**
	 * PropertyPageのプロパティを作成します。
	 * 
	 */

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// The "ImartEvent" entry must be present in the map; without it this list is null and the
		// loop throws.
		final List formPropList = (List) Util.getAllTagsProps().get(
				"ImartEvent");
		for (Iterator i = formPropList.iterator(); i.hasNext();) {
			String propName = (String) i.next();
			String propValue = (String) adpater.getPropertyValue(propName);
			// The name goes in column 0 and the value in column 1. TableItem.setText does not
			// accept a null value.
			final TableItem item = new TableItem(getTable(), SWT.NONE);	
			item.setText(0, propName);
			item.setText(1, propValue);
			
		}
		super.addMouseListener(new MouseListener());
	}

	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// The previous editor and the extra controls are disposed first, so only one editor
			// exists at a time.
			final Control old = getTableEditor().getEditor();
			if (old != null) {
				old.dispose();
				disposeAllControll();
			}
			Point pt = new Point(event.x, event.y);
			// A click outside any row gives null, and then no editor is opened.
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
				getTableEditor().minimumWidth = text.getBounds().width;
				getTableEditor().setEditor(text, item, 1);
				setPropName(item.getText(0));

				// Each change writes the text to the cell and the pending property value and marks
				// the view dirty, without committing.
				text.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent event) {
						// テキスト変更時は値を設定します。
						item.setText(1, text.getText());
						setPropValue(text.getText());
						setDirty(true);
					}
				});
				// The view part handles the field's key events. setDirty(false) leaves a freshly
				// opened editor unmodified.
				text.addKeyListener(ImartEventViewPart.this);
				setDirty(false);
				createDataBindButton(item);

			}

			// Called after every click, whether or not a row was hit.
			addDisposeandMutilListener(item);

		}
	}
}
