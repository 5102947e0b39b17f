/*
 * Shows the "Validate" properties of the selected tag as name/value table rows and opens an editor
 * in column 1 of the clicked row. The canNull row shows whether the property is set rather than
 * its stored text. Rows 1 and 2 open color-selection dialog cell editors. Row 3 opens a true/false
 * combo configured by processCheckBoxEditor. Row 5 opens a read-only ascii/number/date combo that
 * commits on selection. Any other row gets a free-text Text and a data-bind button. The row
 * numbers assume getRowNumber follows the order of the "Validate" list.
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

public class ImtagValidateViewPart extends AbstractBasicViewPart {

  public void createTableItems(Object input) {

    IMPropertySource adpater = (IMPropertySource) input;

    // If the "Validate" key is missing, formPropList is null and iterator() fails.
    List formPropList = (List) Util.getAllTagsProps().get("Validate");
    Iterator i = formPropList.iterator();
    while (i.hasNext()) {
      String propName = (String) i.next();
      String propValue = (String) adpater.getPropertyValue(propName);
      TableItem item = new TableItem(getTable(), SWT.NULL);
      item.setText(0, propName);

      // For canNull the cell shows "true" when isPropertySet reports the property set and "false"
      // otherwise, whatever getPropertyValue would return. Every other row shows its value as
      // returned, and SWT rejects a null one.
      if (propName.equalsIgnoreCase("canNull")) {
        if (adpater.isPropertySet("canNull")) {
          item.setText(1, "true");
        } else {
          item.setText(1, "false");
        }
      } else {
        item.setText(1, propValue);
      }
    }
    super.addMouseListener(new MouseDbClickForbiddenListener());
  }

  private class MouseDbClickForbiddenListener extends MouseAdapter {
    public void mouseDown(MouseEvent event) {
      // One editor at a time: the previous control is disposed before the clicked row's editor is
      // created.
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
        case 1:
          DialogCellEditorForColorSelection colorEditor = new DialogCellEditorForColorSelection(
              getTable(), item, ImtagValidateViewPart.this);
          getTableEditor().setEditor(colorEditor.getControl(), item, 1);
          break;

        case 2:
          DialogCellEditorForColorSelection colorEditor2 = new DialogCellEditorForColorSelection(
              getTable(), item, ImtagValidateViewPart.this);
          getTableEditor().setEditor(colorEditor2.getControl(), item, 1);
          break;

        case 5:
          final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
          combo.add("ascii");
          combo.add("number");
          combo.add("date");
          combo.setForeground(item.getForeground());
          // A stored value outside ascii, number and date gives index -1, which CCombo ignores,
          // leaving no selection shown.
          combo.select(combo.indexOf(item.getText(1)));
          getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT,
              SWT.DEFAULT).x;
          combo.setFocus();
          getTableEditor().setEditor(combo, item, 1);
          setPropName(item.getText(0));
          // A pick is written to the cell and the pending value, marked dirty and committed before
          // the combo is disposed.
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
        case 3:
          // Row 3 only gets its true/false entries here; selecting, listening and committing are
          // left to processCheckBoxEditor, unlike row 5 above.
          final CCombo checkbox_1 = new CCombo(getTable(), SWT.READ_ONLY);
          checkbox_1.add("true");
          checkbox_1.add("false");
          processCheckBoxEditor(checkbox_1, item);
          break;
        default:
          final Text text = new Text(getTable(), SWT.NONE);
          text.setForeground(item.getForeground());
          text.setText(item.getText(1));
          text.setForeground(item.getForeground());
          text.selectAll();
          text.setFocus();
          // The Text's current bounds set the editor's minimum width before setEditor places it.
          getTableEditor().minimumWidth = text.getBounds().width;
          getTableEditor().setEditor(text, item, 1);
          setPropName(item.getText(0));
          // Every change is mirrored into the cell and pending value and marks dirty, without
          // committing; key events go to this view part.
          text.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
              item.setText(1, text.getText());
              setPropValue(text.getText());
              setDirty(true);
            }
          });
          text.addKeyListener(ImtagValidateViewPart.this);
          setDirty(false);

          createDataBindButton(item);
        }
      }
      addDisposeandMutilListener(item);
    }
  }
}
