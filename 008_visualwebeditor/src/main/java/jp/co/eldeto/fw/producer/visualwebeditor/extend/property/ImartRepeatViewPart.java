/*
 * Shows the attributes of the repeat tag as name/value rows and opens an in-place editor on the
 * clicked row. Rows come from the shared tag property map under the key "repeat", and their values
 * are read from the IMPropertySource. On mouse-down, any open editor and its listeners are
 * disposed first. The row that getRowNumber reports as 2 gets a ClassSelectionCellEditor. Every
 * other row gets a Text whose changes go straight to the cell and to setPropValue, which marks the
 * part dirty.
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

/**
 * <ImartView:Repeat>タグ定義のtableItem内容を
 * 保持するためのビュー定義を行います。<BR>
 */
public class ImartRepeatViewPart extends AbstractBasicViewPart {
	public  void createTableItems(Object input){
		IMPropertySource adpater = (IMPropertySource)input;
		// The map must contain a list for "repeat", or iterator() below throws
		// NullPointerException.
		List formPropList  = (List)Util.getAllTagsProps().get("repeat");
		
		Iterator i = formPropList.iterator();
		while (i.hasNext()) {// 属性名を列挙するリストをイテレータで列挙
			String propName = (String)i.next();// 属性名を取得
			// Each value must be a non-null String, because SWT's setText rejects null.
			String propValue = (String)adpater.getPropertyValue(propName);// 属性値を取得
			TableItem item = new TableItem(getTable(), SWT.NULL);
			if (propName.equalsIgnoreCase("list")) {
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
			
			Point pt = new Point(event.x, event.y);
			// getItem returns null for a click that lands outside every row, and then neither
			// editor is created.
			final TableItem item = getTable().getItem(pt);
			
			if (item != null) {
				int row = getRowNumber(event);
				// The editor is chosen by row position, not by attribute name. If getRowNumber
				// returns 2, the class selection editor opens; any other value opens the plain
				// Text.
				if (row == 2) {
					final ClassSelectionCellEditor cellEditor = new ClassSelectionCellEditor(getTable(),item, ImartRepeatViewPart.this);
					// The cell editor is given the table, the row and this view part, and its
					// control is laid over column 1 of that row.
					getTableEditor().setEditor(cellEditor.getControl(), item, 1);
					setDirty(false);
				}else {
					// 新しいコントロールを作成
					final Text text = new Text(getTable(), SWT.NONE);
					text.setForeground(item.getForeground());// 選択行の色を変更しない
					// 選択したテーブルのデータを表示
					text.setText(item.getText(1));
					text.setForeground(item.getForeground());// 選択したセルの色を変更しないため
					text.selectAll();
					text.setFocus();
					
					// TableEditorを設定
					getTableEditor().minimumWidth = text.getBounds().width;
					// Overlays the Text on the value column only, leaving the attribute name in
					// column 0 untouched.
					getTableEditor().setEditor(text, item, 1);
					
					// プロパティ名を設定
					setPropName(item.getText(0));
					
					// コミット処理のためのリスナ
					text.addModifyListener(new ModifyListener(){
						
						public void modifyText(ModifyEvent event){
							// テーブルに値を出力
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});
					
					// 複数行の場合コントロール数は異なるのでdispose時にも初期化
					text.addKeyListener(ImartRepeatViewPart.this);
					// Reset after the modify listener is attached. The earlier setText did not
					// fire it, so the part becomes dirty only when the user actually edits.
					setDirty(false);
					//データバインドボタンの生成を行います。<BR>
					createDataBindButton(item);
				}
			}			
			// Runs for every mouse-down, including misses, in which case item is null.
			addDisposeandMutilListener(item);
		}
	}
}
