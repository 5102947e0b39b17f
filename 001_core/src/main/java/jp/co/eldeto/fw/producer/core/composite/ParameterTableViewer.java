/*
 * Shows the child parameters of a selected model in a five-column editable table (name, key, kind,
 * value, description) and writes edits back into each ParameterModel. init wires up four parts: a
 * content provider that lists a TreeModel's children, a filter that keeps only ParameterModel
 * rows, a label provider indexed by column, and a cell modifier. The viewer also listens to
 * another viewer's selection and makes the first selected element its input. Before each edit the
 * modifier swaps the value column's editor to suit the row's kind. The setEdit* and setShow*
 * methods toggle editability and visibility per column.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.util.HashSet;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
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
 * パラメータを表示するテーブルViewerです。
 *
 * @see CoreConst
 */
public class ParameterTableViewer extends TableViewer implements ISelectionChangedListener {
	public static final String COL_NAME  = "name";
	public static final String COL_KEY   = "key";
	public static final String COL_KIND  = "kind";
	public static final String COL_VALUE = "value";
	public static final String COL_DESC  = "desc";

	/**
	 * Column property keys in display order; this order must match the column indexes 0 to 4 used
	 * by the label provider, the cell editor array and the setShow* methods.
	 */
	private static String[] columns = new String[] {
		COL_NAME,
		COL_KEY,
		COL_KIND,
		COL_VALUE,
		COL_DESC
	};

	/**
	 * Single text editor shared by the name, key, value and description columns; it is also the
	 * value-column editor the modifier restores for kind 0 rows.
	 */
	private TextCellEditor textCellEditor = null;
	private CellEditor[] cellEditors ;
	private CellEditorActionHandler cellEditorActionHandler;
	private ParamaterCellModifier modifier;

