/*
 * An editable four-column table for a DAO function that maps each table column to a property name
 * and a model name. The rows come from an EditTableInputModel that is found lazily as the first
 * child of that type under the function model, and then cached. createPartControl builds the
 * composite and viewer and must run before propertyChange, which re-sets the input and refreshes.
 * The headers are localized resource strings and also serve as the column properties. The cell
 * modifier therefore tells columns apart by header text: the table and column names are read-only,
 * and the property and model names are edited in text cells and written back to the row.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * <p>DAO設定の入力クラスです。
 * </p>
 * 
 */
public class TableEditorInputComponent implements PropertyChangeListener {

    // table 設定の入力使用列インデックス
    /** index:table名 */
    private static final int COLUMN_TABLE = 0;
    /** index:列名 */
    private static final int COLUMN_NAME = 1;
    /** index:プロパティ名(setting) */
    private static final int COLUMN_PROPERTY = 2;
    /** index:Modelsetting */
    private static final int COLUMN_MODEL = 3;
    
    // initialized時table設定使用列名
    private String[] initColumnHeader = {
       FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.TableName"),   // table名
       FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.ColumnName"),   // 列名
       FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.PropertyName"), // プロパティ名
       FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.ModelName")    // Model
    };

    /** 設定table使用列名 */
    private String[] columnHeader;


    /** table設定table View*/
    private TableViewer tableView;

    /** 上部領域Composite */
    private Composite topComposite;

    /** Modelデータ入力使用繰返data*/
    private EditTableInputModel inputModel;

    /** 編集対応列別cell editor */
    private CellEditor[] editors;
    
    /** 关联function */
    private DaoFunctionModel functionModel;

    /**
     * Only stores the function model; no widgets exist until createPartControl is called.
     */
    public TableEditorInputComponent(DaoFunctionModel functionModel) {
        this.functionModel = functionModel;
    }
    
    /**
     * <p>[処理]
     * 		component配置
     * </p>
     * 
     * @param parent 親swtComposite
     */
    public void createPartControl(Composite parent) {

        // 中央領域配置 ※Table設定
        this.topComposite = new Composite(parent, SWT.NONE);
        // The top composite grabs and fills spare space both ways, so the table can grow with the
        // editor.
        GridLayout layout = new GridLayout();
        this.topComposite.setLayout(layout);
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace   = true;
        gd.verticalAlignment         = GridData.FILL;
        gd.horizontalAlignment       = GridData.FILL;
        this.topComposite.setLayoutData(gd);

        // Resolves, or reuses, the cached input model before the viewer is built.
        EditTableInputModel model = getEditTableInputModel();
        createTopPartControl(model);
    }
    
    /**
     * <p>[処理] 
     * 		プロパティ変更時にtable表示を更新する
     * </p>
     * 
     * @param evt PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // tableView is assigned only in createTopPartControl, so this needs createPartControl to
        // have run. The same cached model is usually returned, and refresh re-reads its rows.
        this.tableView.setInput(getEditTableInputModel());
        this.tableView.refresh();
    }

    /**
     * <p>[処理]
     * 		上部領域component作成
     * </p>
     * 
     * @param model SqlBuilderEditコンポーネント繰返tableTableModel
     */
    private void createTopPartControl(EditTableInputModel model) {

        // Tableview 作成 Parent：中央領域
        this.tableView = new TableViewer(this.topComposite, 
                SWT.FULL_SELECTION | SWT.BORDER);
        // table配置layout
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace   = true;
        gd.verticalAlignment         = GridData.FILL;
        gd.horizontalAlignment       = GridData.FILL;

        Table table = this.tableView.getTable();
        table.setLayoutData(gd);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        // Swt Table Layout
        TableLayout tLayout = new TableLayout();
        table.setLayout(tLayout);

        // viewのcolumnheaderColumnに設定します。
        this.columnHeader = initColumnHeader;

        // Widget作成時columnhead作成
        for (int i = 0; i < this.columnHeader.length; i++) {
            // initialized表示幅設定
            if(i == 0){
                // The weights are 15,10,10,10, so the table-name column gets 15/45, one third of
                // the width, and each other column gets 10/45.
                tLayout.addColumnData(new ColumnWeightData(15));
            }else{
                tLayout.addColumnData(new ColumnWeightData(10));
            }

            // column header設定
            TableColumn col = new TableColumn(table, SWT.CENTER);
            // The same header string is used as the column property at setColumnProperties, which
            // the cell modifier compares against.
            col.setText(this.columnHeader[i]);
        }

        // Table編集Settings
        //  1. CellEditor設定(Column毎)
        //  2. ColumnPropertie設定
        //  3. CellModifier設定

        /** タプル毎Columneditor作成 */
        this.editors = new CellEditor[this.columnHeader.length];

            // プロパティ名Columneditortextcolumndisplay (列名入力可能)
            editors[COLUMN_PROPERTY] = new TextCellEditor(table);

            // ModelColumneditortextcolumndisplay (入力可能)
            editors[COLUMN_MODEL] = new TextCellEditor(table);

        // ColumnProperties設定
        this.tableView.setColumnProperties(this.columnHeader);

        // Property操作のイベントhandler関数的Moduleobject
        this.tableView.setCellModifier(
            new EditTableCellModifier(this.tableView));

        // Only the property and model slots hold editors; the table and name slots stay null, so
        // those columns never open an editor.
        this.tableView.setCellEditors(editors);
        
        // Contents提供設定
        this.tableView.setContentProvider(new TreeModelChildContentProvider());
        
        // 表示内容提供設定
        this.tableView.setLabelProvider(new TableViewLableProvider());

        // EditTableRowInputModelのみ表示するフィルタリング
        this.tableView.addFilter(new InstanceFilter(EditTableRowInputModel.class));
        // The input may be null when the function model has no EditTableInputModel child.
        this.tableView.setInput(model);
    }
    
