/*
 * Lists a tag's PushMessage properties and edits their values directly in the table.
 * createTableItems creates a row for each name stored under "PushMessage", with the adapter's
 * value beside it, and then adds a mouse listener. Each press disposes the current editor and
 * opens a new one in column 1. Index 3 gets a read-only combo offering text, textarea and table,
 * and every other index gets a text box. Combo selections commit at once; text changes only update
 * the cell, the value and the dirty flag.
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

/**
 * <code>imtag/*</code> プロパティの画面構築V<br>
 */
public class ImtagPushMessageViewPart extends AbstractBasicViewPart {

	@Override
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource)input;

		java.util.List formPropList = (List) Util.getAllTagsProps().get("PushMessage");

        //プロパティと値を設定する
		Iterator i = formPropList.iterator();
		while(i.hasNext()) {
			String propName = (String)i.next();
			// The cast requires the adapter to return a String for every name; a null value would
			// then be rejected by TableItem.setText below.
			String propValue = (String)adpater.getPropertyValue(propName);

			TableItem item = new TableItem(this.getTable(), SWT.NONE);
			item.setText(0, propName);
			item.setText(1, propValue);

		}
		super.addMouseListener(new MousePushMessageListener());
	}

	/**
	 * MousePushMessageListenerクラス<br>
	 * {@link MouseAdapter} を実装しMouseDown処理を実装してます。<br>
	 * 
	 */

	private class MousePushMessageListener extends MouseAdapter{
		/**
		 * コンストラクタ
		 */
		public MousePushMessageListener(){
			super();
		}	
		/**
		 * マウスをクリックした際に
		 */
		public  void mouseDown(MouseEvent event){

        	Control old = getTableEditor().getEditor();
        	// Before a new editor is made, the previous control is disposed and disposeAllControll
        	// runs, keeping a single editor active.
        	if (old != null){
        		old.dispose();
        		disposeAllControll();
        	}

        	//クリックした場所のセルを取得
        	Point pt = new Point (event.x,event.y);
        	// SWT returns null here when the press is not on any row.
        	final TableItem item = getTable().getItem(pt);
        	if (item!=null){
        		//セルのposition取得
        		int row=getRowNumber(event);	
        		// Index 3 is the only row with a fixed choice list; for example, a press on index
        		// 0 or 4 opens a text box.
        		if (row == 3){
        			final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
        			combo.add("text");
        			combo.add("textarea");
        			combo.add("table");
        			combo.setForeground(item.getForeground());
        			combo.select(combo.indexOf(item.getText(1)));

        			// エディタの最小幅を設定します。
        			getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

        			combo.setFocus();

        			//コンボボックスをテーブルセルに反映
        			getTableEditor().setEditor(combo, item, 1);
        			setPropName(item.getText(0));

        			// A selection updates the cell, sets the value, marks the part dirty and
        			// commits, in that order, then disposes the combo.
        			combo.addSelectionListener(new SelectionAdapter(){ 
        				public void widgetSelected(SelectionEvent event){ 
        					//モデルを置き換える。 
        					item.setText(1,combo.getText());
        					setPropValue(combo.getText());
        					setDirty(true);
        					commit();
        					//コンボボックスを消す。 
        					combo.dispose();
        				} 
        			});
        			// The part is reset to clean each time an editor opens.
        			ImtagPushMessageViewPart.this.setDirty(false);

        		}else{
        			//テキストボックスの生成
        			final Text text = new Text(getTable(), SWT.NONE);
        			text.setForeground(item.getForeground());
        			text.setText(item.getText(1));
        			text.setForeground(item.getForeground());
        			text.selectAll();
        			text.setFocus();

        			// エディタの最小幅を設定します。
        			getTableEditor().minimumWidth = text.getBounds().width;
        			getTableEditor().setEditor(text, item, 1);
        			setPropName(item.getText(0));

        			// Typing keeps the cell and the property value in step and sets the dirty
        			// flag, but does not commit.
        			text.addModifyListener(new ModifyListener(){ 
        				public void modifyText(ModifyEvent event){ 
        					//モデルを置き換える。 
        					item.setText(1,text.getText());
        					setPropValue(text.getText());
        					setDirty(true);
        				} 
        			});
        			text.addKeyListener(ImtagPushMessageViewPart.this);			
        			ImtagPushMessageViewPart.this.setDirty(false);
        			// The data-bind button is added only alongside a text box.
        			createDataBindButton(item);
        		}
        	}
        	// This call happens for every press, with item possibly null.
        	addDisposeandMutilListener(item);
		}

	}
}
