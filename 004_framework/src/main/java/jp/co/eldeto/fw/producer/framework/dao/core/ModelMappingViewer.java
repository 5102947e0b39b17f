/*
 * Editable SWT table viewer that lists MappingColumnModel rows in four columns: model property,
 * type, column name and table. Each constructor runs init, which registers the property keys, cell
 * editors, providers, modifier and filter, then adds the four 120-pixel header columns. Only the
 * property-name and variable-type cells accept edits; an edit writes straight into the model and
 * redraws that row.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;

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

public class ModelMappingViewer extends TableViewer{
	/**
	 * Property keys; their position in init's columnProperties array binds each key to a column
	 * index and its cell editor.
	 */
	public static final String PROPERTY_NAME = "propertyName"; //$NON-NLS-1$
	public static final String COLUMN_NAME = "columnName"; //$NON-NLS-1$
	public static final String VARIABLE_TYPE = "variableType"; //$NON-NLS-1$
	public static final String BELONG_TABLE = "belongTable"; //$NON-NLS-1$
	
	public HashMap columnMap;
    
    /**
     * Column index 0 gives the property, 1 the type, 2 the column name and 3 the table, the same
     * order as columnProperties and the header columns; other elements or indices fall back to
     * toString.
     */
    class ModelMappingLabelProvider implements ITableLabelProvider{
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
		public String getColumnText(Object element, int columnIndex) {
			if(element instanceof MappingColumnModel){
				MappingColumnModel model = (MappingColumnModel)element;
				switch (columnIndex) {
    		        case 0:
    		            return model.getModelProperty();
    		        case 1:
    		            return model.getType();
    		        case 2:
    		            return model.getColumnName();
    		        case 3:
    		            return model.getTable();
    		        default:
    		            break;
		        }
			}
			return element.toString();
		}
		public void addListener(ILabelProviderListener listener) {}
		public void dispose() {}
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}
		public void removeListener(ILabelProviderListener listener) {}
    }
	
	class MappingCellModifier implements ICellModifier{
		
		public MappingCellModifier() {}
		
		public boolean canModify(Object element, String property) {
			// Any editor still open is closed before deciding; only PROPERTY_NAME and
			// VARIABLE_TYPE return true, so clicks in columns 2 and 3 never open an editor.
			cancelEditing();
			return (property.equals(PROPERTY_NAME)||property.equals(VARIABLE_TYPE));
		}
		public Object getValue(Object element, String property) {
			if(element instanceof MappingColumnModel){
				MappingColumnModel model = (MappingColumnModel)element;
				if(property.equals(COLUMN_NAME)) return model.getColumnName();
				if(property.equals(PROPERTY_NAME))return model.getModelProperty();
				if(property.equals(VARIABLE_TYPE))return model.getType();
				if(property.equals(BELONG_TABLE))return model.getTable();
			}
			return null;
		}
		public void modify(Object element, String property, Object value) {
			// JFace passes the TableItem here rather than the model, so the model is taken from
			// the item's data.
			TableItem item = (TableItem)element;
			if(item.getData() instanceof MappingColumnModel){
				MappingColumnModel model = (MappingColumnModel)item.getData();
				if(property.equals(COLUMN_NAME)) model.setColumnName( ( String )value );
				if(property.equals(PROPERTY_NAME)) model.setModelProperty( ( String )value );
				if(property.equals(VARIABLE_TYPE)) model.setType( ( String )value );
				if(property.equals(BELONG_TABLE)) model.setTable( ( String )value );
				// Redraws just this model's row so the new value shows at once.
				refresh( model );
			}
		}
	}
	
	public ModelMappingViewer(Composite parent) {
		// Default style: single selection, a border and whole-row highlighting.
		super(parent,SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        init();
	}
	
	public ModelMappingViewer(Composite parent, int style) {
		super(parent,style);
        init();
	}
	
	public ModelMappingViewer(Table table) {
		super(table);
        init();
	}
	
	private void init(){
		int width = 120;
		String columnProperties[] = {PROPERTY_NAME,VARIABLE_TYPE,COLUMN_NAME,BELONG_TABLE};
		setColumnProperties(columnProperties);
        // setCellEditors matches editors to columns by array position, so positions 0 to 3 must
        // line up with columnProperties.
        CellEditor[] cellEditors = new CellEditor[4];
        cellEditors[0] = new TextCellEditor(getTable()); 
        cellEditors[1] = new TextCellEditor(getTable());
        cellEditors[2] = new TextCellEditor(getTable());
        cellEditors[3] = new TextCellEditor(getTable());
	    setContentProvider( new TreeModelChildContentProvider( ) );
	    setLabelProvider( new ModelMappingLabelProvider( ) );
	    setCellEditors(cellEditors);
	    setCellModifier(new MappingCellModifier( ) );
	    addFilter( new InstanceFilter( MappingColumnModel.class ) );
        
        TableColumn col = null;
        {
            // Columns are created in the same order the label provider indexes them; reordering
            // these blocks alone would put headers over the wrong values.
            col = new TableColumn(getTable( ), SWT.LEFT );
            col.setText( FrameworkPlugin.getResourceString( "model.variable.name" ) ); //$NON-NLS-1$
            col.setWidth( width );
        }
        {
            col = new TableColumn(getTable( ), SWT.LEFT );
            col.setText( FrameworkPlugin.getResourceString( "model.variable.type" ) ); //$NON-NLS-1$
            col.setWidth( width );
        }
        {
            col = new TableColumn(getTable( ), SWT.LEFT );
            col.setText( FrameworkPlugin.getResourceString( "table.column.name" ) ); //$NON-NLS-1$
            col.setWidth( width );
        }
        {
            col = new TableColumn(getTable( ), SWT.LEFT );
            col.setText( FrameworkPlugin.getResourceString( "table.name.label" ) ); //$NON-NLS-1$
            col.setWidth( width );
        }
        
        getTable( ).setHeaderVisible(true);
        getTable( ).setLinesVisible(true);
	}
}
