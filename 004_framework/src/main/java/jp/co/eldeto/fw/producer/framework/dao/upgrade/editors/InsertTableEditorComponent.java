/*
 * Shows an editable two-column grid of column names and values taken from the EditTableRowModel
 * children of an EditTableModel. createPartControl makes a container and calls
 * createTopPartControl, which builds the fixed headers, a cell modifier and a label provider, and
 * filters the model's children to row models. Only the value column accepts edits, and modify
 * stores the typed text as it is. While drawing, the label provider writes a "?" placeholder into
 * rows whose value is blank. propertyChange redraws the table on REFRESH_TABLE and takes no action
 * on ADD_COLUMN.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;

import org.eclipse.jface.viewers.CellEditor;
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
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class InsertTableEditorComponent implements PropertyChangeListener
{

	/**
	 * Both checkbox images are loaded when the class is initialised, through createImage.
	 */
	static final Image UNCHECKED = createImage("images/checkboxenabledoff.gif");

	static final Image CHECKED = createImage("images/checkboxenabledon.gif");

	private static String ADD_COLUMN = "ADD_COLUMN";

	private static final String OR = "OR";

	/**
	 * Two fixed headers that also serve as the column property names the cell modifier compares
	 * against.
	 */
	private String[] initColumnHeader = {
		FrameworkPlugin.getResourceString("InsertTableEditorComponent.title.column"),
		FrameworkPlugin.getResourceString("InsertTableEditorComponent.title.value") };

	private String[] columnHeader;

	private TableViewer tableView;

	private Composite topComposite;

	private EditTableModel model;

	private CellEditor[] editors;

	private DaoFunctionModel functionModel;

	private static String REFRESH_TABLE = "REFRESH_TABLE";

	public InsertTableEditorComponent(EditTableModel functionModel)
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
	 * Each column gets a fixed width of 150 pixels instead of a weight.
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
			int width = 150;
			TableColumn col = new TableColumn(table, SWT.CENTER);
			col.setText(columnHeader[i]);
			col.setWidth(width);

		}
		// Column 0 has an editor, but canModify refuses that column, so only the value column can
		// actually be edited.
		editors = new CellEditor[columnHeader.length];
		editors[0] = new TextCellEditor(table);
		editors[1] = new TextCellEditor(table);
		tableView.setColumnProperties(columnHeader);
		tableView.setCellModifier(new EditTableCellModifier(tableView));
		tableView.setCellEditors(editors);
		tableView.setContentProvider(new TreeModelChildContentProvider());
		tableView.setLabelProvider(new TableViewLableProvider());
		tableView.addFilter(new InstanceFilter(EditTableRowModel.class));
		tableView.setInput(model);
	}

	/**
	 * Returns the header field array itself, so the header count never changes.
	 */
	private String[] getTableCoumnTitle(EditTableModel model)
	{
		return this.initColumnHeader;
	}

	public EditTableModel getEditTableModel()
	{
		return model;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// ADD_COLUMN is accepted but causes no change in this component.
		if (evt.getPropertyName().equals(ADD_COLUMN))
		{
		}
		else if (evt.getPropertyName().equals(REFRESH_TABLE))
		{
			tableView.refresh();
		}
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
				return row.getValue();
			}
			return "";
		}

		/**
		 * The viewer may pass the table Item rather than the row, so the row is taken from the
		 * item's data before the value is stored unchanged.
		 */
		public void modify(Object element, String property, Object value)
		{
			if (element instanceof Item)
			{
				element = ((Item) element).getData();
			}
			EditTableRowModel row = (EditTableRowModel) element;
			if (property.equals(columnHeader[1]))
			{
				row.setValue((String) value);
			}

			viewer.refresh();
		}
	}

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
				// An empty value becomes the "?" placeholder
				if (row.getValue() == null || row.getValue().equals(""))
				{
					// The placeholder is written into the row model itself, so simply displaying a
					// blank row changes the model, and later getValue calls return "?".
					row.setValue("?");
					return "?";
				}
				return row.getValue();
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
