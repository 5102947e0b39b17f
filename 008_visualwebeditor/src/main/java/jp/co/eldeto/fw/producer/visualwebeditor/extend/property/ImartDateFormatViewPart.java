/*
 * Lists the properties registered under "ImartDateFormat" as name/value rows and lets one be
 * edited in place. createTableItems reads each value through the IMPropertySource input and adds
 * the mouse listener. A press disposes any open editor and places a text field over column 1 of
 * the row under the pointer. Changes are pushed through setPropValue and setDirty as the user
 * types.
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

public class ImartDateFormatViewPart  extends AbstractBasicViewPart {

	public void createTableItems(final Object input){
		IMPropertySource adpater = (IMPropertySource)input;
		// The properties shown, and their order, come from this list. Each value is cast to String
		// as it is read.
		List formPropList = (List)(Util.getAllTagsProps().get("ImartDateFormat"));
		Iterator i = formPropList.iterator();
		while(i.hasNext()){
			String propName = (String)i.next();
			String propValue = (String)adpater.getPropertyValue(propName);

			TableItem item = new TableItem(getTable(),SWT.NONE);
			// Both paths set the same name and value cells, so the "value" property is shown like
			// the others.
			if(propName.equalsIgnoreCase("value")){
				item.setText(0,propName);
				item.setText(1,propValue);
				continue;
			}else{
				item.setText(0,propName);
				item.setText(1,propValue);						}
			}

		super.addMouseListener(new MouseListener());
	}

	private class MouseListener extends MouseAdapter{
		public void mouseDown(final MouseEvent event){
			// 前のテキストエディタの破棄
			Control old = getTableEditor().getEditor();
			if(old!=null){
				old.dispose();
				disposeAllControll();
			}

			Point pt = new Point(event.x,event.y);
			final TableItem item = getTable().getItem(pt);
			// No editor appears if the press lands outside every row.
			if(item!=null){

				// The return value is discarded. Rows are not told apart here, and each one is
				// edited as free text.
				getRowNumber(event);

					//テキストエディタの作成
					final Text text = new Text(getTable(),SWT.NONE);
					text.setForeground(item.getForeground());
					text.setText(item.getText(1));
					text.setForeground(item.getForeground());

					// テキストの全選択
					text.selectAll();
					text.setFocus();

					// 編集可能にする
					getTableEditor().minimumWidth = text.getBounds().width;
					getTableEditor().setEditor(text,item,1);

					// プロパティ名
					setPropName(item.getText(0));

					// リスナーの登録
					text.addModifyListener(new ModifyListener(){
						// Every change is mirrored at once to the visible cell and to the stored
						// property value, and the part is flagged dirty.
						public void modifyText(ModifyEvent event){
							item.setText(1,text.getText());
							setPropValue(text.getText());

							setDirty(true);
						}
					});
					text.addKeyListener(ImartDateFormatViewPart.this);

					setDirty(false);

					//データバインドボタンの生成
					createDataBindButton(item);
			}

			//イベントの設定
			addDisposeandMutilListener(item);
		}
	}

}
