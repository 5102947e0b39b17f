/*
 * Edits the columns of a table model for an update in a JFace table with these columns: column
 * name, new value, condition, and one or more OR-condition columns, all editable except the name.
 * createPartControl builds a filling composite and, through createTopPartControl, a viewer whose
 * headers come from getTableCoumnTitle and also serve as column properties. EditTableCellModifier
 * writes value, condition and OR edits back to the rows and puts "=" before conditions that have
 * no operator, and TableViewLableProvider reads them out by column index. An ADD_COLUMN event
 * appends an OR slot to every row and rebuilds the table, while REFRESH_TABLE only refreshes it;
 * both need createPartControl to have run first.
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

/**
 * テーブル、カラム編集用表形式のUIコンポーネント
 */
public class UpdateTableEditorComponent implements PropertyChangeListener{

	// カラム番号
	// カラム名：名前の列
	private final static int COLUMN_NAME = 0;
	// 新しい値の列
	private final static int COLUMN_SET = 1;
	// 条件の列
	private final static int COLUMN_WHERE = 2;

	// OR条件の列
	private final static int COLUMN_OR = 3;

	/**
	 * First index past the four fixed columns; each header from here on is a generated "OR" plus
	 * number column and gets its own text editor.
	 */
	private final static int COLUMN_OR_MORE = 4;

	// カラム増設プロパティ名
	private static String ADD_COLUMN = "ADD_COLUMN";

	// テーブル更新プロパティ名
	private static String REFRESH_TABLE = "REFRESH_TABLE";

	// 初期カラム見出し
	private String[] initColumnHeader ={FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.ColumnName"),
										FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.NewValue"),
										FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.Condition"),
										FrameworkPlugin.getResourceString("TableEditorComponent.initColumnHeader.Or")};
	/**
	 * Rebuilt by getTableCoumnTitle each time the table is created; its entries are the column
	 * property names the cell modifier compares against.
	 */
	private String[] columnHeader;

	//　テーブルビューア
	private TableViewer tableView;
	// コンポジット
	private Composite topComposite;

	// テーブルモデル
	private EditTableModel model;

	// セルエディタ
	private CellEditor[] editors;

	// 機能モデル
	private DaoFunctionModel functionModel;

	/**
	 * このクラスのインスタンスを生成します。
	 * @param model テーブルモデル
	 */
	public UpdateTableEditorComponent(EditTableModel model){
		this.model = model;
	}

	/**
	 * このインターフェースで使用するウィジェットの初期化を行います。
	 * @param parent 親コンテナ
	 */
	public void createPartControl(Composite parent) {
		this.topComposite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		topComposite.setLayout(layout);

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;

		topComposite.setLayoutData(gd);

		EditTableModel model = getEditTableModel();

		createTopPartControl(model);
	}

	/**
	 * テーブルを生成します。
	 * @param model テーブルモデル
	 */
	private void createTopPartControl(EditTableModel model) {
		this.tableView = new TableViewer(topComposite, SWT.FULL_SELECTION|SWT.BORDER);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;

		Table table = tableView.getTable();
		table.setLayoutData(gd);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		// テーブルの外枠サイズにフィットさせる
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);

		// カラム見出しの生成
		columnHeader = getTableCoumnTitle(model);

		// The column-name column gets weight 15 and the rest 10, so with the four fixed headers it
		// takes 15 of 45 parts of the width.
		for(int i = 0;i < columnHeader.length;i ++){
			// カラムの列幅設定
			if(i == 0){
				// カラム名だけ若干広めの幅
				tLayout.addColumnData(new ColumnWeightData(15));
			}else{
				tLayout.addColumnData(new ColumnWeightData(10));
			}

			// カラムの生成
			TableColumn col = new TableColumn(table,SWT.CENTER);
			col.setText(columnHeader[i]);
		}

		// The array spans all headers; only index 0, the column name, stays without an editor.
		editors = new CellEditor[columnHeader.length];

		// カラム名以外の編集可能な列にセルエディタを生成
		editors[COLUMN_SET] = new TextCellEditor(table);
		editors[COLUMN_WHERE] = new TextCellEditor(table);
		editors[COLUMN_OR] = new TextCellEditor(table);

		for(int i = COLUMN_OR_MORE;i < columnHeader.length;i ++){
			editors[i] = new TextCellEditor(table);
		}

		tableView.setColumnProperties(columnHeader);

