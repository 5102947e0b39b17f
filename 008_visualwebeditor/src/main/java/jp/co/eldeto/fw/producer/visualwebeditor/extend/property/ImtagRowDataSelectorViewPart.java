/*
 * Shows each property named under the "RowDataSelector" key of Util.getAllTagsProps() as a table
 * row, with the name in column 0 and the value from the IMPropertySource in column 1. Each mouse
 * press opens an editor in column 1 of the clicked row. Rows 0 and 1 get a color-selection dialog
 * cell editor. Row 2 gets a read-only true/false combo that commits on selection. Any other row
 * gets a Text whose edits are recorded and mark the part dirty. The row cases assume getRowNumber
 * follows the order in which createTableItems added the rows.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogCellEditorForColorSelection;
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

public class ImtagRowDataSelectorViewPart extends AbstractBasicViewPart {

  /**
   * Adds one row per listed name, in list order, and then registers the mouse listener that opens
   * the editors. If the "RowDataSelector" key is missing, formPropList is null and iterator()
   * fails. SWT rejects a null cell text, so every listed property needs a non-null value.
   */
  public void createTableItems(Object input) {

    IMPropertySource adpater = (IMPropertySource) input;

    List formPropList = (List) Util.getAllTagsProps().get("RowDataSelector");
    Iterator i = formPropList.iterator();
    while (i.hasNext()) {
      String propName = (String) i.next();
      String propValue = (String) adpater.getPropertyValue(propName);
      TableItem item = new TableItem(getTable(), SWT.NULL);
      item.setText(0, propName);
      item.setText(1, propValue);
    }
    super.addMouseListener(new MouseRowDataSelectorListener());
  }

  private class MouseRowDataSelectorListener extends MouseAdapter {
    /**
     * The table holds only one editor at a time. The previous editor control is disposed before a
     * new one is placed, and a press that hits no row stops after that cleanup.
     */
    public void mouseDown(MouseEvent event) {
      Control old = getTableEditor().getEditor();
      if (old != null) {
        old.dispose();
        disposeAllControll();
      }

      Point pt = new Point(event.x, event.y);
      final TableItem item = getTable().getItem(pt);
      if (item != null) {
        final int row = getRowNumber(event);
        switch (row) {
        case 0:

          DialogCellEditorForColorSelection colorEditor = new DialogCellEditorForColorSelection(
              getTable(), item, ImtagRowDataSelectorViewPart.this);

          getTableEditor().setEditor(colorEditor.getControl(), item, 1);

          break;
        case 1:
          DialogCellEditorForColorSelection colorEditor2 = new DialogCellEditorForColorSelection(
              getTable(), item, ImtagRowDataSelectorViewPart.this);

          getTableEditor().setEditor(colorEditor2.getControl(), item, 1);

          break;
        case 2:

          final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
          combo.add("true");
          combo.add("false");
          combo.setForeground(item.getForeground());
          // A cell value other than "true" or "false" gives index -1, and CCombo ignores that
          // out-of-range index, so the combo opens with nothing selected.
          combo.select(combo.indexOf(item.getText(1)));
          combo.setFocus();
          getTableEditor().setEditor(combo, item, 1);
          setPropName(item.getText(0));
          // Choosing an entry writes it to the cell and the pending value, marks the part dirty,
          // and commits. The combo is disposed only after the commit, so the committed choice is
          // the one left in the cell.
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
          break;
        default:
          final Text text = new Text(getTable(), SWT.NONE);
          text.setForeground(item.getForeground());
          text.setText(item.getText(1));
          text.setForeground(item.getForeground());
          text.selectAll();
          text.setFocus();
          getTableEditor().setEditor(text, item, 1);
          setPropName(item.getText(0));
          // Each keystroke copies the text into the cell and the pending value and sets dirty, but
          // nothing is committed here. Key events go to the view part itself, which is registered
          // as the Text's key listener.
          text.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
              item.setText(1, text.getText());
              setPropValue(text.getText());
              setDirty(true);
            }
          });
          text.addKeyListener(ImtagRowDataSelectorViewPart.this);
          setDirty(false);

          createDataBindButton(item);
        }
      }
    }
  }
}
