/*
 * Lists web resource collections by name in a single, non-editable table. Each constructor calls
 * init, which sets an ArrayContentProvider, the label provider and a filter keeping only
 * WebResourceCollectionModel instances, and hides the grid lines. No cell editors, cell modifier
 * or columns are created here, and the one-argument constructor builds a single-selection table.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.WebResourceCollectionModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * A custom TableViewer for listing web resource collections.
 * 
 */
public class WebResourceTableViewer extends TableViewer {
	
	/**
	 * Shared by every instance; the first init loads it with Class.forName and later viewers reuse
	 * it.
	 */
	static Class webResourceCollectionModelClass; //モデルクラスのキャッシュ

	public WebResourceTableViewer(Composite parent) {
		super(parent, SWT.SINGLE);
		init();
	}

	public WebResourceTableViewer(Composite parent, int style) {
		super(parent, style);
		init();
	}

	public WebResourceTableViewer(Table table) {
		super(table);
		init();
	}

	private void init() {
		//content providerを作成する
		setContentProvider(new ArrayContentProvider());

		//label providerを作成する
		setLabelProvider(new ParameterLabelProvider());
		
		getTable().setLinesVisible(false);

		//フィルタの適用
		Class modelClass = webResourceCollectionModelClass;
		// 取得Modelクラスにより直接取得、フィルタをかける
		if (modelClass == null) {
			// A missing model class becomes the unchecked NoClassDefFoundError, so the viewer is
			// never built without its filter.
			try {
				modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.WebResourceCollectionModel"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			webResourceCollectionModelClass = modelClass;
		}
		// Modelクラスのフィルタを設定
		addFilter(new InstanceFilter(modelClass));

	}

	//Label Provider
	class ParameterLabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			if (columnIndex == 0) {
				return SettingPlugin.getImage("sample.gif");
			}
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// The cast is unchecked; the instance filter lets only WebResourceCollectionModel rows
			// through, and column 0 shows the name while any other index gets null.
			WebResourceCollectionModel value = (WebResourceCollectionModel) element;
			if (columnIndex == 0) {
				return value.getWebResourceName();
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

}
