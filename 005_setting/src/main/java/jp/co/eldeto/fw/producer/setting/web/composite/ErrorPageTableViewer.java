/*
 * A table viewer that shows an array of error-page entries in three editable columns: location,
 * error code and exception type. init() links each column property name to the cell editor at the
 * same position, installs a label provider for display and a cell modifier for edits, and
 * registers an ErrorPageModel filter. Edits to the code and type columns work against each other:
 * setting either one to a non-empty value clears the other. setActionBars optionally wires the
 * three cell editors into the workbench's global edit actions.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ClassCellEditor;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.FileCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ErrorPageModel;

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

public class ErrorPageTableViewer extends TableViewer {
	/**
	 * These are the column property names. The cell modifier compares the incoming property
	 * against them to choose which model field to read or write.
	 */
	public static String COL_CODE = "COL_CODE";
	public static String COL_TYPE = "COL_TYPE";
	public static String COL_LOCATION = "COL_LOCATION";
	
	/**
	 * This order fixes each column's meaning: index 0 is location, 1 is code and 2 is type. It
	 * must match the cellEditors array and the label provider's column indexes.
	 */
	private static String[] columns	= {COL_LOCATION, COL_CODE, COL_TYPE};

	private FileCellEditor fileCellEditor	= null;
	private ClassCellEditor classCellEditor	= null;
	private TextCellEditor textCellEditor	= null;
	private CellEditor[] cellEditors = null;
	private CellEditorActionHandler cellEditorActionHandler	= null;

	
	/**
	 * コンストラクタ
	 * @param parent 親コンポジット
	 */
	public ErrorPageTableViewer(Composite parent) {
		// A single-row, full-row-selection table with a border.
		super(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param parent 親コンポジット
	 * @param style スタイル
	 */
	public ErrorPageTableViewer(Composite parent, int style) {
		super(parent, style);
		
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param table Tableウィジェット
	 */
	public ErrorPageTableViewer(Table table) {
		super(table);
		
		init();
	}
	
	/**
	 * 初期化
	 */
	private void init() {
		setColumnProperties(columns);
		
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor();
		classCellEditor = new ClassCellEditor(getTable(), cpd);
		fileCellEditor = new FileCellEditor(getTable());
		textCellEditor = new TextCellEditor(getTable());
		// The editors follow the same order as the columns: a file editor for location, a text
		// editor for error code and a class editor for exception type.
		cellEditors = new CellEditor[] {fileCellEditor,	textCellEditor, classCellEditor};
		
		setCellEditors(cellEditors);
		
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
		setCellModifier(new ParamaterCellModifier());
		
		// The filter is added once at construction, so it applies to every input set later.
		addFilter(new InstanceFilter(ErrorPageModel.class));
		
		// Header labels come from a resource list. The length of that list decides how many
		// 160-pixel columns are created.
		String[] colList = SettingPlugin.getResourceList("editor.error_page.list.column", false);
		for (int idx = 0; idx < colList.length; idx++) {
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(colList[idx]);
			col.setWidth(160);
		}
		
		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
		
		
	}
	
	/**
	 * Call this after construction so that the workbench's global edit actions, such as cut, copy
	 * and paste, act on whichever of the three cell editors is active.
	 */
	public void setActionBars(IActionBars actionBars) {
		cellEditorActionHandler = new CellEditorActionHandler(actionBars);
		cellEditorActionHandler.addCellEditor(fileCellEditor);
		cellEditorActionHandler.addCellEditor(textCellEditor);
		cellEditorActionHandler.addCellEditor(classCellEditor);
	}
	
	class ParameterLabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			// Only the location column shows an icon.
			if (columnIndex == 0) {
				return SettingPlugin.getImage("sample.gif");
			} else {
				return null;
			}
		}

		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof ErrorPageModel) {
				ErrorPageModel model = (ErrorPageModel) element;
				if (columnIndex == 0) {
					return model.getLocation();
				} else if (columnIndex == 1) {
					return model.getErrorCode();
				} else if (columnIndex == 2) {
					return model.getExceptionType();
				}
			}
			// An element that is not an ErrorPageModel, or a column index outside 0 to 2, gives no
			// text.
			return null;
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			// No property change forces a relabel, so modify() refreshes the edited row itself.
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}

	}
	
	class ParamaterCellModifier implements ICellModifier {
		public ParamaterCellModifier() {
			super();
		}
		
		public boolean canModify(Object element, String property) {
			// Every column of every row can be edited.
			return true;
		}
		
		public Object getValue(Object element, String property) {
			if (element instanceof ErrorPageModel) {
				ErrorPageModel model = (ErrorPageModel) element;
				
				if (property.equals(COL_LOCATION)) {
					return model.getLocation();
				} else if (property.equals(COL_CODE)) {
					return model.getErrorCode();
				} else if (property.equals(COL_TYPE)) {
					return model.getExceptionType();
				} 
			}
			return null;
		}
		
		public void modify(Object element, String property, Object value) {
			// JFace passes the TableItem here rather than the model, so the ErrorPageModel is
			// taken from the item's data.
			TableItem item = (TableItem) element;
			ErrorPageModel model = (ErrorPageModel) item.getData();
			
			if (property.equals(COL_LOCATION)) {
				model.setLocation((String) value);
			} else if (property.equals(COL_CODE)) {
				model.setErrorCode((String) value);
				// A non-empty error code clears the exception type. An empty code leaves the type
				// as it was.
				if (!model.getErrorCode().equals("")) {
					model.setExceptionType("");
				}
			} else if (property.equals(COL_TYPE)) {
				model.setExceptionType((String) value);
				// A non-empty exception type clears the error code. An empty type leaves the code
				// as it was.
				if (!model.getExceptionType().equals("")) {
					model.setErrorCode("");
				}
			} 
			// Redraws just the edited row with the updated values.
			refresh(model);
		}
	}

}
