/*
 * Writes a ViewModel's columns into a JavaContentUnit. getWriteChildren filters the columns by
 * view type and returns copies, with selection fields forced to single indexing. Every kept column
 * writes into the same root unit rather than into a stream of its own.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.utils.JavaContentUnit;

/**
 * JAVAストリームへの入出力
 * 
 */
public class ViewJavaStream extends ClassJavaStream {

    /**
     *  owner、stream とも必須
     * @param stream データ、オブジェクト
     * @param owner 保持しているモデル
     */
    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof ViewModel && stream instanceof JavaContentUnit;
    }

    /**
     * カラムを取得する
     * 出力対象外のタイプのカラムを除き、コピーで返す
     * @return カラム
     */
    public List getWriteChildren() {
        List children = new ArrayList();

        //対象外の項目をスキップ、コピーで処理して、返す
        List sources = super.getWriteChildren();
        Iterator i = sources.iterator();
        while (i.hasNext()) {
            ViewColumnModel col = (ViewColumnModel) i.next();
            boolean isAdd = false;
            // Const, view and submit columns are always skipped. Form and link columns are kept
            // only for sub-views. Example: a link column is written for a sub-view and skipped for
            // a plain view.
            if ("sub-view".equals(((ViewModel) model).getType())) {
                if (! col.getType().equals(ViewColumnModel.FT_CONST) &&
                    ! col.getType().equals(ViewColumnModel.FT_VIEW) &&
                    ! col.getType().equals(ViewColumnModel.FT_SUBMIT)) {
                    isAdd = true;
                }
            } else {
                if (! col.getType().equals(ViewColumnModel.FT_CONST) &&
                    ! col.getType().equals(ViewColumnModel.FT_FORM) &&
                    ! col.getType().equals(ViewColumnModel.FT_LINK) &&
                    ! col.getType().equals(ViewColumnModel.FT_VIEW) &&
                    ! col.getType().equals(ViewColumnModel.FT_SUBMIT)) {
                    isAdd = true;
                }
            }

            if (isAdd) {
              // Works on a copy so the override below leaves the model untouched. Example: a list
              // column stored as "multi" is written as single.
              ViewColumnModel work = (ViewColumnModel) col.getCopy();

              //選択フィールドは単一に変更
              if (work.isSelectionField()) {
                  work.setIndexed("single");
              }
              children.add(work);
            }
        }
        return children;
    }

    /**
      * 単一参照構造
      * @param index 書き込む子のインデックス
      * @param child 子登録するオブジェクト
      */
    public Object getWriteChildStream(int index, TreeModel child) {
        Object result = null;
        // Every column writes into the shared root; any other child gets null.
        if (child instanceof ViewColumnModel) {
            //単一メソッド構造
            result = root;
        }
        return result;
    }

    public void endWriteChild() {
        super.endWriteChild();
    }

    public void write() {
        super.write();
    }

}
