/*
 * Shows and edits filter mappings as a three-column JFace table in which each row is a
 * FilterMappingModel holding a filter name, a URL pattern and a servlet name. All three
 * constructors call init, which wires the column properties, providers, cell modifier, instance
 * filter, cell editors and headers onto the already-created table. Callers then pass the model
 * array as input, fill the two combo editors with setItems, and can route global edit actions to
 * the text editor with setActionBars. Edits flow back through the cell modifier, which writes into
 * the model, keeps URL pattern and servlet name mutually exclusive, and refreshes the row.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.FilterMappingModel;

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
 * フィルターマッピングテーブルビューアクラス
 * 
 *
 */
public class FilterMappingTableViewer extends TableViewer {

	/** 名称カラム名 */
	static public String COL_FILTER_NAME = "COL_FILTER_NAME";
	/** URLパターンカラム名 */
	static public String COL_URL_PATTERN = "COL_URL_PATTERN";
	/** サーブレット名カラム名 */
	static public String COL_SERVLET_NAME = "COL_SERVLET_NAME";
	
	/** テーブルカラムの定義 */
	private static String[] columns = {COL_FILTER_NAME, COL_URL_PATTERN, COL_SERVLET_NAME};
	
	/** テキストセルエディタ */
	private TextCellEditor textCellEditor;
	/** フィルター名セルエディタ */
	private ObjectComboBoxCellEditor filterCellEditor;
	/** サーブレット名セルエディタ */
	private ObjectComboBoxCellEditor servletCellEditor;