		tableView.setCellModifier(new EditTableCellModifier(tableView));

		tableView.setCellEditors(editors);

		tableView.setContentProvider(new TreeModelChildContentProvider());

		tableView.setLabelProvider(new TableViewLableProvider());

		// 行モデルのみを表に表示する
		tableView.addFilter(new InstanceFilter(EditTableRowModel.class));

		tableView.setInput(model);
	}

	/**
	 * テーブル見出しの情報を取得します。
	 * @param model テーブルモデル
	 * @return テーブル見出し
	 */
	private String[] getTableCoumnTitle(EditTableModel model){
		// The count starts at one OR column and stops at the first row whose OR list holds more
		// entries than that, taking that list's size; children that are not EditTableRowModel are
		// skipped.
		Iterator it = model.getChildIterator();
		int columnCount = 1;
		while(it.hasNext()){
			Object obj = it.next();
			if(obj instanceof EditTableRowModel){
				EditTableRowModel row = ((EditTableRowModel) obj);
				List conditions = row.getOrCondition();
				if(conditions != null && conditions.size() > columnCount){
					columnCount = conditions.size();
					break;
				}
			}
		}
		// カラムヘッダーの生成
		columnHeader = new String[initColumnHeader.length + columnCount -1];
		// After the four fixed headers are copied, the extra ones are named "OR1", "OR2" and so
		// on. For example, a row with three OR entries gives 4 + 3 - 1 = 6 headers, the last two
		// being "OR1" and "OR2".
		System.arraycopy(initColumnHeader, 0, columnHeader, 0, initColumnHeader.length);
		for(int i = 1; i < columnCount; i++){
			columnHeader[ initColumnHeader.length + i-1  ] = OR + i;
		}
		return columnHeader;
	}

	private static final String OR = "OR";

	/**
	 * 条件指定の接頭字を持っているかを判定します
	 * @param value 指定値
	 * @return 接頭字の有無
	 */
	private boolean hasPrefix(String value){
		// The test ignores case because the value is upper-cased. Operators and keywords such as
		// ">", "LIKE ", "IN(" or "IS NULL" count as a prefix, so "abc" has none while "like 'a%'"
		// has one.
		String strValue = value.toUpperCase();
		if(strValue.startsWith(">") || strValue.startsWith("=") || strValue.startsWith("<")
			|| strValue.startsWith("BETWEEN ") || strValue.startsWith("LIKE ") || strValue.startsWith("IN ") || strValue.startsWith("IN(")
			|| strValue.trim().equals("IS NOT NULL") || strValue.trim().equals("IS NULL") || strValue.startsWith("NOT ")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 入力するテーブルモデルを取得します。
	 * @return テーブルモデル
	 */
	public EditTableModel getEditTableModel() {
		return this.model;
	}

	/**
	 * プロパティ変更通知を受取った際の処理を行います。
	 * @param evt プロパティ変更
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Any other event name is ignored; both branches use widgets that exist only after
		// createPartControl.
		if(evt.getPropertyName().equals(ADD_COLUMN)) {
			addOrColumn();
		}else if(evt.getPropertyName().equals(REFRESH_TABLE)){
			// テーブルの更新
			tableView.refresh();
		}
	}

	/**
	 * テーブルのOR句を追加します。
	 */
	private void addOrColumn(){

		EditTableModel model = getEditTableModel();

		Iterator iterator = model.getChildIterator();

		while(iterator.hasNext()){
			Object obj = iterator.next();
			if (obj instanceof EditTableRowModel) {
				EditTableRowModel rowModel = (EditTableRowModel)obj;

				List orList = rowModel.getOrCondition();

				// Each row gains an empty OR entry, so the new column has a value at the same
				// index in every list.
				orList.add("");
			}
		}

		// コントロールを一度破棄
		Control[] controls = topComposite.getChildren();
		// Column count and editors are fixed when the table is created, so all child widgets are
		// disposed and the table is rebuilt, and createTopPartControl recomputes the headers from
		// the lengthened lists.
		for(int i = 0;i < controls.length;i ++){
			controls[i].dispose();
		}

		createTopPartControl(model);
		// The layout call places the newly created table in the composite before it is refreshed.
		topComposite.layout();
		tableView.refresh();
	}

	/**
	 * セル編集の変更保存、変更不可設定も行うクラス
	 */
	class EditTableCellModifier implements ICellModifier {
		private Viewer viewer;

		public EditTableCellModifier(Viewer viewer) {
			this.viewer = viewer;
		}

		/**
		 * 編集可能かどうかを判定します。
		 * @param element モデル
		 * @param property カラムタイトル
		 * @return true:編集可能/false:編集不可
		 */
		public boolean canModify(Object element, String property) {
			// Only the column-name header is refused; every other property, including generated OR
			// columns, may be edited.
			if (property.equals(columnHeader[COLUMN_NAME])){
				return false;
			}
			return true;
		}

		/**
		 * セルの値を取得します。
		 * @param element モデル
		 * @param property カラムタイトル
		 * @return セルの値
		 */
		public Object getValue(Object element, String property) {
			EditTableRowModel row = (EditTableRowModel) element;
			if (property.equals(columnHeader[COLUMN_SET])) {
				return row.getValue();
			}else if (property.equals(columnHeader[COLUMN_WHERE])) {
				return row.getWhereCondition();
			}else if (property.startsWith(OR)){
				// For a generated header, the number after "OR" is used directly as the list
				// index, so "OR1" reads element 1 of the row's OR list, the same element the label
				// provider shows in column 4.
				String indexColumn = property.substring(OR.length());
				// 数字化
				int index = Integer.parseInt(indexColumn);
				List list = row.getOrCondition();
				String value = (String)list.get(index);
				return value;
			}
			return "";
		}

		/**
		 * プロパティに変更を加えます。
		 * @param element モデル
		 * @param property カラムタイトル
		 * @param value 変更予定値
		 */
		public void modify(Object element, String property, Object value) {
			if (element instanceof Item)
				element = ((Item) element).getData();

			EditTableRowModel row = (EditTableRowModel) element;
			if (property.equals(columnHeader[COLUMN_SET])) {
				row.setValue((String)value);
			}else if (property.equals(columnHeader[COLUMN_WHERE])) {
				// The null and empty test looks at the raw value while the prefix test looks at
				// the formatted text; a non-empty entry whose formatted text has no operator gets
				// "=" put in front before it is stored.
				String whereValue = SelectTableEditorComponent.formatString((String)value);
				if(value != null && !value.equals("") && value instanceof String && !hasPrefix(whereValue)){
					whereValue = "=" + whereValue;
				}
				row.setWhereCondition(whereValue);
			}else if(property.startsWith(OR)){
				String indexColumn = property.substring(OR.length());
				// 数字化
				int index = Integer.parseInt(indexColumn);
				List list = row.getOrCondition();
				// リストを複製
				List newList = new ArrayList();
				for(Iterator iterator = list.iterator();iterator.hasNext();){
					newList.add(iterator.next());
				}

				String orValue = SelectTableEditorComponent.formatString((String)value);

				if(value != null && !value.equals("") && value instanceof String && !hasPrefix(orValue)){
					orValue = "=" + orValue;
				}

				newList.set(index, orValue);
				row.setOrCondition(newList);
			}

			// After any edit the whole viewer is refreshed, since isLabelProperty reports no
			// property as affecting labels.
			viewer.refresh();
		}
	}

	/**
	 * ラベルを返します。
	 */
	class TableViewLableProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			// Index 3 and higher map to OR list entries at the index minus 3, so column 4 shows
			// element 1; a missing list, a list that is too short or a null entry shows as empty
			// text.
			EditTableRowModel row = (EditTableRowModel) element;
			switch (columnIndex) {
				case COLUMN_NAME:
					return row.getColumnName();
				case COLUMN_SET:
					// A null or empty new value is shown as empty text.
					if (row.getValue() != null && !row.getValue().equals(""))
						return row.getValue();
					else
						return "";
				case COLUMN_WHERE:
					return row.getWhereCondition();
				default:
					if(columnIndex > COLUMN_WHERE){
						List list = row.getOrCondition();
						if(list == null || list.size() <= columnIndex - 3) return "";
						return list.get((columnIndex -3)) == null ? "" : (String)list.get((columnIndex-3));
					}else{
						return "";
					}
			}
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
	 * 有効化／無効化を設定します。
	 * @param enabled 有効化フラグ
	 */
	public void setEnabled(boolean enabled){
		// Before createPartControl has built the viewer, the call does nothing.
		if(tableView != null){
			tableView.getTable().setEnabled(enabled);
		}
	}
}
