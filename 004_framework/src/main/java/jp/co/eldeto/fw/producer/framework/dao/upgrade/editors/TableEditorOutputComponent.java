/*
 * Shows the output rows of a DAO function in a three-column JFace table: table name, column name
 * and property name. Only the property name can be edited. The constructor keeps the function
 * model, and createPartControl must then be called once to build a filling composite and, through
 * createTopPartControl, a viewer bound to the function's first EditTableOutputModel child. The
 * viewer reads rows through a content provider filtered to EditTableRowOutputModel, labels them
 * with TableViewLableProvider and writes edits back through EditTableCellModifier, which matches
 * columns by the header strings in columnHeader.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowOutputModel;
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
 * テーブル、カラム編集用表形式のUIコンポーネント
 * 
 */
public class TableEditorOutputComponent {
	
	// カラム番号
	// テーブル名の列
	private final static int COLUMN_TABLE = 0;
	// カラム名：名前の列
	private final static int COLUMN_NAME = 1;
	// カラム名：プロパティ名の列
	private final static int COLUMN_PROPERTY = 2;

	// 初期カラム見出し
	private String[] initColumnHeader ={FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.TableName"),
										FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.ColumnName"),
										FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.PropertyName")};
	/**
	 * Header texts the viewer actually uses, set in createTopPartControl; they double as the
	 * column property names, so the cell modifier identifies a column by comparing against these
	 * strings.
	 */
	private String[] columnHeader;

	//　テーブルビューア
	private TableViewer tableView;
	// コンポジット
	private Composite topComposite;

	// テーブルモデル
	private EditTableOutputModel outputModel;

	// セルエディタ
	private CellEditor[] editors;
	
	// 機能モデル
	private DaoFunctionModel functionModel;
	
	/**
	 * このクラスのインスタンスを生成します。
	 * @param functionModel DAOモデル
	 */
	public TableEditorOutputComponent(DaoFunctionModel functionModel){
		this.functionModel = functionModel;
	}

	/**
	 * このインターフェースで使用するウィジェットの初期化を行います。
	 * @param parent 親コンテナ
	 */
	public void createPartControl(Composite parent) {
		// The outer composite grabs and fills space in both directions, so the table inside can
		// also expand into everything the parent gives it.
		this.topComposite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		topComposite.setLayout(layout);

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;

		topComposite.setLayoutData(gd);

		EditTableOutputModel model = getEditTableOutputModel();

		// When the function has no output child the model is null, and it is passed on unchanged
		// as the viewer input.
		createTopPartControl(model);
	}

	/**
	 * テーブルを生成します。
	 * @param model テーブルモデル
	 */
	private void createTopPartControl(EditTableOutputModel model) {
		this.tableView = new TableViewer(topComposite, SWT.FULL_SELECTION|SWT.BORDER);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;

		Table table = tableView.getTable();
		table.setLayoutData(gd);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// テーブルの外枠サイズにフィットさせる
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);

		// カラムヘッダーの生成
		columnHeader = initColumnHeader;

		// The first column gets weight 15 and the others 10, so with three headers the table-name
		// column takes 15 of 35 parts, about 43% of the table width.
		for(int i = 0;i < columnHeader.length;i ++){
			// カラムの列幅設定 
			if(i == 0){
				// テーブル名だけ若干広めの幅
				tLayout.addColumnData(new ColumnWeightData(15));
			}else{
				tLayout.addColumnData(new ColumnWeightData(10));
			}

			// カラムの生成
			TableColumn col = new TableColumn(table,SWT.CENTER);
			col.setText(columnHeader[i]);
		}

		// Only slot 2, the property-name column, receives an editor; the other slots stay null,
		// and canModify also refuses the first two columns.
		editors = new CellEditor[columnHeader.length];

		// 編集ができる行がプロパティー名のみなので、それの行だけ生成
		editors[2] = new TextCellEditor(table);

		// The column properties are the header texts themselves, and these are what the modifier
		// receives as its property argument.
		tableView.setColumnProperties(columnHeader);

		tableView.setCellModifier(new EditTableCellModifier(tableView));

		tableView.setCellEditors(editors);

		tableView.setContentProvider(new TreeModelChildContentProvider());

		tableView.setLabelProvider(new TableViewLableProvider());

		// 行モデルのみを表に表示する
		tableView.addFilter(new InstanceFilter(EditTableRowOutputModel.class));

		// The input is set last, after the providers and filter are in place, so the first fetch
		// of rows already goes through them.
		tableView.setInput(model);
	}

	/**
	 * 入力するテーブルモデルを取得します。
	 * @return テーブルモデル
	 */
	public EditTableOutputModel getEditTableOutputModel() {
		// The function's children are searched only while nothing is cached: the first
		// EditTableOutputModel found is stored and returned on later calls, while if none is found
		// null is stored and the search runs again next time.
		if(outputModel == null){
			EditTableOutputModel tableModel = null;

			// 更新モデルを取得します。
			TreeModel[] editTableModelList = functionModel.getChildren();
	
			if(editTableModelList != null && editTableModelList.length > 0){
				for(int i = 0;i < editTableModelList.length;i ++){
					if(editTableModelList[i] instanceof EditTableOutputModel){
						tableModel = (EditTableOutputModel)editTableModelList[i];
						break;
					}
				}
			}
			outputModel = tableModel;
			return tableModel;
		}else{
			return outputModel;
		}
	}

	/**
	 * セル編集の変更保存、変更不可設定も行うクラス
	 */
	class EditTableCellModifier implements ICellModifier {
		/**
		 * The viewer is refreshed after each edit so that the changed row is redrawn.
		 */
		private Viewer viewer;

		public EditTableCellModifier(Viewer viewer) {
			this.viewer = viewer;
		}

		/**
		 * Refuses the table-name and column-name headers and allows every other property, which
		 * leaves the property-name column, the only one with an editor.
		 */
		public boolean canModify(Object element, String property) {
			if (property.equals(columnHeader[0]) ||
				property.equals(columnHeader[1])) {
				return false;
			}
			return true;
		}

		public Object getValue(Object element, String property) {
			// The cast relies on the InstanceFilter letting only EditTableRowOutputModel rows into
			// the viewer.
			EditTableRowOutputModel row = (EditTableRowOutputModel) element;
			if (property.equals(columnHeader[2])) {
				return row.getPropertyName();
			}
			return "";
		}

		public void modify(Object element, String property, Object value) {
			// The element may arrive as the SWT table item rather than the row; in that case the
			// row is taken from the item's data.
			if (element instanceof Item)
				element = ((Item) element).getData();

			EditTableRowOutputModel row = (EditTableRowOutputModel) element;
			if (property.equals(columnHeader[2])) {
				// Only the property-name column writes back to the row; any other property just
				// leads to the refresh.
				row.setPropertyName((String)value);
			}
			viewer.refresh();
		}
	}
	
	/**
	 * ラベルを返します。
	 */
	class TableViewLableProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// Column indexes 0, 1 and 2 map to the row's table name, column name and property
			// name; any other index yields an empty string.
			EditTableRowOutputModel row = (EditTableRowOutputModel) element;
			switch (columnIndex) {
				case COLUMN_TABLE:
					return row.getTableName();
				case COLUMN_NAME:
					return row.getColumnName();
				case COLUMN_PROPERTY:
					return row.getPropertyName();
				default:
					return "";
			}
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		/**
		 * No property is reported as affecting labels, so the full refresh in the modifier is what
		 * redraws an edited cell.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}
}
