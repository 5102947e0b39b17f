/*
 * Builds the property sheet rows for a SelectionSubmitter tag and opens a text editor in column 1
 * of whichever row is clicked. One name/value row is added per name in the "SelectionSubmitter"
 * property list, reading each value from the IMPropertySource, before the mouse listener is
 * registered. Every row gets the same free-text editor plus a data-bind button, with no per-row
 * choice lists.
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

public class ImtagImartSelectionSubmitterViewPart extends AbstractBasicViewPart {

	public void createTableItems(Object input) {

		IMPropertySource adpater = (IMPropertySource) input;
		String propName;
		String propValue;
		List formPropList = (List) (Util.getAllTagsProps().get("SelectionSubmitter"));

		TableItem item;

		for (Iterator i = formPropList.iterator(); i.hasNext();) {
			propName = (String) i.next();
			propValue = (String) adpater.getPropertyValue(propName);

			item = new TableItem(getTable(), SWT.NONE);

			item.setText(0, propName);
			item.setText(1, propValue);

		}

		super.addMouseListener(new MouseSelectorSubmiterListener());

	}

	private class MouseSelectorSubmiterListener extends MouseAdapter {

		@Override
		public void mouseDown(MouseEvent event) {

			// Disposing the previous editor first keeps one editor open at a time.
			Control old = getTableEditor().getEditor();

			if (old != null) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(event.x, event.y);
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

					getTableEditor().setEditor(text, item, 1);

					setPropName(item.getText(0));
					text.addModifyListener(new ModifyListener() {
						// Each keystroke copies the text to the cell and the pending property
						// value and sets the dirty flag; nothing is committed here, and this view
						// part is also the text's key listener.
						public void modifyText(ModifyEvent e) {
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});

					text.addKeyListener(ImtagImartSelectionSubmitterViewPart.this);

					// Starts the new editor clean; setText above ran before the modify listener
					// was added, so only user edits set the flag.
					setDirty(false);

					createDataBindButton(item);
			}

			addDisposeandMutilListener(item);

		}

	}

}
