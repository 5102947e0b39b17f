/*
 * Lists the property names found under the "setProperty" key of Util.getAllTagsProps() in a
 * two-column table, taking each value from the IMPropertySource given to createTableItems, and
 * lets the values be edited in place. After the rows are filled, a mouse listener is registered.
 * Each click disposes the previous editor and opens a Text field over column 1 of the hit row.
 * Every change is copied to the cell and to setPropValue, under the name set through setPropName,
 * and marks the part dirty.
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

public class J2eeSetProprtyViewPart extends AbstractBasicViewPart {

    public void createTableItems(Object input) {

        IMPropertySource adpater = (IMPropertySource) input;
        final List formPropList = (List) Util.getAllTagsProps().get("setProperty");
        // Writes the number of listed properties to standard output.
        System.out.println(formPropList.size());
        for (Iterator i = formPropList.iterator(); i.hasNext(); ) {
            final String propName = (String) i.next();
            final String propValue = (String) adpater.getPropertyValue(propName);
            final TableItem item = new TableItem(getTable(), SWT.NONE);
            // The "value" property, matched ignoring case, is filled the same way as every other
            // name.
            if (propName.equalsIgnoreCase("value")) {
                item.setText(0, propName);
                // TableItem.setText rejects null, so each listed property needs a non-null value.
                item.setText(1, propValue);
            } else {
                item.setText(0, propName);
                item.setText(1, propValue);
            }
        }
        super.addMouseListener(new MouseListener());
    }

    private class MouseListener
        extends MouseAdapter {
        public void mouseDown(final MouseEvent event) {
            final Control old = getTableEditor().getEditor();
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }
            final Point pt = new Point(event.x, event.y);
            // This is null when the click misses every row; then only the dispose-listener call
            // below runs.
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

                // This listener is attached after setText, so only real edits fire it.
                text.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent event) {
                        item.setText(1, text.getText());
                        setPropValue(text.getText());

                        setDirty(true);

                    }
                });

                text.addKeyListener(J2eeSetProprtyViewPart.this);
                // This is reset after wiring, so opening the editor alone leaves the part clean.
                setDirty(false);

                createDataBindButton(item);
            }

            // This is reached for every click, with item possibly null.
            addDisposeandMutilListener(item);

        }
    }

}