	/**
	 * テーブル用ラベルプロバイダーです。
	 */
	class ParameterLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
		/**
		 * Maps a column index to a model getter, and indexes outside 0 to 4 give an empty string.
		 * The kind column shows the entry of getKindList at the model's kind, so kind 1 shows
		 * getKindList()[1].
		 */
		public String getColumnText(Object element, int columnIndex) {
			ParameterModel model = (ParameterModel)element;

			switch(columnIndex) {
			case 0:
				return model.getName();

			case 1:
				return model.getKey();

			case 2:
				return ParameterModel.getKindList()[model.getKind()];

			case 3:
				return model.getValue();
			case 4:
				return model.getDescription();
			}
			return "";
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

	/**
	 * セルの編集を管理するModifierを実装したクラスです。
	 */
	class ParamaterCellModifier implements ICellModifier {

		private TableViewer viewer;
		/**
		 * Column properties that are currently editable; it starts with every column property set
		 * on the viewer, so all columns are editable until setEdit removes one.
		 */
		private Set edits = new HashSet();
		/**
		 * Value-column editor captured at construction; it is used for kind 0 rows and is never
		 * disposed by setCellEditor.
		 */
		private CellEditor cellEditor = null;

		/**
		 * Reads the column properties and cell editors from the viewer, so setColumnProperties and
		 * setCellEditors must already have run, as init does before creating this modifier.
		 */
		public ParamaterCellModifier(TableViewer viewer) {
		    this.viewer = viewer;

		    Object[] cols = viewer.getColumnProperties();
		    for( int i = 0; i < cols.length; ++i )
		        edits.add( cols[i] );

		    CellEditor[] cellEditors = viewer.getCellEditors();
		    cellEditor = cellEditors[3];
		}

		public void setEdit(String property, boolean edit) {
		    if (edit)
		        edits.add(property);
		    else
		        edits.remove(property);
		}

		/**
		 * Replaces the value column editor (index 3) to match the row: kind 0 gets the shared text
		 * editor, and any other kind gets an editor created on this table by the row's descriptor.
		 * Editing is cancelled first so an open editor is not swapped out. The previous editor is
		 * disposed only when it is neither the shared one nor the new one, which releases the
		 * descriptor-made editor of the earlier row. A null item leaves the editors unchanged.
		 */
		private void setCellEditor(ParameterModel item) {
		    if( item != null ) {
		    	viewer.cancelEditing();
			    CellEditor[] cellEditors = viewer.getCellEditors();
			    CellEditor oldEditor = cellEditors[3];

			    if( item.getKind() == 0 ) {
			    	cellEditors[3] = cellEditor;
			    } else {
			    	cellEditors[3] = item.getDiscriptor().createPropertyEditor(getTable());
			    }

			    viewer.setCellEditors(cellEditors);
			    if( oldEditor != null && oldEditor != cellEditor && oldEditor != cellEditors[3] )
			    	oldEditor.dispose();
		    }
		}

		/**
		 * Called before each edit; as a side effect it swaps in the value editor for this row,
		 * then answers by whether the property is in edits.
		 */
		public boolean canModify(Object element, String property) {
		    if( element instanceof ParameterModel )
		    	setCellEditor( (ParameterModel)element );
			return edits.contains(property);
		}

		/**
		 * Returns the current model value for the editor. The kind column returns an Integer
		 * because the combo box editor works with item indexes, and unknown properties give null.
		 */
		public Object getValue(Object element, String property) {
			ParameterModel model = (ParameterModel)element;

			if( property.equals(COL_NAME) )
			    return model.getName();

			if( property.equals(COL_KEY) )
			    return model.getKey();

			if( property.equals(COL_KIND) )
			    return new Integer(model.getKind());

			if( property.equals(COL_VALUE) )
			    return model.getValue();

			if( property.equals(COL_DESC) )
			    return model.getDescription();

			return null;
		}

		/**
		 * The viewer passes the table item, so the model is read from its data; the kind value
		 * arrives as the Integer combo index, and refresh redraws only this model's row.
		 */
		public void modify(Object element, String property, Object value) {
		    TableItem item = (TableItem)element;

		    ParameterModel model = (ParameterModel)item.getData();

		    if( property.equals(COL_NAME) )
		        model.setName( (String)value );
		    else if( property.equals(COL_KEY) )
		        model.setKey((String)value);
		    else if( property.equals(COL_KIND) ) {
		        model.setKind(((Integer)value).intValue());
		    }else if( property.equals(COL_VALUE) )
		        model.setValue((String)value);
		    else if( property.equals(COL_DESC) )
		        model.setDescription((String)value);

		    // 変更を通知
		    refresh( model );
		}
	}

	/**
	 * コンストラクタです
	 */
	public ParameterTableViewer(Composite parent) {
		super(parent, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		init();
	}
	/**
	 * CellEditorActionHandlerを指定するコンストラクタです。
	 * ハンドラを登録しないと、全選択やコピーが使えなくなります。
	 */
	public ParameterTableViewer(Composite parent, CellEditorActionHandler cellEditorActionHandler) {
		super(parent, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);

		this.cellEditorActionHandler = cellEditorActionHandler;
		init();
	}
	/**
	 * 内部初期化を行います。
	 */
	private void init() {
		// Column properties and cell editors must be set before the modifier is constructed,
		// because its constructor reads both from the viewer.
		setColumnProperties(columns);
		textCellEditor = new TextCellEditor(getTable());
		// Registering the shared text editor with the handler lets select-all and copy reach it
		// while a cell is being edited.
		if( cellEditorActionHandler != null )
			cellEditorActionHandler.addCellEditor(textCellEditor);

		// Editor slots follow column order; the kind column uses a read-only combo over the kind
		// list, so only listed kinds can be chosen.
		cellEditors = new CellEditor[] {
			textCellEditor, textCellEditor,
			new ComboBoxCellEditor(getTable(),
					ParameterModel.getKindList(),
					SWT.READ_ONLY),
			textCellEditor,
			textCellEditor
		};
		setContentProvider( new TreeModelChildContentProvider() );
		setLabelProvider( new ParameterLabelProvider() );
		// Rows that are not ParameterModel instances are hidden, which keeps the casts in the
		// label provider and modifier valid.
		addFilter( new InstanceFilter(ParameterModel.class) );
		setCellEditors(cellEditors);
		modifier = new ParamaterCellModifier(this);
		setCellModifier(modifier);

		// The five columns are created in the same order as columns, each 100 pixels wide.
		TableColumn col = new TableColumn(getTable(), SWT.LEFT);
		col.setText( CoreConst.PARAM_COL_NAME );
		col.setWidth(100);
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText( CoreConst.PARAM_COL_KEY );
		col.setWidth(100);
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText( CoreConst.PARAM_COL_KIND );
		col.setWidth(100);
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText( CoreConst.PARAM_COL_VALUE );
		col.setWidth(100);
		col = new TableColumn(getTable(), SWT.LEFT);
		col.setText( CoreConst.PARAM_COL_DESC );
		col.setWidth(100);
		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
		// The value column starts hidden.
		setShowValue(false);
	}

	/**
	 * 名前カラムが編集可能かを設定します。
	 */
	public void setEditName( boolean b ) {
		modifier.setEdit(COL_NAME, b);
	}
	/**
	 * キーカラムが編集可能かを設定します。
	 */
	public void setEditKey( boolean b ) {
		modifier.setEdit(COL_KEY, b);
	}
	/**
	 * 種別カラムが編集可能かを設定します。
	 */
	public void setEditKind( boolean b ) {
		modifier.setEdit(COL_KIND, b);
	}
	/**
	 * 値カラムが編集可能かを設定します。
	 */
	public void setEditValue( boolean b ) {
		modifier.setEdit(COL_VALUE, b);
	}
	/**
	 * 説明カラムが編集可能かを設定します。
	 */
	public void setEditDesc( boolean b ) {
		modifier.setEdit(COL_DESC, b);
	}
	/**
	 * 名前カラムが表示されるかを設定します。
	 */
	public void setShowName( boolean b) {
		setShowColumn(getTable().getColumn(0),  b);
	}
	/**
	 * キーカラムが表示されるかを設定します。
	 */
	public void setShowKey( boolean b) {
		setShowColumn(getTable().getColumn(1),  b);
	}
	/**
	 * 種別カラムが表示されるかを設定します。
	 */
	public void setShowKind( boolean b ) {
		setShowColumn(getTable().getColumn(2),  b);
	}
	/**
	 * 値カラムが表示されるかを設定します。
	 */
	public void setShowValue( boolean b ) {
		setShowColumn(getTable().getColumn(3),  b);
	}
	/**
	 * 説明カラムが表示されるかを設定します。
	 */
	public void setShowDesc( boolean b ) {
		setShowColumn(getTable().getColumn(4),  b);
	}

	/**
	 * Hides a column by shrinking it to zero width and locking its size; showing it always
	 * restores 100 pixels, not the width it had before.
	 */
	private void setShowColumn( TableColumn col, boolean show ) {
		if( show ) {
			col.setWidth(100);
			col.setResizable(true);
		} else {
			col.setWidth(0);
			col.setResizable(false);
		}
	}


	/**
	 * Uses the first element of the other viewer's selection as input. An empty selection gives
	 * null input, which the content provider turns into no rows. The cast expects a
	 * StructuredSelection.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		Object item = ((StructuredSelection)selection).getFirstElement();

		setInput(item);
	}

}
