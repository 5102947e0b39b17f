/*
 * Single-column table viewer that shows and edits the listener class of ListenerModel elements.
 * init() runs from every constructor. It sets the column property, a ClassCellEditor, an
 * ArrayContentProvider, the label provider, the cell modifier and an InstanceFilter for
 * ListenerModel, then adds columns titled from a resource list. Cell edits flow from the
 * ClassCellEditor through ParamaterCellModifier into setListenerClass, and the row is then
 * refreshed. setActionBars optionally routes workbench edit actions to the cell editor.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.properties.ClassCellEditor;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ListenerModel;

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

/**
 * リスナーの編集テーブルビューアです<br>
 */
public class ListenerTableViewer extends TableViewer {
	/**
	 * Column property name; the cell modifier compares the property against it to choose which
	 * value to read or write.
	 */
	public static String COL_CLASS = "COL_CLASS";
	/**
	 * Column properties by position; index 0 pairs with the only entry of cellEditors.
	 */
	private static String[] columns = {
		COL_CLASS
	};

	private ClassCellEditor				classCellEditor;
	private CellEditor					cellEditors[];
	private CellEditorActionHandler		cellEditorActionHandler;
	/**
	 * コンストラクタです。<br>
	 */
	public ListenerTableViewer( Composite parent ){
		// Default style: one row selectable at a time, the whole row highlighted, and a border.
		super( parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER );
		init();
	}
	public ListenerTableViewer( Composite parent , int style ){
		super( parent, style );
		init();
	}
	public ListenerTableViewer( Table table ){
		super( table );
		init();
	}
	private void init() {
		/* カラム配列の設定 */
		setColumnProperties( columns );
		/* セルエディタの作成 */
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor();
        // The cell editor is parented on this viewer's table, which the super constructor has
        // already created.
        classCellEditor	= new ClassCellEditor( getTable() ,cpd );
        cellEditors	= new CellEditor[] { classCellEditor };

		/* リストプロバイダーの設定 */
		setContentProvider( new ArrayContentProvider( ) );
		/* ラベルプロバイダーの設定 */
		setLabelProvider( new ParameterLabelProvider() );
        /* セルエディタの設定 */
        setCellEditors( cellEditors );
        /* モディファイアーの設定 */
        setCellModifier( new ParamaterCellModifier() );
        /* フィルターの設定 */
		addFilter( new InstanceFilter( ListenerModel.class ) );
        /* カラムの枠を作る */
        String colList[] = SettingPlugin.getResourceList( "editor.listener.list.column" ,false );
        // Adds one column per resource entry, each 400 pixels wide. The column count comes from
        // the resource list, while column properties and cell editors cover index 0 only.
        for( int idx = 0 ; idx < colList.length ; idx++ ){
            TableColumn col = new TableColumn( getTable() , SWT.LEFT );
            col.setText( colList[ idx ] );
            col.setWidth( 400 );
        }
        getTable().setHeaderVisible( true );
        getTable().setLinesVisible( true );
	}

     /**
      * アクションの設定。<br>
      */
     public void setActionBars( IActionBars actionBars ) {
         // Each call builds a new CellEditorActionHandler over the given action bars and registers
         // the class cell editor with it.
         cellEditorActionHandler = new CellEditorActionHandler( actionBars );
         cellEditorActionHandler.addCellEditor( classCellEditor );
     }

	/**
	 * ラベルプロバイダです<br>
	 */
	class ParameterLabelProvider implements ITableLabelProvider {
		/**
		 * Column 0 shows the same image for every row; other columns have none.
		 */
		public Image getColumnImage(Object element, int columnIdx) {
	        switch( columnIdx ){
	        case 0:
		        return SettingPlugin.getImage( "sample.gif" );
	        default:
	        	return null;
	        }
		}
		/**
		 * Only a ListenerModel in column 0 gets text, namely its listener class; anything else
		 * yields null.
		 */
		public String getColumnText(Object element, int columnIdx) {
			if( element instanceof ListenerModel ){
				ListenerModel model = (ListenerModel) element;
				switch( columnIdx ){
		    		case 0:
		    			return model.getListenerClass();
				}
			}
			return null;
		}
		
		public void addListener(ILabelProviderListener listener) {}
		public void dispose() {}

		/**
		 * Returning false means property changes do not update labels by themselves, which is why
		 * modify() refreshes the element.
		 */
		public boolean isLabelProperty(Object o, String p) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {}
	}
	
	class ParamaterCellModifier implements ICellModifier{
		public ParamaterCellModifier(){
		}
		/**
		 * Every element and every property is editable.
		 */
		public boolean canModify(Object element, String property) {
			return true;
		}
		public Object getValue( Object element, String property) {
			if( element instanceof ListenerModel ){
				ListenerModel model = (ListenerModel) element;
				if (property.equals(COL_CLASS)){
					return model.getListenerClass( );
				}
			}
			return null;
		}
		/**
		 * JFace passes the TableItem here, not the model, so the model is read from the item's
		 * data; the value is cast to String.
		 */
		public void modify(Object element, String property, Object value){
		    TableItem item = (TableItem) element;
		    ListenerModel model = (ListenerModel) item.getData();
		    if (property.equals(COL_CLASS)){
		    	model.setListenerClass( (String)value );
		    }
			// Redraws the edited row so that it shows the new class.
			refresh( model );
		}
	}
}
