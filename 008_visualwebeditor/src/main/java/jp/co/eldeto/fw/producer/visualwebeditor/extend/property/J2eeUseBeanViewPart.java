/*
 * Shows the properties of the "useBean" tag as name/value rows and picks an in-place editor for
 * the clicked row. createTableItems builds one row for each property name listed under that key,
 * reads values from the IMPropertySource input, and then registers the inner mouse listener. On a
 * press the listener disposes the previous editor and branches on the result of getRowNumber. A
 * result of 1 gets a read-only scope combo, 2 gets a ClassSelectionCellEditor, and anything else
 * gets a free Text. All three editors are placed in column 1.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.ClassSelectionCellEditor;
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

public class J2eeUseBeanViewPart extends AbstractBasicViewPart {

	/**
	 * @see
	 * jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.
	 * AbstractBasicViewPart#createTableItems(java.lang.Object)
	 */
	@Override
	public void createTableItems(Object input) {

		IMPropertySource adpater = (IMPropertySource) input;

		// properties の初期化
		List formPropList = (List) Util.getAllTagsProps().get("useBean");

		// The list for this key must exist, because a null lookup would throw NullPointerException
		// at iterator().
		Iterator i = formPropList.iterator();
		while (i.hasNext()) {

			String propName = (String) i.next();

			// A non-String value throws ClassCastException, and SWT rejects a null text in
			// setText.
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
				old.dispose();
				disposeAllControll();
			}

			// クリック位置のテーブルアイテムを取得します。
			Point pt = new Point(event.x, event.y);
			// This is null when the press falls outside every row, and then no editor is built.
			final TableItem item = getTable().getItem(pt);

			if (item != null) {

				// 選択テーブルアイテムの列位置を取得する。
				int row = getRowNumber(event);
				
				if ( row == 1 ) {
					// VALUEがスコープの場合
					
					final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
					combo.add( "application" );
					combo.add( "session" );
					combo.add( "request" );
					combo.add( "page" );
					
					combo.setForeground( item.getForeground() );
					// Preselects the stored scope. indexOf returns -1 for any other text, and
					// CCombo ignores an out-of-range index, so nothing is selected.
					combo.select( combo.indexOf( item.getText( row ) ) );
					
					getTableEditor().minimumWidth = combo.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
				    
					combo.setFocus();
					
					getTableEditor().setEditor( combo, item, 1 );
					
					setPropName(item.getText(0));
					
					combo.addSelectionListener( new SelectionAdapter() {
		
						/*
						 * (non-Javadoc)
						 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
						 */
						@Override
						public void widgetSelected(SelectionEvent event) {
							// Order matters here: the cell and the property value are written and
							// dirty is set before commit runs, and the combo is disposed only
							// afterwards.
							item.setText( 1, combo.getText() );
							
							setPropValue( combo.getText() );
							
							setDirty(true);
							
							commit();
							
							combo.dispose();
						}
						
					});
					
					// Dirty is reset after setup, and only a selection passes true.
					setDirty(false);
				} else if ( row == 2 ) {
					// VALUEがクラスの場合

					ClassSelectionCellEditor cellEditor = new ClassSelectionCellEditor( getTable(), item, J2eeUseBeanViewPart.this );
					
					// Unlike the Text branch, neither this branch nor the combo branch calls
					// createDataBindButton.
					getTableEditor().setEditor(cellEditor.getControl(), item, 1);
					
					setDirty(false);
				} else {
				
					final Text text = new Text(getTable(), SWT.NONE);
	
					// TableEditor上にTextEditorを配置します
					text.setForeground(item.getForeground());
					// The Text is filled before the modify listener is attached, so the initial
					// text does not set dirty. Each later change writes the cell and the property
					// at once.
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
					});
	
					text.addKeyListener(J2eeUseBeanViewPart.this);
					
					setDirty(false);
					
					createDataBindButton(item);
				}
			}

			// This is reached on every press, including when item is null.
			addDisposeandMutilListener(item);
		}
	}
}
