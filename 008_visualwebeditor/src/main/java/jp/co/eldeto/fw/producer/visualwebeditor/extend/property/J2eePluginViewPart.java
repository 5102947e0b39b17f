/*
 * Shows the properties named under the "plugin" key of Util.getAllTagsProps() with values from an
 * IMPropertySource, and edits them in a two-column table. The click handler picks an editor by the
 * number getRowNumber returns. Rows 0, 7 and 11 get a read-only CCombo with a fixed list of
 * choices, and every other row gets a free Text field. A combo choice is written to the cell and
 * to setPropValue, then committed and the combo disposed in one step. A Text field instead updates
 * the cell and property on each keystroke and stays open. Row numbers follow the order of the
 * "plugin" list, so reordering that list changes which property gets which editor.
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

public class J2eePluginViewPart extends AbstractBasicViewPart {

    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource) input;
        List formPropList = (List) Util.getAllTagsProps().get("plugin");
        for (Iterator i = formPropList.iterator(); i.hasNext(); ) {
            String propName = (String) i.next();
            String propValue = (String) adpater.getPropertyValue(propName);
            final TableItem item = new TableItem(getTable(), SWT.NONE);
            item.setText(0, propName);
            // TableItem.setText rejects null, so each listed property needs a value.
            item.setText(1, propValue);
        }
        super.addMouseListener(new MouseListener());
    }

    public class MouseListener
        extends MouseAdapter {
        public void mouseDown(MouseEvent event) {
            final Control old = getTableEditor().getEditor();
            // The previous editor is removed before a new one is chosen.
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }
            final Point pt = new Point(event.x, event.y);
            final TableItem item = getTable().getItem(pt);
            // A click on empty space leaves item null and opens no editor.
            if (item != null) {
                final int row = getRowNumber(event);
                // Each combo branch repeats the same steps; only the choice list differs.
                if (row == 0) { //plugin.align
                    final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
                    combo.add("left");
                    combo.add("right");
                    combo.add("top");
                    combo.add("middle");
                    combo.add("bottom");
                    combo.setForeground(item.getForeground());
                    // This preselects the current value. A cell holding "top" selects index 2,
                    // while text not in the list gives -1, which select ignores, so the combo
                    // starts blank.
                    combo.select(combo.indexOf(item.getText(1)));
                    // This uses the combo's preferred size so the widest choice fits.
                    getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
                    combo.setFocus();
                    getTableEditor().setEditor(combo, item, 1);
                    setPropName(item.getText(0));

                    // Selecting finishes the edit at once: the cell, property and dirty flag are
                    // updated, commit() runs and the combo is disposed. No key listener or
                    // data-bind button is attached on this path.
                    combo.addSelectionListener(new SelectionAdapter() {
                        public void widgetSelected(SelectionEvent event) {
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

                } else if (row == 7) { //plugin.jreversion
                    // Row 7 offers the two strings below.
                    final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
                    combo.add("JREVersionNumber1.2");
                    combo.add("1.2");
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

                } else if (row == 11) {
                    // Row 11 offers "bean" or "applet".
                    final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
                    combo.add("bean");
                    combo.add("applet");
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

                } else {
                    // The remaining rows are free text, with the same flow as the other view
                    // parts.
                    final Text text = new Text(getTable(), SWT.NONE);
                    text.setForeground(item.getForeground());
                    text.setText(item.getText(1));
                    text.setForeground(item.getForeground());
                    text.selectAll();
                    text.setFocus();
                    getTableEditor().minimumWidth = text.getBounds().width;
                    getTableEditor().setEditor(text, item, 1);
                    setPropName(item.getText(0));

                    // This listener is attached after setText, so loading the value fires nothing.
                    // Later changes update the cell and property and mark the part dirty.
                    text.addModifyListener(new ModifyListener() {
                        public void modifyText(ModifyEvent event) {
                            item.setText(1, text.getText());
                            setPropValue(text.getText());
                            setDirty(true);
                        }
                    });
                    text.addKeyListener(J2eePluginViewPart.this);
                    // The part stays clean until the first keystroke.
                    setDirty(false);

                    createDataBindButton(item);
                }
            }

            // This is called for every click, even when item is null because no row was hit.
            addDisposeandMutilListener(item);

        }
    }

}
