/*
 * Builds the property sheet rows for a Column tag and opens an in-place editor in column 1 of
 * whichever row is clicked. createTableItems adds one name/value row per property name listed
 * under "Column", reading each value from the IMPropertySource, and then registers the mouse
 * listener. Each mouse-down disposes the previous editor. Row 6 then gets a true/false combo that
 * commits as soon as a choice is made. Every other row gets a text field that updates the value on
 * each keystroke, plus a data-bind button.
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

public class ImtagImartColumnViewPart extends AbstractBasicViewPart {

	public void createTableItems(Object input) {

		IMPropertySource adpater = (IMPropertySource) input;
		String propName;
		String propValue;

		List formPropList=(List)(Util.getAllTagsProps().get("Column"));

		TableItem item;

		for (Iterator i = formPropList.iterator(); i.hasNext();) {
			propName = (String) i.next();
			propValue = (String) adpater.getPropertyValue(propName);

			item= new TableItem(getTable(), SWT.NONE);
			item.setText(0, propName);
			item.setText(1, propValue);
		}

		super.addMouseListener(new MouseColumnListener());

	}

	private class MouseColumnListener extends MouseAdapter {

		@Override
		public void mouseDown(MouseEvent event) {

			// Disposing the earlier editor first keeps a single editor open at a time.
			Control old = getTableEditor().getEditor();

			if (old != null) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(event.x, event.y);
			final TableItem item = getTable().getItem(pt);
			if (item != null ) {

				int row=getRowNumber(event);
				if (row==6){
							final CCombo combo = new CCombo(getTable(),SWT.READ_ONLY);
							combo.add("true");
							combo.add("false");
							combo.setForeground(item.getForeground());
							// indexOf yields -1 when the cell holds neither true nor false.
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
							// Resets the flag for the new editor; only the selection listener sets
							// it true, after a real choice.
							setDirty(false);
				}
				else{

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
					    	// Updates the cell and the pending value on every keystroke without
					    	// committing; this view part is also registered as the text's key
					    	// listener.
					    	public void modifyText(ModifyEvent arg0) {
								 item.setText(1, text.getText());
								 setPropValue(text.getText());
								 setDirty(true);
					    	}
						});

						text.addKeyListener(ImtagImartColumnViewPart.this);

						// The text was filled before the modify listener was added, so that
						// setText leaves the flag false, and only user typing sets it.
						setDirty(false);

						createDataBindButton(item);
				}
			}

			addDisposeandMutilListener(item);

		}

	}

}
