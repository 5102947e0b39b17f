/*
 * Shows the properties listed under "CellDataSelector" as a name/value table with the value column
 * centred, and chooses a different editor per clicked row. createTableItems builds the rows from
 * the property source and registers the mouse listener. On each press the listener disposes the
 * current editor and switches on the row number from getRowNumber. The first two cases get a
 * colour dialog editor, case 2 a read-only true/false combo, and any other row a Text. The combo
 * commits its choice at once and disposes itself. The Text copies each keystroke into the row and
 * property value.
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

public class ImtagCellDataSelectorViewPart extends AbstractBasicViewPart {

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// A null result makes iterator() throw NullPointerException.
		List formPropList = (List) (Util.getAllTagsProps().get("CellDataSelector"));
		//値の列を中央寄せにする
		getTable().getColumn(1).setAlignment(SWT.CENTER);

		// Rows are added in list order, and the editor choice in the listener is made per row, so
		// reordering this list changes which property gets which editor.
		Iterator i = formPropList.iterator();                       //リストを回す
		while (i.hasNext()) {
			String propName = (String)i.next();
			String propValue = (String)adpater.getPropertyValue(propName);
			TableItem item = new TableItem( getTable(), SWT.NONE );  //テーブルのアイテムの生成
			item.setText(0,propName);                       //テーブルのアイテムに値を設定
			item.setText(1,propValue);                      //テーブルのアイテムに値を設定
		}

		//イベント登録
		super.addMouseListener(new MouseCellDataSelectorListener());
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// 【機能】マウスクリックのリスナー
	// 【説明】クリックされた行に応じたセルエディットを行う
	///////////////////////////////////////////////////////////////////////////////////////////////
	public class MouseCellDataSelectorListener extends MouseAdapter {

		public void mouseDown( MouseEvent event ) {
			Control old = getTableEditor().getEditor();
			// Disposing the previous editor first keeps a single editor over the table;
			// disposeAllControll runs only when one existed.
			if ( old != null ) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point( event.x, event.y );
			final TableItem item = getTable().getItem(pt);
			if ( item != null ) {
				final int row = getRowNumber(event);

				// 0,1: 色選択ダイアログ、2: true/false選択、それ以外: テキスト入力
				switch ( row ) {
					case 0:
					case 1:
						// The dialog editor receives the table, the row and the view part, and its
						// control is placed over the value column.
						DialogCellEditorForColorSelection colorEditor = new DialogCellEditorForColorSelection( getTable(), item, ImtagCellDataSelectorViewPart.this );
						getTableEditor().setEditor( colorEditor.getControl(), item, 1 );
						break;

					case 2:
						// READ_ONLY limits the value to the two entries added below.
						final CCombo combo = new CCombo( getTable(), SWT.READ_ONLY );
						combo.add("true");
						combo.add("false");

						combo.setForeground(item.getForeground());
						// indexOf gives -1 when the stored value is neither "true" nor "false".
						combo.select(combo.indexOf(item.getText(1)));
						combo.setFocus();
						getTableEditor().setEditor( combo, item, 1);

						setPropName( item.getText(0) );
						// A selection writes the value into the row and property, then calls
						// commit, and disposes the combo, so one pick applies and closes the
						// editor.
						combo.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent event) {
								item.setText( 1, combo.getText() );
								setPropValue( combo.getText() );
								setDirty( true );
								commit();
								combo.dispose();
							}
						});
						// Runs after the listener is added; the part stays clean until a selection
						// is made.
						setDirty( false );
						break;

					default:
						// This branch sets no minimumWidth on the table editor.
						final Text text = new Text( getTable(), SWT.NONE );
						text.setForeground(item.getForeground());
						text.setText(item.getText(1));
						text.setForeground(item.getForeground());
						text.selectAll(); //テキスト全部選択
						text.setFocus();
						getTableEditor().setEditor( text, item, 1 );

						setPropName( item.getText(0) );
						// Added after the text is loaded, so only user edits mark the part dirty.
						text.addModifyListener(new ModifyListener() {
							public void modifyText(ModifyEvent event) {
								item.setText(1, text.getText());
								setPropValue( text.getText() );
								setDirty( true );
							}
						});

						text.addKeyListener(ImtagCellDataSelectorViewPart.this);
						setDirty( false );
						createDataBindButton( item );
						break;
				}
			}
			// This runs for every press, including misses where item is null.
			addDisposeandMutilListener( item );
		}
	}

}
