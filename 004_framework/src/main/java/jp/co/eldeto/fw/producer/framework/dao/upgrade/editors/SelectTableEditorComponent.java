/*
 * Shows the rows of an EditTableModel in a JFace table, one row per selected column. Each row has
 * cells for alias, sort type, order-by position, function, a where condition and a growing set of
 * OR conditions, plus check buttons for output and GROUP BY. createPartControl must run before any
 * property event arrives, because it builds the viewer, the cell editors and the check buttons
 * that the other methods reach through tableView, editors and checkBoxEditors. Edits go through
 * EditTableCellModifier into the row models. orderByList holds the sorted rows in order-by
 * sequence, and updateOrderBy copies each row's 1-based position back into its order value and
 * resizes the order combo. Property events named by the string constants add OR columns, react to
 * added or removed rows and redraw the table.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;

import org.eclipse.draw2d.CheckBox;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dao編集画面の編集コンポーネント
 *
 */
public class SelectTableEditorComponent implements PropertyChangeListener{
	
	static final Image UNCHECKED =  createImage("images/checkboxenabledoff.gif");
	static final Image CHECKED = createImage("images/checkboxenabledon.gif");
	/**
	 * Property names compared in propertyChange; an event whose name matches none of them is
	 * ignored.
	 */
	private static String ADD_COLUMN = "ADD_COLUMN";
	private static String ADD_ROW = "child_add";
	private static String DEL_ROW = "child_del";
	private static String REFRESH_TABLE = "REFRESH_TABLE";

	/**
	 * Prefix of the extra OR column headers; the number after it is parsed back as the index into
	 * a row's OR condition list.
	 */
	private static final String OR = "OR";
	/**
	 * Dao編集画面の左上コンポーネントのタイトル
	 */
	private String[] initColumnHeader = {
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.ColumnName"),
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.AliasName"), 
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.TableName"), 
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.Output"),
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.SortType"), 
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.Order"),
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.FunctionName"),
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.GroupBy"),
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.Condition"), 
			FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.Or")
		};
	/**
	 * Headers in use: the base headers followed by "OR1", "OR2" and so on. They also serve as the
	 * viewer's column properties, so the cell modifier tells columns apart by these texts.
	 */
	private String[] columnHeader;
	/**
	 * Dao編集画面の左上コンポーネントのOrderByの順序
	 */
	private String[] orders = new String[] {
			"", "1", "2", "3", "4", "5","6","7","8","9","10"
		};
	
	/** Dao編集画面の左上コンポーネント */
	private TableViewer tableView;
	
	/** トップのコンポジット */
	private Composite topComposite;
	
	/** 左上テ－ブルコンポネントモデル */
	private EditTableModel model;
	/**
	 * Dao編集画面の左上コンポーネントの各列の編集器
	 */
	private CellEditor[] editors;
	
	/**
	 * Function編集画面のモデル
	 */
	private DaoFunctionModel functionModel;
	
	/**
	 * Order Byの順序
	 */
	private List orderByList;

	/**
	 * チェックボックスのTableEditor
	 */
	private List checkBoxEditors = new ArrayList();

	/**
	 * コンストラクター
	 * @param editTableModel 左上テ－ブルコンポネントモデル
	 */
	public SelectTableEditorComponent(EditTableModel editTableModel){
		// Only stores the model; no widgets exist until createPartControl runs.
		this.model = editTableModel;
		this.orderByList = new ArrayList();
	}

	/**
	 * 用意しておいたSWTのImageクラスを作成して返します
	 * @param name  ファイル名
	 * @return	SWTのImageのインスタンス
	 */
	private static Image createImage(String name) {
		// The path is resolved relative to the package of the draw2d CheckBox class, and a null
		// device makes the image use the default display.
		InputStream stream = CheckBox.class.getResourceAsStream(name);
		Image image = new Image(null, stream);
		try {
			// A failure to close the stream is ignored because the image has already been built.
			stream.close();
		} catch (IOException ioe) {
		}
		return image;
	}
	/** 初期化します。 */
	public void createPartControl(Composite parent) {
		// topComposite holds only the table, so addOrColumn can dispose all its children and
		// rebuild.
		topComposite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout();
		topComposite.setLayout(layout);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = SWT.FILL;
		gd.horizontalAlignment = SWT.FILL;
		topComposite.setLayoutData(gd);
		createTopPartControl(model);
	}
	/**
	 * Row selected before the current one, kept so it can be checked when the selection moves
	 * away.
	 */
	EditTableRowModel oldModel = null;

