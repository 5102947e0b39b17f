/*
 * Builds the two-column property table for a JSSPFrame tag and lets the user edit values in place.
 * createTableItems walks the ordered property names stored under "JSSPFrame" in
 * Util.getAllTagsProps(), writing each name and the adapter's value into a new row. A row named
 * service also gets the bind image and a data-bind update button on column 1. The inner mouse
 * listener then handles clicks: it drops any open editor and overlays a Text on column 1 of the
 * clicked row. Each change in that Text is copied into the row and into the inherited property
 * value, and the part is marked dirty.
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

public class ImartJ2eeJSSPFrameViewPart extends AbstractBasicViewPart {

	/**
	 * Creates one table row per property of the tag.
	 */
	public void createTableItems(Object input) {
		
        IMPropertySource adpater = (IMPropertySource) input;
        // The cast requires an IMPropertySource input, and the "JSSPFrame" entry must exist since
        // its list is iterated directly; its order is the row order.
        List formPropList = (List) Util.getAllTagsProps().get("JSSPFrame");
        Iterator i = formPropList.iterator();
        while(i.hasNext()){
            String propName = (String) i.next();
            String propValue = (String) adpater.getPropertyValue(propName);

            TableItem item = new TableItem(getTable(), SWT.NONE);
            //Serviceは更新ボタンをつける
            if(propName.equalsIgnoreCase("service")){
            	item.setText(0, propName);
            	item.setText(1, propValue);
                item.setImage(getBindImage());
                
                createDataBindUpdateButton(item, 1);
            } else {
	            item.setText(0, propName);
	            item.setText(1, propValue);
            }
        }
        
        //マウスリスナのセット
        super.addMouseListener(new MouseListener());
	}
	

    private class MouseListener extends MouseAdapter {

        public void mouseDown(MouseEvent event) {

        	// Disposing the old editor first keeps a single Text in the table; a click on another
        	// row ends the previous edit.
        	Control old = getTableEditor().getEditor();
            if (old != null) {

            	old.dispose();
                disposeAllControll();
            }

            //イベント設定
            Point pt = new Point(event.x, event.y);
            final TableItem item = getTable().getItem(pt);
            if (item != null) {
            
                // Only the value column is edited; the name in column 0 stays as it was read.
                int column = 1;
                getRowNumber(event);
                
	            final Text text = new Text(getTable(), SWT.NONE);
                
	            text.setForeground(item.getForeground());
	            text.setText(item.getText(column));
	            text.setForeground(item.getForeground());
	            text.selectAll();
	            text.setFocus();
	            getTableEditor().minimumWidth = text.getBounds().width;
	            getTableEditor().setEditor(text, item, column);
	
	            // The name is recorded before any change can fire, so setPropValue below always
	            // pairs with this row.
	            setPropName(item.getText(0));
	            
	            text.addModifyListener(new ModifyListener() {

	            	//モディファイイベント
	            	public void modifyText(ModifyEvent event) {
	                     
	                	item.setText(column, text.getText());
	                	
	                	setPropValue(text.getText());
	                	setDirty(true);
	            	}
	            });
	            text.addKeyListener(ImartJ2eeJSSPFrameViewPart.this);
	            
	            // Resetting dirty after the initial setText means opening the editor alone does
	            // not count as an edit.
	            setDirty(false);
	            
	            createDataBindButton(item);
            }
			
            //別のアイテムをクリックしたときのイベント
			addDisposeandMutilListener(item);
        }
    }
}
