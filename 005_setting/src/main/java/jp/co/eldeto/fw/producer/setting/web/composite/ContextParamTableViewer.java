/*
 * Presents context parameters as an editable table with three columns: name, value and
 * description. init registers the column properties and a single TextCellEditor shared by all
 * three columns. It also sets the providers, the cell modifier and an InstanceFilter for
 * ContextParamModel, then builds the headers from the resource list. An edit flows from
 * ParamaterCellModifier.getValue into the text editor and back through modify, which writes the
 * string into the matching ContextParamModel field and refreshes the row. setActionBars links the
 * text editor to the workbench's global edit actions.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel;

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

public class ContextParamTableViewer extends TableViewer {
	public static String COL_NAME        = "COL_NAME";
	/**
	 * The string differs from the constant's name, but the cell modifier only needs it to equal
	 * the entry held in columns.
	 */
	public static String COL_VALUE       = "VALUE";
	public static String COL_DESCRIPTION = "COL_DESCRIPTION";
	
	/**
	 * The order fixes each property's column index: 0 is name, 1 is value and 2 is description,
	 * matching the label provider's indices.
	 */
	private static String[] columns  = new String[] {COL_NAME, COL_VALUE, COL_DESCRIPTION};
	
	private TextCellEditor textCellEditor;
	private CellEditor[] cellEditors;	
	private CellEditorActionHandler cellEditorActionHandler;
	
	public ContextParamTableViewer(Composite parent) {		
		super(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		init();
	}
	
	public ContextParamTableViewer(Composite parent, int style) {
		super(parent, style);
		init();
	}
	
	public ContextParamTableViewer(Table table) {
		super(table);
		init();
	}
	
	private void init() {		
		// Set the initial properties
		setColumnProperties(columns);		
		
		textCellEditor = new TextCellEditor(getTable());
		// One TextCellEditor instance serves all three columns; JFace activates one cell editor at
		// a time and loads it with the value of the column being edited.
		cellEditors    = new CellEditor[] { textCellEditor,
        								    textCellEditor,
        								    textCellEditor	};
		setContentProvider(new ArrayContentProvider());
		setLabelProvider(new ParameterLabelProvider());
		
		setCellEditors(cellEditors);
        setCellModifier(new ParamaterCellModifier());

		try {
			this.addFilter(new InstanceFilter(Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel")));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		
        // Create the columns
		String[] colList = SettingPlugin.getResourceList("editor.context_param.list.column", false);
		
		// One left-aligned, 200-pixel column per resource entry; headers and grid lines are turned
		// on right after.
		for(int idx = 0; idx < colList.length; idx++) {
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(colList[idx]);
			col.setWidth(200);
		}
		
		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
	}
	
	public void setActionBars(IActionBars actionBars) {
		// Registering the text editor lets global actions such as cut, copy and paste act on it
		// while a cell is being edited.
		cellEditorActionHandler = new CellEditorActionHandler(actionBars);
		cellEditorActionHandler.addCellEditor(textCellEditor);
	}	

	class ParameterLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			if(columnIndex == 0) {
				return SettingPlugin.getImage("sample.gif");
			}	
			
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {	
			// Elements that are not ContextParamModel, and any column index past 2, get null text.
			if (element instanceof ContextParamModel) {
				ContextParamModel model = (ContextParamModel) element;
				if (columnIndex == 0) {
					return model.getParamName();
				} else if(columnIndex == 1) {	
					return model.getParamValue();
				} else if(columnIndex == 2) {	
					return model.getDescription();
				}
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
    	public ParamaterCellModifier() {
        }

    	public boolean canModify(Object element, String property) {	    	
	    	return true;
        }

        public Object getValue(Object element, String property) {	       	
	    	if (element instanceof ContextParamModel) {
				ContextParamModel model = (ContextParamModel) element;
				
				// Matches the property names set in columns; an unknown property or element yields
				// null.
				if( property.equals(COL_NAME)) {
					return model.getParamName();
				} else if( property.equals(COL_VALUE)) {
					return model.getParamValue();
				} else if( property.equals(COL_DESCRIPTION)) {
					return model.getDescription();
				}
			}
						
			return null;
        }

        public void modify(Object element, String property, Object value) {
        	// JFace passes the TableItem rather than the model, so the model comes from its data;
        	// the String cast fits what TextCellEditor supplies.
        	TableItem item            = (TableItem) element;			
			ContextParamModel model   = (ContextParamModel) item.getData();
			
			if( property.equals(COL_NAME)) {
				model.setParamName((String) value);
			} else if( property.equals(COL_VALUE)) {
				model.setParamValue((String) value);
			} else if( property.equals(COL_DESCRIPTION)) {
				model.setDescription((String) value);
			}
			
			// Calls the enclosing viewer's refresh so the edited row shows the new text.
			refresh(model);
        }        
	}
}
