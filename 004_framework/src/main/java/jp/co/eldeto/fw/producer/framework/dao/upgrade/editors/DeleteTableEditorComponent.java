/*
 * Shows an editable grid where each row of an EditTableModel holds a column name, a WHERE
 * condition and a list of OR conditions. createPartControl makes a container and calls
 * createTopPartControl, which sizes the headers from the rows' OR lists, wires a cell modifier and
 * label provider to a TableViewer and sets the model as input. Edits pass through
 * EditTableCellModifier into the row model, and hasPrefix decides whether a bare value gets a
 * leading equals sign. propertyChange handles ADD_COLUMN by giving every OR list one more entry
 * and rebuilding the table, and handles REFRESH_TABLE by redrawing it.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class DeleteTableEditorComponent implements PropertyChangeListener
{
	/**
	 * Compared with the property name of incoming PropertyChangeEvents to trigger addOrColumn.
	 */
	private static String ADD_COLUMN = "ADD_COLUMN";

	private static final String OR = "OR";

	/**
	 * The first three headers; because column properties are set to the header texts, the cell
	 * modifier finds columns by comparing against these strings.
	 */
	private String[] initColumnHeader = {
		FrameworkPlugin
			.getResourceString("TableEditorComponent.initColumnHeader.ColumnName"),
		FrameworkPlugin
			.getResourceString("TableEditorComponent.initColumnHeader.Condition"),
		FrameworkPlugin
			.getResourceString("TableEditorComponent.initColumnHeader.Or") };

	/**
	 * Full header list including generated OR1..ORn names, rebuilt each time the table is created
	 * and read by the cell modifier.
	 */
	private String[] columnHeader;

	private String[] orders = {"", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

	private TableViewer tableView;

	private Composite topComposite;

	private EditTableModel model;

	/**
	 * Slot 0 is left null, so the column-name column never gets an editor.
	 */
	private CellEditor[] editors;

	private DaoFunctionModel functionModel;

	/**
	 * Compared with the event property name to redraw the table without rebuilding it.
	 */
	private static String REFRESH_TABLE = "REFRESH_TABLE";

	public DeleteTableEditorComponent(EditTableModel functionModel)
	{
		this.model = functionModel;

	}

	/**
	 * Loads an image from resources found relative to draw2d's CheckBox class, then closes the
	 * stream and ignores any close failure.
	 */
	private static Image createImage(String name)
	{
		java.io.InputStream is =
			org.eclipse.draw2d.CheckBox.class.getResourceAsStream(name);
		Image im = new Image(null, is);
		try
		{
			is.close();
		}
		catch (java.io.IOException e)
		{
		}
		return im;
	}

	/**
	 * Must run before any propertyChange event or setEnabled call can act on the table, because
	 * topComposite and tableView are first assigned here.
	 */
	public void createPartControl(Composite parent)
	{

		this.topComposite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		this.topComposite.setLayout(layout);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		this.topComposite.setLayoutData(gd);
		EditTableModel model = this.getEditTableModel();
		createTopPartControl(model);

	}

	/**
	 * Creates a fresh viewer inside topComposite; it runs once at startup and again after
	 * addOrColumn disposes the previous table.
	 */
	private void createTopPartControl(EditTableModel model)
	{
		tableView = new TableViewer(topComposite, SWT.FULL_SELECTION | SWT.BORDER);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		final Table table = tableView.getTable();
		table.setLayoutData(gd);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		columnHeader = getTableCoumnTitle(model);
		for (int i = 0; i < columnHeader.length; i++)
		{
			// The name column gets weight 15 and every other column 10, so three columns share the
			// width 15:10:10.
			if (i == 0)
			{
				tLayout.addColumnData(new ColumnWeightData(15));
			}
			else
			{
				tLayout.addColumnData(new ColumnWeightData(10));
			}
			TableColumn col = new TableColumn(table, SWT.CENTER);
			col.setText(columnHeader[i]);

		}
		editors = new CellEditor[columnHeader.length];
		editors[1] = new TextCellEditor(table);
		editors[2] = new TextCellEditor(table);
		for (int i = 3; i < columnHeader.length; i++)
		{
			editors[i] = new TextCellEditor(table);
		}
		// Column properties are the header texts, so canModify, getValue and modify receive a
		// header string as the property.
		tableView.setColumnProperties(columnHeader);
		tableView.setCellModifier(new EditTableCellModifier(tableView));
		tableView.setCellEditors(editors);
		tableView.setContentProvider(new TreeModelChildContentProvider());
		tableView.setLabelProvider(new TableViewLableProvider());
		// Only EditTableRowModel children of the model become table rows.
		tableView.addFilter(new InstanceFilter(EditTableRowModel.class));
		tableView.setInput(model);
	}

	/**
	 * Column count starts at 1 and is replaced by the OR-list size of the first row whose list is
	 * longer; the loop stops at that row. Example: three base headers and a first row with three
	 * OR entries give 3 + 3 - 1 = 5 headers, the last two named OR1 and OR2.
	 */
	private String[] getTableCoumnTitle(EditTableModel model)
	{
		Iterator it = model.getChildIterator();
		int columnCount = 1;
		while (it.hasNext())
		{
			Object obj = it.next();
			if (!(obj instanceof EditTableRowModel)) continue;
			EditTableRowModel row = (EditTableRowModel) obj;
			List list = row.getOrCondition();
			if (list != null && list.size() > columnCount)
			{
				columnCount = list.size();
				break;
			}
		}
		columnHeader = new String[this.initColumnHeader.length + columnCount - 1];
		System.arraycopy(initColumnHeader, 0, columnHeader, 0, initColumnHeader.length);
		for (int i = 1; i < columnCount; i++)
		{
			// The number after OR is what getValue and modify parse back into an OR-list index.
			columnHeader[this.initColumnHeader.length + i - 1] = OR + i;
		}
		return this.columnHeader;
	}

	// Whether the condition already starts with a comparison operator or SQL keyword
	private boolean hasPrefix(String  value){
		// Upper-casing lets lowercase input such as "like 'a%'" match; the IS NULL forms must be
		// the whole trimmed text, while the keywords need a trailing space, so "INX" is not
		// treated as IN.
		String strValue = value.toUpperCase();
		if(!strValue.startsWith(">") &&
		   !strValue.startsWith("=") &&
		   !strValue.startsWith("<") &&
		   !strValue.startsWith("BETWEEN ") &&
		   !strValue.startsWith("LIKE ") &&
		   !strValue.startsWith("IN ")&&
		   !strValue.trim().equals("IS NOT NULL") &&
		   !strValue.trim().equals("IS NULL") &&
		   !strValue.startsWith("NOT ")
		 ){
				   return false;
			   }
		return true;
	}
	
	public EditTableModel getEditTableModel()
	{
		return model;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Any other property name is ignored.
		if (evt.getPropertyName().equals(ADD_COLUMN))
		{
			addOrColumn();
		}
		else if (evt.getPropertyName().equals(REFRESH_TABLE))
		{
			tableView.refresh();
		}
	}

	/**
	 * Appends an empty entry to every row's OR list, then rebuilds the table so getTableCoumnTitle
	 * counts the longer lists. Example: lists of size 1 become size 2, giving four headers with
	 * OR1 added.
	 */
	private void addOrColumn()
	{
		EditTableModel model = this.getEditTableModel();
		Iterator iterator = model.getChildIterator();
		while (iterator.hasNext())
		{
			Object obj = iterator.next();
			if (obj instanceof EditTableRowModel)
			{
				EditTableRowModel rowModel = (EditTableRowModel) obj;
				List orList = rowModel.getOrCondition();
				orList.add("");
			}

		}

		// The old table is disposed first; otherwise the new viewer would be stacked under it in
		// the same grid layout.
		Control[] ctrol = this.topComposite.getChildren();
		for (int i = 0; i < ctrol.length; i++)
		{
			ctrol[i].dispose();

		}

		createTopPartControl(model);
		// Relayout makes the new table take the space the disposed one held.
		this.topComposite.layout();
		tableView.refresh();
	}



	class EditTableCellModifier implements ICellModifier
	{
		private Viewer viewer;

		public EditTableCellModifier(Viewer viewer)
		{
			this.viewer = viewer;
		}

		public boolean canModify(Object element, String property)
		{
			// The column-name column is read-only, even though its text comes from the model.
			if (property.equals(columnHeader[0]))
			{
				return false;
			}
			return true;
		}

		public Object getValue(Object element, String property)
		{
			EditTableRowModel row = (EditTableRowModel) element;

			if (property.equals(columnHeader[1]))
			{
				return row.getWhereCondition();
			}
			else if (property.startsWith(OR))
			{
				// "OR2" yields index 2 into the row's OR list.
				String indexColumn = property.substring(OR.length());
				int index = Integer.parseInt(indexColumn);
				List list = row.getOrCondition();
				String value = (String) list.get(index);
				return value;
			}
			return "";
		}

		public void modify(Object element, String property, Object value)
		{
			// The viewer may pass the table Item rather than the row, so the row is taken from the
			// item's data.
			if (element instanceof Item)
			{
				element = ((Item) element).getData();
			}
			EditTableRowModel row = (EditTableRowModel) element;
			if (property.equals(columnHeader[1]))
			{
				// Non-blank values that do not start with an operator or keyword are prefixed, so
				// "10" becomes "=10" while ">5" is stored unchanged.
				String str = SelectTableEditorComponent.formatString((String)value);
				if(value!= null && !value.equals("") && value instanceof String && !hasPrefix(str)){
					str = "="+str;
				}
				row.setWhereCondition(str);
			}
			else if (property.startsWith(OR))
			{
				String indexColumn = property.substring(OR.length());
				int index = Integer.parseInt(indexColumn);
				List list = row.getOrCondition();
				// The list is copied and the copy is updated, so the row receives a new list
				// through setOrCondition instead of having its existing list changed in place.
				List newList = new ArrayList();
				for (Iterator iterator = list.iterator(); iterator.hasNext();)
				{
					newList.add(iterator.next());
				}
				String str = SelectTableEditorComponent.formatString((String)value);
				if(value!= null && !value.equals("") && value instanceof String  && !hasPrefix(str)){
					str = "="+str;
				}
				newList.set(index, str);
				row.setOrCondition(newList);
			}

			// Refresh redraws the edited row through the label provider.
			viewer.refresh();
		}
	}

	/**
	 * Column 0 shows the column name, column 1 the WHERE condition, and column k from 2 on shows
	 * OR-list entry k - 2, so column 3 shows entry 1.
	 */
	class TableViewLableProvider implements ITableLabelProvider
	{
		public Image getColumnImage(Object element, int columnIndex)
		{
			EditTableRowModel rowModel = (EditTableRowModel) element;
			switch (columnIndex)
			{
			case 0:
				return null;
			}
			return null;
		}

		public String getColumnText(Object element, int columnIndex)
		{
			EditTableRowModel row = (EditTableRowModel) element;
			switch (columnIndex)
			{
			case 0:
				return ((EditTableRowModel) element).getColumnName();
			case 1:
				return row.getWhereCondition();
			}
			if (columnIndex > 1)
			{

				List list = row.getOrCondition();
				// Missing or null entries show as blank, so rows with shorter OR lists still
				// render.
				if (list == null || list.size() <= columnIndex - 2)
				{
					return "";
				}
				return list.get(columnIndex - 2) == null
					? ""
					: (String) list.get(columnIndex - 2);
			}
			return "";
		}

		public void addListener(ILabelProviderListener listener)
		{
		}

		public void dispose()
		{
		}

		public boolean isLabelProperty(Object element, String property)
		{
			return false;
		}

		public void removeListener(ILabelProviderListener listener)
		{
		}
	}

	/**
	 * Does nothing until createPartControl has created the viewer.
	 */
	public void setEnabled(boolean b)
	{
		if (tableView != null)
		{
			tableView.getTable().setEnabled(b);
		}
	}

}
