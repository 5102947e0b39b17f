/*
 * Holds one view column in the model tree. The column stores its field name as the inherited
 * property name, a field type string, and at most one attribute child model chosen by that type.
 * setType swaps the attribute child, resets the indexed setting and fires a property change. The
 * type predicates feed getReturnName, which picks the Java type name for the mapping unless one
 * was already set. The static lookup tables are built on first call and shared by all instances.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import java.util.HashMap;
import java.util.HashSet;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * Viewのカラム情報を保持する
 */
public class ViewColumnModel extends ClassPropertyModel {

    /** ツリーID */
    static public final String ID = "view-column";

    /** フィールドタイプ：定数 */
    static public final String FT_CONST = "const";
    /** フィールドタイプ：隠し */
    static public final String FT_HIDDEN = "hidden";
    /** フィールドタイプ：ラベル */
    static public final String FT_LABEL = "label";
    /** フィールドタイプ：テキスト */
    static public final String FT_TEXT = "text";
    /** フィールドタイプ：テキストエリア */
    static public final String FT_TEXT_AREA = "textarea";
    /** フィールドタイプ：パスワード */
    static public final String FT_PASSWORD = "password";
    /** フィールドタイプ：ファイル */
    static public final String FT_FILE = "file";
    /** フィールドタイプ：チェックボックス */
    static public final String FT_CHECK = "check";
    /** フィールドタイプ：ラジオボタン */
    static public final String FT_RADIO = "radio";
    /** フィールドタイプ：コンボボックス */
    static public final String FT_COMBO = "combo";
    /** フィールドタイプ：リスト */
    static public final String FT_LIST = "list";
    /** フィールドタイプ：ビュー */
    static public final String FT_VIEW = "view";
    /** フィールドタイプ：フォーム */
    static public final String FT_FORM = "form";
    /** フィールドタイプ：送信ボタン */
    static public final String FT_SUBMIT = "submit";
    /** フィールドタイプ：リンク */
    static public final String FT_LINK = "link";
    /** フィールドタイプ：リンクパラメータ */
    static public final String FT_LINK_PARAM = "link-param";
    /** フィールドタイプ Subパネル */
    static public final String FT_SUB_PANEL = "sub-panel";

    /** 複数選択アイテムの場合の戻り値クラス */
    public static final String RET_MULTI_SELECTION_ITEMS = "jp.co.eldeto.framework.presentation.view.MultiSelectableItem";
    /** 単一選択アイテムの場合の戻り値クラス */
    public static final String RET_SINGLEL_SELECTION_ITEMS = "jp.co.eldeto.framework.presentation.view.SingleSelectableItem";
    /** OptionタグのModelクラス */
    public static final String RET_OPTION = "jp.co.eldeto.framework.presentation.view.Option";
    /** 文字列の場合の戻り値クラス */
    public static final String RET_STRING = "java.lang.String";
    /** Objectの場合の戻り値クラス */
    public static final String RET_OBJECT = "java.lang.Object";
    /** ViewModel */
    public static final String RET_VIEW_OBJECT = "jp.co.eldeto.framework.presentation.view.SimplePanelBasedViewObject";

    /**
     * Row 0 of idxTypes holds the stored indexed values and row 1 holds their display labels at
     * the same positions; idxTypeMap joins the two rows. The three type sets are filled on first
     * use and not changed afterwards.
     */
    private static String[][] idxTypes = null;
    private static HashMap idxTypeMap = null;
    private static HashSet multiSelectionField;
    private static HashSet singleSelectionField;
    private static HashSet modifyIndexed;

    /**
     * Built once, then the same array is returned on every call, so a caller that edits it changes
     * it for every other caller.
     */
    public static String[][] getIdxTypes() {
        if (idxTypes == null) {
            String[][] result = { { "single", "multi" },
                    { Messages.getString("ViewColumnModel.31"), //$NON-NLS-1$
                     Messages.getString("ViewColumnModel.29") } }; //$NON-NLS-1$
            idxTypes = result;
        }
        return idxTypes;
    }

    /**
     * Looks up the label for a stored indexed value; an unknown or null value gives an empty
     * string, e.g. "multi" gives the second label and "x" gives "".
     */
    public static String getIdxTypeToName(Object type) {
        if (idxTypeMap == null) {
            idxTypeMap = new HashMap();
            for (int i = 0; i < getIdxTypes()[0].length; i++) {
                idxTypeMap.put(getIdxTypes()[0][i], getIdxTypes()[1][i]);
            }
        }
        Object result = idxTypeMap.get(type);
        return result != null ? result.toString() : ""; //$NON-NLS-1$
    }

    /**
     * True only while the column currently has an AttrModel child.
     */
    public boolean isModifyAttr() {
        return getAttrModel() != null;
    }

    /**
     * Only check and list columns count as multi-selection.
     */
    public boolean isMultiSelectionField() {
        if (multiSelectionField == null) {
            multiSelectionField = new HashSet();
            multiSelectionField.add(FT_CHECK);
            multiSelectionField.add(FT_LIST);
        }
        return multiSelectionField.contains(type);
    }

    /**
     * Only radio and combo columns count as single-selection; this set and the multi-selection set
     * share no type.
     */
    public boolean isSingleSelectionField() {
        if (singleSelectionField == null) {
            singleSelectionField = new HashSet();
            singleSelectionField.add(FT_RADIO);
            singleSelectionField.add(FT_COMBO);
        }
        return singleSelectionField.contains(type);
    }

    public boolean isSelectionField() {
        return isSingleSelectionField() || isMultiSelectionField();
    }

