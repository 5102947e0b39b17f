/*
 * A JFace TableViewer for env entries with four columns (name, value, type, description) keyed by
 * the COL_* property strings. It has a text cell editor for three columns and a read-only combo
 * for the type, a label provider that reads EnvEntryModel getters and a cell modifier that writes
 * the matching setters. Every constructor runs init(), so all three build the same viewer. The
 * position of each key in columns, the cell editor array and the column index in getColumnText
 * must stay in step.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.EnvEntryModel;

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
 * env-entry 情報のテーブルビュアー
 */
public class EnvEntryTableViewer extends TableViewer {

	/**
	 * Property keys for the cells; the cell modifier matches incoming properties against these
	 * with equals.
	 */
	public static String COL_NAME  = "COL_NAME";
	public static String COL_VALUE = "COL_VALUE";
	public static String COL_TYPE  = "COL_TYPE";
	public static String COL_DESCRIPTION = "COL_DESCRIPTION";

	/**
	 * Array order sets the column index: 0 name, 1 value, 2 type, 3 description.
	 */
	private static String[] columns = new String[]{COL_NAME, COL_VALUE, COL_TYPE, COL_DESCRIPTION};

	// セル編集時のエディタ
	private TextCellEditor textCellEditor;
	/**
	 * Read-only combo used only for the type column, filled from the resource list.
	 */
	private ObjectComboBoxCellEditor comboBoxCellEditor;
	private CellEditor[] cellEditors;

	/**
	 * Stays null until setActionBars is called.
	 */
	private CellEditorActionHandler cellEditorActionHandler;

	public EnvEntryTableViewer(Composite parent) {
		super(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		init();
	}

	public EnvEntryTableViewer(Composite parent, int style) {
		super(parent, style);
		init();
	}

	public EnvEntryTableViewer(Table table) {
		super(table);
		init();
	}

	private void init() {
		setColumnProperties(columns);
		textCellEditor = new TextCellEditor(getTable());
		String[] list = SettingPlugin.getResourceList("editor.env_entry.type.list", true);
		comboBoxCellEditor = new ObjectComboBoxCellEditor(getTable(),list, SWT.READ_ONLY);

		// One TextCellEditor instance serves columns 0, 1 and 3; index 2 gets the combo.
		cellEditors = new CellEditor[] {textCellEditor, textCellEditor ,comboBoxCellEditor ,textCellEditor };

		setCellEditors(this.cellEditors);

		//プロバイダーの設定
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
		setCellEditors(this.cellEditors);
		setCellModifier(new ParamaterCellModifier());

		//フィルターの設定
		addFilter(new InstanceFilter(EnvEntryModel.class));

		//リストのタイトル作製
		String[] columnTitles = SettingPlugin.getResourceList("editor.env_entry.list.column", false);
		// One 130-pixel left-aligned column is created for each title in the resource list, so
		// that list, not the columns array, decides how many columns appear.
		for (int idx=0; idx<columnTitles.length; idx++) {
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(columnTitles[idx]);
			col.setWidth(130);
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
	}

	/**
	 * メニューバーのハンドラの設定
	 * @param actionBars
	 */
	public void setActionBars(IActionBars actionBars) {
		// Connects the workbench edit actions to the shared text cell editor while it is active;
		// the combo editor is not registered.
		cellEditorActionHandler = new CellEditorActionHandler(actionBars);
		cellEditorActionHandler.addCellEditor(textCellEditor);
	}

	/**
	 * リストに表示するラベルプロバイダー.
	 */
	class ParameterLabelProvider implements ITableLabelProvider {
		public void addListener(ILabelProviderListener listener) {
		}
		public void removeListener(ILabelProviderListener listener) {
		}
		public void dispose() {
		}
		/**
		 * Returning false means no property change alone relabels a row; modify calls refresh
		 * itself instead.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		/**
		 * Only column 0 shows an image; all other columns return null.
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			switch(columnIndex) {
				case 0:
					return SettingPlugin.getImage("sample.gif");
			}
			return null;
		}

		/**
		 * Maps a column index to the matching getter. Any non-EnvEntryModel element or index
		 * outside 0 to 3 gets null.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof EnvEntryModel) {
				EnvEntryModel model = (EnvEntryModel)element;
				if (columnIndex == 0) {
					return model.getEnvEntryName();
				} else if (columnIndex == 1) {
					return model.getEnvEntryValue();
				}else if (columnIndex == 2) {
					return model.getEnvEntryType();
				}else if (columnIndex == 3) {
					return model.getDescription();
				}
			}
			return null;
		}
	}

	/**
	 * テーブルのセル値の取得・設定を行うセルモディファイア.
	 */
	class ParamaterCellModifier implements ICellModifier {

		public ParamaterCellModifier(){
		}

		/**
		 * Every cell in every row is editable.
		 */
		public boolean canModify(Object element, String property) {
			return true;
		}

		/**
		 * Here the element is the model object itself, and the value is chosen by property key;
		 * unknown keys or elements give null.
		 */
		public Object getValue(Object element, String property) {
			if (element instanceof EnvEntryModel) {
				EnvEntryModel model = (EnvEntryModel) element;
				if (property.equals(COL_NAME)) {
					return model.getEnvEntryName();
				}else if (property.equals(COL_VALUE)) {
					return model.getEnvEntryValue();
				}else if (property.equals(COL_TYPE)) {
					return model.getEnvEntryType();
				}else if (property.equals(COL_DESCRIPTION)) {
					return model.getDescription();
				}
			}
			return null;
		}

		/**
		 * In modify, the viewer passes the TableItem rather than the model, so the EnvEntryModel
		 * is taken from getData(). Each value, including the combo's, is cast to String.
		 */
		public void modify(Object element, String property, Object value) {
			TableItem tableItem = (TableItem) element;
			EnvEntryModel model = (EnvEntryModel) tableItem.getData();
			if (property.equals(COL_NAME)) {
				model.setEnvEntryName((String)value);
			}else if (property.equals(COL_VALUE)) {
				model.setEnvEntryValue((String)value);
			}else if (property.equals(COL_TYPE)) {
				model.setEnvEntryType((String)value);
			}else if (property.equals(COL_DESCRIPTION)) {
				model.setDescription((String)value);
			}
			// Redraws this row from the updated model; it is needed because isLabelProperty never
			// triggers a relabel.
			refresh(model);
		}
	}

}
