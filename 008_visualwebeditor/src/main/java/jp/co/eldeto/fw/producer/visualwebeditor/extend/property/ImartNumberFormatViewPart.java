/*
 * Shows the attributes of the ImartNumberFormat tag as name/value rows in the inherited property
 * table and lets the user edit a value in place. createTableItems builds one row per attribute
 * name taken from the shared tag property map, reads each value from the IMPropertySource passed
 * in, and then registers the mouse listener. Each mouse-down closes any open editor and opens a
 * Text over the value column of the clicked row. Every change in that Text is written to the cell
 * and to setPropValue, and the part is marked dirty.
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

public class ImartNumberFormatViewPart extends AbstractBasicViewPart{
	/**
	 * ImartNumberFormatタグの属性名と属性値をテーブルに行として作成します。<BR>
	 */
	public  void createTableItems(Object input){
		IMPropertySource adpater = (IMPropertySource)input;

		// The shared map must hold a list of attribute names under this key. Without one,
		// formPropList is null and iterator() throws NullPointerException.
		List formPropList  = (List)Util.getAllTagsProps().get("ImartNumberFormat");
		Iterator i = formPropList.iterator();
		
		while (i.hasNext()) {// 属性名を列挙するリストをイテレータで列挙
			String propName = (String)i.next();// 属性名を取得
			// The value is cast to String and passed to TableItem.setText, which SWT rejects with
			// IllegalArgumentException when it is null. The source must therefore return a string
			// for every listed name.
			String propValue = (String)adpater.getPropertyValue(propName);// 属性値を取得
			TableItem item = new TableItem(getTable(), SWT.NULL);
			 if (propName.equalsIgnoreCase("value")) {
				 item.setText(0, propName);
				 item.setText(1, propValue);
			 }else {
				 item.setText(0, propName);
				 item.setText(1, propValue);
			 }
		 }
		super.addMouseListener(new MouseListener());
	}
	
	private class  MouseListener extends MouseAdapter {
		
		public void mouseDown(MouseEvent event) {
			// 古いエディタを破棄する
			Control old = getTableEditor().getEditor();
			if (old != null){
				old.dispose();
				disposeAllControll();
			}
		
			// マウスが押されたエリアのTableItemを得る
			Point pt = new Point(event.x, event.y);
			// getItem returns null when the click lands outside every row, and in that case no
			// editor is opened.
			final TableItem item = getTable().getItem(pt);
			
			if (item != null) {
				getRowNumber(event);
				
				// 新しいコントロールを作成
				final Text text = new Text(getTable(), SWT.NONE);
				text.setForeground(item.getForeground()); // 選択行の色を変更しない
				// 選択したテーブルのデータを表示
				text.setText(item.getText(1));
				text.setForeground(item.getForeground());// 選択したセルの色を変更しないため
				text.selectAll();
				text.setFocus();
				
				// TableEditorを設定
				getTableEditor().minimumWidth = text.getBounds().width;
				// Places the Text over column 1 of the clicked row, so only the value is edited
				// and column 0 keeps the attribute name.
				getTableEditor().setEditor(text, item, 1);
				
				// プロパティ名を設定
				setPropName(item.getText(0));
				
				// コミット処理のためのリスナ
				text.addModifyListener(new ModifyListener(){
					
					// Runs on every change to the Text, so the cell and the stored property value
					// follow each keystroke.
					public void modifyText(ModifyEvent event){
						// テーブルに値を出力
						item.setText(1, text.getText());
						setPropValue(text.getText());
						setDirty(true);
					}
				});
				
				// 複数行の場合コントロール数は異なるのでdispose時にも初期化
				text.addKeyListener(ImartNumberFormatViewPart.this);
				// Cleared only after the listener is attached. The initial setText ran before the
				// listener existed, so loading the current value never marks the part dirty.
				setDirty(false);
				//データバインドボタンの生成を行います。<BR>
				createDataBindButton(item);
			}			
			// Called whether or not a row was hit, so it receives null when the click misses every
			// row.
			addDisposeandMutilListener(item);
		}
	}
}
