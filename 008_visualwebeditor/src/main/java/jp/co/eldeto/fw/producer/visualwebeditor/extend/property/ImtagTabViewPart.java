/*
 * Lists the properties under the "Tab" key of Util.getAllTagsProps() as name/value table rows and
 * opens an in-cell editor in column 1 when a row is pressed. The clicked row's index chooses the
 * editor. Row 1 gets a read-only true/false combo that commits on selection. Row 2 gets a
 * font-selection dialog cell editor and row 3 a color-selection one. Every other row gets a
 * free-text Text plus a data-bind button. The pending name and value set through setPropName and
 * setPropValue are what each editor updates, and setDirty tracks whether they changed since the
 * editor opened.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.FontSelectionDialogCellEditor;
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

public class ImtagTabViewPart extends AbstractBasicViewPart {

  public void createTableItems(Object input) {

    IMPropertySource adpater = (IMPropertySource) input;

    // Without a "Tab" entry, formPropList is null and iterator() fails. A null property value is
    // rejected by TableItem.setText.
    List formPropList = (List) Util.getAllTagsProps().get("Tab");
    Iterator i = formPropList.iterator();
    while (i.hasNext()) {
      String propName = (String) i.next();
      String propValue = (String) adpater.getPropertyValue(propName);
      TableItem item = new TableItem(getTable(), SWT.NULL);

      // Both branches set the same two cells, so every row ends up as name then value.
      if (propName.equalsIgnoreCase("text")) {
        item.setText(0, propName);
        item.setText(1, propValue);
      } else {
        item.setText(0, propName);
        item.setText(1, propValue);
      }
    }
    super.addMouseListener(new MouseTabListener());
  }

  private class MouseTabListener extends MouseAdapter {
    public void mouseDown(MouseEvent event) {
      // The old editor is disposed first so that only one control sits over the table; a press
      // that hits no row opens nothing new.
      Control old = getTableEditor().getEditor();
      if (old != null) {
        old.dispose();
        disposeAllControll();
      }

      Point pt = new Point(event.x, event.y);
      final TableItem item = getTable().getItem(pt);
      if (item != null) {
        final int row = getRowNumber(event);
        if (row == 2) {
          FontSelectionDialogCellEditor fontEditor = new FontSelectionDialogCellEditor(
              getTable(), item, ImtagTabViewPart.this);

          getTableEditor().setEditor(fontEditor.getControl(), item, 1);

          // Dialog editors start the session clean; no dirty state is carried over from an earlier
          // editor.
          setDirty(false);
        } else if (row == 3) {
          DialogCellEditorForColorSelection colorEditor = new DialogCellEditorForColorSelection(
              getTable(), item, ImtagTabViewPart.this);

          getTableEditor().setEditor(colorEditor.getControl(), item, 1);

          setDirty(false);
        } else if (row == 1) {
          final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
          combo.add("true");
          combo.add("false");
          combo.setForeground(item.getForeground());
          // row is 1 in this branch, so getText(row) reads column 1, the current value. A value
          // that is not in the list yields -1, which select ignores.
          combo.select(combo.indexOf(item.getText(row)));
          // The editor is kept at least as wide as the combo's preferred size, so a narrow value
          // column does not clip the drop-down.
          getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT,
              SWT.DEFAULT).x;
          combo.setFocus();
          getTableEditor().setEditor(combo, item, 1);
          setPropName(item.getText(0));
          // Selection writes the cell, records and commits the value, then disposes the combo, so
          // each pick is committed at once.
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
          final Text text = new Text(getTable(), SWT.NONE);
          text.setForeground(item.getForeground());
          text.setText(item.getText(1));
          text.setForeground(item.getForeground());
          text.selectAll();
          text.setFocus();
          // The minimum width is read from the Text's bounds before setEditor places it over the
          // cell.
          getTableEditor().minimumWidth = text.getBounds().width;
          getTableEditor().setEditor(text, item, 1);
          setPropName(item.getText(0));
          // Typing updates the cell and pending value on every change but does not commit. Key
          // handling is left to the view part's own key listener.
          text.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
              item.setText(1, text.getText());
              setPropValue(text.getText());
              setDirty(true);
            }
          });
          text.addKeyListener(ImtagTabViewPart.this);
          setDirty(false);

          createDataBindButton(item);
        }
      }
      addDisposeandMutilListener(item);
    }
  }

}
