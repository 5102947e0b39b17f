/*
 * A table viewer for editing triggers in three columns: display name, trigger class and
 * description. init wires in the cell editors, the cell modifier, the column property keys and the
 * content and label providers, then creates the visible columns. Columns are matched by position,
 * so the order in columns, labels and cellEditors and the indexes in getColumnText must stay in
 * step. An edit flows through EventTriggerCellModifier: getValue reads the model field named by
 * the property key, and modify writes the edited value back and refreshes that row. The class
 * column uses a class-chooser editor limited to EventTriggerAdapter.
 */
package jp.co.eldeto.fw.producer.framework.event.composite;

import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.event.models.TriggerModel;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.CellEditorActionHandler;

/**
 * トリガをテーブル型で編集するためのViewer.
 */
public class EventTriggerTableViewer extends TableViewer {

	/**
	 * Column property keys; setColumnProperties hands them to the cell modifier, which compares
	 * each key against these values.
	 */
	public static String COL_NAME = "COL_NAME"; //$NON-NLS-1$
	public static String COL_CLASS = "COL_CLASS"; //$NON-NLS-1$
	public static String COL_DESCRIPTION = "COL_DESCRIPTION"; //$NON-NLS-1$
	private static String LABEL_NAME = Messages.getString("EventTriggerTableViewer.3"); //$NON-NLS-1$
	private static String LABEL_CLASS = Messages.getString("EventTriggerTableViewer.4"); //$NON-NLS-1$
	private static String LABEL_DESCRIPTION = Messages.getString("EventTriggerTableViewer.5"); //$NON-NLS-1$
	/**
	 * Position here fixes which editor in cellEditors and which getColumnText index each column
	 * uses.
	 */
	private static String[] columns = {
		COL_NAME,
		COL_CLASS,
		COL_DESCRIPTION
	};
	private static String[] labels = {
		LABEL_NAME,
		LABEL_CLASS,
		LABEL_DESCRIPTION
	};
	/**
	 * Kept only for getName and setName; the viewer's own setup never reads it.
	 */
	private String name;

	/**
	 * A single text editor serves both the name column and the description column.
	 */
	private TextCellEditor textCellEditor = null;
	private CellEditor classCellEditor;
	private CellEditor[] cellEditors;
	/**
	 * May be null, in which case no editor is registered for the editing actions.
	 */
	private CellEditorActionHandler cellEditorActionHandler;
	private ClassPropertyDescriptor descriptor;

	private EventTriggerCellModifier modifier;

	/**
	 * コンストラクタ
	 * 
	 * @param table
	 * @param cellEditorActionHandler
	 * @param name
	 */
	public EventTriggerTableViewer(Table table, CellEditorActionHandler cellEditorActionHandler, String name) {
		super(table);
		this.cellEditorActionHandler = cellEditorActionHandler;
		this.name = name;
		// Must run after the fields above are assigned, because init reads
		// cellEditorActionHandler.
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		// トリガクラス編集のためのセルエディタ作成
		descriptor = new ClassPropertyDescriptor();
		// Restricts the class chooser to the EventTriggerAdapter type.
		descriptor.setSuperType("jp.co.eldeto.framework.base.event.EventTriggerAdapter"); //$NON-NLS-1$
		descriptor.setSuperClass("jp.co.eldeto.framework.base.event.EventTriggerAdapter"); //$NON-NLS-1$
		descriptor.setWindowTitle(Messages.getString("EventTriggerTableViewer.8")); //$NON-NLS-1$
		textCellEditor = new TextCellEditor(getTable());
		// The descriptor creates the editor for the class column, so the settings above must be
		// made before this call.
		classCellEditor = descriptor.createPropertyEditor(getTable());
		cellEditors = new CellEditor[] {
			textCellEditor,
			classCellEditor,
			textCellEditor
		};

		// The modifier keeps this viewer so that it can cancel an edit in progress.
		modifier = new EventTriggerCellModifier(this);
		setCellModifier(modifier);
		setCellEditors(cellEditors);
		// These keys become the property argument that the cell modifier receives.
		setColumnProperties(columns);
		setContentProvider(new TreeModelChildContentProvider());
		setLabelProvider(new EventTriggerTableProvider());

		//編集アクションの登録
		if (cellEditorActionHandler != null) {
			// Only the text editor is registered for the editing actions; the class editor is not.
			cellEditorActionHandler.addCellEditor(textCellEditor);
		}

		// Columns are created in label order, and each is given a fixed width of 150.
		for (int idx = 0; idx < labels.length; idx++) {
			TableColumn col = new TableColumn(getTable(), SWT.LEFT);
			col.setText(labels[idx]);
			col.setWidth(150);
		}

		getTable().setHeaderVisible(true);
		getTable().setLinesVisible(true);
	}

