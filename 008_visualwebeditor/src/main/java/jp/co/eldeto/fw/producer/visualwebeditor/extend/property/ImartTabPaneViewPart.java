/*
 * Lists the attributes of the TabPane tag in the inherited property table and edits their values
 * in place. createTableItems creates one row per attribute name found under "TabPane" in the
 * shared tag property map, with each value taken from the IMPropertySource. It then registers
 * MouseTabPaneListener. The listener keeps at most one editor open: it disposes the old one,
 * overlays a Text on the clicked row's value, and forwards each change through setPropValue while
 * marking the part dirty.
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

/**<ImartView:TabPane> を持つページに、
 * リストのアイテムを出現させるための
 * クラス定義を行います。<BR>
 */
public class ImartTabPaneViewPart extends AbstractBasicViewPart {
	/**
	 * ビュー上に、<ImartView:TabPane>タグの属性を出現
	 * させるようにします。<BR><BR>
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart#createTableItems(java.lang.Object)
	 */
	public void createTableItems(Object input){
		IMPropertySource adpater = (IMPropertySource)input;
		// The shared map must provide a list for "TabPane"; otherwise iterator() throws
		// NullPointerException.
		List formPropList = (List)Util.getAllTagsProps().get("TabPane");
		Iterator i = formPropList.iterator();
		
		while(i.hasNext()){
			String propName = (String)i.next();// 属性名を取得
			// Values go straight into setText, which rejects null, so each listed name must have a
			// String value.
			String propValue = (String)adpater.getPropertyValue(propName);// 属性値を取得
			 TableItem item = new TableItem(getTable(), SWT.NULL);
			 if (propName.equalsIgnoreCase("name")) {
				 item.setText(0, propName);
				 item.setText(1, propValue);
			 }else {
				 item.setText(0, propName);
				 item.setText(1, propValue);
			 }
		}
		
		super.addMouseListener(new MouseTabPaneListener());
	}
	
	private class MouseTabPaneListener extends MouseAdapter{
	   public void mouseDown(MouseEvent event){
		   
		 // Any editor left over from the previous click is disposed, and its listeners are
		 // cleared, before a new one is built. This keeps a single editor control over the table.
		 Control old= getTableEditor().getEditor();
		 if(old != null){
		   old.dispose();
		 
		  //選択されたイベントのリスナ情報を削除する
		  disposeAllControll();
		 }
		 
		 Point pt = new Point(event.x,event.y);
		 // getItem yields null for clicks outside every row, and the editor block below is
		 // skipped.
		 final TableItem item = getTable().getItem(pt);
   
		 if(item != null){
			 getRowNumber(event);
			 
			 //新しいコントロールを作成
			 final Text text = new Text(getTable(),SWT.NONE);
			 text.setForeground(item.getForeground()); // 選択行の色を変更しない
			 // 選択したテーブルの中身を表示
			 text.setText(item.getText(1));
			 text.setForeground(item.getForeground());
			 text.selectAll();
			 text.setFocus();
			 
			 //TableEditor を設定
			 getTableEditor().minimumWidth = text.getBounds().width;
			 // The Text covers only column 1, the value cell, of the row that was clicked.
			 getTableEditor().setEditor(text, item, 1);
			 
			 //プロパティ名を設定
			 setPropName(item.getText(0));
		 
			 //コミット処理のためのリスナ
			 text.addModifyListener(new ModifyListener(){
				 // Called for each modification, keeping the cell text and the stored value in
				 // step with what the user types.
				 public void modifyText(ModifyEvent event){
					 //テーブルに値を設定
					 item.setText(1, text.getText());
					 setPropValue(text.getText());
					 setDirty(true);
				 }
			 });
			 
			 //複数行の場合コントロール数は異なるのでdispose時にも初期化
			 text.addKeyListener(ImartTabPaneViewPart.this);
			 // Reset after the modify listener is attached, because the earlier setText fired no
			 // listener. The part becomes dirty only on a real edit.
			 setDirty(false);
			 //データバインドボタンの生成を行います。<BR>
			 createDataBindButton(item);
		 }
		 // Reached for every click, so a click that missed every row passes null here.
		 addDisposeandMutilListener(item);
	   }
	}
}