	/**
	 * <p>[処理]
	 * 		table入力モデルgetting
	 * </p>
	 * 
	 * @return 設定
	 */
	public EditTableInputModel getEditTableInputModel(){
		
		// 未取得の場合、function modelの子から検索する
		if( this.inputModel == null ){
			TreeModel[]           editTableModelList = null;
			EditTableInputModel   tableModel  = null;

			// getChildren may return null or an empty array; both cases leave tableModel null.
			editTableModelList = this.functionModel.getChildren();

			if(editTableModelList != null && editTableModelList.length > 0){
				for(int i = 0; i < editTableModelList.length; i++){
					if(editTableModelList[i] instanceof EditTableInputModel){
						tableModel= (EditTableInputModel)editTableModelList[i];
						break;
					}
				}
			}

			// A failed lookup caches null, so the next call searches the children again.
			this.inputModel = tableModel;
			return tableModel;
		}else{
			return this.inputModel;
		}
	}

	/**
	 * setting情報Model
	 */
	class EditTableCellModifier implements ICellModifier {
		private Viewer viewer;

		public EditTableCellModifier(Viewer viewer) {
			this.viewer = viewer;
		}

		public boolean canModify(Object element, String property) {
			// Columns are identified by comparing against the localized header text, not by index.
			if(property.equals(columnHeader[COLUMN_TABLE]) ||
			   property.equals(columnHeader[COLUMN_NAME]) ){
				return false;
			}else{
				return true;
			}
		}

		/**
		 * The columns that cannot be edited fall through and return an empty string.
		 */
		public Object getValue(Object element, String property) {
			EditTableRowInputModel row = (EditTableRowInputModel) element;

			if (property.equals(columnHeader[COLUMN_PROPERTY])){
				return row.getPropertyName();
			}else if(property.equals(columnHeader[COLUMN_MODEL])){
				return row.getModelName();
			}else{
                return "";
            }
		}

		public void modify(Object element, String property, Object value) {
			// JFace passes the TableItem to modify, but the model object to canModify and
			// getValue, so the item is unwrapped here.
			if (element instanceof Item)
				element = ((Item) element).getData();

			EditTableRowInputModel row = (EditTableRowInputModel) element;

			if (property.equals(columnHeader[COLUMN_PROPERTY])) {
				// TextCellEditor supplies String values, which makes the cast hold.
				row.setPropertyName((String) value);
			} else if (property.equals(columnHeader[COLUMN_MODEL])) {
				row.setModelName((String) value);
			}

			// Refreshes the whole viewer so the edited label is redrawn.
			viewer.refresh();
		}
	}
	
	/**
	 * 
	 * 設定ViewerContents表示 提供
	 *
	 */
	class TableViewLableProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

        public String getColumnText(Object element, int columnIndex) {
            // The case values match the order of initColumnHeader, so column index and header
            // position line up.
            EditTableRowInputModel row = (EditTableRowInputModel) element;

            switch (columnIndex) {
            case COLUMN_TABLE:
                return row.getTableName();
            case COLUMN_NAME:
                return row.getColumnName();
            case COLUMN_PROPERTY:
                return row.getPropertyName();
            case COLUMN_MODEL:
                return row.getModelName();
            }
            // Any index outside 0 to 3 gets an empty label.
            return "";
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
}
