/*
 * Lists the HelperBean tag's properties as name/value rows and edits values in place.
 * createTableItems builds one row per name from the property source and then hooks a mouse
 * listener. On each click the listener disposes any open editor and picks a new one by row number.
 * Row 2 gets a class-selection cell editor. Every other row gets a Text whose changes update the
 * cell, the property value and the dirty flag, plus a data-bind button.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.ClassSelectionCellEditor;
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

public class ImartJ2eeHelpBeanViewPart extends AbstractBasicViewPart  {
    
    public void createTableItems(Object input) {
    	IMPropertySource adpater = (IMPropertySource) input;
        // If the lookup gives no list for "HelperBean", the iterator call throws a
        // NullPointerException and no rows appear.
        List formPropList = (List) Util.getAllTagsProps().get("HelperBean");
        for (Iterator iter = formPropList.iterator(); iter.hasNext();) {
            String propName = (String) iter.next();
            String propValue = (String) adpater.getPropertyValue(propName);
            
            TableItem item = new TableItem(getTable(),SWT.NONE);
            
            item.setText(0, propName);
            item.setText(1, propValue);
            
           
        }
        super.addMouseListener(new MouseListener());
    }
   
    private class MouseListener extends MouseAdapter {
       
        public void mouseDown(MouseEvent event) {

            // Only one editor is kept open: whatever the table editor holds is disposed before the
            // new one is chosen.
            Control old = getTableEditor().getEditor();
            if ( old != null ) {
                old.dispose();
                disposeAllControll();
            }

            Point pt = new Point(event.x, event.y);
            // getItem returns null for a click below the last row; then neither editor opens, but
            // addDisposeandMutilListener is still called with null.
            final TableItem item = getTable().getItem(pt);
                        
            if ( item != null ) {
            	
            	int row = getRowNumber(event);
            	
            	if(row == 2){//classNameはクラス選択エディタで編集する
            		// The class selector is built on the table, the clicked row and this part, and
            		// its control is placed in column 1; this row gets no Text and no data-bind
            		// button.
            		ClassSelectionCellEditor cellEditor = new ClassSelectionCellEditor(
    						getTable(), item, ImartJ2eeHelpBeanViewPart.this);
    				getTableEditor().setEditor(cellEditor.getControl(), item, 1);

    				
    				setDirty(false);    				
    				
            	} else {            	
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
	                // The part itself is registered as the key listener, so keys typed in the Text
	                // reach the part's own key handling.
	                text.addKeyListener(ImartJ2eeHelpBeanViewPart.this);
	
	                setDirty( false );
	                
	                createDataBindButton(item); 
            	}
            }
            addDisposeandMutilListener(item);
        }       

    }
}
