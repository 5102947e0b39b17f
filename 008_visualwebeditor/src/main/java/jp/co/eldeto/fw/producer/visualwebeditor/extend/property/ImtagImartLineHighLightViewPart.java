/*
 * Builds the property sheet rows for a LineHighLight tag and opens an in-place editor in column 1
 * of whichever row is clicked. Rows come from the "LineHighLight" property name list, with values
 * read from the IMPropertySource, and the mouse listener is registered once the rows exist. Rows 0
 * and 1 get a color-selection cell editor that is given the table, the row and this view part.
 * Every other row gets a text field that records each keystroke as the pending value, plus a
 * data-bind button.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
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

public class ImtagImartLineHighLightViewPart extends AbstractBasicViewPart {

	public void createTableItems(Object input) {

		IMPropertySource adpater = (IMPropertySource) input;
		String propName;
		String propValue;

		List formPropList=(List)(Util.getAllTagsProps().get("LineHighLight"));

		TableItem item;

		for (Iterator i = formPropList.iterator(); i.hasNext();) {
			propName = (String) i.next();
			propValue = (String) adpater.getPropertyValue(propName);

			item= new TableItem(getTable(), SWT.NONE);
			item.setText(0, propName);
			item.setText(1, propValue);

		}

		super.addMouseListener(new MouseLineHightLightListener());

	}

	private class MouseLineHightLightListener extends MouseAdapter {

		@Override
		public void mouseDown(MouseEvent event) {

			// The previous click's editor is disposed first, so only one editor is open at a time.
			Control old = getTableEditor().getEditor();

			if (old != null) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(event.x, event.y);
			final TableItem item = getTable().getItem(pt);
			if (item != null ) {

				int row=getRowNumber(event);
				if(row==0){
					// The color editor builds its own control, which the shared table editor then
					// places over column 1 of the clicked row.
					DialogCellEditorForColorSelection colorEditor=new DialogCellEditorForColorSelection(getTable(), item, ImtagImartLineHighLightViewPart.this);
					getTableEditor().setEditor(colorEditor.getControl(), item, 1);
					setDirty(false);
				}
				else if (row==1) {
					DialogCellEditorForColorSelection colorEditor=new DialogCellEditorForColorSelection(getTable(), item, ImtagImartLineHighLightViewPart.this);
					getTableEditor().setEditor(colorEditor.getControl(), item, 1);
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
					    	// Each change is copied to the cell and the pending property value and
					    	// marks the part dirty, without committing here.
					    	public void modifyText(ModifyEvent arg0) {
								 item.setText(1, text.getText());
								 setPropValue(text.getText());
								 setDirty(true);
					    	}
						});

						text.addKeyListener(ImtagImartLineHighLightViewPart.this);

						// The text was set before the modify listener existed, so the flag stays
						// false until the user edits.
						setDirty(false);

						createDataBindButton(item);
				}
			}

			addDisposeandMutilListener(item);

		}

	}

}
