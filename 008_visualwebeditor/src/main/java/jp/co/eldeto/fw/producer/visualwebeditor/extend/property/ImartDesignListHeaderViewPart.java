/*
 * Shows the imartListHeader tag's properties as name and value rows and edits them with a text
 * field only. createTableItems fills column 0 with each listed name and column 1 with the source's
 * value, then adds the mouse listener. A press disposes any open editor and, if it hit a row, lays
 * a text field over column 1. Each change in the field is written to the cell and property value
 * and marks the part dirty.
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
 * ヘッダーのプロパティを表示する
 */
public class ImartDesignListHeaderViewPart extends AbstractBasicViewPart {
    private static final String TAG_NAME = "imartListHeader";
    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource)input;
        // The list under TAG_NAME must exist; otherwise iconList is null and iterator() throws.
        List iconList = (List)Util.getAllTagsProps().get(TAG_NAME);
        Iterator it = iconList.iterator();
        while(it.hasNext()) {
            String prop = (String)it.next();
            String propValue = (String)adpater.getPropertyValue(prop);

            TableItem item = new TableItem(super.getTable(),SWT.NONE);
            item.setText(0, prop);
            item.setText(1,propValue);
        }

        super.addMouseListener(new MouseListener());
    }


    /**
     * 値を編集するためのリスナー
     */
    private class MouseListener extends MouseAdapter{

        public void mouseDown(MouseEvent event) {
            Control old = getTableEditor().getEditor();
            // The previous editor is disposed before a new field is created, so presses never pile
            // up controls.
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }

            Point pt = new Point(event.x,event.y);
            TableItem item = getTable().getItem(pt);
            // Every hit row is edited the same way; there is no combo case for this tag.
            if(item!=null)
            {
                getRowNumber(event);
                final TableItem tempItem =item;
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
                    public void modifyText(ModifyEvent e) {
                        tempItem.setText(1,text.getText());
                        //コンポーネントに編集した値をセットする
                        setPropValue(text.getText());
                        setDirty(true);
                    }
                });
                text.addKeyListener(ImartDesignListHeaderViewPart.this);
                setDirty(false);
                createDataBindButton(tempItem);
            }
            // Runs on each press, even when item is null because the press missed every row.
            addDisposeandMutilListener(item);
        }
    }
}
