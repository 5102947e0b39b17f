/*
 * Model for a view. The class name doubles as the view name, and a type string holds view,
 * sub-view, form or link. Static tables of column types with display labels are built on first
 * call: one table for all types and narrower ones per kind of view. createViewTreeModel syncs a
 * ViewTreeModel tree with the view's columns recursively. Matching nodes are kept and refreshed,
 * new ones are added and unmatched ones are removed. The parent is expected to be a TemplateModel,
 * which supplies the application and the full name.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewTreeContentProvider;

/**
 * Viewの情報を保持するレベルのモデル
 */
public class ViewModel extends ClassModel {

    /** ツリーID */
    static public final String ID = "view-model";

    /** 書き込み対象タイプ (View) */
    public static final String VT_VIEW = "view"; //$NON-NLS-1$
    /** 書き込み対象タイプ (SubView) */
    public static final String VT_SUB_VIEW = "sub-view"; //$NON-NLS-1$
    /** 書き込み対象タイプ (form) */
    public static final String VT_FORM = "form"; //$NON-NLS-1$
    /** 書き込み対象タイプ (link) */
    public static final String VT_LINK = "link"; //$NON-NLS-1$

    /** ViewModelタイプ */
    static public final String P_ID_TYPE = "view-type"; //$NON-NLS-1$
    /** ViewModel名 */
    static public final String P_ID_VIEW = "view-name"; //$NON-NLS-1$
    /** 表示名 */
    static public final String P_ID_FULL_NAME = "full-display-name"; //$NON-NLS-1$

    /**
     * In each table row 0 holds the type ids and row 1 holds the labels at the same index;
     * colTypeMap is built from getColTypes only.
     */
    private static String[][] colTypes = null;
    private static String[][] viewColTypes = null;
    private static String[][] subViewColTypes = null;
    private static String[][] formColTypes = null;
    private static String[][] linkColTypes = null;
    private static HashMap colTypeMap = null;

    /** View タイプ */
    private String type = ""; //$NON-NLS-1$

    /**
     * 指定名をコンボボックスの表示名に変換する
     *
     * @param type 変換する名前
     */
    static public String getColTypeToName(Object type) {
        // Example: "text" maps to the fourth label of getColTypes. sub-panel and unknown values
        // are not in that table and give "".
        if (colTypeMap == null) {
            colTypeMap = new HashMap();
            for (int i=0; i<getColTypes()[0].length; i++) {
                colTypeMap.put(getColTypes()[0][i], getColTypes()[1][i]);
            }
        }

        Object result = colTypeMap.get(type);
        return result != null ? result.toString() : ""; //$NON-NLS-1$
    }

    /**
     * カラム情報のタイプ一覧
     * @return カラム情報のタイプ一覧
     */
    static public String[][] getColTypes() {
        // Lists 16 types, every ViewColumnModel type except sub-panel.
        if (colTypes == null) {
            String[][] result = {{ViewColumnModel.FT_CONST, ViewColumnModel.FT_HIDDEN, ViewColumnModel.FT_LABEL, ViewColumnModel.FT_TEXT, ViewColumnModel.FT_TEXT_AREA, ViewColumnModel.FT_FILE, ViewColumnModel.FT_PASSWORD, ViewColumnModel.FT_CHECK, ViewColumnModel.FT_RADIO, ViewColumnModel.FT_COMBO, ViewColumnModel.FT_LIST, ViewColumnModel.FT_VIEW, ViewColumnModel.FT_FORM, ViewColumnModel.FT_SUBMIT, ViewColumnModel.FT_LINK, ViewColumnModel.FT_LINK_PARAM},
                                 {Messages.getString("ViewModel.10"), Messages.getString("ViewModel.11"), Messages.getString("ViewModel.12"), Messages.getString("ViewModel.13"), Messages.getString("ViewModel.14"), Messages.getString("ViewModel.15"), Messages.getString("ViewModel.16"), Messages.getString("ViewModel.17"), Messages.getString("ViewModel.18"), Messages.getString("ViewModel.19"), Messages.getString("ViewModel.20"), Messages.getString("ViewModel.21"), Messages.getString("ViewModel.22"), Messages.getString("ViewModel.23"), Messages.getString("ViewModel.24"), Messages.getString("ViewModel.25")}}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
            colTypes = result;
        }
        return colTypes;
    }

