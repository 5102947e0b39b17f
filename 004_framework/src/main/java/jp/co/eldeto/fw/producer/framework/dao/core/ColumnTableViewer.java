/*
 * Edits a list of ColumnValueModel rows in a three-column table of column name, value and value
 * type, where each cell is edited through a combo box. init wires the content provider, label
 * provider, cell editors and cell modifier in the same column order as the columns property array,
 * so index i in each of them means property columns[i]. The combo choices come from the DAO group
 * (table columns), the DAO function (its arguments) and ConditionColumnValueModel.getValueTypes().
 * setTargetTable narrows the column-name choices to one table. Each edit is written into the row
 * model and followed by a full refresh.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;

import org.eclipse.jdt.core.Signature;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

 /**
  * テーブルのカラム一覧を表示する
  *
  */
 public class ColumnTableViewer extends TableViewer{
 	public static final String COL_NAME = "name";
 	public static final String COL_VALUE = "value";
 	public static final String COL_TYPE = "type";
 	
 	/**
 	 * The order must match the cell editors and the TableColumns built in init, since the viewer
 	 * maps a column index to the property at that index.
 	 */
 	private static String[] columns = {COL_NAME, COL_VALUE, COL_TYPE};
 	
 	private DaoFunctionModel daoFunction;
 	private DaoGroupDataModel daoGroup;
 	
 	public List columnList = new ArrayList();
 	
 	/**
 	 * Kept as a field so setTargetTable can replace its choices after construction.
 	 */
 	ObjectComboBoxCellEditor columnCellEditor;
 	
 	/**
 	 * コンストラクタ
 	 * @param parent テーブル親オブジェクト
 	 * @param group DaoGroupモデル
 	 * @param function Dao関数モデル
 	 */
 	public ColumnTableViewer(Table parent, DaoGroupDataModel group, DaoFunctionModel function){
 		super(parent);
 		
 		daoGroup = group;
 		daoFunction = function;
 		
 		// Called after both models are stored, because init reads daoGroup and daoFunction to fill
 		// the combo boxes.
 		init();
 	}
 	
 	/**
 	 * 初期化処理
 	 *
 	 */
 	private void init(){
 		this.setColumnProperties(columns);
 		
// カラム一覧用のセルエディタ
 		columnCellEditor = new ObjectComboBoxCellEditor(getTable(), daoGroup.getTableColumnList(null, false));
 		columnCellEditor.setContentProvider(new ArrayContentProvider());
 		columnCellEditor.setLabelProvider(new LabelProvider());
 		
// 引数一覧用のセルエディタ
 		ObjectComboBoxCellEditor valueCellEditor = new ObjectComboBoxCellEditor(getTable(), daoFunction.createArgList());
 		valueCellEditor.setContentProvider(new ArrayContentProvider());
 		valueCellEditor.setLabelProvider(new BeansLabelProvider(DaoFunctionParameterModel.class, null, "param-name"));
 		
 // タイプ一覧用のセルエディタ
 		ObjectComboBoxCellEditor typeCellEditor = new ObjectComboBoxCellEditor(getTable(), ConditionColumnValueModel.getValueTypes(), SWT.READ_ONLY);
 		typeCellEditor.setContentProvider(new ArrayContentProvider());
 		typeCellEditor.setLabelProvider(new BeansLabelProvider(ColumnModel.class, null, "column-name"));
 		
 		// Same order as the columns array: name, value, type.
 		CellEditor[] cellEditors = new CellEditor[]{columnCellEditor, valueCellEditor, typeCellEditor};
 		
 		this.setContentProvider(new ArrayContentProvider());
 		this.setLabelProvider(new ColumnLabelProvider());
 		this.setCellEditors(cellEditors);
 		this.setCellModifier(new ColumnCellModifier(this));
 		
 		TableColumn col = new TableColumn(this.getTable(), SWT.CENTER);
 		col.setText(FrameworkPlugin.getResourceString("table.col.name"));
 		col.setWidth(150);
 		
 		col = new TableColumn(this.getTable(), SWT.CENTER);
 		col.setText(Messages.getString("ColumnTableViewer.6")); //$NON-NLS-1$
 		col.setWidth(150);
 		
 		col = new TableColumn(this.getTable(), SWT.CENTER);
 		col.setText(Messages.getString("ColumnTableViewer.7")); //$NON-NLS-1$
 		col.setWidth(100);
 		
 		this.getTable().setHeaderVisible(true);
 		this.getTable().setLinesVisible(true);
 	}
 	
 	/**
 	 * 対象テーブルを変更する
 	 * 該当のテーブルのカラムリストにする
 	 * @param table 対象テーブル名
 	 */
 	public void setTargetTable(String table){
 		// Wraps the single table name in a set and asks daoGroup for that table's columns, then
 		// redraws the rows.
 		if(columnCellEditor != null){
	 		Set table_set = new HashSet();
	 		table_set.add(table);
	 		columnCellEditor.setInput(daoGroup.getTableColumnList(table_set, false));
 		}
 		
 		this.refresh();
 	}
 	
 	/**
 	 * テーブルのラベルプロバイダ
 	 *
 	 */
 	class ColumnLabelProvider implements ITableLabelProvider{
 		
 		public Image getColumnImage(Object element, int columnIndex) {
 			return null;
 		}
 		public String getColumnText(Object element, int columnIndex) {
			ColumnValueModel model = (ColumnValueModel)element;
			
			switch(columnIndex){
			// カラム名
			case 0:
				return model.getColumnName();
			// 値
			case 1:
				return model.getValue();
			// タイプ
			case 2:
				// Shows the name of the value type whose data type equals the row's. When none
				// matches, the entry at index 2 is shown, which is the same type that modify gives
				// to free text that is not a known column.
				for(int i=0;i<ConditionColumnValueModel.getValueTypes().length;i++){
					if(ConditionColumnValueModel.getValueTypes()[i].getColumnDataType() == model.getValueType()){
						return ConditionColumnValueModel.getValueTypes()[i].getColumnName();
					}
				}
				return ConditionColumnValueModel.getValueTypes()[2].getColumnName();
			default:
				return "";
			}
		}
 		public void addListener(ILabelProviderListener listener) {
 		}
 		public void dispose() {
 		}
 		/**
 		 * Returning false keeps the viewer from relabelling on its own; modify refreshes the whole
 		 * viewer instead.
 		 */
 		public boolean isLabelProperty(Object element, String property) {
 			return false;
 		}
 		public void removeListener(ILabelProviderListener listener) {
 		}
 	}
 	
 	/**
 	 * 
 	 * テーブルの編集、プロパティ取得クラス
 	 *
 	 */
 	class ColumnCellModifier implements ICellModifier{
 		TableViewer viewer;
 		
 		public ColumnCellModifier(TableViewer tableViewer){
 			viewer = tableViewer;
 		}
 		/**
 		 * 編集可能か？
 		 */
 		public boolean canModify(Object element, String property) {
// 編集中のオブジェクトがあるならば、その編集をキャンセルする
 			viewer.cancelEditing();
 			
			// Every cell of every row is editable.
			return true;
		}
		/**
		 * プロパティ値の取得
		 */
		public Object getValue(Object element, String property) {
			ColumnValueModel model = (ColumnValueModel)element;
			
			if(property.equals(COL_NAME)){
				return model.getColumnName();
			}else if(property.equals(COL_VALUE)){
				return model.getValue();
			}else if(property.equals(COL_TYPE)){
				// Returns the value-type entry itself rather than its name, so the type combo can
				// select it; index 2 is the fallback, as in the label provider.
				for(int i=0;i<ConditionColumnValueModel.getValueTypes().length;i++){
					if(ConditionColumnValueModel.getValueTypes()[i].getColumnDataType() == model.getValueType()){
						return ConditionColumnValueModel.getValueTypes()[i];
					}
				}
				return ConditionColumnValueModel.getValueTypes()[2];
			}
			
			return "";
		}
		/**
		 * 値の編集
		 */
		public void modify(Object element, String property, Object value) {
			// The modifier receives the TableItem here, not the row model as in getValue, so the
			// model is taken from the item's data.
			TableItem item = (TableItem)element;
			ColumnValueModel model = (ColumnValueModel)item.getData();
			
			if(property.equals(COL_NAME)){
				model.setColumnName(value.toString());
			}else if(property.equals(COL_VALUE)){
				// Choosing a function argument stores its parameter name as the value, marks the
				// value with the type at index 1 and copies the parameter's type into the row.
				if(value instanceof DaoFunctionParameterModel){
					model.setValue(((DaoFunctionParameterModel)value).getParamName());
					model.setValueType(ConditionColumnValueModel.getValueTypes()[1].getColumnDataType());
					model.setType(((DaoFunctionParameterModel)value).getParamType());
				}else{
					// Typed text is kept as is. It gets the type at index 0 when it names a known
					// column and the type at index 2 otherwise.
					model.setValue(value.toString());
					if(this.tableContains(value.toString()))
						model.setValueType(ConditionColumnValueModel.getValueTypes()[0].getColumnDataType());
					else
						model.setValueType(ConditionColumnValueModel.getValueTypes()[2].getColumnDataType());
					
				}
			}else if(property.equals(COL_TYPE)){
				// Only a ColumnModel changes the type; any other value leaves the row as it was.
				if(value instanceof ColumnModel){	
					model.setValueType(((ColumnModel)value).getColumnDataType());
				}
			}
			viewer.refresh();
		}
			
 		private boolean tableContains(String value){
 			// A qualified value such as "EMP.NAME" has the simple name "NAME", so isTable is true
 			// and only table "EMP" is searched, with the flag true. A plain "NAME" searches with a
 			// null set and false.
 			boolean isTable = Signature.getSimpleName(value).equals(value) ? false : true;
 			Set tables = null;
 			if(isTable) {
 				tables = new HashSet();
 				tables.add(Signature.getQualifier(value));
 			}
 			String[] list = daoGroup.getTableColumnList(tables,isTable);
 			for (int i = 0; i < list.length; i++) {
				// The list entries are compared with the whole typed value, ignoring case.
				if(list[i].equalsIgnoreCase(value.toString())){ return true; }
			}
 			return false;
 		}
 	}
 }