	private void createTopPartControl(EditTableModel model){
		// 左上ス－テブルユコンポネントの作成
		tableView = new TableViewer(topComposite, SWT.BORDER | SWT.FULL_SELECTION);
		// 左上ス－テブルユコンポネントの選択変更できるイベントの処理を作成する
		tableView.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// An empty selection yields null, which is stored in oldModel, so the next
				// selection change runs no check.
				EditTableRowModel rowModel = (EditTableRowModel) ((StructuredSelection)tableView.getSelection()).getFirstElement();
				// フォーカスが変わる前のコラム情報を保存します。
				String msg;
				// The check runs only when the selection moves to a different row; the first
				// selection and reselecting the same row show nothing.
				if (oldModel != null && !oldModel.equals(rowModel)) {
					msg = checkFun(oldModel);
					if (msg != null) {
						MessageDialog.openWarning(topComposite.getShell(),
								FrameworkPlugin.getResourceString("connector.error"), msg);
					}
				}		
				// Updated even after a warning, so the warning does not hold the selection on the
				// incomplete row.
				oldModel = rowModel;
			
			}
		});
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = SWT.FILL;
		gd.horizontalAlignment = SWT.FILL;
		
		Table table =  tableView.getTable();
		table.setLayoutData(gd);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		// 列のタイトル
		columnHeader = getTableCoumnTitle(model);
		
		// Column 0 (column name) and column 4 (sort type) get weight 15 and every other column 10,
		// so with the 10 base columns each of those two takes 15 of 110 parts of the width.
		for (int i = 0; i < columnHeader.length; i++) {
			if(i == 0 || i == 4){
				tLayout.addColumnData(new ColumnWeightData(15));
			}else{
				tLayout.addColumnData(new ColumnWeightData(10));
			}
			TableColumn col = new TableColumn(table,SWT.CENTER);
			col.setText(columnHeader[i]);
		}
		// Columns 0, 2, 3 and 7 keep a null editor: 0 and 2 are refused in canModify, and 3 and 7
		// are edited through the check buttons from addCheckBox.
		editors = new CellEditor[columnHeader.length];
		editors[1] = new TextCellEditor(table);
		// A ComboBoxCellEditor works with the chosen index as an Integer, which matches the
		// Integer sort type used as an index into sortTypes.
		editors[4] = new ComboBoxCellEditor(table, EditTableRowModel.sortTypes, SWT.READ_ONLY);
		// The order combo index equals the order number, because orders[0] is "" and orders[n] is
		// the text of n.
		editors[5] = new ComboBoxCellEditor(table, orders, SWT.READ_ONLY);
		editors[6] = new TextCellEditor(table);
		editors[8] = new TextCellEditor(table);
		editors[9] = new TextCellEditor(table);
		// Extra OR columns from index 10 on get text editors.
		for (int i = 10; i < columnHeader.length; i++) {
			editors[i] = new TextCellEditor(table);
		}
		tableView.setColumnProperties(columnHeader);
		tableView.setCellModifier(new EditTableCellModifier(tableView));
		tableView.setCellEditors(editors);
		// ArrayModel用ContentProviderは共通です。
		tableView.setContentProvider(new TreeModelChildContentProvider());
		// SelectTableRowModelだけ入ているので、ＦＩＬＴＥＲは要らないが、とりあえず
		tableView.setLabelProvider(new TableViewLableProvider());
		tableView.addFilter(new InstanceFilter(EditTableRowModel.class));
		tableView.setInput(model);
		List rowlist = model.getEditTableRowModelList();
		// Sorting by order value lets orderByList be filled in order-by sequence; Collections.sort
		// is stable, so rows with equal order keep their relative order. Orders 0, 2, 0, 1 fill
		// the list with the order-1 row, then the order-2 row.
		Collections.sort(rowlist, new OrderSort());
		orderByList.clear();
		List itemRows = model.getEditTableRowModelList();
		for(int i= 0; i < rowlist.size(); i++){
			EditTableRowModel rowModel = (EditTableRowModel) rowlist.get(i);
			// Rows with order 0 have no ORDER BY position and stay out of the list.
			if(rowModel.getOrder().intValue() != 0){
				orderByList.add(rowModel);	
			}
			// Places the buttons on the row's own table item: the viewer keeps the model's order,
			// not the sorted one.
			addCheckBox(rowModel, itemRows.indexOf(rowModel));

		}
		
		Table table2 =  tableView.getTable();
		// 出力列のヘッダ。
		Listener outputHeadListener = new Listener(){
			public void handleEvent(Event e) {
				// Clicking the header toggles every row: if any row is unchecked all become
				// checked, otherwise all become unchecked. Output values true, false, true become
				// all true, and all true become all false.
				boolean allChecked = false;
				List rowlist = model.getEditTableRowModelList();
				for(int i= 0; i < rowlist.size(); i++){
					EditTableRowModel rowModel = (EditTableRowModel) rowlist.get(i);
					// 一つでもチェックなしの場合、すべてチェックあり
					if (rowModel.isOutput() == false) {
						allChecked = true;
						break;
					}
				}
				
				for(int i= 0; i < rowlist.size(); i++){
					EditTableRowModel rowModel = (EditTableRowModel) rowlist.get(i);
					rowModel.setOutput(allChecked);
				}
				
				// The model is changed directly, so the buttons are rebuilt to show the new
				// values.
				refreshCheckBox();
			}
		};
		// Column 3 is the output column and column 7 the GROUP BY column, following the order of
		// initColumnHeader.
		table2.getColumn(3).addListener(SWT.Selection, outputHeadListener);
		
		// GROUP BY列のヘッダ。
		Listener groupbyHeadListener = new Listener(){
			public void handleEvent(Event e) {
				boolean allChecked = false;
				List rowlist = model.getEditTableRowModelList();
				for(int i= 0; i < rowlist.size(); i++){
					EditTableRowModel rowModel = (EditTableRowModel) rowlist.get(i);
					// 一つでもチェックなしの場合、すべてチェックあり
					if (rowModel.getGroupBy() == false) {
						allChecked = true;
						break;
					}
				}
				
				for(int i= 0; i < rowlist.size(); i++){
					EditTableRowModel rowModel = (EditTableRowModel) rowlist.get(i);
					rowModel.setGroupBy(allChecked);
				}
				
				refreshCheckBox();
			}
		};
		table2.getColumn(7).addListener(SWT.Selection, groupbyHeadListener);
		// Renumbers the order values read from the model to 1..n and sizes the combo choices to
		// match.
		updateOrderBy();
		// リフレッシュします。
		((ComboBoxCellEditor)editors[5]).setItems(orders);
	}
	
	public void setOrderItems(){
		// Builds "" plus one number per row in orderByList, so three ordered rows give "", "1",
		// "2", "3" and no number beyond the count of sorted rows can be picked. Callers push the
		// array to the combo.
		String[] neworders = new String[orderByList.size() + 1];
		neworders[0] = "";
		for(int i= 1; i <= orderByList.size(); i++){
			neworders[i] = String.valueOf(i);
		}
		
		this.orders = neworders;
	}
	
	/**
	 * チェックボック
	 * @param rowModel　行データ
	 * @param i　行位置
	 */
	private void addCheckBox(EditTableRowModel rowModel, int i){
		
		// items[i] must exist, so the viewer must already show the row. i is the row's position in
		// the table, not in orderByList.
		Table table = tableView.getTable();
		TableItem[] items = table.getItems();;
		
		// 出力列のチェックボック
		final TableEditor outputEditor = new TableEditor(table);
		final Button outputButton = new Button(table, SWT.CHECK); 
		outputButton.pack();
		// The listener writes straight to the captured row model, so a click takes effect without
		// going through the cell modifier or refreshing the viewer.
		Listener optputSelectListener = new Listener(){

			public void handleEvent(Event event) {
				if (outputButton.getSelection()) {
					rowModel.setOutput(true);
				} else {
					rowModel.setOutput(false);;
				}
				
			}
			
		};
		outputButton.addListener(SWT.Selection, optputSelectListener);
		
		// A new check button starts unchecked, so only a true value needs setting.
		if (rowModel.isOutput()) {
			outputButton.setSelection(true);
		}
		// The editor is as wide as the packed button and centred in the cell.
		outputEditor.minimumWidth = outputButton.getSize().x;
		outputEditor.horizontalAlignment = SWT.CENTER;
		outputEditor.setEditor(outputButton, items[i], 3);
		// Kept so refreshCheckBox can dispose the editor later.
		checkBoxEditors.add(outputEditor);
		
		// GROUP BY列のチェックボック
		final TableEditor groupByEditor = new TableEditor(table);
		final Button groupByButton = new Button(table, SWT.CHECK); 
		groupByButton.pack();
		Listener groupBySelectListener = new Listener(){

			public void handleEvent(Event event) {
				if (groupByButton.getSelection()) {
					rowModel.setGroupBy(true);
				} else {
					rowModel.setGroupBy(false);;
				}
				
			}
			
		};
		groupByButton.addListener(SWT.Selection, groupBySelectListener);
		
		if (rowModel.getGroupBy()) {
			groupByButton.setSelection(true);
		}
		groupByEditor.minimumWidth = groupByButton.getSize().x;
		groupByEditor.horizontalAlignment = SWT.CENTER;
		groupByEditor.setEditor(groupByButton, items[i], 7);
		checkBoxEditors.add(groupByEditor);
		
	}
	
	private void refreshCheckBox(){
		List rowlist = model.getEditTableRowModelList();
		Table table = tableView.getTable();
		// Removes the old editors and buttons first, otherwise new ones would be stacked over them.
		for (int i = 0; i < checkBoxEditors.size(); i++) {
			((TableEditor) checkBoxEditors.get(i)).dispose();
		}
		checkBoxEditors.clear();
		// Disposing a TableEditor leaves its control alive, so every Button child of the table is
		// disposed here as well.
		Control[] controls = table.getChildren();
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] instanceof Button) {
				controls[i].dispose();
			}
		}
		
		getEditTableModel();
		// Each ordered row gets its 1-based position in orderByList as its order, so a list [B, A]
		// sets B to 1 and A to 2.
		Iterator it = rowlist.iterator();
		while(it.hasNext()){
			EditTableRowModel row = (EditTableRowModel)it.next();
			if(orderByList.contains(row)){
				row.setOrder(new Integer(orderByList.indexOf(row) + 1));
			}
		}
		
		// Buttons are placed by list position i, which assumes the table items follow the order of
		// the model's row list.
		for(int i= 0; i < rowlist.size(); i++){
			EditTableRowModel rowModel = (EditTableRowModel) rowlist.get(i);
			addCheckBox(rowModel, i);
		}
	}

	private String[] getTableCoumnTitle(EditTableModel model){
		// Starts at 1 and stops at the first row whose OR list has more than one entry, taking
		// that list's size. With the 10 base headers, a row with 3 entries gives 12 headers ending
		// in "OR1" and "OR2". When no row has more than one entry the base headers are used
		// unchanged.
		Iterator it = model.getChildIterator();
		int columnCount = 1;
		while (it.hasNext()) {
			Object obj = it.next();
			if (obj instanceof EditTableRowModel) {
				EditTableRowModel row = (EditTableRowModel) obj;
				List conditions = row.getOrCondition();
				if(conditions != null && conditions.size() > columnCount){
					columnCount  = conditions.size();
					break;
				}
			}
		}
		
		// Entry 0 of each OR list shows under the last base header, so only entries 1 and up need
		// extra headers; the array is stored in columnHeader as well as returned.
		columnHeader = new String[initColumnHeader.length + columnCount - 1];
		System.arraycopy(initColumnHeader, 0, columnHeader, 0, initColumnHeader.length);
		for(int i = 1; i < columnCount; i++){
			columnHeader[initColumnHeader.length + i - 1] = OR + i;
		}
		return columnHeader;
	}
	

	
	
	/**
	 * Where条件の入るするチェックします
	 * @param value
	 * @return
	 */
	private boolean hasPrefix(String value){
		// An operator is present when the value starts with a comparison sign, with "BETWEEN ",
		// "LIKE ", "NOT ", "IN " or "IN(", or is exactly IS NULL or IS NOT NULL. The value must not be
		// null.
		String strValue = value.toUpperCase();
		if(strValue.startsWith(">")||strValue.startsWith("=")||strValue.startsWith("<")||strValue.startsWith("BETWEEN ")
				||strValue.startsWith("LIKE ")||strValue.startsWith("IN ")||strValue.startsWith("IN(")||strValue.trim().equals("IS NOT NULL")||strValue.trim().equals("IS NULL")
				||strValue.startsWith("NOT ")){
			return true;
		}
		return false;
	}
	

	
	/**
	 * 左上コンポーネントのModelを返します
	 * @return
	 */
	public EditTableModel getEditTableModel(){
		return this.model;
	}


	public void propertyChange(PropertyChangeEvent evt) {
		// ADD_COLUMN rebuilds the table with one more OR column, ADD_ROW and DEL_ROW rebuild the
		// check buttons, and REFRESH_TABLE pads OR lists and redraws only while the table is
		// alive.
		if(evt.getPropertyName().equals(ADD_COLUMN)){
			addOrColumn();
		}else if(evt.getPropertyName().equals(ADD_ROW)){
			//チェックボックス
			// Refreshes first so the table items exist before addCheckBox indexes them.
			tableView.refresh();
			refreshCheckBox();
			
		}else if(evt.getPropertyName().equals(DEL_ROW)){
			// The event source must be the EditTableModel. A negative removed index means no row
			// was removed, so orderByList is left as it is.
			EditTableModel tableModel = (EditTableModel)evt.getSource();
			if (tableModel.getRemoveRowIndex() >= 0) {
				EditTableRowModel rowModel = tableModel.getRemovedRowModel();
				if (orderByList.contains(rowModel)) {
					orderByList.remove(rowModel);
				}
			}
			// After a removal the remaining ordered rows are renumbered and the combo loses its
			// last number: removing the first of three sorted rows leaves orders 1 and 2 with
			// choices "", "1", "2".
			refreshCheckBox();
			updateOrderBy();
			// リフレッシュします。
			((ComboBoxCellEditor)editors[5]).setItems(orders);
			tableView.refresh();
		}else if(evt.getPropertyName().equals(REFRESH_TABLE)){
			// The event may arrive after the table was disposed, in which case the work is
			// skipped.
			if (!tableView.getTable().isDisposed()){
				updateOrColumnsWhenClickGef();
				updateOrderBy();
				((ComboBoxCellEditor)editors[5]).setItems(orders);
				tableView.refresh();
			}
			
		}
	}
	
	/**
	 * OR Coulmnの追加
	 */
	private void addOrColumn(){
		// Every row's OR list grows by one empty entry before the rebuild, so getTableCoumnTitle
		// counts one more entry and each row has a value for the new column. Each row's OR list
		// must be non-null and growable.
		EditTableModel model = getEditTableModel();
		Iterator iterator = model.getChildIterator();
		while(iterator.hasNext()){
			Object obj = iterator.next();
			if(obj instanceof EditTableRowModel){
				EditTableRowModel rowModel = (EditTableRowModel)obj;
				List orList = rowModel.getOrCondition();
				orList.add("");
			}
		}
		// 画面をリフレッシュします。
		Control[] ctrol = topComposite.getChildren();
		for(int i = 0; i < ctrol.length; i ++){
			ctrol[i].dispose();
		}
		createTopPartControl(model);
		topComposite.layout();
		tableView.refresh();
	}	
	
	/**
	 * Order Byの順序が変わる。
	 * @param selectedRow
	 * @param orderByindex
	 */
	private void resortOrders2(EditTableRowModel selectedRow, int orderByindex){
		// Moves selectedRow to position orderByindex by inserting before removing, so the index to
		// remove depends on the direction. Moving A from 0 to 2 in [A, B, C]: adding at 3 gives
		// [A, B, C, A], removing 0 gives [B, C, A]. Moving C from 2 to 0: adding at 0 gives [C, A,
		// B, C], removing 3 gives [C, A, B].
		int oldOrderbyIndex = orderByList.indexOf(selectedRow);
		if(orderByindex > oldOrderbyIndex){
			orderByList.add(orderByindex + 1, selectedRow);
			orderByList.remove(oldOrderbyIndex);
		}else{
			orderByList.add(orderByindex, selectedRow);
			orderByList.remove(oldOrderbyIndex + 1);
		}
	}
	
	private void updateOrderBy(){
		// Positions in orderByList become order values 1..n. Rows outside the list keep their
		// value, which callers set to 0 when a row leaves the list.
		EditTableModel model = getEditTableModel();
		List rowlist = model.getEditTableRowModelList();
		Iterator it = rowlist.iterator();
		while(it.hasNext()){
			EditTableRowModel row = (EditTableRowModel)it.next();
			if(orderByList.contains(row)){
				row.setOrder(new Integer(orderByList.indexOf(row) + 1));
			}
		}
		//　Order Byの唯一性を管理します。
		setOrderItems();
		// リフレッシュします。
		if(!tableView.getTable().isDisposed()){
			((ComboBoxCellEditor)editors[5]).setItems(orders);
		}
	}
	
	/**
	 *   GEFじゃないを変化Repaintの時にOR Coulmnがないの対応
	 */
	private void updateOrColumnsWhenClickGef(){
		// Applies only when the table shows extra OR columns and the model has exactly one row.
		// With 12 headers against 10 base headers, it pads that row's list with empty entries up to 3.
		if(columnHeader.length > initColumnHeader.length){
			if(getEditTableModel().getEditTableRowModelList().size() == 1){
				EditTableRowModel rowModel = (EditTableRowModel)getEditTableModel().getEditTableRowModelList().get(0);
				int addOrCount =columnHeader.length - initColumnHeader.length;
				// 指定されたORの列を自動追加します。
				for(int i = rowModel.getOrCondition().size(); i <= addOrCount; i++ ){
					rowModel.getOrCondition().add("");
				}
			}
		}
	}
	
	/**
	 * The property passed in is a header text, so each branch compares it against a columnHeader
	 * entry.
	 */
	class EditTableCellModifier implements ICellModifier{

		private Viewer viewer;
		
		public EditTableCellModifier(Viewer viewer){
			this.viewer = viewer;
		}
		
		public boolean canModify(Object element, String property) {
			// The column name and table name cells cannot be edited.
			if(property.equals(columnHeader[0]) || property.equals(columnHeader[2])){
				return false;
			}
			if(property.equals(columnHeader[5])){
				// Reads the viewer's selected row rather than element, so a row must be selected.
				// A row with sort type 0 has no order to set.
				EditTableRowModel rowModel = (EditTableRowModel)((StructuredSelection)tableView.getSelection()).getFirstElement();
				if(rowModel.getSortType().intValue() == 0){
					return false;
				}	
			}
			return true;
		}

		public Object getValue(Object element, String property) {
			EditTableRowModel row = (EditTableRowModel)element;
			if(property.equals(columnHeader[1])){
				return row.getAliasName();
			}else if(property.equals(columnHeader[4])){
				return row.getSortType();
			}else if(property.equals(columnHeader[5])){
				return row.getOrder();
			}else if(property.equals(columnHeader[6])){
				return row.getFunctionName();
			}else if(property.equals(columnHeader[8])){
				return row.getWhereCondition();
			}else if(property.startsWith(OR)){
				String indexColumn = property.substring(OR.length());
				int index = Integer.parseInt(indexColumn);
				List list = row.getOrCondition();
				String value = (String)list.get(index);
				return value;
			}
			// Unknown properties give "", which a text editor shows as blank.
			return "";
		}

		public void modify(Object element, String property, Object value) {
			// The modifier may receive the TableItem, whose data is the row model.
			if (element instanceof Item) {
				element = ((Item)element).getData();
			}
			EditTableRowModel row = (EditTableRowModel)element;
			if(property.equals(columnHeader[1])){
				row.setAliasName((String)value);	
			}else if(property.equals(columnHeader[4])){
				row.setSortType((Integer)value);
				// Sort type 0 takes the row out of orderByList and resets its order to 0. Any
				// other type appends the row at the end, so with two sorted rows it becomes 3.
				if(((Integer)value).intValue()==0){
					if(orderByList.contains(row)){
						orderByList.remove(row);
						row.setOrder(new Integer(0));
						updateOrderBy();
					}
				}else{
					if(!orderByList.contains(row)){
						orderByList.add(row);
						updateOrderBy();
					}
				}
			}else if(property.equals(columnHeader[5])){
				// The value is the combo index, so 0 picks "" and clears the sort type. A row not
				// yet sorted is appended with sort type 1; a sorted row is moved so the chosen
				// number becomes its position.
				if(((Integer)value).intValue() == 0){
					row.setSortType(new Integer(0));
					orderByList.remove(row);
				}else{
					if(!orderByList.contains(row)){
						orderByList.add(row);
						row.setSortType(new Integer(1));
					}else{
						resortOrders2(row,((Integer)value).intValue() - 1);
					}
				}
				// The picked number is stored first, then updateOrderBy overwrites it with the
				// row's position. With [A, B] sorted, choosing 1 for a new row C still yields
				// order 3.
				row.setOrder((Integer)value);
				updateOrderBy();
			}else if(property.equals(columnHeader[6])){
				row.setFunctionName((String)value);
			}else if(property.equals(columnHeader[8])){
				// The where condition is tidied by formatString, and a non-empty value with no
				// operator gets "=" in front: "10" becomes "=10", while "like 'a%'" becomes "LIKE
				// 'a%'" with no "=" added.
				String str = formatString((String)value);
				if (value != null && !value.equals("") && value instanceof String) {
					if (hasPrefix(str) == false) {
						str = "=" + str;
					}
				}
				row.setWhereCondition(str);
			}else if(property.startsWith(OR)){
				String indexColumn = property.substring(OR.length());
				int index = Integer.parseInt(indexColumn);
				List list = row.getOrCondition();
				// The row receives a new list through its setter instead of having its old list
				// changed in place. The entry at index must already exist for set to succeed.
				List newList = new ArrayList();
				Iterator iterator = list.iterator();
				while(iterator.hasNext()){
					newList.add(iterator.next());
				}
				
				String str = formatString((String)value);
				if (value != null && !value.equals("") && value instanceof String) {
					if (hasPrefix(str) == false) {
						str = "=" + str;
					}
				}
				newList.set(index,str);
				row.setOrCondition(newList);
			}
			// Refreshes the viewer so the label provider redraws the changed values, including the
			// renumbered orders of other rows.
			viewer.refresh();
		}
	}
	
	/**
	 * 入力された文字データをフォーマットします (also used by the delete and update editors)
	 * @param value
	 * @return
	 */
	static String formatString(String value) {
		// Collapses runs of spaces outside quotes to one, upper-cases the listed SQL words when
		// they stand unquoted, keeps quoted text as it is and trims. "x  like 'a  b'" becomes "x
		// LIKE 'a  b'".
		String returnString = "";
		List wordList = new ArrayList();
		wordList.add("IN");
		wordList.add("BETWEEN");
		wordList.add("AND");
		wordList.add("LIKE");
		wordList.add("IS");
		wordList.add("NULL");
		wordList.add("NOT");
		// Text between single quotes is a literal and is kept as it is.
		StringTokenizer stAll = new StringTokenizer(value, " '", true);
		boolean quoted = false;
		while (stAll.hasMoreTokens()) {
			String wordString = stAll.nextToken();
			if (wordString.equals("'")) {
				quoted = !quoted;
			} else if (!quoted && wordString.equals(" ")) {
				// A space is dropped when the output already ends in one, which collapses runs.
				wordString = returnString.endsWith(" ") ? "" : " ";
			} else if (!quoted && wordList.contains(wordString.toUpperCase())) {
				wordString = wordString.toUpperCase();
			}
			returnString += wordString;
		}
		return returnString.trim();
	}
	
	/**
	 * @see ITableLabelProvider
	 * <p>
	 */
	class TableViewLableProvider implements ITableLabelProvider{

		public Image getColumnImage(Object element, int columnIndex) {
			EditTableRowModel rowModel = (EditTableRowModel)element;
			switch (columnIndex) {
			default:
				return null;
			}
		}

		/**
		 * Columns 3 and 7 return "" through the default branch, because the check buttons sit over
		 * those cells.
		 */
		public String getColumnText(Object element, int columnIndex) {
			EditTableRowModel rowModel = (EditTableRowModel)element;
			switch (columnIndex) {
			case 0: return rowModel.getColumnName();
			case 1: return rowModel.getAliasName();
			case 2: return rowModel.getBelongTable();
			// The sort type is used as an index into sortTypes, so it must lie within that array.
			case 4: return EditTableRowModel.sortTypes[rowModel.getSortType().intValue()];
			case 5:{
					// An order beyond the current choices shows blank; otherwise orders[n] is the
					// text of n.
					if(rowModel.getOrder().intValue() >= orders.length){
						return "";
					}else{
						return orders[rowModel.getOrder().intValue()];
					}
				}
			case 6: return rowModel.getFunctionName();
			case 8: return rowModel.getWhereCondition();
			default: 
				if(columnIndex > 8){
					List list = rowModel.getOrCondition();
					// Column 9 + n shows OR list entry n, and a null or missing entry shows as blank.
					if(list == null || list.size() <= columnIndex - 9) return "";
					return list.get(columnIndex -9) == null?"":((String)list.get(columnIndex -9));
				}
				return "";
			}
		}

		public void addListener(ILabelProviderListener listener) {}

		public void dispose() {}

		public boolean isLabelProperty(Object element, String property) { return false; }

		public void removeListener(ILabelProviderListener listener) {}
	}

	private String checkFun(EditTableRowModel rowModel){
		// Returns a warning when a function is set but the alias is blank; otherwise it returns
		// null. For table EMP, column SAL, function SUM and alias "", the result is "EMP.SAL alias
		// should not be empty". The function name and alias must not be null because trim is
		// called on them.
		if(!rowModel.getFunctionName().trim().equals("")){
			if(!rowModel.getAliasName().trim().equals("")){
				return null;
			}
			return rowModel.getBelongTable() +"."+rowModel.getColumnName()+ " alias should not be empty"; 
		}
		return null;
	}
	
	class OrderSort implements Comparator{
		/**
		 * Sorts ascending by order value, so orders 0, 2, 1 come out as 0, 1, 2; equal orders
		 * compare as 0.
		 */
		public int compare(Object o1,Object o2){
			EditTableRowModel leftRow = (EditTableRowModel)o1;
			EditTableRowModel rightRow = (EditTableRowModel)o2;
			int order1 = leftRow.getOrder().intValue();
			int order2 = rightRow.getOrder().intValue();
			if(order1 == order2){
				return 0;
			}
			return (order1>order2)?1:-1;
		}
	}
	
	public void setEnabled(boolean enable){
		// Does nothing before createPartControl has built the viewer.
		if(tableView!=null){
			tableView.getTable().setEnabled(enable);
		}
	}
	
}