    /**
     * カラム情報のViewタイプ一覧
     * @return カラム情報のタイプ一覧
     */
    static public String[][] getViewColTypes() {
        // Columns of a plain view: const, label, view, form and link.
        if (viewColTypes == null) {
            String[][] result = {{ViewColumnModel.FT_CONST, ViewColumnModel.FT_LABEL, ViewColumnModel.FT_VIEW, ViewColumnModel.FT_FORM, ViewColumnModel.FT_LINK},
                                 {Messages.getString("ViewModel.26"), Messages.getString("ViewModel.27"), Messages.getString("ViewModel.28"), Messages.getString("ViewModel.29"), Messages.getString("ViewModel.30")}}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            viewColTypes = result;
        }
        return viewColTypes;
    }

    /**
     * カラム情報のタイプ一覧
     * @return カラム情報のタイプ一覧
     */
    static public String[][] getSubViewColTypes() {
        // Columns of a sub-view are the same as a plain view's without the nested view type.
        if (subViewColTypes == null) {
            String[][] result = {{ViewColumnModel.FT_CONST, ViewColumnModel.FT_LABEL, ViewColumnModel.FT_FORM, ViewColumnModel.FT_LINK},
                                 {Messages.getString("ViewModel.31"), Messages.getString("ViewModel.32"), Messages.getString("ViewModel.33"), Messages.getString("ViewModel.34")}}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            subViewColTypes = result;
        }
        return subViewColTypes;
    }

    /**
     * カラムの各種フィールドの種類 (Form側の絞りこみ設定)
     * @return カラム情報の各種フィールドの種類 (Form側の絞りこみ設定)
     */
    static public String[][] getFormColTypes() {
        // Columns of a form: input types, selections and submit, with no view, form or link types.
        if (formColTypes == null) {
            String[][] result = {{ViewColumnModel.FT_CONST, ViewColumnModel.FT_LABEL, ViewColumnModel.FT_HIDDEN, ViewColumnModel.FT_TEXT, ViewColumnModel.FT_TEXT_AREA, ViewColumnModel.FT_FILE, ViewColumnModel.FT_PASSWORD, ViewColumnModel.FT_CHECK, ViewColumnModel.FT_RADIO, ViewColumnModel.FT_COMBO, ViewColumnModel.FT_LIST, ViewColumnModel.FT_SUBMIT},
                                 {Messages.getString("ViewModel.35"), Messages.getString("ViewModel.36"), Messages.getString("ViewModel.37"), Messages.getString("ViewModel.38"), Messages.getString("ViewModel.39"), Messages.getString("ViewModel.40"), Messages.getString("ViewModel.41"), Messages.getString("ViewModel.42"), Messages.getString("ViewModel.43"), Messages.getString("ViewModel.44"), Messages.getString("ViewModel.45"), Messages.getString("ViewModel.46")}}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
            formColTypes = result;
        }
        return formColTypes;
    }

    /**
     * カラムの各種フィールドの種類 (Link側の絞りこみ設定)
     * @return カラム情報の各種フィールドの種類 (Link側の絞りこみ設定)
     */
    static public String[][] getLinkColTypes() {
        // Columns of a link: only const, label and link-param.
        if (linkColTypes == null) {
            String[][] result = {{ViewColumnModel.FT_CONST, ViewColumnModel.FT_LABEL, ViewColumnModel.FT_LINK_PARAM},
                                 {Messages.getString("ViewModel.47"), Messages.getString("ViewModel.48"), Messages.getString("ViewModel.49")}}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            linkColTypes = result;
        }
        return linkColTypes;
    }

    /**
     * ViewModel を作成する
     */
    public ViewModel() {
        super(ID);
    }

