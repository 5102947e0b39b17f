/*
 * Builds a JSP page for a ViewModel. write sets the page directive and tag library, creates the
 * html, head, title and body tags, optionally adds a scriptlet that fetches the view info, and
 * inserts an empty buffer tag into the body. Column children are then written into that buffer
 * through one shared ViewColumnJspStream. That stream gets the object name from write and, for
 * each column, the matching node of the saved ViewTreeModel. Reading is not supported: read does
 * nothing and zero children are reported.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.utils.JspContentUnit;
import jp.co.eldeto.fw.producer.framework.utils.JspPageTag;
import jp.co.eldeto.fw.producer.framework.utils.Tag;
import jp.co.eldeto.fw.producer.framework.utils.XmlTag;

/**
 * Jspの出力処理
 */
public class ViewJspStream extends IModelStream {

    /** 書き込むベースのストリーム */
    protected JspContentUnit root;

    /** ベースとなるView */
    protected ViewModel model;

    /** 保存情報から復元されたモデル */
    protected ViewTreeModel viewTreeModel;

    /** 子要素 */
    protected ViewColumnJspStream viewColumnStream = new ViewColumnJspStream();

    /** バッファタグ */
    protected Tag buffer;

    /** 画面オブジェクト名 */
    protected String objectName = new String();

    /**
     * ストリームの有効判定
     * owner、stream とも必須
     * @param stream データ、オブジェクト
     * @param owner 保持しているモデル
     */
    public boolean validation(Object stream, TreeModel owner) {
        return owner instanceof ViewModel
               && stream instanceof JspContentUnit;
    }

    /**
     * モデルを保持
     * @param model 保持するモデル
     */
    public void setOwner(TreeModel model) {
        super.setOwner(model);
        this.model = (ViewModel) model;
    }

    /**
     * ストリームを保持
     * JspContentUnit を保持
     * @param object JspContentUnit
     */
    public void setStream(Object object) {
        super.setStream(object);
        root = (JspContentUnit) object;
    }

    /**
     * 読み取りは行わない
     */
    public void read() {
    }

    /**
     * 子タグの数を調べる
     * @return 子タグ数 (常に0)
     */
    public int getReadChildCount() {
        return 0;
    }

    /**
     * 子タグを読み取る
     * @param index 読み込む子タグのインデックス
     */
    public TreeModel getChildTreeModel(int index) {
        //このストリームにより、子タグのチェックはしない
        return null;
    }

