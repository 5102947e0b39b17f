/*
 * Shows the properties listed under the "Common" key of Util.getAllTagsProps() as name/value rows
 * and makes every row editable as free text. A mouse press disposes any open editor and places a
 * Text over column 1 of the clicked row. Edits are copied into the cell and the pending value, and
 * a data-bind button is added for that row.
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

public class J2eeCommonViewPart extends AbstractBasicViewPart {

  public void createTableItems(Object input) {

    IMPropertySource adpater = (IMPropertySource) input;

    // A missing "Common" entry leaves formPropList null, and iterator() then fails. Each value
    // must be non-null for TableItem.setText.
    List formPropList = (List) Util.getAllTagsProps().get("Common");
    Iterator i = formPropList.iterator();
    while (i.hasNext()) {
      String propName = (String) i.next();
      String propValue = (String) adpater.getPropertyValue(propName);
      TableItem item = new TableItem(getTable(), SWT.NULL);
      item.setText(0, propName);
      item.setText(1, propValue);
    }
    super.addMouseListener(new MouseListener());
  }

  private class MouseListener extends MouseAdapter {
    public void mouseDown(MouseEvent event) {
      // The earlier editor control is disposed before a new Text is placed, so only one editor
      // covers the table.
      Control old = getTableEditor().getEditor();
      if (old != null) {
        old.dispose();
        disposeAllControll();
      }

      Point pt = new Point(event.x, event.y);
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
        // Each change updates the cell and the pending value and sets dirty; committing is left to
        // the view part, which receives the Text's key events.
        text.addModifyListener(new ModifyListener() {
          public void modifyText(ModifyEvent event) {
            item.setText(1, text.getText());
            setPropValue(text.getText());
            setDirty(true);
          }
        });
        text.addKeyListener(J2eeCommonViewPart.this);
        setDirty(false);

        // The data-bind button is created for the same item whose value the Text is editing.
        createDataBindButton(item);
      }

      addDisposeandMutilListener(item);
    }
  }
}
