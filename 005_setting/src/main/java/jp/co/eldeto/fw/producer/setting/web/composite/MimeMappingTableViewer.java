/*
 * Shows `MimeMappingModel` rows in a JFace table with two editable text columns: file extension
 * and MIME type. Each constructor runs `init()`, which wires together the column property names,
 * one shared `TextCellEditor`, an array content provider, the label provider, the cell modifier
 * and an `InstanceFilter`, then builds the header columns from a resource list. The label provider
 * reads the model by column index. The cell modifier reads and writes it by property name, then
 * refreshes the edited row. `setActionBars` is optional and can be called after construction to
 * route the workbench edit actions into the cell editor.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.MimeMappingModel;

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
 * Mime Mapping のエディター用コンポジットです。
 */
public class MimeMappingTableViewer extends TableViewer
{
    //------------------------------------------------------------------------
    // 定数
    //------------------------------------------------------------------------
    // カラム名
    public static String COL_EXTENSION  = "COL_EXTENSION";
    /**
     * JFace hands the cell modifier `columns[i]` as the property name for column `i`. So the order
     * of this array is what ties `COL_EXTENSION` to column 0 and `COL_MIME` to column 1.
     */
    public static String COL_MIME       = "COL_MIME";

    // カラム設定
    private static String[]   columns = {
        COL_EXTENSION, COL_MIME
    };

    //------------------------------------------------------------------------
    // 属性
    //------------------------------------------------------------------------
    // 編集コンポジット
    private TextCellEditor     textCellEditor;
    /**
     * Both slots hold the same `textCellEditor` instance. Registering that single editor in
     * `setActionBars` therefore covers editing in either column.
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
    public MimeMappingTableViewer(Composite parent){
        // Default style: one selected row at a time, selection highlighting the whole row, and a
        // border.
        super( parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER );
        init();
    }
    /**
     * コンストラクタです。
     * @param parent Compositeオブジェクトです。
     * @param style スタイルです。
     */
    public MimeMappingTableViewer(Composite parent, int style){
        super( parent, style);
        init();
    }
    /**
     * コンストラクタです。
     * @param table Tableオブジェクトです。
     */
    public MimeMappingTableViewer(Table table){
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
        // Slot positions match the order of `columns`. Slot 0 edits the extension and slot 1 the
        // MIME type.
        this.cellEditors    = new CellEditor[]{
            this.textCellEditor, this.textCellEditor
        };

        // 設定
        this.setContentProvider( new ArrayContentProvider() );
        this.setLabelProvider(new ParameterLabelProvider());
        // The editors are indexed like the column properties set at the start of `init()`. Both
        // must be in place before editing starts.
        this.setCellEditors( this.cellEditors );
        this.setCellModifier( new ParamaterCellModifier());
        // Restricts the viewer by `MimeMappingModel.class`. The label provider and cell modifier
        // below are written only for that type.
        this.addFilter(new InstanceFilter(MimeMappingModel.class));

        // カラム作成
        String[] colList = SettingPlugin.getResourceList("editor.mime_mapping.list.column", false); 
        // The column count comes from the length of the resource list. `getColumnText` fills only
        // indexes 0 and 1, so any further column would show no text.
        for (int idx = 0; colList.length > idx; idx++) {
            TableColumn col = new TableColumn(this.getTable(), SWT.LEFT);
            col.setText(colList[idx]);
            // Every column gets a fixed width of 270 pixels.
            col.setWidth(270);
        }

        this.getTable().setHeaderVisible(true);
        this.getTable().setLinesVisible(true);
    }

    /**
     * アクションバーの設定をします。
     * @param actionBars アクションバーです。
     */
    public void setActionBars( IActionBars actionBars ){
        // Each call creates a new `CellEditorActionHandler` and registers the one shared text
        // editor. While that editor is active, the workbench edit actions such as cut, copy and
        // paste act on its text.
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

        /**
         * Every row shows the same `sample.gif` icon, and only in column 0.
         */
        public Image getColumnImage(Object element, int columnIndex) {
            if (columnIndex == 0) {
                return SettingPlugin.getImage("sample.gif");
            }
            return null;
        }

        /**
         * Column 0 shows the extension and column 1 the MIME type. Any other element type or
         * column index gives `null`.
         */
        public String getColumnText(Object element, int columnIndex) {
            if(element instanceof MimeMappingModel){
                MimeMappingModel model = (MimeMappingModel)element;
                if (columnIndex == 0) {
                    return model.getExtension();
                } else if (columnIndex == 1) {
                    return model.getMimeType();
                }
            }
            return null;
        }

        public void addListener(ILabelProviderListener listener) { }
        public void dispose() { }

        /**
         * Returning `false` means no property change needs a label update. `modify` redraws the
         * row itself by calling `refresh(model)`.
         */
        public boolean isLabelProperty(
            Object element, String property) {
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
         * Every cell of every row is editable.
         */
        public boolean canModify(Object element, String property) {
            return true;
        }

        /**
         * 際のテーブルの値を取得します。
         * @see org.eclipse.jface.viewers.ICellModifier#getValue(Object, String)
         */
        public Object getValue(Object element, String property) {
            // Supplies the starting text for the editor. The property name selects the getter, and
            // an unknown property yields `null`.
            if(element instanceof MimeMappingModel){
                MimeMappingModel model = (MimeMappingModel)element;
                if( property.equals( MimeMappingTableViewer.COL_EXTENSION ) ){
                    return model.getExtension();
                }else if( property.equals( MimeMappingTableViewer.COL_MIME ) ){
                    return model.getMimeType();
                }
            }
            return null;
        }

        /**
         * テーブルに反映します。
         * @see org.eclipse.jface.viewers.ICellModifier#modify(Object, String, Object)
         */
        public void modify(Object element, String property, Object value) {

            // JFace passes `modify` the `TableItem` rather than the model, so the model is taken
            // from `item.getData()`.
            TableItem item = (TableItem) element;
            MimeMappingModel model = (MimeMappingModel) item.getData();

            // The value is cast to `String` because both columns use the `TextCellEditor`.
            if( property.equals( MimeMappingTableViewer.COL_EXTENSION ) ){
                model.setExtension((String)value);
            }else if( property.equals( MimeMappingTableViewer.COL_MIME ) ){
                model.setMimeType((String)value);
            }

            // Refreshes only the edited element, so its row shows the new text.
            MimeMappingTableViewer.this.refresh(model);
        }

    }


}
