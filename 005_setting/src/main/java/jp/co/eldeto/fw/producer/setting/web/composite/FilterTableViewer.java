package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.FilterModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * フィルタ一覧テーブルビューアクラス
 * 
 *
 */
public class FilterTableViewer extends TableViewer {

	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 */
	public FilterTableViewer(Composite parent){
		// Default style is single selection only, without full-row selection or border. No cell
		// editors or column properties are set, so this viewer only displays.
		super(parent, SWT.SINGLE);
		init();
	}
	/**
	 * コンストラクタ
	 * @param parent 親コンポーネント
	 * @param style スタイル
	 */
	public FilterTableViewer(Composite parent, int style){
		super(parent, style);
		init();
	}
	/**
	 * コンストラクタ
	 * @param table テーブルコンポーネント
	 */
	public FilterTableViewer(Table table){
		super(table);
		init();
	}
	
	/** フィルタ用のモデルClass。 */
	static Class modelClass = null;

	/**
	 * 初期化メソッド
	 */
	private void init(){
		
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
		
		
		// Grid lines are hidden, and headers are never turned on here.
		getTable().setLinesVisible(false);
		
		// モデルクラスの取得。初回時のみ
		if(modelClass == null){
			try {
				// This static belongs to this class alone, apart from the model classes of the
				// other viewers. It is loaded once, and a missing class fails construction with
				// NoClassDefFoundError.
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.FilterModel");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

		this.addFilter(new InstanceFilter(modelClass));
	}
	
	/**
	 * テーブルラベルプロバイダ
	 *
	 */
	class ParameterLabelProvider implements ITableLabelProvider {

		/**
		 * イメージの取得
		 * @param element 項目Object(フィルタ名)
		 * @param columnIndex カラムインデックス
		 * @return 該当項目のイメージ
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			if(columnIndex == 0){
				// The icon depends only on the column, so element is not cast here.
				return SettingPlugin.getImage("sample.gif");
			}
			return null;
		}

		/**
		 * 表示内容の取得
		 * @param element 項目Object(フィルタ名)
		 * @param columnIndex カラムインデックス
		 * @return 該当項目の表示内容
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
		 */
		public String getColumnText(Object element, int columnIndex) {
			// Elements must be FilterModel instances, otherwise this cast throws
			// ClassCastException.
			FilterModel model = (FilterModel)element;
			if(columnIndex == 0){
				return model.getFilterName();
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

}
