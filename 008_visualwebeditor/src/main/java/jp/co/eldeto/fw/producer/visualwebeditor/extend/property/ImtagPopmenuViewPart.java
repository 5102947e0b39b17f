/*
 * Shows a tag's PopMenu properties as name/value rows and lets the user edit each value in place.
 * createTableItems builds one row per name listed under "PopMenu", reading each value from the
 * adapter. It then registers a mouse listener that replaces any open editor on each press. The row
 * index picks the editor placed in column 1: a color dialog, a read-only combo of four positions,
 * or a text box. Combo choices commit immediately, while text edits update the cell and mark the
 * part dirty.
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
public class ImtagPopmenuViewPart extends AbstractBasicViewPart {


	@Override
	public void createTableItems(Object input) {
		// Casting fails with ClassCastException unless the input is an IMPropertySource.
		IMPropertySource adpater = (IMPropertySource)input;

		// The list stored under "PopMenu" fixes which properties appear and in what order; each
		// element must be a String.
		java.util.List formPropList = (List) Util.getAllTagsProps().get("PopMenu");

        //プロパティと値を設定する
		Iterator i = formPropList.iterator();
		while(i.hasNext()) {
			String propName = (String)i.next();
			String propValue = (String)adpater.getPropertyValue(propName);

			TableItem item = new TableItem(this.getTable(), SWT.NONE);
			item.setText(0, propName);
			// SWT throws on a null string, so the adapter must return a value for every listed
			// name. The name in column 0 is what setPropName receives later.
			item.setText(1, propValue);

		}
		super.addMouseListener(new MousePopMenuListener());
	}

	/**
	 * MousePopMenuListenerクラス<br>
	 * {@link MouseAdapter} を実装しMouseDown処理を実装してます。<br>
	 * 
	 */
	private class MousePopMenuListener extends MouseAdapter{
		/**
		 * コンストラクタ
		 */
		public MousePopMenuListener(){
			super();
		}	
		/**
		 * マウスをクリックした際に
		 */
		public  void mouseDown(MouseEvent event){

        	Control old = getTableEditor().getEditor();
        	// The old editor control is disposed and disposeAllControll runs first, so two editors
        	// never overlap.
        	if (old != null){
        		old.dispose();
        		disposeAllControll();
        	}

        	//クリックした場所のセルを取得
        	Point pt = new Point (event.x,event.y);
        	// A press outside every row yields a null item and skips editor creation.
        	final TableItem item = getTable().getItem(pt);
        	if (item!=null){
        		//セルのposition取得
        		int row=getRowNumber(event);	
        		// Indexes 1 through 5 get the color editor and index 8 gets the position combo.
        		// Every other index goes to a text box; for example, 0, 6 and 7 all do.
        		if (row==1 ||row==2||row==3||row==4||row==5){
        			DialogCellEditorForColorSelection colorEditor= new DialogCellEditorForColorSelection(getTable(), item,ImtagPopmenuViewPart.this);
        			getTableEditor().setEditor(colorEditor.getControl(), item, 1);
        		
        		}else if (row == 8){
        			final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
        			combo.add("top");
        			combo.add("left");
        			combo.add("right");
        			combo.add("bottom");
        			combo.setForeground(item.getForeground());
        			// When the cell's value is none of top, left, right or bottom, indexOf gives
        			// -1.
        			combo.select(combo.indexOf(item.getText(1)));

        			// エディタの最小幅を設定します。
        			getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

        			combo.setFocus();

        			//コンボボックスをテーブルセルに反映
        			getTableEditor().setEditor(combo, item, 1);
        			setPropName(item.getText(0));

        			// The choice is copied to the cell and to the part, which is marked dirty. It
        			// is committed before the combo is disposed.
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
        			// Opening the editor leaves the part clean; the selection listener is what
        			// marks it dirty.
        			ImtagPopmenuViewPart.this.setDirty(false);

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

        			// Each change mirrors the text into the cell and the property value and sets
        			// the dirty flag; commit is not called here.
        			text.addModifyListener(new ModifyListener(){ 
        				public void modifyText(ModifyEvent event){ 
        					//モデルを置き換える。 
        					item.setText(1,text.getText());
        					setPropValue(text.getText());
        					setDirty(true);
        				} 
        			});
        			// The view part itself receives the text box's key events.
        			text.addKeyListener(ImtagPopmenuViewPart.this);			
        			ImtagPopmenuViewPart.this.setDirty(false);
        			// Only rows edited as text get a data-bind button.
        			createDataBindButton(item);
        		}
        	}
        	// This is called even when the press hit no row and item is null.
        	addDisposeandMutilListener(item);
		}

	}
}