	/** セルエディタ群 */
	private CellEditor[] cellEditors;
	/** CellEditorActionHandler */
	private CellEditorActionHandler cellEditorActionHandler;
	
	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 */
	public FilterMappingTableViewer(Composite parent){
		// The default style gives full-row, single selection with a border; init runs only after
		// super so that getTable() already returns a live table.
		super(parent, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		init();
	}
	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 * @param style スタイル
	 */
	public FilterMappingTableViewer(Composite parent, int style){
		super(parent, style);
		init();
	}
	/**
	 * コンストラクタ
	 * @param table テーブルコンポーネント
	 */
	public FilterMappingTableViewer(Table table){
		super(table);
		init();
	}
	
	/** このオブジェクトが使用するモデルClass */
	static Class modelClass = null;
	
	/**
	 * 初期化
	 */
	private void init(){
		
		// These property strings are what the cell modifier receives as its property argument, and
		// their order must match both the cellEditors indexes and the label provider's column
		// indexes.
		setColumnProperties(columns);
		
		// With ArrayContentProvider, the viewer input must be an array or collection of row
		// models.
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
		setCellModifier(new ParamaterCellModifier());
		
		// モデルクラスの取得。初回時のみ
		if(modelClass == null){
			try {
				// modelClass is static, so it is resolved once and shared by every instance; a
				// lookup failure is rethrown as NoClassDefFoundError, an unchecked Error.
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.FilterMappingModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		// modelClass is guaranteed non-null here because the block above either sets it or throws.
		this.addFilter(new InstanceFilter(modelClass));
		
		// This text editor serves only the URL pattern column, and it is the only editor that
		// setActionBars registers.
		textCellEditor = new TextCellEditor(getTable());
	
		/*
		 * 項目選択型セルエディタの場合は、setItemsで設定する。
		 */
		// フィルター名を編集するコンボボックス。
		// 空のオブジェクトを引数に渡す。
		filterCellEditor = new ObjectComboBoxCellEditor(getTable(), new Object(), SWT.READ_ONLY);
		
		// サーブレット名を編集するコンボボックス。
		servletCellEditor = new ObjectComboBoxCellEditor(getTable(), new Object(), SWT.READ_ONLY);
		
		
		// Index 0 is the filter combo, 1 the URL text and 2 the servlet combo, matching the order
		// of COL_FILTER_NAME, COL_URL_PATTERN and COL_SERVLET_NAME.
		cellEditors = new CellEditor[3];
		cellEditors[0] = filterCellEditor;
		cellEditors[1] = textCellEditor;
		cellEditors[2] = servletCellEditor;
		setCellEditors(cellEditors);

		// テーブルヘッダの追加
		String[] colList = SettingPlugin.getResourceList("editor.filter_mapping.list.column",false);
		// One 180-pixel column is created per resource string, so the header count follows the
		// resource list rather than the columns array.
		for (int idx=0; idx<colList.length; idx++) {
			TableColumn c = new TableColumn(getTable(), SWT.LEFT);
			c.setText(colList[idx]);
			c.setWidth(180);
		}

		// Headers and grid lines are turned on only after all columns exist.
		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);

	}

	
	/**
	 * コンボボックスセルエディタの選択肢を設定する
	 * @param filterModels フィルター名セルエディタの選択肢
	 * @param servletModels サーブレット名セルエディタの選択肢
	 */
	public void setItems(Object[] filterModels, Object[] servletModels){
		// Replaces the choices of both combo editors; until it is called, they hold only the
		// placeholder Object passed in init.
		filterCellEditor.setInput(filterModels);
		servletCellEditor.setInput(servletModels);
	}
	
	/**
	 * アクションバーの設定
	 * このメソッドを使用することで、Delete、Copy、Paste等の
	 * 役割をコントロール可能にする。
	 * @param actionBars アクションバー
	 */
	public void setActionBars(IActionBars actionBars){
		// Each call builds a new handler; the combos are never registered, so Delete, Copy and
		// Paste act only while the URL text cell is being edited.
		cellEditorActionHandler = new CellEditorActionHandler(actionBars);
		cellEditorActionHandler.addCellEditor(textCellEditor);
	}

	/**
	 * テーブルラベルプロバイダ
	 *
	 */
	class ParameterLabelProvider implements ITableLabelProvider {

		/**
		 * イメージの取得
		 * @param element 項目モデル
		 * @param columnIndex カラムインデックス
		 * @return 該当項目のイメージ
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			FilterMappingModel model = (FilterMappingModel)element;
			if (columnIndex == 0 && !model.getFilterName().equals("")) {
				return SettingPlugin.getImage("sample.gif");
			} else if (columnIndex == 1 && !model.getUrlPattern().equals("")) {
				return SettingPlugin.getImage("sample.gif");
			} else if (columnIndex == 2 && !model.getServletName().equals("")) {
				return SettingPlugin.getImage("sample.gif");
			}
			return null;
		}

		/**
		 * 表示内容の取得
		 * @param element 項目モデル
		 * @param columnIndex カラムインデックス
		 * @return 該当項目の表示内容
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
		 */
		public String getColumnText(Object element, int columnIndex) {
			// Column indexes 0 to 2 map to the three getters; any other index yields null.
			FilterMappingModel model = (FilterMappingModel)element;
			if(columnIndex == 0){
				return model.getFilterName();
			}else if (columnIndex == 1){
				return model.getUrlPattern();
			}else if (columnIndex == 2){
				return model.getServletName();
			}
			return null;
		}

		/**
		 * リスナの追加
		 * @param listener リスナ (unused)
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(ILabelProviderListener)
		 */
		public void addListener(ILabelProviderListener listener) {
		}

		/**
		 * dispose
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
		 */
		public void dispose() {
		}

		/**
		 * プロパティラベル(?)の存在 
		 * @param element unused<br>
		 * @param property unused<br>
		 * @return false固定
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
		 */
		public boolean isLabelProperty(Object element, String property) {
			// Returning false means property updates never relabel cells by themselves; modify
			// relies on refresh instead.
			return false;
		}

		/**
		 * リスナの削除
		 * @param listener リスナ (unused)
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(ILabelProviderListener)
		 */
		public void removeListener(ILabelProviderListener listener) {
		}

	}

	/**
	 * セルエディタクラス
	 *
	 */
	class ParamaterCellModifier implements ICellModifier {

		/**
		 * コンストラクタ
		 */
		public ParamaterCellModifier(){}
		
		/**
		 * セルの変更許可
		 * @param element unused
		 * @param property unused
		 * @return セルが変更可能であること
		 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
		 */
		public boolean canModify(Object element, String property) {
			// Every cell of every row is editable.
			return true;
		}

		/**
		 * 各セルでの項目の内容取得
		 * @param element 項目本体
		 * @param property カラムプロパティ
		 * @return 該当項目での該当カラムの値(文字列)
		 * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
		 */
		public Object getValue(Object element, String property) {
			
			// The returned string becomes the editor's starting value; an unknown property gives
			// null.
			FilterMappingModel model = (FilterMappingModel)element;
			if(property.equals(COL_FILTER_NAME)){
				return model.getFilterName();
			}else if(property.equals(COL_URL_PATTERN)){
				return model.getUrlPattern();
			}else if(property.equals(COL_SERVLET_NAME)){
				return model.getServletName();
			}
			return null;
		}

		/**
		 * 各セルでの項目の内容変更
		 * @param element セル位置を示すTableItem	(要は実体)
		 * @param property 対象のプロパティ
		 * @param value 変更後の値(文字列)
		 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
		 */
		public void modify(Object element, String property, Object value) {
			
			// テーブル要素の取り出し
			TableItem item = (TableItem)element;
			// Here the element is the TableItem rather than the model, so the model is taken from
			// its data; the refresh at the end redraws only this row.
			FilterMappingModel model = (FilterMappingModel) item.getData();
			
			// プロパティを判別し、モデルを更新。
			if(property.equals(COL_FILTER_NAME)){
				model.setFilterName((String)value);
			}else if(property.equals(COL_URL_PATTERN)){
				model.setUrlPattern((String)value);
				// どちらか一方のみを有効にするため、無効な方には空文字を入れる
				if(!model.getUrlPattern().equals("")){
					model.setServletName("");
				}
			}else if(property.equals(COL_SERVLET_NAME)){
				// The mirror rule applies: a non-empty servlet name clears the URL pattern, and an
				// empty one leaves it unchanged.
				model.setServletName((String)value);
				if(!model.getServletName().equals("")){
					model.setUrlPattern("");
				}
			}
			// 一応リフレッシュ
			refresh(model);
		}

	}

}
