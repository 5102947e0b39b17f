/*
 * Shows the attributes of the uploadParam tag as name/value rows and edits any of them in place.
 * createTableItems adds one row per attribute name listed under "uploadParam" in the shared tag
 * property map, with values read from the IMPropertySource, and then registers the mouse listener.
 * Every hit row gets the same Text editor over its value cell. Each change is written to the cell
 * and passed to setPropValue, which marks the part dirty.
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

/**
 * uploadParamタグ定義のtableItem内容を
 * 保持するためのビュー定義を行います。<BR>
 */
public class ImartUploadParamViewPart extends AbstractBasicViewPart {
	public  void createTableItems(Object input){
		IMPropertySource adpater = (IMPropertySource)input;
		// The shared map must hold a list under "uploadParam", or iterator() throws
		// NullPointerException.
		List formPropList  = (List)Util.getAllTagsProps().get("uploadParam");
		Iterator i = formPropList.iterator();
		while (i.hasNext()) {// 属性名を列挙するリストをイテレータで列挙
			String propName = (String)i.next();// 属性名を取得
			String propValue = (String)adpater.getPropertyValue(propName);// 属性値を取得
			 TableItem item = new TableItem(getTable(), SWT.NULL);
			 item.setText(0, propName);
			 // setText rejects null, so getPropertyValue must return a String for every listed
			 // name.
			 item.setText(1, propValue);
		}
		super.addMouseListener(new MouseListener());
	}
	
	private class  MouseListener extends MouseAdapter {
		
		public void mouseDown(MouseEvent event) {
			// 古いエディタを破棄する
			Control old = getTableEditor().getEditor();
			if (old != null)
			{
				old.dispose();
				disposeAllControll();
			}
			
			Point pt = new Point(event.x, event.y);
			// null here means the click missed every row, and no editor is created.
			final TableItem item = getTable().getItem(pt);
			if (item != null) {
				final Text text = new Text(getTable(), SWT.NONE);
				text.setForeground(item.getForeground());// 選択行の色を変更しない
				// 選択したテーブルのデータを表示
				text.setText(item.getText(1));
				text.setForeground(item.getForeground());// 選択したセルの色を変更しないため
				text.selectAll();
				text.setFocus();
				// TableEditorを設定
				getTableEditor().minimumWidth = text.getBounds().width;
				// Overlays the Text on column 1 only, so the attribute name in column 0 stays
				// fixed.
				getTableEditor().setEditor(text, item, 1);
				// プロパティ名を設定
				setPropName(item.getText(0));
				// コミット処理のためのリスナ
				text.addModifyListener(new ModifyListener(){
					// Called for every modification, keeping the cell and the stored value in step
					// with each keystroke.
					public void modifyText(ModifyEvent event){
						item.setText(1, text.getText());
						setPropValue(text.getText());
						setDirty(true);
					}
				});
				// 複数イベントの場合を考慮し、クローズ時に初期化を行います。<BR>
				text.addKeyListener(ImartUploadParamViewPart.this);
				// Reset after the modify listener is attached. The earlier setText fired no
				// listener, so the part becomes dirty only on a real edit.
				setDirty(false);
				//データバインドボタンの生成を行います。<BR>
				createDataBindButton(item);
			}			
			// Called for every click, including misses where item is null.
			addDisposeandMutilListener(item);
		}
	}
}
