/*
 * A single-selection, full-row JFace table for editing resource references in place. Each column
 * has a property name in the columns array, and its position matches both the cellEditors array
 * and the column index the label provider switches on. The cell modifier maps the same names to
 * ResourceRefModel getters and setters. Rows come from an array input through
 * ArrayContentProvider, and an InstanceFilter keeps only ResourceRefModel elements, which the
 * casts in modify depend on.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ResourceRefModel;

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

public class ResourceRefTableViewer extends TableViewer {

	public static String COL_NAME = "COL_NAME";
	public static String COL_TYPE = "COL_TYPE";
	public static String COL_AUTH = "COL_AUTH";	
	public static String COL_SCOPE = "COL_SCOPE";
	public static String COL_DESCRIPTION = "COL_DESCRIPTION";	


	/**
	 * Property names in column order: index 0 is the name and index 4 is the description.
	 */
	private static String[] columns = new String[]{
								COL_NAME,
								COL_TYPE,
								COL_AUTH,
								COL_SCOPE,
								COL_DESCRIPTION};

	private TextCellEditor textCellEditor;
	private ObjectComboBoxCellEditor comboBoxCellEditorType;
	private ObjectComboBoxCellEditor comboBoxCellEditorAuth;
	private ObjectComboBoxCellEditor comboBoxCellEditorScope;

	private CellEditor[] cellEditors;
	private CellEditorActionHandler cellEditorActionHandler;
	
	public ResourceRefTableViewer(Composite parent) {
		this(parent, (SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER));
	}

	public ResourceRefTableViewer(Composite parent, int style) {
		super(parent, style);
		init();		
	}

	public ResourceRefTableViewer(Table table) {
		super(table);
		init();			
	}

	private void init() {

		setColumnProperties(columns);
		
		textCellEditor = new TextCellEditor(getTable());		

		String[] listType  = SettingPlugin.getResourceList("editor.resource_ref.type.list", true); 
		String[] listAuth  = SettingPlugin.getResourceList("editor.resource_ref.auth.list", true); 
		String[] listScope = SettingPlugin.getResourceList("editor.resource_ref.scope.list", true); 
		
		comboBoxCellEditorType = new ObjectComboBoxCellEditor(getTable(), listType, SWT.READ_ONLY);
		comboBoxCellEditorAuth = new ObjectComboBoxCellEditor(getTable(), listAuth, SWT.READ_ONLY);
		comboBoxCellEditorScope = new ObjectComboBoxCellEditor(getTable(), listScope, SWT.READ_ONLY);
		// Holds one editor per column, in the same order as columns. The same text editor serves
		// both the name and the description columns, and the three middle columns use read-only
		// combo boxes filled from resource lists.
		cellEditors = new CellEditor[]{
								textCellEditor, 
								comboBoxCellEditorType,
								comboBoxCellEditorAuth,
								comboBoxCellEditorScope,								
								textCellEditor	};

		setCellEditors(cellEditors);
		
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());						
		setCellEditors(cellEditors);
		setCellModifier(new ParamaterCellModifier());
	
		addFilter(new InstanceFilter(ResourceRefModel.class));

		//タイトル設定
		String[] colList = SettingPlugin.getResourceList("editor.resource_ref.list.column", false);
		for (int idx = 0; idx < colList.length; idx++) {
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(colList[idx]);	
			col.setWidth(130);		
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);


	}

	/**
	 * Registers only the text cell editor with the action bars, so global actions such as copy and
	 * paste work on its text while a name or description is being edited. The combo editors are
	 * not registered.
	 */
	public void setActionBars(IActionBars actionBars) {
		// Define CopyAction and PasteAction
		cellEditorActionHandler = new CellEditorActionHandler(actionBars);
		cellEditorActionHandler.addCellEditor(textCellEditor);
	}

	/**
	 * Shows an image in the first column only, and the matching ResourceRefModel value in each of
	 * the five columns. Other elements, and column indexes past 4, get null text.
	 */
	class ParameterLabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			if (columnIndex == 0) {			
				return SettingPlugin.getImage("sample.gif");
			}	
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof ResourceRefModel) {
				ResourceRefModel model = (ResourceRefModel)element;
	 			if (columnIndex == 0) {
					return model.getResRefName();
				} else if (columnIndex == 1) {
					return model.getResType();
				} else if (columnIndex == 2) {
					return model.getResAuth();
				} else if (columnIndex == 3) {
					return model.getResSharingScope();
				} else if (columnIndex == 4) {
					return model.getDescription();
				}
			}
			return null;
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		/**
		 * Returning false means a property update never relabels a row by itself, which is why
		 * modify calls refresh.
		 */
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * Lets every column of every row be edited. getValue and modify pick the model property by the
	 * column's property name.
	 */
	class ParamaterCellModifier implements ICellModifier {
		public ParamaterCellModifier() {
			super();
		}
		public boolean canModify(Object element, String property) {
			return true;
		}

		public Object getValue(Object element, String property) {
			if (element instanceof ResourceRefModel) {
				ResourceRefModel model = (ResourceRefModel)element;
				if (property.equals(COL_NAME)) {
					return model.getResRefName();
				} else if (property.equals(COL_TYPE)) {
					return model.getResType();
				} else if (property.equals(COL_AUTH)) {
					return model.getResAuth();
				} else if (property.equals(COL_SCOPE)) {
					return model.getResSharingScope();
				} else if (property.equals(COL_DESCRIPTION)) {
					return model.getDescription();
				}
			}
			return null;
		}
		public void modify(Object element, String property, Object value) {
			// JFace passes the TableItem here rather than the element, unlike getValue, so the
			// model is read from the item's data.
			TableItem item = (TableItem) element;
			ResourceRefModel model = (ResourceRefModel) item.getData();
			if (property.equals(COL_NAME)) {
				model.setResRefName((String) value);
			} else if (property.equals(COL_TYPE)) {
				model.setResType((String)value);
			} else if (property.equals(COL_AUTH)) {
				model.setResAuth((String)value);
			} else if (property.equals(COL_SCOPE)) {
				model.setResSharingScope((String)value);
			} else if (property.equals(COL_DESCRIPTION)) {
				model.setDescription((String) value);
			}
			// Redraws the changed row from the model, because isLabelProperty never triggers that.
			refresh(model);
		}
	}
	
}
