/*
 * Configures a single-selection JFace table with two editable columns, URL pattern and servlet
 * name, over an array input filtered down to ServletMappingModel instances. The label provider
 * turns each mapping into cell text and icons. The cell modifier reads values for the editors and
 * writes edits back into the mapping before refreshing its row. The servlet column uses a
 * read-only combo whose choices arrive through setComponentList, while the URL column uses a text
 * editor that setActionBars can hook into the global edit actions.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ServletMappingModel;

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

public class ServletTableViewer extends TableViewer {
	/**
	 * Column property names; the cell modifier compares against these to tell which column is
	 * being edited.
	 */
	public static String COL_URL = "COL_URL";
	public static String COL_SERVLET = "COL_SERVLET";

	/**
	 * Position matters: index 0 pairs with the text editor and index 1 with the combo editor in
	 * cellEditors.
	 */
	private static String[]  columns = {
		COL_URL, COL_SERVLET
	};

	private TextCellEditor       textCellEditor;
	private ObjectComboBoxCellEditor comboBoxCellEditor;
	private CellEditor[]         cellEditors;
	private CellEditorActionHandler cellEditorActionHandler;

	public ServletTableViewer(Composite parent){
		// SINGLE selection matches the editors, which act only on the first selected element.
		super(parent,SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);

		// 初期化処理
		this.init();
	}

	public ServletTableViewer(Composite parent,int style){
		super(parent,style);

		// 初期化処理
		this.init();
	}

	public ServletTableViewer(Table table){
		super(table);

		//初期化処理
		this.init();
	}

	private void init(){

		// Column Properties
		this.setColumnProperties(columns);

		// ContentProvider
		this.setContentProvider(new ArrayContentProvider());

		// LabelProvider
		this.setLabelProvider(new ParameterLabelProvider());

		// ICellModifier
		this.setCellModifier(new ParamaterCellModifier());

		// ServletMappingModel のみ表示
		this.addFilter(new InstanceFilter(ServletMappingModel.class));

		// Cell Editors
		textCellEditor = new TextCellEditor(this.getTable());
		// Read-only, so a servlet name must be picked from the list given to setComponentList.
		comboBoxCellEditor = new ObjectComboBoxCellEditor(this.getTable(), new Object(), SWT.READ_ONLY);
		cellEditors = new CellEditor[] {textCellEditor, comboBoxCellEditor};
		this.setCellEditors(cellEditors);

		// Header texts come from a resource list, and one 250-pixel column is created per entry,
		// apart from the two column properties above.
		String[] col_list = SettingPlugin.getResourceList("editor.servlet_mapping.list.column", false);
		for (int i = 0; i < col_list.length; i ++) {
			TableColumn column = new TableColumn(getTable(), SWT.LEFT);
			column.setText(col_list[i]);
			column.setWidth(250);
		}
		this.getTable().setHeaderVisible(true);
		this.getTable().setLinesVisible(true);
	}

	public void setComponentList(Object[] components) {
		comboBoxCellEditor.setInput(components);
	}

	/**
	 * Only the text editor is registered, so the action bars' edit actions go to it while a URL
	 * cell is being edited.
	 */
	public void setActionBars(IActionBars actionBars) {
		cellEditorActionHandler = new CellEditorActionHandler(actionBars);
		cellEditorActionHandler.addCellEditor(textCellEditor);
	}

	// LabelProvider
	class ParameterLabelProvider implements ITableLabelProvider{
		public ParameterLabelProvider(){
		}
		public Image getColumnImage(Object element,int columnIndex){
			// The cast relies on the InstanceFilter set in init(). Column 0 always gets an icon;
			// column 1 gets one only when a servlet name is set.
			ServletMappingModel mappingModel = (ServletMappingModel)element;
			if(columnIndex == 0){
				return SettingPlugin.getImage("sample.gif");
			}else if((columnIndex == 1)&&(mappingModel.getServletName().equals("") == false)){
				return SettingPlugin.getImage("sample.gif");
			}
			return null;
		}
		public String getColumnText(Object element,int columnIndex){
			ServletMappingModel mappingModel = (ServletMappingModel)element;
			if(columnIndex == 0){
				return mappingModel.getUrlPattern();
			}else if(columnIndex == 1){
				return mappingModel.getServletName();
			}
			return null;
		}
		public void addListener(ILabelProviderListener listener){
		}
		public void dispose(){
		}
		/**
		 * Returning false means property changes cause no relabeling here; modify() calls refresh
		 * itself.
		 */
		public boolean isLabelProperty(Object element,String property){
			return false;
		}
		public void removeListener(ILabelProviderListener listener){
		}
	}
	// ICellModifier
	class ParamaterCellModifier implements ICellModifier{
		public ParamaterCellModifier(){
		}
		/**
		 * Both columns are always editable.
		 */
		public boolean canModify(Object element,String property){
			return true;
		}
		public Object getValue(Object element,String property){
			ServletMappingModel mappingModel = (ServletMappingModel)element;
			if(property.equals(COL_URL)){
				return mappingModel.getUrlPattern();
			}else if(property.equals(COL_SERVLET)){
				return mappingModel.getServletName();
			}
			return null;
		}
		public void modify(Object element,String property,Object value){
			// JFace hands modify() the TableItem rather than the model, unlike getValue(), so the
			// mapping is taken from the item's data.
			TableItem item = (TableItem)element;
			ServletMappingModel mappingModel = (ServletMappingModel)item.getData();
			if(property.equals(COL_URL)){
				mappingModel.setUrlPattern((String)value);
			}else if(property.equals(COL_SERVLET)){
				mappingModel.setServletName((String)value);
			}
			// Redraws just this row so the table shows the new value.
			refresh(mappingModel);
		}
	}

}