    /**
     * Check, link-param, view, form and link columns may change their indexing. Form and link are
     * excluded when the parent is a sub-view ViewModel. Example: a link column under a sub-view
     * gives false, and under a plain view gives true.
     */
    public boolean isModifyIndexed() {
        if (modifyIndexed == null) {
            modifyIndexed = new HashSet();
            modifyIndexed.add(FT_CHECK);
            modifyIndexed.add(FT_LINK_PARAM);
            modifyIndexed.add(FT_VIEW);
            modifyIndexed.add(FT_FORM);
            modifyIndexed.add(FT_LINK);
        }
        boolean result = modifyIndexed.contains(type);

        //子画面の場合は、変更不可
        if (getParent() instanceof ViewModel) {
            if (((ViewModel) getParent()).getType().equals(
                    ViewModel.VT_SUB_VIEW)) {
                if (FT_FORM.equals(type) || FT_LINK.equals(type)) {
                    result = false;
                }
            }
        }

        return result;
    }

    /** フィールド属性モデル */
    static public final String P_ID_FIELD_ATTR = "field-attr"; //$NON-NLS-1$

    /** フィールド */
    static public final String P_ID_FIELD = "field-name"; //$NON-NLS-1$
    /** フィールドタイプ */
    static public final String P_ID_FIELD_TYPE = "field-type"; //$NON-NLS-1$

    /** フィールドタイプ(内部保持用) */
    private String type = ""; //$NON-NLS-1$

    /**
     * コンストラクタ
     *
     */
    public ViewColumnModel() {
        super(ID);
        // Assigned directly instead of through setType, so a new column starts with no attribute
        // child and fires no event.
        type = FT_LABEL;
    }

    public String getField() {
        return getPropertyName();
    }

    public String getType() {
        return type;
    }

    public void setField(String field) {
        setPropertyName(field);
    }

    public void setType(String type) {
        // The new type must not be null, because it is compared with equals against the type
        // constants below.
        String oldValue = this.type;
        this.type = type;

        // The attribute child and the indexed value are rebuilt only on a real change; setting the
        // same type again keeps them.
        if (! oldValue.equals(this.type)) {
            // The old attribute child is removed first so at most one AttrModel child exists,
            // which getAttrModel relies on because it returns the first one found.
            TreeModel oldModel = getAttrModel();
            if (oldModel != null) {
                oldModel.remove();
            }

            // text gets TextAttrModel and textarea gets TextAreaAttrModel; password, file, combo
            // and list get SizeAttrModel; view, form and link get ViewAttrModel; every other type
            // gets no attribute child.
            if (this.type.equals(ViewColumnModel.FT_TEXT)) {
                addChild(new TextAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_TEXT_AREA)) {
                addChild(new TextAreaAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_PASSWORD)) {
                addChild(new SizeAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_FILE)) {
                addChild(new SizeAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_COMBO)) {
                addChild(new SizeAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_LIST)) {
                addChild(new SizeAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_VIEW)) {
                addChild(new ViewAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_FORM)) {
                addChild(new ViewAttrModel());
            }
            else if (this.type.equals(ViewColumnModel.FT_LINK)) {
                addChild(new ViewAttrModel());
            }

            //選択フィールドの場合、自動的に設定
            if (isMultiSelectionField()) {
                setIndexed("multi");
            } else {
                setIndexed("single");
            }
        }
        propertyChangeSupport.firePropertyChange(P_ID_FIELD_TYPE, oldValue, this.type);
    }

    /**
     * Scans the children in order and returns the first AttrModel, or null when there is none.
     */
    public AttrModel getAttrModel() {
        TreeModel[] result = getChildren();
        for (int i = 0; i < result.length; i++) {
            if (result[i] instanceof AttrModel) {
                return (AttrModel) result[i];
            }
        }
        return null;
    }

    public void setAttrModel(AttrModel model) {
    }

    public ViewModel getViewModel() {
        AttrModel attr = getAttrModel();
        // Only a ViewAttrModel child, created for view, form and link types, carries a nested
        // view; any other case returns null.
        if (attr instanceof ViewAttrModel) {
            return ((ViewAttrModel) attr).getViewModel();
        }
        return null;
    }

    protected void copy(TreeModel target) {
        ViewColumnModel model = (ViewColumnModel) target;
        // setType runs before the inherited copy, so its child rebuild and indexed reset on the
        // target happen first and do not overwrite anything the inherited copy then sets.
        model.setType(getType());
        super.copy(target);
    }

    /**
     * マッピングに設定するフィールドの戻り値型を返す
     * @return フィールドの戻り値
     */
    public String getReturnName() {
        //既に設定済みの場合は設定済みの戻り値タイプを返す
        String result = super.getReturnName();
        // A non-empty inherited return name means one was set explicitly, and that value wins over
        // the computed one.
        if (result.length() > 0) {
            return result;
        }

        //マッピングに設定されるタイプ (特殊なフィールドの場合) を設定
        //ビュータイプの場合は利用するViewにより変わる
        result = RET_STRING;
        if (isSingleSelectionField()) {
            result = RET_SINGLEL_SELECTION_ITEMS;
        }
        else if (isMultiSelectionField()) {
            result = RET_MULTI_SELECTION_ITEMS;
        }
        else {
            ViewModel model;
            AttrModel attr = getAttrModel();
            // For view-type attributes the result is the nested view's full class name, or Object
            // when no view is linked yet.
            if (attr instanceof ViewAttrModel) {
                model = ((ViewAttrModel) attr).getViewModel();
                if (model != null) {
                    result = model.getFullClassName();
                }
                else {
                    result = RET_OBJECT;
                }
            }
        }
        return result;
    }

}
