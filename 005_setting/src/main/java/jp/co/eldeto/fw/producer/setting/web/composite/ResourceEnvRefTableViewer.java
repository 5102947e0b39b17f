/*
 * Shows `ResourceEnvRefModel` rows in a JFace table with three editable text columns: name, type
 * and description. Each constructor calls `init()`, which sets the property names, a single
 * `TextCellEditor` shared by all columns, an array content provider, the label provider, the cell
 * modifier and an `InstanceFilter`, then adds header columns from a resource list. The label
 * provider reads the model by column index. The cell modifier maps the property names to the
 * model's getters and setters and refreshes the edited row. `ResourceEnvRefPageEditor` creates
 * this viewer and uses `editElement` on column 0 to start naming a newly added entry.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ResourceEnvRefModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.CellEditorActionHandler;

/**
 * Resource Env Ref のエディター用コンポジットです。
 */
public class ResourceEnvRefTableViewer extends TableViewer
{
    //------------------------------------------------------------------------
    // 定数
    //------------------------------------------------------------------------
    // カラム名
    public static String COL_NAME       = "COL_NAME";
    /**
     * JFace passes the cell modifier `columns[i]` for column `i`. This array's order therefore
     * fixes name at 0, type at 1 and description at 2.
     */
    public static String COL_TYPE       = "COL_TYPE";
    public static String COL_DESC       = "COL_DESC";

    // カラム設定
    private static String[] columns = {
        COL_NAME, COL_TYPE, COL_DESC
    };

    //------------------------------------------------------------------------
    // 属性
    //------------------------------------------------------------------------
    // 編集コンポジット
    private TextCellEditor     textCellEditor;
    /**
     * All three slots hold one `TextCellEditor`. Editing any column uses that single control,
     * which is also the one `setActionBars` registers.
     */
    private CellEditor[]       cellEditors;
    private CellEditorActionHandler 
                               cellEditorActionHandler;

    //------------------------------------------------------------------------
    // コンストラクタ
    //------------------------------------------------------------------------
    /**
     * コンストラクタです。
     * @param parent Compositeオブジェクトです。
     */
    public ResourceEnvRefTableViewer(Composite parent){
        // Default style: one selected row at a time, full-row highlight, and a border.
        super( parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER );
        init();
    }
    /**
     * コンストラクタです。
     * @param parent Compositeオブジェクトです。
     * @param style スタイルです。
     */
    public ResourceEnvRefTableViewer(Composite parent, int style){
        super( parent, style);
        init();
    }
    /**
     * コンストラクタです。
     * @param table Tableオブジェクトです。
     */
    public ResourceEnvRefTableViewer(Table table){
        super( table );
        init();
    }

    //------------------------------------------------------------------------
    // 初期化処理
    //------------------------------------------------------------------------
    /**
     * 初期化です。
     */
    private void init(){

        // カラム設定
        this.setColumnProperties( columns );

        // セルエディタ
        this.textCellEditor = new TextCellEditor( this.getTable() );
        // There is one slot per entry in `columns`, all pointing at the same editor.
        this.cellEditors    = new CellEditor[]{
            this.textCellEditor, this.textCellEditor, this.textCellEditor
        };
        this.setCellEditors( this.cellEditors );

        // 設定

        this.setContentProvider( new ArrayContentProvider() );
        // The label provider turns each row into text by column index.
        this.setLabelProvider(new ParameterLabelProvider());
        // Editing needs the modifier together with the column properties and editors set above. If
        // any one of the three is missing, no cell opens for editing.
        this.setCellModifier( new ParamaterCellModifier());
        // Filters by `ResourceEnvRefModel.class`. This matters because the page editor's up and
        // down actions set every child of the web app model as input.
        this.addFilter(new InstanceFilter(ResourceEnvRefModel.class));

        // カラム作成
        String[] colList = SettingPlugin.getResourceList("editor.resource_env_ref.list.column", false); 
        // One header column is created per entry in the `editor.resource_env_ref.list.column`
        // resource list. Only indexes 0 to 2 get text from the label provider.
        for (int idx = 0; colList.length > idx; idx++) {
            TableColumn col = new TableColumn(this.getTable(), SWT.LEFT);
            col.setText(colList[idx]);
            // Each column is 200 pixels wide.
            col.setWidth(200);
        }

        this.getTable().setHeaderVisible(true);
        this.getTable().setLinesVisible(true);
    }

