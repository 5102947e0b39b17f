/*
 * Shows the attributes of the Tree tag as name/value rows and opens a row-specific editor on the
 * clicked row. Rows are filled from the list under "Tree" in the shared tag property map, with
 * values from the IMPropertySource. On mouse-down the old editor is disposed. If getRowNumber
 * returns 5, a read-only combo offers three fixed values and commits as soon as one is chosen. Any
 * other row gets a Text whose changes are copied to the cell and to setPropValue, marking the part
 * dirty without committing.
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
 * Treeタグ定義のtableItem内容を
 * 保持するためのビュー定義を行います。<BR>
 */
public class ImartTreeViewPart extends AbstractBasicViewPart {
	public  void createTableItems(Object input){
		IMPropertySource adpater = (IMPropertySource)input;
		// A list must be stored under "Tree", or iterator() throws NullPointerException.
		List formPropList  = (List)Util.getAllTagsProps().get("Tree");
		Iterator i = formPropList.iterator();
		while (i.hasNext()) {// 属性名を列挙するリストをイテレータで列挙
			String propName = (String)i.next();// 属性名を取得
			// Each value must be a non-null String, because SWT's setText throws
			// IllegalArgumentException for null.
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
			// getItem returns null when the click is outside every row, and then no editor opens.
			final TableItem item = getTable().getItem(pt);
			if (item != null) {
				int row = getRowNumber(event);
				// The choice is made by position. Only a row number of 5 gets the combo, whatever
				// attribute name that row holds.
				if (row == 5) {
					// READ_ONLY keeps the user from typing a value, so only the three entries
					// added below can be chosen.
					final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add("@DYNAMIC_TREE_OPEN_VIEW");
					combo.add("@DYNAMIC_TREE_CLOSE_VIEW");
					combo.add("@STATIC_TREE_VIEW");
					combo.setForeground(item.getForeground());// 選択行の色を変更しない
					// If the current cell text is not one of the three entries, indexOf gives -1.
					// CCombo ignores an out-of-range index, so nothing is preselected.
					combo.select(combo.indexOf(item.getText(1)));
					// The editor is widened to the combo's preferred size so that the longest
					// entry fits.
					getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
					combo.setFocus();
					getTableEditor().setEditor(combo, item, 1);
					setPropName(item.getText(0));
					
					// Unlike the Text branch, choosing an entry writes the value and calls
					// commit() straight away, then disposes the combo, so each selection is
					// applied immediately.
					combo.addSelectionListener(new SelectionAdapter(){
						public void widgetSelected(SelectionEvent event){
							item.setText(1, combo.getText());
							setPropValue(combo.getText());
							setDirty(true);
							commit();
							combo.dispose();
						}
					});
					// Cleared after the listener is registered, so the part starts clean until the
					// user picks an entry.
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
					getTableEditor().setEditor(text, item, 1);
					
					// プロパティ名を設定
					setPropName(item.getText(0));
					
					// コミット処理のためのリスナ
					text.addModifyListener(new ModifyListener(){
						// Fires on every change to the Text. It updates the cell and the stored
						// value but does not commit.
						public void modifyText(ModifyEvent event){
							item.setText(1, text.getText());
							setPropValue(text.getText());
							setDirty(true);
						}
					});
					
					// 複数行の場合コントロール数は異なるのでdispose時にも初期化
					text.addKeyListener(ImartTreeViewPart.this);
					// Reset after the listener is attached. The earlier setText did not fire it,
					// so loading the value does not make the part dirty.
					setDirty(false);
					//データバインドボタンの生成を行います。<BR>
					createDataBindButton(item);
				}
			}			
			// Runs for every mouse-down, including clicks that miss every row, when item is null.
			addDisposeandMutilListener(item);
		}
	}
}
