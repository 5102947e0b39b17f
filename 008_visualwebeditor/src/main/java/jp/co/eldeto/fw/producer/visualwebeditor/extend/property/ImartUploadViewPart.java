/*
 * Shows the properties listed under "upload" as rows of name and value, and lets the user edit a
 * value in place. createTableItems builds the rows from the property source in list order and
 * registers the mouse listener. Each press on a row discards the current editor and lays a fresh
 * Text over that row's value column. The Text pushes every change into the cell, the inherited
 * property value and the dirty flag.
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

public class ImartUploadViewPart extends AbstractBasicViewPart {


	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// A null result here makes iterator() throw NullPointerException; an empty list leaves the
		// table empty.
		List formPropList = (List) (Util.getAllTagsProps().get("upload"));

		Iterator i = formPropList.iterator();                       //リストを回す
		while (i.hasNext()) {
			String propName = (String)i.next();
			String propValue = (String)adpater.getPropertyValue(propName);
			TableItem item = new TableItem( getTable(), SWT.NONE );  //テーブルのアイテムの生成
			item.setText(0,propName);                       //テーブルのアイテムに値を設定
			item.setText(1,propValue);                      //テーブルのアイテムに値を設定
		}

		//イベント登録
		super.addMouseListener(new MouseListener());

	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// 【機能】マウスクリックのリスナー
	// 【説明】クリックされたセルに対してテキストボックスによるセルエディットを行う
	///////////////////////////////////////////////////////////////////////////////////////////////
	private class MouseListener extends MouseAdapter {
		public void mouseDown(MouseEvent event) {
			Control old = getTableEditor().getEditor();
			// Only an existing editor is disposed, and only then is disposeAllControll called, so
			// a first click skips both.
			if ( old != null ) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point( event.x, event.y );
			final TableItem item = getTable().getItem(pt);

			if ( item != null) {
				final Text text = new Text( getTable(), SWT.NONE );
				text.setForeground(item.getForeground());
				text.setText(item.getText(1));
				text.setForeground(item.getForeground());
				text.selectAll(); //テキスト全部選択
				text.setFocus();
				getTableEditor().minimumWidth = text.getBounds().width;
				//行の列と被っていることを宣言　例..0行-0列にセルエディターをセットした場合、そのエディタ　　
				//は0行-0列に重なった状態で表示される
				getTableEditor().setEditor( text, item, 1 );

				setPropName( item.getText(0) );

				// Because this is registered after setText, the initial value does not fire it;
				// setDirty(false) below then resets the flag for the new cell.
				text.addModifyListener(new ModifyListener() {
					public void modifyText(ModifyEvent event) {
						item.setText(1, text.getText());
						setPropValue( text.getText() );
						setDirty( true );
					}
				});

				text.addKeyListener(ImartUploadViewPart.this);
				setDirty( false );
				createDataBindButton( item );
			}
			// This is called whether or not a row was hit, so it can receive null.
			addDisposeandMutilListener( item );

		}
	}

}
