/*
 * Fills the ImartIcon property table and edits its values in place. createTableItems adds one row
 * per property listed for the tag, with the name in column 0 and the source's value in column 1,
 * then registers the mouse listener. Each press disposes any open editor and opens a new one over
 * column 1: a URL selection editor for one row, a text field for the others.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.extend.property;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySource;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.UrlSelectionCellEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.core.resources.IProject;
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
 * アイコンのプロパティーを表示するためのタブ
 */
public class ImartDesignIconViewPart extends AbstractBasicViewPart {
    /**
     * Key into Util.getAllTagsProps(); the list stored under it gives the property names, and
     * their order, for the rows.
     */
    private static final String TAG_NAME = "ImartIcon";

    public void createTableItems(Object input) {

        IMPropertySource adpater = (IMPropertySource)input;
        // The map must hold a List of Strings under TAG_NAME; with no entry, iconList is null and
        // iterator() throws.
        List iconList = (List)Util.getAllTagsProps().get(TAG_NAME);

        Iterator it = iconList.iterator();
        while(it.hasNext()) {
            String prop = (String)it.next();
            String propValue = (String)adpater.getPropertyValue(prop);

            TableItem item = new TableItem(super.getTable(),SWT.NONE);
            item.setText(0, prop);
            item.setText(1,propValue);
        }

        // Added after all rows exist; every call of this method registers one more listener
        // instance.
        super.addMouseListener(new MouseListener());
    }

    /**
     * 値を編集するためのリスナー
     */
    private class MouseListener extends MouseAdapter{


        public void mouseDown(MouseEvent event) {

            // Keeps a single in-place editor: the previous control is disposed before a new one is
            // placed over the table.
            Control old = getTableEditor().getEditor();
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }

            Point pt = new Point(event.x,event.y);
            // getItem returns null when the press misses every row, and then no editor is opened.
            final TableItem item = getTable().getItem(pt);
            if(item!=null)
            {
                final int row =getRowNumber(event);
                // The value from getRowNumber picks the editor: 1 gives the URL selection editor,
                // any other value a text field.
                if(row==1)
                {
                    //アイコンの編集の場合
                    IProject prj =getProject();
                    //コンポジットを作成する
                    UrlSelectionCellEditor cellEditor =  new UrlSelectionCellEditor(getTable(),item,ImartDesignIconViewPart.this,prj,ImartTagMessages.imartj2eeToolbarIconWizard_WindowTitle,ImartTagMessages.imartj2eeToolbarIconWizard_WindowDescription);
                    getTableEditor().setEditor(cellEditor.getControl(),item,1);
                }else
                {
                    //文字列編集の場合
                    final Text text;
                    text= new Text(getTable(), SWT.NONE);
                    text.setForeground(item.getForeground());
                    //テーブルの値をコンポーネントに移すごとができたら
                    text.setText(item.getText(1));
                    text.setForeground(item.getForeground());
                    text.selectAll();
                    text.setFocus();
                    //セルの最小幅を設定します
                    getTableEditor().minimumWidth = text.getBounds().width;
                    //コンポーネントをセットする
                    getTableEditor().setEditor(text, item, 1);
                    setPropName(item.getText(0));

                    //コンポーネントが編集おわたら
                    text.addModifyListener(new ModifyListener(){
                        // Fires on each change, so the cell, property value and dirty flag follow
                        // every keystroke. It is attached after setText, so loading the old value
                        // does not mark the part dirty.
                        public void modifyText(ModifyEvent e) {
                            item.setText(1,text.getText());
                            //コンポーネントに編集した値をセットする
                            setPropValue(text.getText());
                            setDirty(true);
                        }
                    });
                    // The view part itself receives the field's key events.
                    text.addKeyListener(ImartDesignIconViewPart.this);
                    setDirty(false);
                    createDataBindButton(item);
                }
            }
            addDisposeandMutilListener(item);
        }
    }
}
