/*
 * Lists the properties stored under the "approve" key as name/value rows and opens an inline Text
 * editor on the value of whichever row is clicked. createTableItems reads each property name,
 * fetches its value from the property source and appends a row, then attaches the mouse listener.
 * The listener disposes the previous editor before creating the next one. It also ties the new
 * Text's modifications to the inherited property name, value and dirty state.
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

public class ImartWorkflowApproveViewPart extends AbstractBasicViewPart {


	/**
	 * Key into the tag property table whose list supplies the rows.
	 */
	private static final String TAG_NAME = "approve";

	public void createTableItems(Object input) {
		IMPropertySource adpater = (IMPropertySource) input;
		// A missing key yields null here and iterator() then throws NullPointerException.
		List iconList = (List) (Util.getAllTagsProps().get(TAG_NAME));
		Iterator it = iconList.iterator();
		while (it.hasNext()) {
			String prop = (String)it.next();
			String propValue = (String)adpater.getPropertyValue(prop);
			TableItem item = new TableItem( getTable(), SWT.NONE );  //テーブルのアイテムの生成
			item.setText(0,prop);                       //テーブルのアイテムに値を設定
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
		public void mouseDown( MouseEvent event ) {
			Control old = getTableEditor().getEditor();
			// Tearing down the old editor first means two editors never overlap;
			// disposeAllControll is only reached when one was open.
			if ( old != null ) {
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point( event.x, event.y );
			final TableItem item = getTable().getItem(pt);

			if ( item != null) {
				getRowNumber( event );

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

					// The property name is set before the modify listener can fire, so every
					// setPropValue pairs with this row's name.
					setPropName( item.getText(0) );
					text.addModifyListener(new ModifyListener() {
						public void modifyText(ModifyEvent event) {
							item.setText(1, text.getText());
							setPropValue( text.getText() );
							setDirty( true );
						}
					});

					text.addKeyListener(ImartWorkflowApproveViewPart.this);
					// Edits made after this point set the flag back to true; loading the text
					// above happens before the listener exists and does not count.
					setDirty( false );
					createDataBindButton( item );
			}
			// Reached for misses too, passing a null item.
			addDisposeandMutilListener( item );

		}
	}

}
