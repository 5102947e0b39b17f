/*
 * Shows and edits a tree of conditions for a DAO function as a five-column tree table. Its rows
 * are AND/OR logic nodes and column-value conditions. The constructor stores the function and
 * group, derives the SELECT flag and the argument list, then init wires the cell editors, label
 * provider, cell modifier, instance filter, columns and popup menu. setTargetTable later replaces
 * the column and value candidates when the controlled tables change. The popup actions add, copy,
 * paste and delete nodes in the TreeModel tree and share a copied node through the stock field;
 * the inner cell modifier writes edits back and picks the value type from what was chosen.
 */
package jp.co.eldeto.fw.producer.framework.dao.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.IViewerActionValidator;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.common.message.Messages;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionColumnValueModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

import org.eclipse.jdt.core.Signature;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableColumn;

/**
 * 対象カラムテーブルビューア。
 * <p>
 * 各対象カラムのコンディションを設定するビュー。
 * </p>
 * @category viewer
 * @see jp.co.eldeto.fw.producer.framework.dao.models.ConditionColumnValueModel
 * @see jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel
 */
public class ColumnTableConditionViewerEx extends TreeViewer {
	
	/**
	 * logic用celleditor。
	 * <p>ANDまたはORを選択することのできるcelleditor。</p>
	 * */
	private ObjectComboBoxCellEditor logicCellEditor;
	
	/**
	 * column用celleditor。
	 * <p>対象カラムから一つを選択することのできるcelleditor。</p>
	 * */
	private ObjectComboBoxCellEditor columnCellEditor;
	
	/**
	 * mark用celleditor。
	 * */
	private ObjectComboBoxCellEditor markCellEditor;
	
	/**
	 * value用celleditor。
	 * <p>値を設定するcelleditor。</p>
	 * */
	private ObjectComboBoxCellEditor valueCellEditor;
	
	/**
	 * type用celleditor。
	 * <p>値の種別を選択することのできるcelleditor。</p>
	 * */
	private ObjectComboBoxCellEditor typeCellEditor;
	
	/** DAOファンクション。 */
	private DaoFunctionModel daoFunction;
	
	/** DAOグループ。 */
	private DaoGroupDataModel daoGroup;
	
	/**
	 * このクエリがテーブルを含むか。
	 * <p>SQLがSELECTのときtrue。</p>
	 * */
	boolean isTable = false;
	
	/**
	 * 引数リスト<p>DAOファンクションの引数を格納したリスト。</p>
	 * */
	private List argList = null;
	
	/** <p>コピーされたコンディション。</p> */
	private TreeModel stock = null;
	
	/**
	 * constructor
	 * <p>コンストラクタ。</p>
	 * @param tree SWTのテーブルツリー
	 * @param daoGroup DAOグループ
	 * @param daoFunction DAOファンクション
	 */
	public ColumnTableConditionViewerEx(Tree tree, DaoGroupDataModel daoGroup, DaoFunctionModel daoFunction){
		super(tree);
		
		this.daoGroup    = daoGroup;
		this.daoFunction = daoFunction;
		// isTable is true only when the query type is exactly "SELECT". It is the flag passed when
		// init fetches the first column candidates.
		this.isTable = "SELECT".equals(this.daoFunction.getQueryType());
		
		// The arguments are held as a list so they can be appended after the column names in every
		// value candidate list, in init and in both setTargetTable methods.
		argList = Arrays.asList(this.daoFunction.createArgList());

		// init has to run after the fields above are set, because it reads daoGroup, isTable and
		// argList.
		init();
	}
	