	class EventTriggerCellModifier implements ICellModifier {
		TableViewer viewer;
		public EventTriggerCellModifier(TableViewer viewer) {
			this.viewer = viewer;
		}

		/* (非 Javadoc)
		 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
		 */
		@Override
		public boolean canModify(Object element, String property) {
			// Any edit in progress is cancelled before a new cell opens, and every cell in every
			// row is editable.
			viewer.cancelEditing();
			return true;
		}

		/* (非 Javadoc)
		 * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
		 */
		@Override
		public Object getValue(Object element, String property) {
			// Here the element is the row's TriggerModel, unlike in modify, where JFace passes the
			// table item.
			TriggerModel model = (TriggerModel) element;
			if (property.equals(COL_NAME)) {
				return model.getDisplayName();
			}
			else if (property.equals(COL_CLASS)) {
				return model.getTriggerClass();
			}
			else if (property.equals(COL_DESCRIPTION)) {
				return model.getDescription();
			}
			// An unrecognised property yields null.
			return null;
		}

		/* (非 Javadoc)
		 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
		 */
		@Override
		public void modify(Object element, String property, Object value) {
			// The table item's data is the TriggerModel row that the viewer bound to it.
			TableItem item = (TableItem) element;
			TriggerModel model = (TriggerModel) item.getData();

			if (property.endsWith(COL_NAME)) {
				model.setDisplayName((String) value);
			}
			else if (property.equals(COL_CLASS)) {
				model.setTriggerClass((String) value);
			}
			else if (property.equals(COL_DESCRIPTION)) {
				model.setDescription((String) value);
			}

			// Redraws only this model's row from its updated fields.
			refresh(model);
		}
	}

	/**
	 * トリガテーブルの表示用Provider
	 */
	public class EventTriggerTableProvider implements ITableLabelProvider {

		/* (非 Javadoc)
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
		 */
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			// Only the first column, the name column, shows the trigger icon.
			if (columnIndex == 0) {
				return FrameworkPlugin.getImage("event/trigger16.gif");  //$NON-NLS-1$
			}
			else {
				return null;
			}
		}

		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
		 */
		@Override
		public String getColumnText(Object element, int columnIndex) {
			TriggerModel model = (TriggerModel) element;
			if (columnIndex == 0) {
				return model.getDisplayName();
			}
			else if (columnIndex == 1) {
				return model.getTriggerClass();
			}
			else if (columnIndex == 2) {
				return model.getDescription();
			}
			// Indexes 0 to 2 match the three labels; any other index shows an empty string.
			return ""; //$NON-NLS-1$
		}

		/**
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
		 */
		@Override
		public boolean isLabelProperty(Object element, String property) {
			// Returning false means property changes never trigger a label update on their own;
			// modify's refresh redraws the row instead.
			return false;
		}

		/**
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
		 */
		@Override
		public void removeListener(ILabelProviderListener listener) {
		}

		/**
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
		 */
		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		/**
		 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
		 */
		@Override
		public void dispose() {
		}
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