    public String getView() {
        // The view name is stored as the inherited class name.
        return getClassName();
    }

    public void setView(String view) {
        setClassName(view);
    }

    public String getLabel() {
        return createLabel(getName(), getView());
    }

    protected void copy(TreeModel target) {
        // Unlike ViewColumnModel, the inherited copy runs before the type is set here.
        super.copy(target);
        ViewModel model = (ViewModel) target;
        model.setType(getType());
    }

    public String getType() {
        return type;
    }

    /**
     * タイプの設定
     * @param type タイプ
     */
    public void setType(String type) {
        String oldValue = this.type;
        this.type = type;

        propertyChangeSupport.firePropertyChange(P_ID_TYPE, oldValue, this.type);
    }

    public String getOwnerApplication() {
        // With no parent the application is empty; a parent that is not a TemplateModel makes the
        // cast below throw ClassCastException.
        if (getParent() == null) {
            return "";
        }
        return ((TemplateModel) getParent()).getApplication();
    }

    public String getFullName() {
        // Inside a template, the template's label is joined to this view's label with a hyphen.
        if (getParent() instanceof TemplateModel) {
            return createHyphenLabel(getLabel(), getParent().getLabel());
        }
        return getLabel();
    }

    public void setFullName(String name) {
    }

    /**
     * ViewTreeModel を生成する
     * @param source 基準となるソース
     */
    public ViewTreeModel createViewTreeModel(ViewTreeModel source) {
        // Without a source a new tree is made; otherwise the given tree is updated in place and
        // returned.
        if (source == null) {
            //ソースを新規作成
            source = new ViewTreeModel();
        }

        //ViewTreeModel 作成
        source.setView(getView());
        source.setViewApplication(getOwnerApplication());
        createViewTreeModel(source, this);
        return source;
    }

    /**
     * ViewTreeModel の子を再帰的に生成する
     * @param tree 基準となるツリーモデル
     * @param model 対象のモデル
     */
    private void createViewTreeModel(ViewTreeModel tree, ViewModel model) {
        ViewTreeContentProvider provider = new ViewTreeContentProvider();
        // The provider supplies this view's columns, each of which is cast to ViewColumnModel.
        Object[] children = provider.getChildren(model);

        //読み込んだ画面情報に沿って項目を作成（読み込みのツリーを更新）
        TreeModel[] old_children = tree.getChildren();
        for (int i = 0; i < children.length; i++) {
            ViewColumnModel element = (ViewColumnModel) children[i];
            ViewTreeModel target;
            ViewTreeModel child = new ViewTreeModel();
            child.setView(model.getView());
            child.setViewApplication(model.getOwnerApplication());
            child.setField(element.getField());

            // Example: old nodes for fields a and b with columns a and c: a is refreshed, c is
            // added, and b is removed below.
            target = containsViewTreeModel(old_children, child);
            if (target == null) {
                //新しく作るフィールドは再帰的に処理
                createViewTreeModel(child, element.getViewModel());
                tree.addChild(child);
            }
            else {
                //既存のフィールドを保持している時は、中の子モデルも参照する。
                createViewTreeModel(target, element.getViewModel());
            }
        }

        //対応しないフィールドは破棄
        for (int i = 0; i < old_children.length; i++) {
            // Only nodes that no column claimed reach this point and are removed from the tree.
            if (old_children[i] != null) {
                old_children[i].remove();
            }
        }
    }

    /**
     * ViewTreeModel にすでに存在するかチェック
     * @param children 存在を確認するツリーのリスト
     * @param child 存在を確認する対象
     */
    private ViewTreeModel containsViewTreeModel(TreeModel[] children, ViewTreeModel child) {
        for (int i = 0; i < children.length; i++) {
            if (children[i] != null) {
                ViewTreeModel old_child = (ViewTreeModel) children[i];
                // Nulling the entry lets each old node match at most one column; a second column
                // with the same field gets a new node.
                if (old_child.compare(child)) {

                    //削除済みの設定
                    children[i] = null;

                    return old_child;
                }
            }
        }
        return null;
    }
}
