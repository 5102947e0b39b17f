/*
 * Supplies the column list used to generate the view controller and to pass the view on as an
 * object. Label and submit columns are dropped, and every other column is copied with its return
 * type forced to String. write does nothing, so this stream emits nothing itself.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Viewのコントローラ生成、および、フローコントローラにオブジェクトとして引き渡すための
 * JAVAストリーム保持
 */
public class ViewControllerObjectStream extends ClassJavaStream {

    /**
     * カラムを取得する
     * ラベル、送信ボタン以外のカラムを、戻り値を String に補正したコピーで返す
     * @return カラム
     */
    public List getWriteChildren() {
        List children = super.getWriteChildren();

        //ラベル、送信ボタン以外を設定しなおす
        List new_children = new ArrayList();
        Iterator i = children.iterator();
        while (i.hasNext()) {
            ViewColumnModel element = (ViewColumnModel) i.next();
            String type = element.getType();
            if (! type.equals(ViewColumnModel.FT_LABEL) &&
                ! type.equals(ViewColumnModel.FT_SUBMIT)) {
                // Works on a copy so forcing String does not change the return type stored in the
                // model's own column.
                ViewColumnModel copy = (ViewColumnModel) element.getCopy();
                copy.setReturnName(ViewColumnModel.RET_STRING);
                new_children.add(copy);
            }
        }
        return new_children;
    }

    /**
     * 書き込み処理を無効
     */
    public void write() {
    }

}
