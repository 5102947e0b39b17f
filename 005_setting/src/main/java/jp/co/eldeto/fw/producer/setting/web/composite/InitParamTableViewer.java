package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.InitParamModel;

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
 * 初期化パラメータテーブルビューアクラス
 * 
 *
 */
public class InitParamTableViewer extends TableViewer {

	/** 名称カラム名 */
	static public String COL_NAME = "COL_NAME";
	/** 値カラム名 */
	static public String COL_VALUE = "COL_VALUE";
	/** 説明カラム名 */
	static public String COL_DESCRIPTION = "COL_DESCRIPTION";
	
	/** テーブルカラムの定義 */
	private static String[] columns = {COL_NAME, COL_VALUE, COL_DESCRIPTION};

	/** テキストセルエディタ */
	private TextCellEditor textCellEditor;
	/** セルエディタ群 */
	private CellEditor[] cellEditors;
	/** CellEditorActionHandler */
	private CellEditorActionHandler cellEditorActionHandler;
	
	
	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 */
	public InitParamTableViewer(Composite parent){
		// Default style: whole-row selection, one row at a time, bordered.
		super(parent, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		init();
	}
	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 * @param style スタイル
	 */
	public InitParamTableViewer(Composite parent, int style){
		super(parent, style);
		init();
	}
	/**
	 * コンストラクタ
	 * @param table テーブルコンポーネント
	 */
	public InitParamTableViewer(Table table){
		super(table);
		init();
	}
	
	/** このオブジェクトが使用するモデルClass */
	static Class modelClass = null;
	
	/**
	 * 初期化
	 */
	private void init(){
		
		// パラメタ変更用エディタ(テキストボックス)
		textCellEditor = new TextCellEditor(getTable());
		// エディタの設定
		cellEditors = new CellEditor[3];
		// One TextCellEditor instance serves all three columns, since only one cell is edited at a
		// time. This is why the single addCellEditor call in setActionBars covers every column.
		cellEditors[0] = textCellEditor;
		cellEditors[1] = textCellEditor;
		cellEditors[2] = textCellEditor;
		// Slot order matches columns: 0 name, 1 value, 2 description.
		setCellEditors(cellEditors);
		
		
		setColumnProperties(columns);
		
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
		setCellModifier(new ParamaterCellModifier());
		
		// モデルクラスの取得。初回時のみ
		if(modelClass == null){
			try {
				// Loaded once into a static shared by all instances of this class. A missing class
				// fails construction with NoClassDefFoundError.
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.InitParamModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		this.addFilter(new InstanceFilter(modelClass));
		
		// テーブルヘッダの追加
		String[] colList = SettingPlugin.getResourceList("editor.component.init_param.column",false);
		// The header count comes from the resource list and should be three to match columns.
		// Columns are 130 pixels wide, narrower than the 180 used by the other editable viewers
		// here.
		for (int idx=0; idx<colList.length; idx++) {
			TableColumn c = new TableColumn(getTable(), SWT.LEFT);
			c.setText(colList[idx]);
			c.setWidth(130);
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);

	}

	
	/**
	 * アクションバーの設定
	 * このメソッドを使用することで、Delete、Copy、Paste等の
	 * 役割をコントロール可能にする。
	 * @param actionBars アクションバー
	 */
	public void setActionBars(IActionBars actionBars){
		// Registers the shared text editor, which covers all three columns. Each call creates a
		// new handler and replaces the stored reference.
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
			// Only column 0 shows the icon, whatever the row holds.
			if (columnIndex == 0) {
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
			// Elements must be InitParamModel, otherwise this cast throws ClassCastException.
			InitParamModel model = (InitParamModel)element;
			if(columnIndex == 0){
				return model.getParamName();
			}else if (columnIndex == 1){
				return model.getParamValue();
			}else if (columnIndex == 2){
				return model.getDescription();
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
			// With false, property changes never update labels on their own. modify refreshes the
			// row explicitly.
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
			// Every cell is editable. Unlike the HTTP method viewer, an edit already open is not
			// cancelled first.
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
			
			InitParamModel model = (InitParamModel)element;
			if(property.equals(COL_NAME)){
				return model.getParamName();
			}else if(property.equals(COL_VALUE)){
				return model.getParamValue();
			}else if(property.equals(COL_DESCRIPTION)){
				return model.getDescription();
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
			// modify receives the TableItem, and the model is its data. An unknown property
			// changes nothing, but the row is still refreshed.
			InitParamModel model = (InitParamModel) item.getData();
			
			// プロパティを判別し、モデルを更新。
			if(property.equals(COL_NAME)){
				model.setParamName((String)value);
			}else if(property.equals(COL_VALUE)){
				model.setParamValue((String)value);
			}else if(property.equals(COL_DESCRIPTION)){
				model.setDescription((String)value);
			}
			// 一応リフレッシュ
			refresh(model);
		}

	}

}
