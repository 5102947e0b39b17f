/*
 * Fills a two-column table with the property names found under the "page" key of
 * Util.getAllTagsProps() and their values from an IMPropertySource, then makes the value column
 * editable. The mouse listener registered at the end of createTableItems handles each click. It
 * disposes the previous editor, lays a Text field over column 1 of the clicked row and records
 * that row's name via setPropName. Keystrokes then push the text to the cell and to setPropValue
 * and mark the part dirty.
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

public class J2eePageViewPart extends AbstractBasicViewPart {

    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource) input;
        List formPropList = (List) Util.getAllTagsProps().get("page");
        for (Iterator i = formPropList.iterator(); i.hasNext(); ) {
            String propName = (String) i.next();
            String propValue = (String) adpater.getPropertyValue(propName);
            final TableItem item = new TableItem(getTable(), SWT.NONE);
            item.setText(0, propName);
            // A null value would make TableItem.setText throw, so every listed property must yield
            // a string.
            item.setText(1, propValue);
        }
        super.addMouseListener(new MouseListener());
    }

    private class MouseListener
        extends MouseAdapter {
        public void mouseDown(MouseEvent event) {
            final Control old = getTableEditor().getEditor();
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }
            final Point pt = new Point(event.x, event.y);
            // getItem gives null for a click below the last row, and then no editor is opened.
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

                // This is added only after setText has loaded the current value, so the load
                // itself does not mark the part dirty.
                text.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent event) {
                        item.setText(1, text.getText());
                        setPropValue(text.getText());
                        setDirty(true);
                    }
                });

                text.addKeyListener(J2eePageViewPart.this);
                // The part is left clean until the first keystroke.
                setDirty(false);

                createDataBindButton(item);
            }
        }
    }

}
