/*
 * Lists URL patterns in one editable text column, one row per UrlPatternModel. Each constructor
 * calls init, which sets the column property key, the content and label providers, a cell modifier
 * that holds this viewer, a filter keeping only UrlPatternModel instances, the text cell editor
 * and header columns from a resource list. The cell modifier reads and writes the pattern through
 * the model's getValue and setValue, matched on the COL_URL key. setActionBars connects the text
 * editor to the workbench edit actions.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.UrlPatternModel;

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
 * A custom TableViewer for handling value lists.
 *
 * Provides some special handling for cell-editing list values.
 */
public class UrlPatternTableViewer extends TableViewer
{

	// カラム名
	public static String COL_URL = "COL_URL";

	/**
	 * The only property key; column 0 maps to COL_URL, which getValue and modify match on.
	 */
	private static String[] columns =
	{
		COL_URL
	};
	private TextCellEditor textCellEditor;
	private CellEditor[] cellEditors;

	/**
	 * Shared by every instance; the first init loads it with Class.forName and later viewers reuse
	 * it.
	 */
	static Class urlPatternModelClass; //モデルクラスのキャッシュ

	public UrlPatternTableViewer(Composite parent)
	{
		super(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		init();
	}

	public UrlPatternTableViewer(Composite parent, int style)
	{
		super(parent, style);
		init();
	}

	public UrlPatternTableViewer(Table table)
	{
		super(table);
		init();
	}

	private void init()
	{
		// 表示用カラム名を設定
		this.setColumnProperties(columns);

		//content providerを作成する
		setContentProvider(new ArrayContentProvider());

		//label providerを作成する
		setLabelProvider(new ParameterLabelProvider());

		//cell modifierを作成する
		setCellModifier(new ParamaterCellModifier(this));

		//フィルタの適用
		Class modelClass = urlPatternModelClass;
			// 取得Modelクラスにより直接取得、フィルタをかける
			if (modelClass == null)
			{
				// A missing model class becomes the unchecked NoClassDefFoundError, so the viewer
				// is never built without its filter.
				try
				{
					modelClass = Class.forName("jp.co.eldeto.fw.producer.setting.web.models.UrlPatternModel"); //$NON-NLS-1$
				}
				catch (ClassNotFoundException e)
				{
					throw new NoClassDefFoundError(e.getMessage());
				}
				urlPatternModelClass = modelClass;
			}
			// Modelクラスのフィルタを設定
			addFilter(new InstanceFilter(modelClass));

		//cellEditorを作成する
		textCellEditor = new TextCellEditor(getTable());
		// The single editor serves column 0, the one named by COL_URL.
		cellEditors = new CellEditor[] { textCellEditor };
		setCellEditors(cellEditors);

		//カラムを作成する
		String[] colList = SettingPlugin.getResourceList(
				"editor.security_constraint.web.url.list.column", false);
		// One left-aligned column of 180 pixels is made per resource entry, with the header text
		// taken from that entry.
		for (int idx = 0; idx < colList.length; idx = idx + 1)
		{
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(colList[idx]);
			col.setWidth(180);
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);

	}

	public void setActionBars(IActionBars actionBars)
	{
		// Each call builds a new handler held only in this local variable, routing the workbench
		// edit actions to the text editor while it is active.
		CellEditorActionHandler handler = new CellEditorActionHandler(actionBars);
		handler.addCellEditor(textCellEditor);

	}

	//Label Provider
	class ParameterLabelProvider implements ITableLabelProvider
	{
		public Image getColumnImage(Object element, int columnIndex)
		{
			if (columnIndex == 0)
			{
				return SettingPlugin.getImage("sample.gif"); //$NON-NLS-1$
			}
			return null;
		}

		public String getColumnText(Object element, int columnIndex)
		{
			// The cast is unchecked; rows reach the label provider only after the instance filter,
			// so each element here is a UrlPatternModel.
			UrlPatternModel value = (UrlPatternModel) element;
			if (columnIndex == 0)
			{
				return value.getValue();
			}
			return null;
		}

		public void addListener(ILabelProviderListener listener)
		{
		}

		public void dispose()
		{
		}

		public boolean isLabelProperty(Object element, String property)
		{
			return false;
		}

		public void removeListener(ILabelProviderListener listener)
		{
		}
	}

	//Cell Modifier
	class ParamaterCellModifier implements ICellModifier
	{
		TableViewer viewer;

		public ParamaterCellModifier(TableViewer viewer)
		{
			this.viewer = viewer;
		}

		public boolean canModify(Object element, String property)
		{
			// Cancels any cell edit already in progress before the new one begins, then allows
			// every cell to be edited.
			viewer.cancelEditing();
			return true;
		}

		public Object getValue(Object element, String property)
		{
			UrlPatternModel wp = (UrlPatternModel) element;
			if (property.equals(COL_URL))
			{
				return wp.getValue();
			}
			return null;
		}

		/**
		 * The viewer passes the TableItem; the model comes from its data, and only the COL_URL key
		 * changes it.
		 */
		public void modify(Object element, String property, Object value)
		{
			TableItem item = (TableItem) element;
			UrlPatternModel param = (UrlPatternModel) item.getData();
			if (property.equals(COL_URL))
			{
				param.setValue((String) value);
			}

			// Refreshes only the edited element so its row shows the new pattern.
			refresh(param);
		}
	}

}
