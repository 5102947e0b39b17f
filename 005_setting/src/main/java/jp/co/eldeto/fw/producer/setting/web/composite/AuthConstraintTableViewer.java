/*
 * Shows role names in a one-column JFace table whose cells are edited through a read-only combo
 * box. init sets up the column property, an array content provider, an InstanceFilter built from
 * the RoleNameModel class, the label provider, the cell modifier and the combo editor, and builds
 * the headers from the resource list. setRoleList supplies the combo's choices. An edit flows from
 * ParamaterCellModifier.getValue into the combo and back through modify, which writes the chosen
 * string into the RoleNameModel and refreshes that row.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.RoleNameModel;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.CellEditorActionHandler;

public class AuthConstraintTableViewer extends TableViewer {
	/**
	 * Column property name; the cell modifier compares the property it receives against this
	 * value, so it must match the entry in columns.
	 */
	public static String COL_NAME        = "COL_NAME";
	
	/**
	 * One property per editable column; its position pairs with cellEditors, so index 0 is edited
	 * with the combo editor.
	 */
	private static String[] columns  = new String[] {COL_NAME};
	
	private ObjectComboBoxCellEditor comboBoxCellEditor;
	private CellEditor[] cellEditors;	
	
	public AuthConstraintTableViewer(Composite parent) {		
		super(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		init();
	}
	
	public AuthConstraintTableViewer(Composite parent, int style) {
		super(parent, style);
		init();
	}
	
	public AuthConstraintTableViewer(Table table) {
		super(table);
		init();
	}
	
	/**
	 * Shared by all three constructors, so a table passed in from outside gets the same providers,
	 * filter, editor and columns.
	 */
	private void init() {
		// Set the initial properties
		setColumnProperties(columns);
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());	
		setCellModifier(new ParamaterCellModifier(this));
		
		try {
			// The label provider and cell modifier below cast each element to RoleNameModel
			// without checking, so they depend on this filter.
			addFilter(new InstanceFilter(Class.forName("jp.co.eldeto.fw.producer.setting.web.models.RoleNameModel")));
		} catch (ClassNotFoundException e) {
			// A missing model class is rethrown as an Error, so construction fails rather than
			// going on without the filter.
			throw new NoClassDefFoundError(e.getMessage());
		}		

		// Create the cell editors
		comboBoxCellEditor = new ObjectComboBoxCellEditor(getTable(), new Object(), SWT.READ_ONLY);
		
		// A single editor for the single property in columns; JFace picks the editor by column
		// index.
		cellEditors = new CellEditor[] { comboBoxCellEditor };
		setCellEditors(cellEditors);
		
		// Create the columns
		String[] colList = SettingPlugin.getResourceList("editor.security_constraint.auth.list.column", false);
		
		// Headers come from the resource list, with one left-aligned, 280-pixel column per entry.
		for(int idx = 0; idx < colList.length; idx++) {
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(colList[idx]);
			col.setWidth(280);
		}
		
		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
	}
	
	/**
	 * ロール名を設定します。ComboBoxのList に表示されます。
	 * @param roleList
	 */
	public void setRoleList(String[] roleList){
		// Replaces the combo's choices with the given role names; the chosen string is what modify
		// later stores in the model.
		comboBoxCellEditor.setInput(roleList);
	}
	
	/**
	 * 各種アクションをセットします。
	 * @param actionBars
	 */
	public void setActionBars(IActionBars actionBars) {
		new CellEditorActionHandler(actionBars);
	}	

	class ParameterLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			// Columns 0 and 1 get the same image, and every other index gets none.
			if(columnIndex == 0) {
				return SettingPlugin.getImage("sample.gif");
			} else if(columnIndex == 1) {
				return SettingPlugin.getImage("sample.gif");
			}	
			
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// The cast is unchecked, so only RoleNameModel elements may reach the label provider.
			RoleNameModel model = (RoleNameModel) element;
			
			if(columnIndex == 0) {				
				return model.getValue();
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

	class ParamaterCellModifier implements ICellModifier {

		TableViewer viewer;

		public ParamaterCellModifier(TableViewer viewer) {
			this.viewer = viewer;
		}

		public boolean canModify(Object element, String property) {
			// Cancels any editor that is still open before allowing a new edit, and reports every
			// cell as editable.
			viewer.cancelEditing();
			return true;
		}

		public Object getValue(Object element, String property) {
			RoleNameModel model = (RoleNameModel) element;
			
			if( property.equals(COL_NAME)) {
				return model.getValue();
			}
			
			return null;
		}

		public void modify(Object element, String property, Object value) {
			// JFace hands modify the TableItem rather than the model, so the model is read from
			// the item's data.
			TableItem item      = (TableItem) element;			
			RoleNameModel model = (RoleNameModel) item.getData();
			
			if( property.equals(COL_NAME)) {
				model.setValue((String) value);
			}
			
			// refresh belongs to the enclosing viewer, so the edited row is redrawn with the new
			// value.
			refresh(model);
		}
	}
}
