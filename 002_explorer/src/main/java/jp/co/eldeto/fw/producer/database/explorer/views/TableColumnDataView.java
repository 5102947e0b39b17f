/*
 * Eclipse view that shows the columns of one database table: a label with the table name above a
 * four-column grid of primary-key marker, column name, type and size. createPartControl builds the
 * label, table and TableViewer, and it must run before tableSelectionChanged, which uses them.
 * Each selection event stores the SelectInfo, fetches column rows through DBColumnInfo into the
 * viewer, and shows the table name. getColumType reads the displayed rows back as a name-to-type
 * map. On dispose the view detaches itself from DBExplorerView, if that view is open.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import java.util.HashMap;
import java.util.Map;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.core.util.Util;
import jp.co.eldeto.fw.producer.database.explorer.listener.DBConnectListenerIF;
import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.part.ViewPart;

public class TableColumnDataView extends ViewPart implements DBConnectListenerIF{

	private TableViewer viewer;
	private Table table;
	/**
	 * Most recent selection given to tableSelectionChanged; it stays null until the first call,
	 * and showColumnInfo reads it.
	 */
	private SelectInfo connection;

	private Label tableLabel;

	/**
	 * ViewPart Id
	 */
	public static final String ID = "jp.co.eldeto.fw.producer.database.explorer.views.TableColumnDataView";

	/**
	 * To sort the tree.
	 */
	class NameSorter extends ViewerSorter {
	}

	/**
	 * Get the table name label
	 * @return Label table Label
	 */
	public Label getTabelLabel(){
		return this.tableLabel;
	}

	/**
	 * Create contents of the view part.
	 */
	public void createPartControl(Composite parent) {

		// The outer composite uses a one-column GridLayout, so the label area sits above the table
		// area.
		Composite composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		composite.setLayout(layout);

		Composite topComposite = new Composite(composite,SWT.NONE);
		layout  = new GridLayout();
		topComposite.setLayout(layout);

		// Default GridData keeps the label area at its preferred size, while the table area below
		// takes the remaining space.
		GridData gd = new GridData();
		topComposite.setLayoutData(gd);

		Composite bottomComposite = new Composite(composite,SWT.NONE);
		gd  = new GridData();
		gd.grabExcessHorizontalSpace  = true;
		gd.grabExcessVerticalSpace  = true;
		gd.verticalAlignment  = GridData.FILL;
		gd.horizontalAlignment  = GridData.FILL;


		layout  = new GridLayout();
		bottomComposite.setLayout(layout);

		bottomComposite.setLayoutData(gd);


		createTopPartControl(topComposite);

		createBottomControl(bottomComposite);

	}

	/**
	 * Create the table name label.
	 * @param topComposite
	 */
	private void createTopPartControl(Composite topComposite){

		GridData gd;
		//create table name label
		tableLabel = new Label(topComposite,128);
		gd = new GridData();
		gd.grabExcessHorizontalSpace  = true;
		gd.grabExcessVerticalSpace  = true;
		gd.verticalAlignment  = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		// The label asks for 200 pixels of width but can still grow because it fills its cell.
		gd.widthHint=200;
		tableLabel.setLayoutData(gd);
		tableLabel.setVisible(true);

	}


	/**
	 * Create the column table and its viewer.
	 * @param bottomComposite
	 */
	private void createBottomControl(Composite bottomComposite){

		GridData gd;
		gd = new GridData();
		gd.grabExcessHorizontalSpace  = true;
		gd.grabExcessVerticalSpace  = true;
		gd.verticalAlignment  = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;


		// FULL_SELECTION highlights the whole row rather than only the first cell.
		table = new Table(bottomComposite, SWT.BORDER | SWT.FULL_SELECTION);


		table.setLayoutData(gd);
		TableLayout tLayout  = new TableLayout();
		table.setLayout(tLayout);

		//set Line visible

		table.setLinesVisible(true);

		//set HeaderVisible
		table.setHeaderVisible(true);


		// The column order here must match the indexes 0 to 3 in getColumnText and the reads of
		// indexes 1 and 2 in getColumType.
		TableColumn column1  = new TableColumn(table,SWT.NONE);
		column1.setText(DBExplorerInternational.Column_PK);
		column1.setWidth(190);
		TableColumn column2  = new TableColumn(table,SWT.NONE);
		column2.setWidth(200);
		column2.setText(DBExplorerInternational.Column_Name);

		TableColumn column3  = new TableColumn(table,SWT.NONE);
		column3.setWidth(190);
		column3.setText(DBExplorerInternational.Column_Type);


		TableColumn column4  = new TableColumn(table,SWT.NONE);
		column4.setWidth(200);
		column4.setText(DBExplorerInternational.Column_Size);

		//new TableViewer
		viewer = new TableViewer(table);

		// ArrayContentProvider turns each element of the input array or collection into one row.
		viewer.setContentProvider(new ArrayContentProvider());

		viewer.setLabelProvider(new TableViewLableProvider());

	}


	/**
	 * Load the column information of the selected table into the viewer.
	 */
	private void showColumnInfo(){
		// A new DBColumnInfo is built for every selection, and setInput replaces all rows shown
		// before.
		DBColumnInfo db = new DBColumnInfo(connection);
		viewer.setInput(db.execute());
	}

	//table LabelProvider
	private class TableViewLableProvider implements ITableLabelProvider{


		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// Every row element must be a ColumnModel; any other type fails this cast.
			ColumnModel model  =(ColumnModel)element;
			switch(columnIndex){
				case 0:
					return model.isPrimaryKey()?"PK":"";
				case 1:
					return model.getColumnName();
				case 2:
					return model.getColumnDataTypeName();
				case 3:
					return model.getSizeString();
				// Indexes past the four defined columns get an empty cell.
				default:
					return "";
			}
		}

		/**
		 * The provider keeps no listeners because its labels never change after creation.
		 */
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
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Connection changes are ignored; only a table selection refreshes this view.
	 */
	public void connectionChanged(SelectInfo connection){

	}

	public void tableSelectionChanged(SelectInfo connection){
		// The selection is stored before showColumnInfo, because that method reads the field; the
		// label then shows the name from the same selection.
		this.connection = connection;
		this.showColumnInfo();

		String tableName  = this.connection.getTableName();
		this.tableLabel.setText(tableName);

	}

	@Override
	public void dispose() {
		super.dispose();
		// If the explorer view is open, it drops its reference to this view and stops sending
		// events to it, so a disposed view is not updated.
		IViewPart viewPart=Util.getViewPart(this.getViewSite(),DBExplorerView.ID);
		if(viewPart!=null){
			DBExplorerView dbExplorerView =(DBExplorerView)viewPart;
			dbExplorerView.setTableColumnDataView(null);
			dbExplorerView.removeListener(this);
		}
	}

	/**
	 * Map of column name to column type for the rows displayed
	 */
	public Map getColumType(){

		// Maps each row's column-name text to its type text; with rows ("ID","NUMBER") and
		// ("","DATE"), the result is {ID=NUMBER}.
		Map map = new HashMap();
		TableItem item;
		String columnName;
		String columnType;


		for (int i  = 0; i < table.getItemCount(); i++) {
			item=table.getItem(i);
			columnName = item.getText(1);
			columnType=item.getText(2);
			// Rows with an empty name or type are skipped, and when a name repeats, the later
			// row's type overwrites the earlier one.
			if(!columnName.equals("")&&!columnType.equals("")){
				map.put(columnName, columnType);
			}
		}

		return map;

	}

	public void closeConnection(String connectionName){

	}

	public Table getTable() {
		return table;
	}

	/**
	 * Only the field is replaced; the viewer stays bound to the table made in createBottomControl,
	 * while getColumType reads whichever table is set here.
	 */
	public void setTable(Table table) {
		this.table = table;
	}

}