	/**
	 * 初期化
	 * <p>各種制御パラメータを初期化する。</p>
	 */
	private void init(){
		
		// logic cell editor
		logicCellEditor = new ObjectComboBoxCellEditor(getTree(), new String[]{"AND","OR"});
		logicCellEditor.setContentProvider(new ArrayContentProvider());
		logicCellEditor.setLabelProvider(new LabelProvider());
		
		// column cell editor
		columnCellEditor = new ObjectComboBoxCellEditor(getTree(), daoGroup.getTableColumnList(null, isTable));
		// The first column candidates come from a null table set; setTargetTable replaces them
		// once the controlled tables are known.
		columnCellEditor.setContentProvider(new ArrayContentProvider());
		columnCellEditor.setLabelProvider(new LabelProvider());
		
		// mark cell editor
		markCellEditor = new ObjectComboBoxCellEditor(getTree(), ConditionColumnValueModel.getMarks());
		markCellEditor.setContentProvider(new ArrayContentProvider());
		markCellEditor.setLabelProvider(new LabelProvider());
		
		// value cell editor
		List list = new ArrayList();
		// Value candidates are the column names followed by the function arguments, so a condition
		// can compare against either. modify tells them apart by whether the picked object is a
		// DaoFunctionParameterModel.
		list.addAll(Arrays.asList(daoGroup.getTableColumnList(null, isTable)));
		list.addAll(argList);
		
		valueCellEditor = new ObjectComboBoxCellEditor(getTree(), list);
		valueCellEditor.setContentProvider(new ArrayContentProvider());
		valueCellEditor.setLabelProvider(new BeansLabelProvider(DaoFunctionParameterModel.class, null, "param-name"));
		
		// valueType cell editor
		typeCellEditor = new ObjectComboBoxCellEditor(getTree(), ConditionColumnValueModel.getValueTypes(), SWT.READ_ONLY);
		// The type editor is read-only, so only the ColumnModel entries from getValueTypes can be
		// picked; getValue and modify exchange those objects for this column.
		typeCellEditor.setContentProvider(new ArrayContentProvider());
		typeCellEditor.setLabelProvider(new BeansLabelProvider(ColumnModel.class, null, "column-name"));
		
		// set cell editor
		CellEditor[] cellEditors = new CellEditor[5];
		// Array slots match the column properties set below (header, column, mark, value, type).
		// Slot 1 is swapped between the logic and column editors by ColumnCellModifier.canModify,
		// depending on the row type.
		cellEditors[0] = logicCellEditor;
		cellEditors[1] = columnCellEditor;
		cellEditors[2] = markCellEditor;
		cellEditors[3] = valueCellEditor;
		cellEditors[4] = typeCellEditor;
		
		// フィルター
		InstanceFilter instanceFilter = new InstanceFilter();
		// Only logic and column-value nodes pass this filter, so any other children of the
		// TreeModel stay hidden.
		instanceFilter.addInstance(ConditionLogicModel.class);
		instanceFilter.addInstance(ConditionColumnValueModel.class);
		
		// オブジェクト設定
		setContentProvider(new TreeModelTreeContentProvider());
		setLabelProvider(new ColumnLabelProvider());
		addFilter(instanceFilter);
		
		// These property names are the strings the cell modifier compares against, so renaming one
		// here needs the same change in canModify, getValue and modify.
		setColumnProperties(new String[]{"header","column","mark","value","type"});
		setCellEditors(cellEditors);
		setCellModifier(new ColumnCellModifier(this));
		
		// Every level is expanded, so nested logic groups are visible without manual expansion.
		setAutoExpandLevel(ALL_LEVELS);
		
		// ビューアの設定
		TreeColumn col = new TreeColumn(getTree(),SWT.LEFT);
		// The header columns are created in the same order as the column properties, so label
		// provider column index i belongs to property i.
		col.setText(Messages.getString("ColumnTableConditionViewerEx.25")); //$NON-NLS-1$
		col.setWidth(100);
		
		col = new TreeColumn(getTree(),SWT.CENTER);
		col.setText(Messages.getString("ColumnTableConditionViewerEx.26")); //$NON-NLS-1$
		col.setWidth(150);

		col = new TreeColumn(getTree(),SWT.CENTER);
		col.setText(Messages.getString("ColumnTableConditionViewerEx.27")); //$NON-NLS-1$
		col.setWidth(50);

		col = new TreeColumn(getTree(),SWT.CENTER);
		col.setText(Messages.getString("ColumnTableConditionViewerEx.28")); //$NON-NLS-1$
		col.setWidth(150);

		col = new TreeColumn(getTree(),SWT.CENTER);
		col.setText(Messages.getString("ColumnTableConditionViewerEx.29")); //$NON-NLS-1$
		col.setWidth(100);

		getTree().setHeaderVisible(true);
		getTree().setLinesVisible(true);

		// ポップアップメニュー
		ViewerMenuManager menuMgr = new ViewerMenuManager(this);
		
		// バリデーター
		IViewerActionValidator col_validator = new IViewerActionValidator() {
			/** {@link jp.co.eldeto.fw.producer.core.composite.IViewerActionValidator#isVisible(java.lang.Object)} */
			public boolean isVisible(Object element) {
				// This validator is shared by Delete and the separator above it. A logic node
				// qualifies only when its parent is also a logic node, which keeps the top logic
				// node from being offered; every column-value node qualifies.
				if(element instanceof ConditionLogicModel){
					if(((ConditionLogicModel)element).getParent() instanceof ConditionLogicModel){
						return true;
					}
				}else
				if(element instanceof ConditionColumnValueModel){
					return true;
				}		
				
				return false;
			}
		};

		// バリデーター
		IViewerActionValidator paste_validator = new IViewerActionValidator() {
			/** {@link jp.co.eldeto.fw.producer.core.composite.IViewerActionValidator#isVisible(java.lang.Object)} */
			public boolean isVisible(Object element) {
				// Paste is offered only on logic or column-value nodes, and only while a copied
				// node is held in stock.
				if(element instanceof ConditionLogicModel){
					return (stock != null);
				}else
				if(element instanceof ConditionColumnValueModel){
					return (stock != null);
				}
				return false;
			}
		};
		
		// ポップアップメニュー
		ViewerAction action = new ViewerAction(){
			public void run() {
				createConditionLogicAction(getViewer());
			}};
		// Both add actions target logic nodes, so nodes added from the menu become children of an
		// AND/OR group.
		action.setTargetClass(ConditionLogicModel.class);
		action.setSelection(true);
		action.setText(Messages.getString("ColumnTableConditionViewerEx.30")); //$NON-NLS-1$
		menuMgr.add(action);
		
		action = new ViewerAction(){
			public void run() {
				createConditionColumnAction(getViewer());
			}};
		action.setTargetClass(ConditionLogicModel.class);
		action.setSelection(true);
		action.setText(Messages.getString("ColumnTableConditionViewerEx.31")); //$NON-NLS-1$
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setTargetClass(ConditionLogicModel.class);
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction(){
			public void run() {
				copyConditionAction(getViewer());
			}};
		action.setText(Messages.getString("ColumnTableConditionViewerEx.32")); //$NON-NLS-1$
		action.setSelection(true);
		menuMgr.add(action);
		
		action = new ViewerAction(){
			public void run() {
				pasteConditionAction(getViewer());
			}};
		action.setText(Messages.getString("ColumnTableConditionViewerEx.33")); //$NON-NLS-1$
		action.setSelection(true);
		action.setValidator(paste_validator);
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		separator.setValidator(col_validator);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
			public void run() {
				deleteConditionAction(getViewer());
			}};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		action.setValidator(col_validator);
		menuMgr.add(action);
	}
	
	/**
	 * 削除
	 * <p>選択要素を削除する。</p>
	 * @param viewer ビューア
	 */
	protected void deleteConditionAction(Viewer viewer){
		// Only the first selected element is handled, so a multi-selection deletes a single node.
		if(!viewer.getSelection().isEmpty()){
			TreeModel element = (TreeModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			// A node whose parent is not a logic node is left in place even when the Delete key
			// triggers the action, matching the menu validator.
			if(element.getParent() instanceof ConditionLogicModel){
				// The confirmation dialog names the node by its column 0 text from
				// ColumnLabelProvider.
				String name = ((ITableLabelProvider)getLabelProvider()).getColumnText(element, 0);
				if(CommonDialog.DeleteConfirmDialog(getTree().getShell(), name)){
					element.remove();
					viewer.refresh();
				}
			}
		}
	}
	
	/**
	 * ペースト
	 * <p>コピーされた要素を貼り付ける。</p>
	 * @param viewer ビューア
	 */	
	protected void pasteConditionAction(Viewer viewer){
		// Without a prior copy there is nothing to paste.
		if(stock == null) return;
		
		if(!viewer.getSelection().isEmpty()){
			TreeModel element = (TreeModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			// copyConditionAction stored only a reference, so the paste obtains its own node here
			// through getCopy.
			TreeModel item = stock.getCopy();
			
			if(element instanceof ConditionLogicModel){
				// ロジックモデル
				element.addChild(item);
				// Clearing stock after a paste means one copy is pasted once. If the selection is
				// of another type, nothing is added and stock is kept.
				stock = null;
			}else
			if(element instanceof ConditionColumnValueModel){
				// カラム値モデル
				int idx = element.getParent().getChildIndex(element);
				// On a column-value node, the copy becomes the next sibling. Example: with the
				// selected node at index 1 of three children, 1 < 3 holds and the copy is inserted
				// at index 2; the else branch appends to the parent instead.
				if(idx < element.getParent().getChildCount()){
					element.getParent().addChild(idx + 1, item);
				}else{
					element.getParent().addChild(item);
				}
				stock = null;
			}
			
			// Expanding all levels again makes the pasted subtree visible.
			setAutoExpandLevel(ALL_LEVELS);
			viewer.refresh();
		}
	}

	/**
	 * コピー
	 * <p>選択された要素をコピーする。</p>
	 * @param viewer ビューア
	 */	
	protected void copyConditionAction(Viewer viewer){
		if(!viewer.getSelection().isEmpty()){
			TreeModel element = (TreeModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			// The selected node itself is kept, not a copy.
			stock = element;
		}
	}
	
	/**
	 * 追加（カラム値モデル）
	 * <p>選択された要素の子要素として追加する。</p>
	 * @param viewer ビューア
	 */
	protected void createConditionColumnAction(Viewer viewer) {
		if(!viewer.getSelection().isEmpty()){
			TreeModel element = (TreeModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ConditionColumnValueModel model = new ConditionColumnValueModel();
			// A new condition gets only a localized default condition text; column, mark and value
			// are then filled through the cell editors.
			model.setCondition(Messages.getString("ColumnTableConditionViewerEx.34")); //$NON-NLS-1$
			element.addChild(model);
			viewer.setSelection(new StructuredSelection(model));
			viewer.refresh();
		}
	}
	
	/**
	 * 追加（ロジックモデル）
	 * <p>選択された要素の子要素として追加する。</p>
	 * @param viewer ビューア
	 */
	protected void createConditionLogicAction(Viewer viewer) {
		if(!viewer.getSelection().isEmpty()){
			TreeModel element = (TreeModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ConditionLogicModel model = new ConditionLogicModel();
			// New groups start as AND. The name is what the logic editor in column 1 shows and
			// changes.
			model.setName("AND");
			element.addChild(model);
			viewer.setSelection(new StructuredSelection(model));
			viewer.refresh();
		}
	}

	/**
	 * テーブルカラムの設定
	 * <p>制御しているテーブルカラム一覧の設定をおこなう。</p>
	 * @param tables 制御しているテーブル一覧。
	 */
	public void setTargetTable (List tables) {
		// 対象テーブル名を集めてカラム一覧を取得する
		Set table_set = new HashSet();
		// Table names are gathered in a set, so tables sharing a name are looked up once.
		Iterator i = tables.iterator();
		while(i.hasNext()){
			TableModel element = (TableModel)i.next();
			table_set.add(element.getTableName());
		}
		// The flag is true whenever the list holds more than one TableModel, counted before
		// duplicates collapse. For example, two entries with the same name give a one-name set,
		// but the flag is still true.
		List columns = Arrays.asList(daoGroup.getTableColumnList(table_set, (tables.size() > 1)));

		// カラム選択用の候補を設定する
		if(columnCellEditor != null){
			columnCellEditor.setInput(columns);
		}
		
		// 値選択用の候補（カラムと引数）を設定する
		if(valueCellEditor != null){
			// A new list is built so the columns list stays as returned; as in init, the arguments
			// follow the columns.
			List list = new ArrayList();
			list.addAll(columns);
			list.addAll(argList);
			valueCellEditor.setInput(list);
		}
		
		refresh();
	}

	/**
	 * テーブルカラムの設定
	 * <p>制御しているテーブルカラム一覧の設定をおこなう。</p>
	 * @param table 制御しているテーブル
	 */
	public void setTargetTable (String table) {
		// 対象テーブルのカラム一覧を取得する
		Set table_set = new HashSet();
		table_set.add(table);
		// This single-table variant always passes false, the same as the list variant called with
		// one table.
		List columns = Arrays.asList(daoGroup.getTableColumnList(table_set, false));

		// カラム選択用の候補を設定する
		if(columnCellEditor != null){
			columnCellEditor.setInput(columns);
		}
		
		// 値選択用の候補（カラムと引数）を設定する
		if(valueCellEditor != null){
			List list = new ArrayList();
			list.addAll(columns);
			list.addAll(argList);
			valueCellEditor.setInput(list);
		}
		
		refresh();
	}

	
	/**
	 * カラムラベルプロバイダ
	 * <p>要素モデルをラベル表示するためのプロバイダークラス。</p>
	 */
	class ColumnLabelProvider implements ITableLabelProvider {

		/** {@link org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)} */
		public Image getColumnImage(Object element, int columnIndex) {
			// Icons appear only in column 1: a logic icon or a condition icon depending on the
			// node type. All other cells get null.
			switch(columnIndex){
			case 1:
				if(element instanceof ConditionLogicModel){
					return FrameworkPlugin.getImage("data/logic12.gif"); //$NON-NLS-1$
				}else
				if(element instanceof ConditionColumnValueModel){
					return FrameworkPlugin.getImage("data/condition12.gif"); //$NON-NLS-1$
				}
			}
			return null;
		}

		/** {@link org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)} */
		public String getColumnText(Object element, int columnIndex) {
			if(element instanceof ConditionLogicModel){
				ConditionLogicModel model = (ConditionLogicModel)element;
				switch(columnIndex){
				// Column 0 shows a fixed localized label per node type. A logic node shows only
				// that label and its AND/OR name in column 1; its other columns are empty.
				case 0: return Messages.getString("ColumnTableConditionViewerEx.2"); //$NON-NLS-1$
				case 1: return model.getName();
				}
			}else
			if(element instanceof ConditionColumnValueModel){
				ConditionColumnValueModel model = (ConditionColumnValueModel)element;
				switch(columnIndex){
				case 0: return Messages.getString("ColumnTableConditionViewerEx.3"); //$NON-NLS-1$
				case 1: return model.getColumnName();
				case 2: return model.getMark(); 
				case 3: return model.getValue();
				case 4: {
					// Finds the value-type entry whose data type equals the model's value type and
					// shows its column name. When nothing matches, entry 2 is shown, the same
					// default that getValue returns.
					for(int i=0;i<ConditionColumnValueModel.getValueTypes().length;i++){
						if(ConditionColumnValueModel.getValueTypes()[i].getColumnDataType() == model.getValueType()){
							return ConditionColumnValueModel.getValueTypes()[i].getColumnName();
						}
					}
					return ConditionColumnValueModel.getValueTypes()[2].getColumnName();
				}
				}
			}
			// Empty text for any other element or column.
			return ""; //$NON-NLS-1$
		}

		/** {@link org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)} */
		public void addListener(ILabelProviderListener listener) {}

		/** {@link org.eclipse.jface.viewers.IBaseLabelProvider#dispose()} */
		public void dispose() {}

		/** {@link org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)} */
		public boolean isLabelProperty(Object element, String property) { return false; }

		/** {@link org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)} */
		public void removeListener(ILabelProviderListener listener) {}
	}
	
	/**
	 * カラムセルモディファイア。
	 * <p>要素モデルを編集（ラベル編集）するためのクラスモデル。</p>
	 */
	class ColumnCellModifier implements ICellModifier {
		TreeViewer viewer;
		
		public ColumnCellModifier(TreeViewer viewer) {
			this.viewer = viewer;
		}

		/** {@link org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)} */
		public boolean canModify(Object element, String property) {
			// Any edit in progress is cancelled before the editor array is changed underneath it.
			viewer.cancelEditing();
			if(element instanceof ConditionLogicModel){
				// Logic rows edit their AND/OR name in the column cell, so the logic combo goes
				// into slot 1. setCellEditors is called again with the changed array so the viewer
				// picks up the swap.
				viewer.getCellEditors()[1] = logicCellEditor;
				viewer.setCellEditors(viewer.getCellEditors());
				// A logic row is editable only in the column cell.
				return property.equals("column"); //$NON-NLS-1$
			}else
			if(element instanceof ConditionColumnValueModel){
				viewer.getCellEditors()[1] = columnCellEditor;
				viewer.setCellEditors(viewer.getCellEditors());
				// A column-value row is editable in every cell except the header.
				return !property.equals("header"); //$NON-NLS-1$
			}
			return false;
		}

		/** {@link org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)} */
		public Object getValue(Object element, String property) {
			// Returns values in the form each editor uses: strings for name, column, mark and
			// value, and for type a ColumnModel from getValueTypes.
			if(element instanceof ConditionLogicModel){
				ConditionLogicModel model = (ConditionLogicModel)element;
				if(property.equals("column")){ //$NON-NLS-1$
					return model.getName();
				}
			}else
			if(element instanceof ConditionColumnValueModel){
				ConditionColumnValueModel model = (ConditionColumnValueModel)element;
				if(property.equals("column")){ //$NON-NLS-1$
					return model.getColumnName();
				}else
				if(property.equals("mark")){ //$NON-NLS-1$
					return model.getMark();
				}else
				if(property.equals("value")){ //$NON-NLS-1$
					return model.getValue();
				}else
				if(property.equals("type")){ //$NON-NLS-1$
					for(int i=0;i<ConditionColumnValueModel.getValueTypes().length;i++){
						if(ConditionColumnValueModel.getValueTypes()[i].getColumnDataType() == model.getValueType()){
							return ConditionColumnValueModel.getValueTypes()[i];
						}
					}
					// Falls back to entry 2 when no entry's data type matches, the same default
					// that the label provider shows.
					return ConditionColumnValueModel.getValueTypes()[2];
				}
			}
			return ""; //$NON-NLS-1$
		}

		/** {@link org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)} */
		public void modify(Object element, String property, Object value) {
			// The viewer passes the tree item rather than the model, so the model is read through
			// getData.
			TreeItem item = (TreeItem)element;
			if(item.getData() instanceof ConditionLogicModel){
				ConditionLogicModel model = (ConditionLogicModel)item.getData();
				if(property.equals("column")){ //$NON-NLS-1$
					model.setName((String)value);
				}
			}else
			if(item.getData() instanceof ConditionColumnValueModel){
				ConditionColumnValueModel model = (ConditionColumnValueModel)item.getData();
				if(property.equals("column")){ //$NON-NLS-1$
					model.setColumnName((String)value);
				}else
				if(property.equals("mark")){ //$NON-NLS-1$
					model.setMark((String)value);
				}else
				if(property.equals("value")){ //$NON-NLS-1$
					// A picked argument stores its parameter name, the data type of value-type
					// entry 1, and the parameter's own type through setType.
					if(value instanceof DaoFunctionParameterModel){
						model.setValue(((DaoFunctionParameterModel)value).getParamName());
						model.setValueType(ConditionColumnValueModel.getValueTypes()[1].getColumnDataType());
						model.setType(((DaoFunctionParameterModel)value).getParamType());
					}else{
						// Anything else is stored as text. Text that tableContains finds among the
						// columns gets entry 0, and any other text gets entry 2. For example, a
						// listed "EMP.ID" gives 0, while "100" gives 2.
						model.setValue(value.toString());
						if(tableContains(value.toString())){
							model.setValueType(ConditionColumnValueModel.getValueTypes()[0].getColumnDataType());
						}else{
							model.setValueType(ConditionColumnValueModel.getValueTypes()[2].getColumnDataType());
						}
					}
				}else
				if(property.equals("type")){ //$NON-NLS-1$
					// A value that is not a ColumnModel leaves the value type unchanged.
					if(value instanceof ColumnModel){
						model.setValueType(((ColumnModel)value).getColumnDataType());
					}
				}
			}
			// This refresh is needed because isLabelProperty always returns false, so the viewer
			// does not update labels by itself after an edit.
			viewer.refresh();
		}
		/**
		 *	テーブルにカラムが含まれるか否か
		 * @param value カラム名（テーブル名で修飾されていてもよい）
		 */
		private boolean tableContains(String value){
			// Signature.getSimpleName keeps the part after the last dot, so a result different
			// from the input means the value is qualified. For "EMP.ID", "ID" differs, giving
			// tables = {"EMP"} and true; for "ID", tables stays null and the flag is false.
			boolean isTable = !Signature.getSimpleName(value).equals(value);
			Set tables = null;
			if(isTable){
				tables = new HashSet();
				tables.add(Signature.getQualifier(value));
			}
			
			String[] list = daoGroup.getTableColumnList(tables, isTable);
			for(int i=0;i<list.length;i++){
				// The comparison ignores case and uses the whole value, so "emp.id" matches a
				// listed "EMP.ID".
				if(list[i].equalsIgnoreCase(value.toString())){
					return true;
				}
			}
			return false;
		}
	}
	
}
