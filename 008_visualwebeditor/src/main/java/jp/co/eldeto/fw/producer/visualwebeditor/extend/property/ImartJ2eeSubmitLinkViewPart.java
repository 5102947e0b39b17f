/*
 * Shows the properties listed under "SubmitLink" as name/value rows and lets a clicked row's value
 * be typed over in place. createTableItems reads the names from Util.getAllTagsProps(), asks the
 * IMPropertySource for each value, gives the "service" row a bind image and update button, and
 * registers MouseSubmitLinkListener. On a press, that listener overlays a Text on column 1 of the
 * hit row; each edit is copied into the row and passed to setPropValue, and the part is marked
 * dirty.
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

public class ImartJ2eeSubmitLinkViewPart extends AbstractBasicViewPart {

	public void createTableItems(Object input) {

		IMPropertySource adpater = (IMPropertySource) input;
		// Must map to a List of String names; a missing key leaves null and the next line throws.
		List formPropList = (List) Util.getAllTagsProps().get("SubmitLink");
		Iterator i = formPropList.iterator();

		while (i.hasNext()) {
			String propName = (String) i.next();
			String propValue = (String) adpater.getPropertyValue(propName);

			TableItem item = new TableItem(getTable(), SWT.NONE);

			// Case is ignored, so "Service" or "SERVICE" also gets the bind image and the
			// data-bind update button on column 1.
			if (propName.equalsIgnoreCase("service")) {
				item.setText(0, propName);
				item.setText(1, propValue);

				item.setImage(getBindImage());
				createDataBindUpdateButton(item, 1);
			} else {
				item.setText(0, propName);
				item.setText(1, propValue);
			}
		}

		super.addMouseListener(new MouseSubmitLinkListener());
	}

	private class MouseSubmitLinkListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			Control old = getTableEditor().getEditor();
			// When an editor is open, only disposeAllControll runs before the new Text is built.
			if (old != null) {
				disposeAllControll();
			}
			Point pt = new Point(event.x, event.y);
			// Null when the press misses every row; then no editor is built.
			final TableItem item = getTable().getItem(pt);

			if (item != null) {
				getRowNumber(event);

				final Text text = new Text(getTable(), SWT.NONE);
				text.setForeground(item.getForeground());
				text.setText(item.getText(1));
				text.setForeground(item.getForeground());
				text.selectAll();
				text.setFocus();
				getTableEditor().minimumWidth = text.getBounds().width;
				// Places the Text over column 1 of the clicked row, sized at least to its own
				// width.
				getTableEditor().setEditor(text, item, 1);

				setPropName(item.getText(0));

				// Registered after setText, so only real typing reaches setPropValue and marks the
				// part dirty.
				text.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent event) {
						item.setText(1, text.getText());
						setPropValue(text.getText());

						ImartJ2eeSubmitLinkViewPart.this.setDirty(true);
					}
				});

				text.addKeyListener(ImartJ2eeSubmitLinkViewPart.this);
				// Opening the editor alone leaves the part clean.
				setDirty(false);

				createDataBindButton(item);
			}

			// Also runs when item is null.
			addDisposeandMutilListener(item);

		}
	}

}