    /**
     * アクションバーの設定をします。
     * @param actionBars アクションバーです。
     */
    public void setActionBars( IActionBars actionBars ){
        // A new handler is created on every call. It registers the shared text editor so that
        // workbench edit actions act on the cell being edited.
        this.cellEditorActionHandler = new CellEditorActionHandler( actionBars );
        this.cellEditorActionHandler.addCellEditor(this.textCellEditor);
    }

    //==================================================================================
    // 内部クラス
    //==================================================================================
    /**
     * ラベルプロバイダーです。
     */
    class ParameterLabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            if (columnIndex == 0) {
                // Only column 0 carries an icon, and it is the same `sample.gif` for every row.
                return SettingPlugin.getImage("sample.gif");
            }
            return null;
        }

        /**
         * Index 0 gives the name, 1 the type and 2 the description. A non-matching element or
         * index returns `null`.
         */
        public String getColumnText(Object element, int columnIndex) {
            if(element instanceof ResourceEnvRefModel){
                ResourceEnvRefModel model = (ResourceEnvRefModel)element;
                if (columnIndex == 0) {
                    return model.getResourceEnvRefName();
                } else if (columnIndex == 1) {
                    return model.getResourceEnvRefType();
                } else if (columnIndex == 2) {
                    return model.getDescription();
                }
            }
            return null;
        }

        public void addListener(ILabelProviderListener listener) { }
        public void dispose() { }

        /**
         * No property is declared to affect labels. The modifier refreshes the whole row instead.
         */
        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) { }

    }

    /**
     * セルモデファイです。
     */
    class ParamaterCellModifier implements ICellModifier {

        public ParamaterCellModifier() {
            super();
        }

        /**
         * All three columns of every row are editable.
         */
        public boolean canModify(Object element, String property) {
            return true;
        }

        /**
         * 際のテーブルの値を取得します。
         * @see org.eclipse.jface.viewers.ICellModifier#getValue(Object, String)
         */
        public Object getValue(Object element, String property) {
            // Picks the getter by property name to fill the editor before editing. Any other
            // property gives `null`.
            if(element instanceof ResourceEnvRefModel){
                ResourceEnvRefModel model = (ResourceEnvRefModel)element;
                if( property.equals( ResourceEnvRefTableViewer.COL_NAME ) ){
                    return model.getResourceEnvRefName();
                }else if( property.equals( ResourceEnvRefTableViewer.COL_TYPE ) ){
                    return model.getResourceEnvRefType();
                }else if( property.equals( ResourceEnvRefTableViewer.COL_DESC ) ){
                    return model.getDescription();
                }
            }
            return null;
        }

        /**
         * テーブルに反映します。
         * @see org.eclipse.jface.viewers.ICellModifier#modify(Object, String, Object)
         */
        public void modify(Object element, String property, Object value) {

            // The element here is the `TableItem` holding the row. The model itself is its data.
            TableItem item = (TableItem) element;
            ResourceEnvRefModel model = (ResourceEnvRefModel)item.getData();

            // Values arrive as `String` from the text editor. The property name chooses which of
            // the three setters receives the value.
            if( property.equals( ResourceEnvRefTableViewer.COL_NAME ) ){
                model.setResourceEnvRefName((String)value);
            }else if( property.equals( ResourceEnvRefTableViewer.COL_TYPE ) ){
                model.setResourceEnvRefType((String)value);
            }else if( property.equals( ResourceEnvRefTableViewer.COL_DESC ) ){
                model.setDescription((String)value);
            }
            // Redraws just this model's row so the edited value is shown.
            ResourceEnvRefTableViewer.this.refresh(model);
        }

    }
}
