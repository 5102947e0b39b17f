/*
 * Builds the imartListControl property table, one row per property name, with the value taken from
 * the IMPropertySource. The mouse listener swaps in one in-place editor per press. The row number
 * from getRowNumber selects it: 3 opens a true/false combo and 4 an asc/desc combo. Both combos
 * commit and dispose themselves on the first selection. Any other row opens a text field that
 * copies each change into the cell and property value and sets dirty. Because the combo choice
 * rests on row position, the order of names in the tag's list decides which property gets which
 * combo.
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

/**
 * コントロールのプロパティを表示するためのタブ
 */
public class ImartDesignListControlViewPart extends AbstractBasicViewPart {

    /**
     * Looked up in Util.getAllTagsProps() to get the ordered property names; rows 3 and 4 of this
     * list are the ones edited by combos below.
     */
    private static final String TAG_NAME = "imartListControl";
    public void createTableItems(Object input) {
        IMPropertySource adpater = (IMPropertySource)input;
        // With no list under TAG_NAME, iconList is null and the iterator call throws.
        List iconList = (List)Util.getAllTagsProps().get(TAG_NAME);
        Iterator it = iconList.iterator();
        while(it.hasNext()) {
            String prop = (String)it.next();
            String propValue = (String)adpater.getPropertyValue(prop);

            TableItem item = new TableItem(super.getTable(),SWT.NONE);
            item.setText(0, prop);
            item.setText(1,propValue);
        }

        // One new listener instance per call, added after the table is populated.
        super.addMouseListener(new MouseListener());
    }


    /**
     * 値を編集するためのリスナー
     */
    private class MouseListener extends MouseAdapter{

        public void mouseDown(MouseEvent event) {
            // Disposing the prior editor control first keeps a single active editor over the
            // table.
            Control old = getTableEditor().getEditor();
            if (old != null) {
                old.dispose();
                disposeAllControll();
            }

            Point pt = new Point(event.x,event.y);
            // getItem returns null when the press is not on a row, and no editor is opened.
            TableItem item = getTable().getItem(pt);

            if(item!=null)
            {
                int row =getRowNumber(event);
                // currentItem and tempItem both hold the pressed row; the text branch writes
                // through currentItem and passes tempItem to the data-bind button.
                final TableItem currentItem =item;
                final TableItem tempItem =item;

                // Row positions, not names, select the editor: row 3 takes "true" or "false", row
                // 4 takes "asc" or "desc", and any other row gets free text.
                if(row==3)
                {
                    final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
                    combo.add("true");
                    combo.add("false");
                    combo.setForeground(item.getForeground());
                    // If the current value is not one of the two choices, indexOf returns -1.
                    combo.select(combo.indexOf(item.getText(1)));
                    // The editor is made at least as wide as the combo's preferred size, so both
                    // choices stay readable in a narrow column.
                    getTableEditor().minimumWidth =combo.computeSize(SWT.DEFAULT,SWT.DEFAULT).x;
                    combo.setFocus();
                    getTableEditor().setEditor(combo, item, 1);
                    setPropName(item.getText(0));
                    //コンボから内容を入る場合、他の処理は必要ない
                    combo.addSelectionListener(new SelectionAdapter(){
                        public void widgetSelected(SelectionEvent e) {
                            tempItem.setText(1,combo.getText());
                            setPropValue(combo.getText());
                            setDirty(true);
                            commit();
                            combo.dispose();
                        }
                    });
                    // The combo setup itself leaves the part clean; only a selection marks it
                    // dirty.
                    setDirty(false);
                }
                else if(row==4)
                {
                    final CCombo combo = new CCombo(getTable(), SWT.READ_ONLY);
                    combo.add("asc");
                    combo.add("desc");
                    combo.setForeground(item.getForeground());
                    combo.select(combo.indexOf(item.getText(1)));
                    // Same sizing rule as the row-3 combo, measured from this combo's preferred
                    // width.
                    getTableEditor().minimumWidth =combo.computeSize(SWT.DEFAULT,SWT.DEFAULT).x;
                    combo.setFocus();
                    getTableEditor().setEditor(combo, item, 1);
                    setPropName(item.getText(0));
                    //コンボから内容を入る場合、他の処理は必要ない
                    combo.addSelectionListener(new SelectionAdapter(){
                        public void widgetSelected(SelectionEvent e) {
                            tempItem.setText(1,combo.getText());
                            setPropValue(combo.getText());
                            setDirty(true);
                            commit();
                            combo.dispose();
                        }
                    });
                    setDirty(false);
                }else{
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
                            currentItem.setText(1,text.getText());
                            //コンポーネントに編集した値をセットする
                            setPropValue(text.getText());
                            setDirty(true);
                        }
                    });
                    text.addKeyListener(ImartDesignListControlViewPart.this);
                    setDirty(false);
                    // Only the free-text rows get this button; rows 3 and 4 do not.
                    createDataBindButton(tempItem);
                }
            }
            // Runs on every press, whichever branch ran and whether or not a row was hit.
            addDisposeandMutilListener(item);
        }
    }
}
