/*
 * Presents a tag's Push properties as editable name/value rows. createTableItems fills the table
 * from the names stored under "Push", reading each value from the adapter, then registers a mouse
 * listener. On every press that listener disposes the current editor and picks a new one for
 * column 1 from the row index. Index 0 offers send or recive, index 2 offers true or false, and
 * the rest use a text box. Combo choices are committed immediately; text edits update the cell and
 * the dirty flag without committing.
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
 * Pushタブによるsendかreciveの設定をするViewクラス
 * <code>imtag/*</code> プロパティの画面構築V<br>
 */
public class ImtagPushViewPart extends AbstractBasicViewPart {
	/**
	 * The input is cast to IMPropertySource, and rows appear in the order of the "Push" list.
	 */
	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource)input;

		java.util.List formPropList = (List) Util.getAllTagsProps().get("Push");

        //プロパティと値を設定する
		Iterator i = formPropList.iterator();
		while(i.hasNext()) {
			String propName = (String)i.next();
			String propValue = (String)adpater.getPropertyValue(propName);

			TableItem item = new TableItem(this.getTable(), SWT.NONE);
			item.setText(0, propName);
			// TableItem.setText throws on a null string, so every listed name needs a non-null
			// value from the adapter.
			item.setText(1, propValue);

		}
		super.addMouseListener(new MousePushListener());
	}

	/**
	 * A press on a row opens an editor whose kind depends on the row index.
	 */
	private class MousePushListener extends MouseAdapter{
		/**
		 * コンストラクタ
		 */
		public MousePushListener(){
			super();
		}	
		/**
		 * マウスをクリックした際に
		 */
		public  void mouseDown(MouseEvent event){

        	Control old = getTableEditor().getEditor();
        	// Any editor already open is disposed, along with whatever disposeAllControll removes,
        	// so each press starts from a bare table.
        	if (old != null){
        		old.dispose();
        		disposeAllControll();
        	}

        	//クリックした場所のセルを取得
        	Point pt = new Point (event.x,event.y);
        	// No row under the pointer gives a null item, and no editor is built.
        	final TableItem item = getTable().getItem(pt);
        	if (item!=null){
        		//セルのposition取得
        		int row=getRowNumber(event);	
        		// Index 0 selects between send and recive, and index 2 between true and false. All
        		// other indexes, such as 1 or 3, open a text box.
        		if (row == 0){
        			final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
        			combo.add("send");
        			combo.add("recive");
        			combo.setForeground(item.getForeground());
        			// indexOf returns -1 if the cell currently holds neither send nor recive.
        			combo.select(combo.indexOf(item.getText(1)));

        			// エディタの最小幅を設定します。
        			getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

        			combo.setFocus();

        			//コンボボックスをテーブルセルに反映
        			getTableEditor().setEditor(combo, item, 1);
        			setPropName(item.getText(0));

        			combo.addSelectionListener(new SelectionAdapter(){ 
        				public void widgetSelected(SelectionEvent event){ 
        					//モデルを置き換える。 
        					item.setText(1,combo.getText());
        					setPropValue(combo.getText());
        					setDirty(true);
        					// commit runs only after the cell, the value and the dirty flag are
        					// updated, and the combo is disposed last.
        					commit();
        					//コンボボックスを消す。 
        					combo.dispose();
        				} 
        			});
        			// The part is cleared to not dirty when this editor opens.
        			ImtagPushViewPart.this.setDirty(false);

        		}else if (row ==2){
        			final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
        			combo.add("true");
        			combo.add("false");
        			combo.setForeground(item.getForeground());
        			// indexOf returns -1 if the cell holds neither true nor false.
        			combo.select(combo.indexOf(item.getText(1)));

        			// エディタの最小幅を設定します。
        			getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

        			combo.setFocus();

        			//コンボボックスをテーブルセルに反映
        			getTableEditor().setEditor(combo, item, 1);
        			setPropName(item.getText(0));

        			combo.addSelectionListener(new SelectionAdapter(){ 
        				public void widgetSelected(SelectionEvent event){ 
        					//モデルを置き換える。 
        					item.setText(1,combo.getText());
        					setPropValue(combo.getText());
        					setDirty(true);
        					// This is the same update-then-commit sequence as the send/recive
        					// combo, ending with disposal.
        					commit();
        					//コンボボックスを消す。 
        					combo.dispose();
        				} 
        			});
        			ImtagPushViewPart.this.setDirty(false);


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

        			// Each edit writes the text into the cell and the property value and sets the
        			// dirty flag; committing is left to other handlers.
        			text.addModifyListener(new ModifyListener(){ 
        				public void modifyText(ModifyEvent event){ 
        					//モデルを置き換える。 
        					item.setText(1,text.getText());
        					setPropValue(text.getText());
        					setDirty(true);
        				} 
        			});
        			// Key presses in the text box are handled by this view part, which implements
        			// the key listener.
        			text.addKeyListener(ImtagPushViewPart.this);			
        			ImtagPushViewPart.this.setDirty(false);
        			// Only text-box rows receive a data-bind button.
        			createDataBindButton(item);
        		}
        	}
        	// This is reached after every press, including ones where item is null.
        	addDisposeandMutilListener(item);
		}

	}
}
