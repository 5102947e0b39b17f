package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.HttpMethodModel;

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
 * HTTPメソッド一覧テーブルビューアクラス
 * 
 *
 */
public class HttpMethodTableViewer extends TableViewer {

	/** HTTPメソッドカラム名 */
	static public String COL_METHOD = "COL_METHOD";
	/** テーブルカラムの定義 */
	private static String[] columns = {COL_METHOD};
	
	/** テキストセルエディタ */
	private TextCellEditor textCellEditor;
	/** セルエディタ群 */
	private CellEditor[] cellEditors;
	
	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 */
	public HttpMethodTableViewer(Composite parent){
		// Default style: whole-row selection, one row at a time, bordered.
		super(parent, SWT.FULL_SELECTION | SWT.SINGLE | SWT.BORDER);
		init();
	}
	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 * @param style スタイル
	 */
	public HttpMethodTableViewer(Composite parent, int style){
		super(parent, style);
		init();
	}
	/**
	 * コンストラクタ
	 * @param table テーブルコンポーネント
	 */
	public HttpMethodTableViewer(Table table){
		super(table);
		init();
	}
	
	/** このオブジェクトが使用するモデルClass */
	static Class modelClass = null;
	
	/**
	 * 初期化
	 */
	private void init(){
		
		// There is a single property, so the modifier always receives COL_METHOD for column 0, and
		// cellEditors has one slot.
		setColumnProperties(columns);
		
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
		// The modifier keeps this viewer so that canModify can cancel an edit in progress.
		setCellModifier(new ParamaterCellModifier(this));
		
		// モデルクラスの取得。初回時のみ
		if(modelClass == null){
			try {
				// Loaded once into a static shared by all instances of this class. A missing class
				// fails construction with NoClassDefFoundError.
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.HttpMethodModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		this.addFilter(new InstanceFilter(modelClass));
		
		// エディタ各種の定義。
		// テキストエディタのみを使用することにする。
		textCellEditor = new TextCellEditor(getTable());
		cellEditors = new CellEditor[1];
		cellEditors[0] = textCellEditor;
		setCellEditors(cellEditors);

		// テーブルヘッダの追加
		String[] colList = SettingPlugin.getResourceList("editor.security_constraint.web.method.list.column",false);
		// The header count comes from the resource list, but only the first column has a property
		// and an editor. Each column is 180 pixels wide.
		for (int idx=0; idx<colList.length; idx++) {
			TableColumn c = new TableColumn(getTable(), SWT.LEFT);
			c.setText(colList[idx]);
			c.setWidth(180);
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);

	}

	
	
	/**
	 * アクションバーの設定
	 * @param actionBars アクションバー
	 */
	public void setActionBars(IActionBars actionBars){
		CellEditorActionHandler handler = new CellEditorActionHandler(actionBars);
		handler.addCellEditor(textCellEditor);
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
			if (columnIndex == 0) {
				// Every row shows the icon in column 0, whatever its value.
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
			HttpMethodModel model = (HttpMethodModel)element;
			if(columnIndex == 0){
				return model.getValue();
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
		/** 親のテーブルビューア */
		TableViewer viewer;
		/**
		 * コンストラクタ
		 * @param tableViewer 親となるテーブルビューア
		 */
		public ParamaterCellModifier(TableViewer tableViewer){
			viewer = tableViewer;
		}
		
	
		/**
		 * セルの変更許可
		 * 編集中のセルがあれば編集をキャンセルする。
		 * @param element unused
		 * @param property unused
		 * @return セルが変更可能であること
		 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
		 */
		public boolean canModify(Object element, String property) {
			// Any edit still open is cancelled, not applied, before the new one starts, so text
			// typed into it is lost.
			viewer.cancelEditing();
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
			
			// Elements must be HttpMethodModel, otherwise this cast throws ClassCastException.
			HttpMethodModel model = (HttpMethodModel)element;
			if(property.equals(COL_METHOD)){
				return model.getValue();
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
			HttpMethodModel model = (HttpMethodModel)item.getData();
			
			// プロパティを判別し、モデルを更新。
			if(property.equals(COL_METHOD)){
				// Any other property leaves the model as it is, but the row is still refreshed.
				model.setValue((String)value);
			}
			// 一応リフレッシュ
			refresh(model);
		}

	}

}
