/*
 * Shows the columns of a view as a table with five properties, whose names index the columns, the
 * cell editors and the model lookups. The label provider draws each row and, while drawing the
 * field-type cell, puts the combo editor for the parent view's type into the shared editor array.
 * ParamaterCellModifier decides which cells can be edited, supplies their values and writes edits
 * back to the model, dropping duplicate field names. As a selection listener the viewer takes the
 * first selected element of another viewer as its input.
 */
package jp.co.eldeto.fw.producer.framework.view.dialogs;

import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.SimpleComboBoxCellEditor;
import jp.co.eldeto.fw.producer.framework.view.models.AttrModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.CellEditorActionHandler;

/**
 * ViewColumnTableViewer
 *
 *
 */
public class ViewColumnTableViewer 
				extends TableViewer 
				implements ISelectionChangedListener {

    /**
     * The order of these names must match the TableColumns created in init and the cellEditors
     * array, because one index is used for all three.
     */
    private static String[] columns = {
		"display-name",
		"field-name",
		"field-type",
		"indexed",
		"field-attr",
    };
    
    /* テキストセルエディタ */
    private TextCellEditor textCellEditor = null; 
    
    /* SimpleComboBoxセルエディタ(view) */
	SimpleComboBoxCellEditor viewComboCellEditor = null;
	
	/* SimpleComboBoxセルエディタ(sub-view) */
	SimpleComboBoxCellEditor subViewComboCellEditor = null;

	/* SimpleComboBoxセルエディタ(form) */
	SimpleComboBoxCellEditor formComboCellEditor = null;

	/* SimpleComboBoxセルエディタ(link) */
	SimpleComboBoxCellEditor linkComboCellEditor = null;
	
	/* セルエディタ */
	private CellEditor[] cellEditors;

	/* カットコピーペーストのアクションハンドラ */
	private CellEditorActionHandler cellEditorActionHandler;

	/**
     * コンストラクタです
     * @param parent 
     */
    public ViewColumnTableViewer(Composite parent) {
        // SWT.SINGLE allows only one row to be selected at a time.
        super(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE);
        init();
    }
    
    /**
     * コンストラクタです
     * @param parent
     * @param cellEditorActionHandler
     */
    public ViewColumnTableViewer(Composite parent, CellEditorActionHandler cellEditorActionHandler) {
        super(parent, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE);
        // The handler has to be set before init, because init registers the text editor with it.
        this.cellEditorActionHandler = cellEditorActionHandler;
        init();
    }
    

    /** 
     * 初期化を行います
     */
    private void init() {
		//TableViewerの設定
		setColumnProperties(columns);
	
		//セルエディタの設定
		textCellEditor = new TextCellEditor(getTable());
		
		//カットコピーペーストのアクションハンドラにセルエディタを追加する
		if (cellEditorActionHandler != null){
			// Only the text editor takes part in cut, copy and paste; the combo editors are not
			// registered.
			cellEditorActionHandler.addCellEditor(textCellEditor);
		}
		
		// Each combo editor is built from elements 0 and 1 of the array ViewModel returns for one
		// view type. There is one editor per type: view, sub-view, form and link.
		viewComboCellEditor = 
			new SimpleComboBoxCellEditor(
				getTable(), 
	    		ViewModel.getViewColTypes()[0], ViewModel.getViewColTypes()[1]
			);
		
		subViewComboCellEditor = 
			new SimpleComboBoxCellEditor(
				getTable(), 
	    		ViewModel.getSubViewColTypes()[0], ViewModel.getSubViewColTypes()[1]
			);
		
		formComboCellEditor = 
			new SimpleComboBoxCellEditor(
				getTable(), 
	    		ViewModel.getFormColTypes()[0], ViewModel.getFormColTypes()[1]
			);
	
		linkComboCellEditor = 
			new SimpleComboBoxCellEditor(
				getTable(), 
		    	ViewModel.getLinkColTypes()[0], ViewModel.getLinkColTypes()[1]
			);
	
		//==================================================
		//セルエディタリスト
		//==================================================
		cellEditors = new CellEditor[]{
		    	textCellEditor,					//表示名
		    	textCellEditor,					//フィールド名
		    	null,							//フィールドタイプ(デフォルトなし)
		    	new SimpleComboBoxCellEditor(	//インデックス
		    		getTable(), 
		    		ViewColumnModel.getIdxTypes()[0], ViewColumnModel.getIdxTypes()[1]
		    	),
		    	new AttrCellEditor(getTable())	//属性
		    };
		
		// Rows are the children of the input model, supplied by TreeModelChildContentProvider.
		setContentProvider(new TreeModelChildContentProvider());
		setLabelProvider(new ViewColumnLabelProvider(this));
		// Slot 2 (field-type) starts out null, so that cell cannot be edited until getColumnText
		// puts a combo editor there.
		setCellEditors(cellEditors);
		setCellModifier(new ParamaterCellModifier(this));
		
		//====================================================
		TableColumn col = null;
	
		//表示名
		col = new TableColumn(getTable(), SWT.LEFT);
		// Columns are created in the order of the columns array, so header i belongs to property
		// columns[i] and to cellEditors[i].
		col.setText(Messages.getString("ViewColumnTableViewer.2")); //$NON-NLS-1$
		col.setWidth(100);
	
		//フィールド名
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText(Messages.getString("ViewColumnTableViewer.3")); //$NON-NLS-1$
		col.setWidth(100);
	
		//フィールドタイプ
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText(Messages.getString("ViewColumnTableViewer.4")); //$NON-NLS-1$
		col.setWidth(100);
	
		//インデックス
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText(Messages.getString("ViewColumnTableViewer.5")); //$NON-NLS-1$
		col.setWidth(50);
		
		//属性
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText(Messages.getString("ViewColumnTableViewer.6")); //$NON-NLS-1$
		col.setWidth(200);
		
		getTable().setHeaderVisible(true);  //ヘッダを表示
		getTable().setLinesVisible(true);   //行を表示
    }


    /* (非 Javadoc)
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
     */
    public void selectionChanged(SelectionChangedEvent event) {
        // An empty selection gives a null first element, and that null becomes the input.
        StructuredSelection selection = (StructuredSelection)event.getSelection();
        Object item = selection.getFirstElement();
        setInput(item);
    }

    
    /**
     * ラベルプロバイダです
     *
     *
     */
    class ViewColumnLabelProvider implements ITableLabelProvider {
    	
        TableViewer viewer;
        
        public ViewColumnLabelProvider(TableViewer tableViewer) {
            viewer = tableViewer;
        }

        public void addListener(ILabelProviderListener listener) {
            // nothing
        }

        public void dispose() {
            // nothing
        }

        public boolean isLabelProperty(Object element, String property) {
            return false;
        }

        public void removeListener(ILabelProviderListener listener) {
            //nothing
        }

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            // Each row must be a ViewColumnModel whose parent is a ViewModel.
            ViewColumnModel model = (ViewColumnModel)element;
            ViewModel parent= (ViewModel)model.getParent();
            // The column index picks the property name: index 2, for example, reads "field-type".
            String property = columns[columnIndex];
            Object result = model.getProperty(property);
            // A missing property shows as an empty string. The field-type editor is then not
            // updated for that row.
            if (result != null) {
                if (property.equals("field-type")) { //$NON-NLS-1$
                	
                	CellEditor cellEditor = null;
                	// The combo is chosen by the parent view's type. For any type outside the four
                	// listed, slot 2 becomes null and the field-type cell cannot be edited.
                	if ( parent.getType().equals("view")){
                	    cellEditor = viewComboCellEditor;
                	}else if ( parent.getType().equals("sub-view")){
                		cellEditor = subViewComboCellEditor;
                	}else if ( parent.getType().equals("form")){
                		cellEditor = formComboCellEditor;
                	}else if ( parent.getType().equals("link")){
                		cellEditor = linkComboCellEditor;
    	    		}
                	
                	// Drawing this cell changes the shared editor array and installs it again on
                	// the viewer. Which field-type editor is active therefore depends on the last
                	// row drawn.
                	cellEditors[2] = cellEditor;
                	viewer.setCellEditors(cellEditors);
                    // Stored type values are shown through their display names, not as raw values.
                    return ViewModel.getColTypeToName(result);
                } else if (property.equals("indexed")) { //$NON-NLS-1$
                    return ViewColumnModel.getIdxTypeToName(result);
                } else if (property.equals("field-attr")) { //$NON-NLS-1$
                    return ((AttrModel)result).getLabel();
                } else {
                    return result.toString();
                }
            }
            return ""; //$NON-NLS-1$
        }
	}
	
	
	/**
	 * セルエディタ変更されたときに、テーブルモデルを変更するクラスです
	 *
	 *
	 */
    class ParamaterCellModifier implements ICellModifier {
        private TableViewer viewer;

        public ParamaterCellModifier(TableViewer tableViewer) {
            viewer = tableViewer;
        }

        public boolean canModify(Object element, String property) {
        	// Any edit already in progress is cancelled before the new cell is checked.
        	viewer.cancelEditing();
            // Attribute and index cells depend on flags in the column model. Every other property
            // can be edited, and rows that are not ViewColumnModel can never be edited.
            if (element instanceof ViewColumnModel) {
                viewer.cancelEditing();
                ViewColumnModel model = (ViewColumnModel)element;
                if (property.equals("field-attr")) { //$NON-NLS-1$
                    return model.isModifyAttr();
                } else if (property.equals("indexed")) { //$NON-NLS-1$
                    return model.isModifyIndexed();
                } else {
                    return true;
                }
            }
            return false;
        }

        public Object getValue(Object element, String property) {
			ViewColumnModel model = (ViewColumnModel)element;
            Object result = model.getProperty(property);
            if (result != null){
                return result;
            }
            // A missing value is handed to the editor as an empty string, not as null.
            return ""; //$NON-NLS-1$
        }


        /**
         * モデルの値に変更をセットします
         */
        public void modify(Object element, String property, Object value) {
            // JFace passes the TableItem here, not the model, so the model is read from the item's
            // data.
            TableItem item = (TableItem)element;
            ViewColumnModel model = (ViewColumnModel)item.getData();
            TreeModel parent = model.getParent();
            if (property.equals("field-name")) { //$NON-NLS-1$
            	// If another child of the same parent already uses this field name, the edit is
            	// dropped without any message.
            	if (parent.containsChildProperty(model, (String)value, "field-name")){ //$NON-NLS-1$
            		return; 
            	}
            }
			model.setProperty(property ,value);
            // Only the edited row is refreshed.
            refresh(model);
        }
    }
}
