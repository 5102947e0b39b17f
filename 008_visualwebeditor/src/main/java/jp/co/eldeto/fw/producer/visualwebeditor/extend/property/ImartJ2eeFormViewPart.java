/*
 * Lists the Form tag's properties as name/value rows and edits their values in place, with
 * dedicated editors for two rows. createTableItems builds one row per name in list order, adds the
 * bind image and an update button to the service row, and then hooks a mouse listener. Each click
 * disposes any open editor and picks a new one by row number. Rows 5 and 10 get a read-only combo
 * that commits as soon as an entry is chosen. Every other row gets a Text whose edits update the
 * cell, the property value and the dirty flag without committing.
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

public class ImartJ2eeFormViewPart extends AbstractBasicViewPart  {

    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource) input;
        
        // If the lookup gives no list for "Form", the iterator call throws a NullPointerException
        // before any row exists.
        List formPropList = (List) Util.getAllTagsProps().get("Form");

        for (Iterator iter = formPropList.iterator(); iter.hasNext();) {
            String propName = (String) iter.next();
            String propValue = (String) adpater.getPropertyValue(propName);
            
            // Rows are appended in the list's order, and the fixed row numbers tested in mouseDown
            // rely on that order.
            TableItem item = new TableItem(getTable(),SWT.NONE);
            
            //serviceの場合は、バインドアイコンと更新ボタンを追加する
            if ( propName.equalsIgnoreCase("service") ) {
                item.setText(0, propName);
                item.setText(1, propValue);
                // Only the service row gets the bind icon and the update button.
    			item.setImage(getBindImage());
                createDataBindUpdateButton(item,3);
            } else {
                item.setText(0, propName);
                item.setText(1, propValue);
            }

        }
        super.addMouseListener(new MouseListener());
    }
    
        
    private class MouseListener extends MouseAdapter {
        
        public void mouseDown(MouseEvent event) {

            // Only one editor is kept open: whatever the table editor holds is disposed before the
            // new click is handled.
            Control old = getTableEditor().getEditor();
            if ( old != null ) {
                old.dispose();
                disposeAllControll();
            }

            Point pt = new Point(event.x, event.y);
            // getItem returns null for a click below the last row; then no editor opens, but
            // addDisposeandMutilListener at the end still runs with null.
            final TableItem item = getTable().getItem(pt);
                        
            if ( item != null ) {
            	
            	int row = getRowNumber(event);
            	
            	if(row == 5){//directionだけは、専用の編集エリアを与える
                    CCombo combo = new CCombo(getTable(),SWT.READ_ONLY);
                    combo.add("ltr");
                    combo.add("rtl");

                    combo.setForeground(item.getForeground());
                    // indexOf returns -1 when the stored value is neither ltr nor rtl, for example
                    // an empty value.
                    combo.select(combo.indexOf(item.getText(1)));

                    combo.setFocus();
                    getTableEditor().setEditor(combo, item, 1);
                    setPropName(item.getText(0));
                    
                    combo.addSelectionListener(new SelectionAdapter (){
                    	// Choosing an entry writes it to the cell and the property value, marks
                    	// the part dirty, commits at once and disposes the combo, so a combo edit
                    	// needs no further key press.
                    	public void widgetSelected(SelectionEvent event) {
                    		item.setText(1,combo.getText());
                            setPropValue(combo.getText());
                            setDirty(true);
                            commit();
                            combo.dispose();
                        }
                    });
                    // Dirty is cleared when the combo opens, and only a selection sets it again.
                    setDirty( false );
            	} else if(row == 10){//method専用処理
                    CCombo combo = new CCombo(getTable(),SWT.READ_ONLY);
                    combo.add("GET");
                    combo.add("POST");

                    combo.setForeground(item.getForeground());
                    combo.select(combo.indexOf(item.getText(1)));
                    
                    // The method combo gets a minimum width equal to the preferred width SWT
                    // computes for it with no size hint.
                    getTableEditor().minimumWidth = combo.computeSize(
    						SWT.DEFAULT, SWT.DEFAULT).x;
                    combo.setFocus();
                    getTableEditor().setEditor(combo, item, 1);
                    setPropName(item.getText(0));
                    
                    combo.addSelectionListener(new SelectionAdapter (){
                    	public void widgetSelected(SelectionEvent event) {
                    		item.setText(1,combo.getText());
                            setPropValue(combo.getText());
                            setDirty(true);
                            commit();
                            combo.dispose();
                        }
                    });
                    setDirty( false );
            	} else {            	
	                final Text text = new Text(getTable(),SWT.NONE);
	                
	                text.setForeground(item.getForeground());
	                // The text is filled before the modify listener is attached, so loading the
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
	                // The part itself is registered as the key listener, so keys typed in the
	                // editor reach the part's own key handling.
	                text.addKeyListener(ImartJ2eeFormViewPart.this);
	
	                setDirty( false );
	                
	                // Only rows edited through a Text get a data-bind button; the two combo rows
	                // do not.
	                createDataBindButton(item);                
	                
            	}
            	
            	

            }
            
            addDisposeandMutilListener(item);
            

        }       

    }

}
