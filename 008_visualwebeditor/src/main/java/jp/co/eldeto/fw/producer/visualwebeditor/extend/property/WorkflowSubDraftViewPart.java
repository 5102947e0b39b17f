/*
 * Shows the properties of the "subDraft" workflow tag as name/value rows and edits any clicked
 * value through a Text overlay. createTableItems adds a row for each property name listed under
 * that key, reads values from the IMPropertySource input, and then registers the inner mouse
 * listener. Each press replaces the previous editor with a Text in column 1 of the clicked row.
 * Every keystroke in that Text updates the cell and passes the text to setPropValue.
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
 * ワークフロー カスタムタグ　subDraft用viewPartです。
 *
 */
public class WorkflowSubDraftViewPart extends AbstractBasicViewPart {

	/**
	 * @see
	 * jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.
	 * AbstractBasicViewPart#createTableItems(java.lang.Object)
	 */
	@Override
	public void createTableItems(Object input) {
		
		IMPropertySource adpater = (IMPropertySource) input;

		// properties の初期化
		List formPropList = (List) Util.getAllTagsProps().get("subDraft");
		
		// A missing list for this key would throw NullPointerException here. Rows keep the list's
		// order.
		Iterator i = formPropList.iterator();
		while (i.hasNext()) {
			
			String propName = (String) i.next();
			
			// The cast fails for non-String values, and SWT rejects a null text in setText, so
			// each listed name needs a value.
			String propValue = (String) adpater.getPropertyValue(propName);
			TableItem item = new TableItem(getTable(), SWT.NONE);
			// カラム１にプロパティ名を登録する。
			item.setText(0, propName);
			// カラム２にプロパティ値を登録する。
			item.setText(1, propValue);
		}
		
		super.addMouseListener(new MouseListener());
	}
	
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			// 前回のEditorをリリース
			Control old = getTableEditor().getEditor();
			if (old != null) {
				// The old editor control is disposed first, so only the newly built Text remains
				// over the clicked cell.
				old.dispose();
				disposeAllControll();
			}
			
			// クリック位置のテーブルアイテムを取得します。
			Point pt = new Point(event.x, event.y);
			final TableItem item = getTable().getItem(pt);
			
			if (item != null) {
				
				final Text text = new Text(getTable(), SWT.NONE);
				
				// TableEditor上にTextEditorを配置します
				text.setForeground(item.getForeground());
				// The value is copied in before the modify listener is added, so this initial fill
				// does not set dirty.
				text.setText(item.getText(1));
				text.setForeground(item.getForeground());
				text.selectAll();
				text.setFocus();
				getTableEditor().minimumWidth = text.getBounds().width;
				getTableEditor().setEditor(text, item, 1);
				setPropName(item.getText(0));
				
				// Textへの入力を監視し内部のProperyChangedトリガを呼ぶ
				text.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent e) {// 値が変更された場合
						// カラムの値を更新します。
						item.setText(1, text.getText());
						// Property値を書き換える
						setPropValue(text.getText());
						// editorを汚染状態にセットします
						setDirty(true);
					}
				} );
				
				text.addKeyListener(WorkflowSubDraftViewPart.this);
								
				// Dirty is cleared after setup, and only an edit through the modify listener
				// passes true.
				setDirty(false);
				
				createDataBindButton(item);
				
			}
			
			// This is called on every press, even when the click missed all rows and item is null.
			addDisposeandMutilListener(item);
		}
	}
}
