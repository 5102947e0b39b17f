/*
 * Builds the property sheet rows for a DynamicTable tag and opens an in-place editor for a row
 * when it is clicked. createTableItems reads the tag's property names from Util.getAllTagsProps(),
 * asks the IMPropertySource for each value, adds one name/value row per name, and then registers
 * the mouse listener. On each mouse-down the listener disposes the editor left by the previous
 * click, picks an editor by row number and places it over column 1 through the shared table
 * editor. Editors report changes through setPropName, setPropValue and setDirty from the base view
 * part, and combo choices also call commit at once.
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

public class ImtagDynamicTableViewPart extends AbstractBasicViewPart {

	public void createTableItems(Object input) {

		IMPropertySource adpater = (IMPropertySource) input;
		String propName;
		String propValue;
		// Each element is a property name, and the list order sets the order of the rows that the
		// mouse listener later picks editors for.
		List formPropList = (List) (Util.getAllTagsProps().get("DynamicTable"));

		TableItem item;

		for (Iterator i = formPropList.iterator(); i.hasNext();) {
			propName = (String) i.next();
			propValue = (String) adpater.getPropertyValue(propName);

			item = new TableItem(getTable(), SWT.NONE);

			// Only the list property loses its JSP expression delimiters, so "<%=items%>" is shown
			// as "items". Each delimiter is cut only when present, so a plain "items" stays as it
			// is. The name is trimmed here, but the service check below compares it untrimmed.
			if (propName.trim().equalsIgnoreCase("list")){
				// strip the JSP expression delimiters
				if (propValue.startsWith("<%=")){
					propValue = propValue.substring(3);
				}
				if (propValue.endsWith("%>")){
					propValue = propValue.substring(0, propValue.length()-2);
				}

				item.setText(0, propName);
				item.setText(1, propValue);
				continue;
			}

			if (propName.equalsIgnoreCase("service")){
				item.setText(0, propName);
				item.setText(1, propValue);

				item.setImage(getBindImage());

				createDataBindUpdateButton(item,10);
				continue;
			}

			item.setText(0, propName);
			item.setText(1, propValue);

		}

		// Registered after all rows exist, since a click is resolved to a row through
		// getTable().getItem.
		super.addMouseListener(new MouseDynamicTableListener());

	}

	private class MouseDynamicTableListener extends MouseAdapter {

		@Override
		public void mouseDown(MouseEvent event) {

			// Only one editor is open at a time: whatever the previous click left in the table
			// editor is disposed before a new one is made.
			Control old = getTableEditor().getEditor();

			if (old != null) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(event.x, event.y);
			final TableItem item = getTable().getItem(pt);
			if (item != null) {

				// The editor is chosen by row number alone, not by the name in column 0: row 2
				// offers request/session, row 6 true/false, row 9 top/bottom/both, and any other
				// row a free-text field.
				int row = getRowNumber(event);

				if (row == 2) {
					final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("request");
					combo.add("session");
					combo.setForeground(item.getForeground());
					// indexOf gives -1 when the current cell text is not one of the options.
					combo.select(combo.indexOf(item.getText(1)));
					getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
					combo.setFocus();
					getTableEditor().setEditor(combo, item, 1);

					setPropName(item.getText(0));
					combo.addSelectionListener(new SelectionAdapter() {

						// A choice is written to the cell and the property, then committed, and
						// the combo is closed in one step.
						public void widgetSelected(SelectionEvent event) {
							item.setText(1, combo.getText());
							setPropValue(combo.getText());
							setDirty(true);
							commit();
							combo.dispose();
						}
					});
					// Each new editor starts clean; the text was set before any listener was
					// added, so only a real user change sets the flag to true.
					setDirty(false);
				}
				else if (row == 6) {
					final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("true");
					combo.add("false");
					combo.setForeground(item.getForeground());
					combo.select(combo.indexOf(item.getText(1)));
					getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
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
				}
				else if (row == 9) {
						final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
						combo.add("top");
						combo.add("bottom");
						combo.add("both");
						combo.setForeground(item.getForeground());
						combo.select(combo.indexOf(item.getText(1)));
						getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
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
				}
				else {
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
						// Each keystroke updates the cell and the pending property value and marks
						// the part dirty, but nothing is committed here; this view part is also
						// registered as the text's key listener.
						public void modifyText(ModifyEvent e) {
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});

					text.addKeyListener(ImtagDynamicTableViewPart.this);

					setDirty(false);

					createDataBindButton(item);
				}
			}

			addDisposeandMutilListener(item);

		}

	}

}
