/*
 * Presents the properties listed under the "include" key of Util.getAllTagsProps() in a name/value
 * table filled from an IMPropertySource, and edits the values in place. createTableItems adds the
 * rows, then the inner mouse listener. A click on the row that getRowNumber reports as 1 opens a
 * read-only true/false combo whose pick is committed at once. Any other row gets a free Text field
 * that updates the cell and property on each keystroke. Both editors sit in column 1 and set the
 * property name first, so setPropValue applies to the clicked row.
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

public class J2eeIncludeViewPart extends AbstractBasicViewPart {

    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource) input;
        List formPropList = (List) Util.getAllTagsProps().get("include");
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
            final Control old = getTableEditor().getEditor();
            // The previous editor is disposed before the new click is examined.
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }
            final Point pt = new Point(event.x, event.y);
            final TableItem item = getTable().getItem(pt);
            if (item != null) {

                final int row = getRowNumber(event);
                // Row 1 accepts only the two listed choices, and READ_ONLY keeps the user from
                // typing anything else.
                if (row == 1) {

                    final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
                    combo.add("true");
                    combo.add("false");
                    combo.setForeground(item.getForeground());
                    // Here row is 1, so this reads the value column. A cell holding "false"
                    // selects index 1, while a value outside the list gives -1, which select
                    // ignores, leaving the combo blank.
                    combo.select(combo.indexOf(item.getText(row)));
                    // This uses the combo's preferred width, so the longer entry stays fully
                    // visible.
                    getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
                    combo.setFocus();
                    getTableEditor().setEditor(combo, item, 1);
                    setPropName(item.getText(0));

                    combo.addSelectionListener(new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent event) {
                            // One pick ends the edit: the cell and property take the choice, the
                            // part is marked dirty, commit() runs and the combo is disposed. This
                            // path adds no key listener or data-bind button, unlike the text path.
                            item.setText(1, combo.getText());
                            setPropValue(combo.getText());
                            setDirty(true);
                            commit();
                            combo.dispose();
                        }
                    });
                    // This is reset after setup, so opening the combo alone does not count as a
                    // change.
                    setDirty(false);

                } else {

                    // Every other row is free text.
                    final Text text = new Text(getTable(), SWT.NONE);
                    text.setForeground(item.getForeground());
                    text.setText(item.getText(1));
                    text.setForeground(item.getForeground());
                    text.selectAll();
                    text.setFocus();
                    getTableEditor().minimumWidth = text.getBounds().width;
                    getTableEditor().setEditor(text, item, 1);
                    setPropName(item.getText(0));

                    // This listener is attached after the initial setText, so only real edits mark
                    // the part dirty.
                    text.addModifyListener(new ModifyListener() {
                        public void modifyText(ModifyEvent event) {
                            item.setText(1, text.getText());
                            setPropValue(text.getText());
                            setDirty(true);
                        }
                    });

                    text.addKeyListener(J2eeIncludeViewPart.this);
                    setDirty(false);

                    createDataBindButton(item);

                }
            }

            // This is called with the hit item even when the click found no row and item is null.
            addDisposeandMutilListener(item);

        }
    }

}
