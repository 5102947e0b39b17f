/*
 * Lists the Format tag's properties as name/value rows and lets the user edit any value in place.
 * createTableItems builds one row per name, reading each value from the property source, and then
 * attaches a mouse listener. Each click on a row disposes the previous editor and opens a Text
 * over column 1. Every change in that Text updates the cell and the property value and marks the
 * part dirty.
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

public class ImartJ2eeFormatViewPart extends AbstractBasicViewPart  {

    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource) input;
        // If the lookup gives no list for "Format", the iterator call throws a
        // NullPointerException and the table stays empty.
        List formPropList = (List) Util.getAllTagsProps().get("Format");
        for (Iterator iter = formPropList.iterator(); iter.hasNext();) {
            String propName = (String) iter.next();
            String propValue = (String) adpater.getPropertyValue(propName);
           
            TableItem item = new TableItem(getTable(),SWT.NONE);
           
            item.setText(0, propName);
            // The value is cast to String, and a null value would make TableItem.setText throw, so
            // each listed name needs a string value.
            item.setText(1, propValue);
           
        }
        super.addMouseListener(new MouseListener());
    }
   
    private class MouseListener extends MouseAdapter {
       
        public void mouseDown(MouseEvent event) {

            // Only one editor is kept open: whatever the table editor holds is disposed first.
            Control old = getTableEditor().getEditor();
            if ( old != null ) {
                old.dispose();
                disposeAllControll();
            }

            Point pt = new Point(event.x, event.y);
            // getItem returns null when the click lands below the last row; then no editor opens,
            // but addDisposeandMutilListener is still called with null.
            final TableItem item = getTable().getItem(pt);
                        
            if ( item != null ) {
            	getRowNumber(event);
            	
                final Text text = new Text(getTable(),SWT.NONE);
                
                text.setForeground(item.getForeground());
                // The text is filled before the modify listener is attached, so showing the
                // current value does not mark the part dirty.
                text.setText(item.getText(1));

                text.setForeground(item.getForeground());
                text.selectAll();               
                text.setFocus();

                getTableEditor().minimumWidth = text.getBounds().width;
                getTableEditor().setEditor(text, item, 1);

                setPropName(item.getText(0));
                
                text.addModifyListener(new ModifyListener() {
                    public void modifyText(ModifyEvent event) {
                        item.setText(1,text.getText());
                        setPropValue(text.getText());
                        setDirty(true);
                    }
                });
                text.addKeyListener(ImartJ2eeFormatViewPart.this);

                setDirty( false );
                
                createDataBindButton(item);                
            	

            }
            addDisposeandMutilListener(item);
        }       

    }
    

}
