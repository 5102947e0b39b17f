/*
 * Shows a tag's Sorting properties in a two-column table and edits their values in place.
 * createTableItems adds one row per property name stored under "Sorting", fills it with the
 * adapter's value, then registers a mouse listener. On each press, that listener drops any open
 * editor. Using the index from getRowNumber, it then places a new one in column 1: a color dialog
 * editor, a read-only asc/desc combo or a text box. A combo choice is committed at once. Text
 * edits update the cell, the value and the dirty flag on every change without committing.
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

/**
 * <code>imtag/*</code> プロパティの画面構築V<br>
 */
public class ImtagImartSortingViewPart extends AbstractBasicViewPart {

	@Override
	public void createTableItems(Object input) {
		// The input must be an IMPropertySource; any other object makes this cast throw
		// ClassCastException.
		IMPropertySource adpater = (IMPropertySource)input;

		java.util.List formPropList = (List) Util.getAllTagsProps().get("Sorting");

        //プロパティと値を設定する
		Iterator i = formPropList.iterator();
		while(i.hasNext()) {
			String propName = (String)i.next();
			String propValue = (String)adpater.getPropertyValue(propName);

			TableItem item = new TableItem(this.getTable(), SWT.NONE);
			item.setText(0, propName);
			// Column 0 holds the name that the mouse listener later passes to setPropName, and
			// column 1 holds the value that editors overwrite. SWT rejects a null string, so every
			// listed name needs a non-null value.
			item.setText(1, propValue);

		}
		super.addMouseListener(new MouseSortingistener());
	}
	
	/**
	 * MouseSortingistenerクラス<br>
	 * {@link MouseAdapter} を実装しMouseDown処理を実装してます。<br>
	 * 
	 */
	private class MouseSortingistener extends MouseAdapter{
		/**
		 * コンストラクタ
		 */
		public MouseSortingistener(){
			super();
		}	
		/**
		 * マウスをクリックした際に
		 */
		public  void mouseDown(MouseEvent event){

        	Control old = getTableEditor().getEditor();
        	// Only one in-place editor lives at a time, so the previous control is disposed and
        	// disposeAllControll runs before a new editor is built.
        	if (old != null){
        		old.dispose();
        		disposeAllControll();
        	}

        	//クリックした場所のセルを取得
        	Point pt = new Point (event.x,event.y);
        	// Table.getItem returns null when the press lies below the last row, and then no
        	// editor is created.
        	final TableItem item = getTable().getItem(pt);
        	if (item!=null){
        		//セルのposition取得
        		int row=getRowNumber(event);	
        		// Indexes 0 and 1 get the color dialog editor and index 2 gets the asc/desc combo.
        		// Any other index, for example 4, falls through to a text box.
        		if (row==0 ||row==1){
        			DialogCellEditorForColorSelection colorEditor= new DialogCellEditorForColorSelection(getTable(), item,ImtagImartSortingViewPart.this);
        			getTableEditor().setEditor(colorEditor.getControl(), item, 1);
        		}else if (row == 2){
        			final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
        			combo.add("asc");
        			combo.add("desc");
        			combo.setForeground(item.getForeground());
        			combo.select(combo.indexOf(item.getText(1)));

        			// エディタの最小幅を設定します。
        			getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

        			combo.setFocus();

        			//コンボボックスをテーブルセルに反映
        			getTableEditor().setEditor(combo, item, 1);
        			setPropName(item.getText(0));

        			// A choice is written to the cell and the part, flagged dirty and committed.
        			// The combo is then disposed, so the cell shows plain text again.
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
        			// The part starts clean when the editor opens; only a later selection sets it
        			// dirty.
        			ImtagImartSortingViewPart.this.setDirty(false);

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

        			// Every change updates the cell, the property value and the dirty flag, but
        			// nothing in this listener calls commit.
        			text.addModifyListener(new ModifyListener(){ 
        				public void modifyText(ModifyEvent event){ 
        					//モデルを置き換える。 
        					item.setText(1,text.getText());
        					setPropValue(text.getText());
        					setDirty(true);
        				} 
        			});
        			text.addKeyListener(ImtagImartSortingViewPart.this);		
        			ImtagImartSortingViewPart.this.setDirty(false);
        			createDataBindButton(item);
        		}
        	}
        	// This runs after every press, including presses that hit no row, when item is null.
        	addDisposeandMutilListener(item);
		}

	}
	

}