    /**
     * 対象を書き込む
     */
    public void write() {
        //Page タグの生成
        JspPageTag page = new JspPageTag();
        // The page is declared as text/html with the Shift_JIS charset and Windows-31J page
        // encoding.
        page.setContentType("text/html"); //$NON-NLS-1$
        page.setCharSet("Shift_JIS"); //$NON-NLS-1$
        page.setPageEncoding("Windows-31J"); //$NON-NLS-1$
        root.setPageTag(page);

        //各種タグの生成
        //<panel:html></panel:html>
        root.getTagLibs().put("panel", "http://www.intra-mart.co.jp/taglib/core/presentation/panel"); //$NON-NLS-1$ //$NON-NLS-2$
        // The panel prefix matches the tag library registered on the line above; the view
        // attribute carries the view's lower class name.
        XmlTag html = new XmlTag("panel:html");//$NON-NLS-1$
        html.addAttr("view", model.getLowerClassName()); //$NON-NLS-1$
        root.setRootTag(html);

        // <panel:head>
        XmlTag head = new XmlTag("panel:head");//$NON-NLS-1$
        html.addTag(head);
        XmlTag title = new XmlTag("panel:title");//$NON-NLS-1$
        // The model name becomes the page title text.
        title.addTag(model.getName());
        head.addTag(title);

        //初期処理 + スクリプト処理

        XmlTag body = new XmlTag("panel:body"); //$NON-NLS-1$
        html.addTag(body);

        // The scriptlet is added only when the view has a full class name. Example: full class
        // a.b.OrderView with lower name orderView yields "a.b.OrderView orderViewInfo =
        // (a.b.OrderView)orderView.getViewInfo();" between <% and %>.
        if (model.getFullClassName().length() > 0) {
            String variable = model.getLowerClassName() + "Info"; //$NON-NLS-1$
            String view_class = model.getFullClassName();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            PrintWriter out = new PrintWriter(bos);
            out.println("<%"); //$NON-NLS-1$
            out.println("\t<%VIEW_CLASS%> <%VIEW_OBJECT%> = (<%VIEW_CLASS%>)<%VIEW_NAME%>.getViewInfo();"); //$NON-NLS-1$
            out.println("%>"); //$NON-NLS-1$
            out.flush();
            // The placeholders are replaced afterwards, and trim removes the trailing line break
            // before the text is added to the body.
            String content = bos.toString();
            content = FileUtil.StringReplace(content, "<%VIEW_CLASS%>", view_class); //$NON-NLS-1$
            content = FileUtil.StringReplace(content, "<%VIEW_OBJECT%>", variable); //$NON-NLS-1$
            content = FileUtil.StringReplace(content, "<%VIEW_NAME%>", model.getLowerClassName()); //$NON-NLS-1$
            body.addTag(content.trim());
        }


        // カラムタグ部分用バッファ取得
        // 即時出力を中止して、カラム処理終了後に取得するタグを確保
        buffer = new Tag();
        // The buffer is placed in the body now, so column output written into it later appears at
        // this position, after the scriptlet.
        buffer.setStartTag(false);
        buffer.setEndTag(false);
        body.addTag(buffer);

        // カラムモデルにオブジェクト名設定
        if (getObjectName().length() == 0) {
            setObjectName(model.getLowerClassName());
        }
        viewColumnStream.setObjectName(getObjectName());

    }

    /**
     * 子ノードのストリームを取得する
     * @param index 取得する子タグのインデックス
     * @param child 対象の子ノード
     */
    public IModelStream getChildModelStream(int index, TreeModel child) {
        IModelStream result = null;
        // The same column stream instance serves every column, so its saved tree is set again for
        // each column.
        if (child instanceof ViewColumnModel) {
            //ViewTreeModelストリームの指定
            if (viewTreeModel != null) {
                // Columns are matched by field name, and only the first match is used. When
                // nothing matches, the column stream is left with no saved tree.
                viewColumnStream.setViewTreeModel(null);
                Iterator i = viewTreeModel.getChildIterator();
                while (i.hasNext()) {
                    ViewTreeModel element = (ViewTreeModel) i.next();
                    if (((ViewColumnModel) child).getField().equals(element.getField())) {
                        viewColumnStream.setViewTreeModel(element);
                        break;
                    }
                }
            }
            result = viewColumnStream;
        }
        return result;
   }

    /**
     * 子ノードのストリームを取得する（書き込み用）
     * @param index 取得する子タグのインデックス
     * @param child 対象の子ノード
     */
    public Object getWriteChildStream(int index, TreeModel child) {
        // Every child writes into the buffer made by write; before write runs this is null.
        return buffer;
    }

    /**
     * 子ノードのストリームを取得する（読み取り用）
     */
    public Object getReadChildStream(int index, TreeModel child) {
        // Nothing is read, so no read stream exists.
        return null;
    }

    /**
     * バッファタグの取得
     */
    public Tag getBuffer() {
        return buffer;
    }

    /**
     * オブジェクト名の取得
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * オブジェクト名の設定
     * @param name
     */
    public void setObjectName(String name) {
        objectName = name;
    }

    /**
     * ViewTreeModel の取得
     */
    public ViewTreeModel getViewTreeModel() {
        return viewTreeModel;
    }

    /**
     * @param model ViewTreeModel のセット
     */
    public void setViewTreeModel(ViewTreeModel model) {
        viewTreeModel = model;
    }

}
