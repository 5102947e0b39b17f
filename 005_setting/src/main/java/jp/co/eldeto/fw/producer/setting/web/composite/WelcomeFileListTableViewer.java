/*
 * Defines the table viewer used by the welcome file editor: a single column that shows and edits
 * the value of each WelcomeFileModel. The input is an array. An InstanceFilter drops any child
 * that is not a WelcomeFileModel. The label provider writes the value and an image into column 0.
 * Edits made in the FileCellEditor go back to the model through the cell modifier, which then
 * refreshes that row. The column header text comes from the plugin's resource list.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.FileCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.WelcomeFileModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.CellEditorActionHandler;

/**
 * ウェルカムファイル一覧テーブルビューア
 */
public class WelcomeFileListTableViewer extends TableViewer {
    
    public static String COL_VALUE = "VALUE";
    private static String[] columns = {
        COL_VALUE
    };
    
    private FileCellEditor fileCellEditor;
    private CellEditor[] cellEditors;
    
    private CellEditorActionHandler cellEditorActionHandler;

    public WelcomeFileListTableViewer(Composite parent) {
        // The default style allows only one selected row. The editor's actions read only the first
        // selected element.
        super(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
        init();
    }

    public WelcomeFileListTableViewer(Composite parent, int style) {
        super(parent, style);
        init();
    }

    public WelcomeFileListTableViewer(Table table) {
        super(table);
        init();
    }
    
    private void init(){
        // COL_VALUE is the property name of column 0. The cell modifier receives it to know which
        // field is being edited.
        setColumnProperties( columns );
        
        // 変更セル
        fileCellEditor = new FileCellEditor( getTable() );
        // A cell editor's position in this array is the column it edits, so the FileCellEditor
        // edits column 0.
        cellEditors = new CellEditor[]{ fileCellEditor };
        
        setContentProvider( new ArrayContentProvider() );
        setLabelProvider( new ParameterLabelProvider() );
        
        setCellEditors( cellEditors );
        setCellModifier( new ParamaterCellModifier() );
        
        // フィルター
        addFilter( new InstanceFilter( WelcomeFileModel.class ) );

        // One 400-pixel column is created for each resource entry. Only column 0 has a property, a
        // cell editor and label text.
        String[] colList = SettingPlugin.getResourceList("editor.welcome_file_list.list.column", false);
        for( int n=0; n<colList.length; n++ ){
            TableColumn col = new TableColumn( this.getTable(), SWT.LEFT );
            col.setText( colList[n] );
            col.setWidth( 400 );
            
        }

        getTable().setHeaderVisible(true);
        getTable().setLinesVisible(true);
    }
    
    /**
     * Cut, copy and paste from the given action bars reach the file cell editor only after this
     * method is called. Each call creates a new handler.
     */
    public void setActionBars( IActionBars actionBars ){
        cellEditorActionHandler = new CellEditorActionHandler( actionBars );
        cellEditorActionHandler.addCellEditor( fileCellEditor );
    }

    ///////////////////////////////////////////////////////////
    // インナークラス

    /**
     * ラベルプロバイダ
     */
    class ParameterLabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            // Every row shows the same image in column 0, whatever its element.
            if( columnIndex == 0 ){
                return SettingPlugin.getImage("sample.gif");
            }
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            // Other element types and other columns get null, which leaves the cell blank.
            if( element instanceof WelcomeFileModel ){
                WelcomeFileModel model = (WelcomeFileModel) element;
                if( columnIndex == 0 ){
                    return model.getValue();
                }
                
            }
            
            return null;
        }

        public void addListener(ILabelProviderListener listener) {
        }

        public void dispose() {
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
        }

    }
    
    /**
     * パラメータのセル変更
     */
    class ParamaterCellModifier implements ICellModifier {
        public ParamaterCellModifier(){
        }

        public boolean canModify(Object element, String property) {
            // Every cell can be edited, with no check on the element or the property.
            return true;
        }

        /**
         * The current value is returned here, so the editor opens already showing it.
         */
        public Object getValue(Object element, String property) {
            if( element instanceof WelcomeFileModel ){
                WelcomeFileModel model = (WelcomeFileModel) element;
                if( property.equals( COL_VALUE ) ){
                    return model.getValue();
                }
            }

            return null;
        }

        public void modify(Object element, String property, Object value) {
            // JFace passes the table item here, not the model, so the model is taken from the
            // item's data.
            TableItem item = (TableItem) element;
            WelcomeFileModel model = (WelcomeFileModel) item.getData();
            if( property.equals( COL_VALUE ) ){
                model.setValue( (String) value );
            }
            
            // The row is refreshed after any change, so the label shows the new value.
            refresh( model );
        }
    }

}
