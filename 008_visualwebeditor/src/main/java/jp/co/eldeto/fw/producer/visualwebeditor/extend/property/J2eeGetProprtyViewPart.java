/*
 * Builds an editable two-column property table from the names under the "getProperty" key of
 * Util.getAllTagsProps(), reading each value from the IMPropertySource passed to createTableItems.
 * Once the rows exist, a mouse listener is attached. Clicking a row disposes any earlier editor
 * and opens a Text field over that row's value cell. Typing updates the cell and setPropValue at
 * once, against the name set through setPropName, and flags the part dirty.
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

public class J2eeGetProprtyViewPart extends AbstractBasicViewPart {

    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource) input;
        List formPropList = (List) Util.getAllTagsProps().get("getProperty");
        // Rows appear in list order, so the first name becomes row 0.
        for (Iterator i = formPropList.iterator(); i.hasNext(); ) {
            String propName = (String) i.next();
            String propValue = (String) adpater.getPropertyValue(propName);
            final TableItem item = new TableItem(getTable(), SWT.NONE);
            item.setText(0, propName);
            // TableItem.setText throws on null, so a property without a value stops the fill here.
            item.setText(1, propValue);
        }
        super.addMouseListener(new MouseListener());
    }

    private class MouseListener
        extends MouseAdapter {
        public void mouseDown(MouseEvent event) {
            // The old control goes before the click point is resolved, so only the newest cell
            // editor stays over the table.
            final Control old = getTableEditor().getEditor();
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }
            final Point pt = new Point(event.x, event.y);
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

                // No event fires for the setText above, because this listener is attached after
                // it.
                text.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent event) {
                        item.setText(1, text.getText());
                        setPropValue(text.getText());
                        setDirty(true);
                    }
                });

                text.addKeyListener(J2eeGetProprtyViewPart.this);
                // This is set after the listeners are wired, so merely opening the editor leaves
                // the part clean until the first keystroke.
                setDirty(false);
                createDataBindButton(item);
            }
            // This receives null when the click hits no row.
            addDisposeandMutilListener(item);

        }
    }

}
