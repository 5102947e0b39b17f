/*
 * Presents a calendar tag's properties, listed under "calendar", as an editable two-column table.
 * createTableItems makes one row per property with its value from the IMPropertySource input, and
 * then installs the mouse listener. A press on row 1 or row 3 opens a read-only combo. Picking an
 * entry writes the value, calls commit() and disposes the combo. Any other row gets a text field
 * that updates the value on each keystroke and leaves the part dirty.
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

public class ImartCalenderViewPart  extends AbstractBasicViewPart {

	public void createTableItems(final Object input){
		IMPropertySource adpater = (IMPropertySource)input;
		// Row indices come from this list's order. The month and renderer combos below depend on
		// those properties being second and fourth.
		List formPropList = (List)(Util.getAllTagsProps().get("calendar"));
		Iterator i = formPropList.iterator();
		while(i.hasNext()){
			String propName = (String)i.next();
			String propValue = (String)adpater.getPropertyValue(propName);

			TableItem item = new TableItem(getTable(),SWT.NONE);
			// Both branches fill the same two cells, so every property, year and month included,
			// shows up as a plain name/value row.
			if(propName.equalsIgnoreCase("year")||propName.equalsIgnoreCase("month")){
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
			if(item!=null){

				// This zero-based index of the pressed row picks the kind of editor.
				int row = getRowNumber(event);

		//		プルダウンとなる種別は下記の通り
		//		month			プルダウン
		//		renderer			プルダウン

					//月の場合
				if(row == 1){
					// Row 1 is restricted to the twelve month numbers "1" through "12".
					final CCombo combo = new CCombo(getTable(),SWT.READ_ONLY);

					combo.add("1");
					combo.add("2");
					combo.add("3");
					combo.add("4");
					combo.add("5");
					combo.add("6");
					combo.add("7");
					combo.add("8");
					combo.add("9");
					combo.add("10");
					combo.add("11");
					combo.add("12");

					combo.setForeground(item.getForeground());
					// Since row is 1 here, this reads the value column. A stored value such as
					// "13" gives indexOf -1, which CCombo.select ignores, so the combo opens with
					// nothing selected.
					combo.select(combo.indexOf(item.getText(row)));
					combo.setFocus();
					getTableEditor().setEditor(combo,item,1);

					setPropName(item.getText(0));

					//データの編集
					combo.addSelectionListener(new SelectionAdapter(){
						// A selection is applied at once: the cell and the property value are set,
						// the part is marked dirty, and commit() is called. The combo is then
						// disposed, so no separate confirm step exists for these rows.
						public void widgetSelected(SelectionEvent event){
							item.setText(1,combo.getText());
							setPropValue(combo.getText());

							//選択したあとは直ぐに破棄
							setDirty(true);
							commit();
							combo.dispose();
						}
					});
					// The part is cleared before any choice is made. Only a real selection sets it
					// dirty again.
					setDirty(false);

					//データレンダラーの場合
				}else if(row == 3){
					// Row 3 offers four fixed layout names: standard, compact, horizontal and
					// vertical.
					final CCombo combo = new CCombo(getTable(),SWT.READ_ONLY);

					combo.add("standard");
					combo.add("compact");
					combo.add("horizontal");
					combo.add("vertical");

					combo.setForeground(item.getForeground());
					// The current value is preselected. An unknown value leaves the selection
					// empty, as in the month case.
					combo.select(combo.indexOf(item.getText(1)));
					combo.setFocus();
					getTableEditor().setEditor(combo,item,1);

					setPropName(item.getText(0));

					//データの編集
					combo.addSelectionListener(new SelectionAdapter(){
						public void widgetSelected(SelectionEvent event){
							item.setText(1,combo.getText());
							setPropValue(combo.getText());

							//選択したあとは直ぐに破棄
							setDirty(true);
							commit();
							combo.dispose();
						}
					});
					setDirty(false);

				} else{
					//テキストエディタの作成
					final Text text = new Text(getTable(),SWT.NONE);
					text.setForeground(item.getForeground());
					text.setText(item.getText(1));
					text.setForeground(item.getForeground());

					// テキストの全選択
					text.selectAll();
					text.setFocus();

					// 編集可能にする
					getTableEditor().setEditor(text,item,1);

					// プロパティ名
					setPropName(item.getText(0));

					// リスナーの登録
					text.addModifyListener(new ModifyListener(){
						public void modifyText(ModifyEvent event){
							item.setText(1,text.getText());
							setPropValue(text.getText());

							setDirty(true);
						}
					});
					// The part itself receives key events from the field, so its key handling
					// applies here too.
					text.addKeyListener(ImartCalenderViewPart.this);

					setDirty(false);

					//データバインドボタンの生成
					createDataBindButton(item);
				}
			}

			//イベントの設定
			addDisposeandMutilListener(item);
		}
	}

}
