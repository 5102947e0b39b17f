/*
 * Lists the Frame tag's properties as name/value rows and edits values in place. createTableItems
 * builds one row per name from the property source, and the service row also gets the bind image
 * and an update button. A mouse listener is hooked after the rows are built. On each click it
 * disposes the previous editor, opens a Text over column 1 of the clicked row and adds a data-bind
 * button. Every change in the Text updates the cell and the property value and sets the dirty
 * flag.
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

public class ImartJ2eeFrameViewPart extends AbstractBasicViewPart  {

    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource) input;
        // If the lookup gives no list for "Frame", the iterator call throws a NullPointerException
        // before any row is built.
        List formPropList = (List) Util.getAllTagsProps().get("Frame");
        for (Iterator iter = formPropList.iterator(); iter.hasNext();) {
            String propName = (String) iter.next();
            String propValue = (String) adpater.getPropertyValue(propName);
            
            TableItem item = new TableItem(getTable(),SWT.NONE);
            
            //serviceの場合は、バインドアイコンと更新ボタンを追加する
            if ( propName.equalsIgnoreCase("service") ) {
                item.setText(0, propName);
                item.setText(1, propValue);
    			item.setImage(getBindImage());
                createDataBindUpdateButton(item,1);
            } else {
                item.setText(0, propName);
                // The value is cast to String, and a null value would make TableItem.setText
                // throw, so the source must return a string for each name.
                item.setText(1, propValue);
            }
            
           
        }
        super.addMouseListener(new MouseListener());
    }
   
    private class MouseListener extends MouseAdapter {
       
        public void mouseDown(MouseEvent event) {

            // Only one editor is kept open: whatever the table editor holds is disposed before the
            // click is handled.
            Control old = getTableEditor().getEditor();
            if ( old != null ) {
                old.dispose();
                disposeAllControll();
            }

            Point pt = new Point(event.x, event.y);
            // getItem returns null for a click below the last row; then no editor opens, but
            // addDisposeandMutilListener is still called with null.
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
                text.addKeyListener(ImartJ2eeFrameViewPart.this);

                // Opening an editor resets dirty to false, and only a later change to the text
                // sets it back to true.
                setDirty( false );
                
                createDataBindButton(item);                
            }
            addDisposeandMutilListener(item);
        }       

    }

}
