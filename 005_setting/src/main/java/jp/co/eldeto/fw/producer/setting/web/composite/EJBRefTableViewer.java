/*
 * Lists EJB reference entries in a single-selection table as one labelled row each. init() runs
 * from every constructor. It sets an array content provider for the arrays the editor passes to
 * setInput, a label provider that shows each entry's ejb-ref-name with an icon, and an
 * InstanceFilter that hides any element that is not an EjbRefModel.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.EjbRefModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * EjbRef リスト用 TableViewerです.<br>
 *
 */
public class EJBRefTableViewer extends TableViewer {

	/**
	 * コンストラクタ
	 * @param parent 親Composite
	 */
	public EJBRefTableViewer(Composite parent) {
		// SWT.SINGLE allows one selected row, which matches the editor's use of getFirstElement
		// and getSelectionIndex.
		super(parent, SWT.SINGLE);
		this.init();
	}

	/**
	 * コンストラクタ
	 * @param parent 親Composite
	 * @param style  スタイル
	 */
	public EJBRefTableViewer(Composite parent, int style) {
		super(parent, style);
		this.init();
	}

	/**
	 * コンストラクタ
	 * @param widget Table
	 */
	public EJBRefTableViewer(Table widget) {
		super(widget);
		this.init();
	}
	/**
	 * 初期化
	 */
	private void init() {

		// ---- コンテントプロバイダを設定します.
		// ─ このクラスでは、ObjectArray 型でデータをセットするので、
		//　　ArrayContentProvider を使います.
		this.setContentProvider(new ArrayContentProvider());

		// ---- ラベルプロバイダを設定します.
		this.setLabelProvider(new ParameterLabelProvider());

		// ---- 格子線の表示を行いません.
		getTable().setLinesVisible(false);

		// ---- EjbRef オブジェクトのみにフィルタを掛けます.
		addFilter(new InstanceFilter(EjbRefModel.class));

	}

	/**
	 * ラベルプロバイダクラス
	 */
	class ParameterLabelProvider implements ITableLabelProvider{

		/**
		 * 行画像を返します.
		 * @param element     要素
		 * @param columnIndex カラムインデックス
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			// The table defines no columns, so only index 0 is asked for; that column gets the
			// shared icon.
			switch(columnIndex){
			case 0:
				return SettingPlugin.getImage("sample.gif");
			default:
				return null;
			}
		}

		/**
		 * 行文字列を返します.
		 * @param element     要素
		 * @param columnIndex カラムインデックス
		 */
		public String getColumnText(Object element, int columnIndex) {
			// The cast relies on the InstanceFilter having removed every element that is not an
			// EjbRefModel.
			EjbRefModel model = (EjbRefModel) element;
			switch(columnIndex){
			case 0:
				return model.getEjbRefName();
			default:
				return null;
			}
		}
		public void addListener(ILabelProviderListener listener) {
		}
		public void dispose() {
		}
		/**
		 * Returning false means property updates never trigger relabelling, so the editor calls
		 * refresh() after a name change.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {

		}

	}
}
