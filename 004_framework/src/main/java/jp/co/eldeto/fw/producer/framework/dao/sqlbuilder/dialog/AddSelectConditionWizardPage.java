/*
 * Builds a wizard page where the user sets up a SELECT statement: the tables it reads, the columns
 * it returns (each with an alias and a mapping to a function return parameter), and a WHERE
 * condition tree. The first constructor copies the table and column lists of the DaoFunctionModel
 * into new page-local lists, and callers read the results back through getTableList,
 * getSelectColumnList and getConditionRoot. createControl builds the table group, the column group
 * and the condition tree in that order. The table handlers push every change of the table list
 * into the condition viewer through setTargetTable. The add and delete handlers recompute page
 * completion, which needs both lists to be non-empty.
 */
package jp.co.eldeto.fw.producer.framework.dao.sqlbuilder.dialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.properties.ObjectComboBoxCellEditor;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.core.ColumnTableConditionViewerEx;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConditionLogicModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ListSelectionDialog;

/**
 * IM-Juggling Select文設定ウィザード画面およびそのサポートクラス. 
 */
public class AddSelectConditionWizardPage extends WizardPage {
	/**
	 * Image path resolved through FrameworkPlugin.getImage; it is the row icon of every table list
	 * and the temporary default dialog image while the table selection dialog is open.
	 */
	private static String TABLE_ICON = "data/table16.gif";

	/**
	 * Labels a MappingColumnModel by passing its column name and then its table to
	 * FileUtil.getQualifiedName, in that argument order; any other element is labelled by
	 * toString.
	 */
	class TableColumnLabelProvider extends LabelProvider {
		public String getText(Object element) {
			if (element instanceof MappingColumnModel) {
				MappingColumnModel model = (MappingColumnModel) element;
				return FileUtil.getQualifiedName(model.getColumnName(),
						model.getTable());
			} else {
				return element.toString();
			}
		}
	}

	/** カラムリストボックス */
	private TableViewer tableListViewer;
	/** SELECT リストボックス */
	private TableViewer selectColumnListViewer;
	/** SELECT ベース条件ビュアー */
	private ColumnTableConditionViewerEx whereViewer;

	/** テーブル名リスト */
	private List tableNameList = new ArrayList();
	/** 選択されているアイテムリスト */
	private List selectItem = new ArrayList();

	/** 条件編集ビュアーのルートデータ */
	private ConditionLogicModel[] conditionRoot = new ConditionLogicModel[1];

	/** Dao-Function-Model */
	private DaoFunctionModel daoFunction;
	/**
	 * Source of the tables offered in the table dialog and of the columns in the column dialog; it
	 * is also handed to the condition viewer.
	 */
	private DaoGroupDataModel daoGroup;

	/**
	 * コンストラクタ.
	 * 
	 * @param daoGroup
	 * @param daoFunction
	 */
	public AddSelectConditionWizardPage(DaoGroupDataModel daoGroup,
			DaoFunctionModel daoFunction) {
		// The page name and the title are both taken from the same resource key.
		super(FrameworkPlugin.getResourceString("sql.select.wizard.page.title"));
		this.setTitle(FrameworkPlugin
				.getResourceString("sql.select.wizard.page.title"));
		// Starts incomplete; createSelectColumnItem recomputes the state once the copied lists are
		// known.
		setPageComplete(false);

		this.daoGroup = daoGroup;
		// daoFunction must be assigned before getConditionRoot runs in this constructor, because
		// that method falls back to daoFunction.getConditionRoot().
		this.daoFunction = daoFunction;

		// 既に登録されている Config からデータをコピー
		tableNameList = new ArrayList(this.daoFunction.getTableList());
		// The new ArrayList calls copy only the lists, not their elements, so the TableModel and
		// ColumnModel objects are still shared with daoFunction.
		selectItem = new ArrayList(this.daoFunction.getSelectColumnList());

		// Where条件
		conditionRoot[0] = getConditionRoot();
	}

	/**
	 * コンストラクタ.
	 * 
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public AddSelectConditionWizardPage(String pageName, String title,
			ImageDescriptor titleImage) {
		// This constructor leaves daoGroup, daoFunction and conditionRoot[0] unset, while
		// createControl and its helpers read daoFunction and daoGroup, so building the controls
		// needs the other constructor.
		super(pageName, title, titleImage);
	}

	/**
	 * The order of the three calls matters: whereViewer is created last, and the table handlers
	 * that call whereViewer.setTargetTable can only run after all controls exist.
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		// A single column, so the three groups stack top to bottom.
		GridLayout layout = new GridLayout(1, false); // 縦
		composite.setLayout(layout);

		// メインのグループ
		createSelectTableItem(composite);

		// リスト上部
		createSelectColumnItem(composite);

		// リスト下部
		createSelectCondition(composite);

		// コントロールの登録
		setControl(composite);
	}

	/**
	 * SELECT 対象のテーブルを設定する.
	 * 
	 * @param parentComp
	 */
	private void createSelectTableItem(Composite parentComp) {
		Group tableGroup = new Group(parentComp, SWT.NONE);
		// Three columns: the name input block, the table list, and the button column.
		GridLayout gl = new GridLayout(3, false);
		tableGroup.setLayout(gl);
		GridData gdGroup = new GridData(GridData.FILL_HORIZONTAL);
		gdGroup.minimumHeight = 250;
		tableGroup.setLayoutData(gdGroup);
		tableGroup.setText(FrameworkPlugin
				.getResourceString("table.list.name.label"));

		{ // 参照テーブルの入力

			// グループ
			Composite inputGroup = new Composite(tableGroup, SWT.NONE);
			// Two columns: the label row has an empty filler label, and the next row holds the
			// text field and the >> button.
			GridLayout gdInputGroup = new GridLayout(2, false);
			inputGroup.setLayout(gdInputGroup);
			GridData rl = new GridData(GridData.VERTICAL_ALIGN_CENTER);
			rl.widthHint = 250;
			inputGroup.setLayoutData(rl);

			{
				// ラベル
				Label label = new Label(inputGroup, SWT.NONE);
				label.setText(Messages
						.getString("AddSelectConditionWizardPage.13"));
				// 横糸
				new Label(inputGroup, SWT.NONE);
			}

			{
				// テーブル名
				Text text = new Text(inputGroup, SWT.BORDER);
				GridData g = new GridData(GridData.FILL_HORIZONTAL);
				text.setLayoutData(g);

				// 追加ボタン
				final Button btnAddTable = new Button(inputGroup, SWT.PUSH);
				// The >> button adds whatever table name is typed in the text field next to it.
				btnAddTable.setText(">>");
				btnAddTable
						.addSelectionListener(new ControlSelectionListener(text) {
							public void widgetSelected(Object ctrl,
									SelectionEvent e) {
								// The handler casts ctrl to Text and passes it to
								// action_table_add, which ignores empty names and names already in
								// the list.
								Text text = (Text) ctrl;
								action_table_add(text);
							}
						});
			}
		}

		// リスト
		Table table = new Table(tableGroup, SWT.SINGLE | SWT.BORDER);
		GridData specTbl = new GridData(GridData.FILL_VERTICAL);
		specTbl.widthHint = 200;
		table.setLayoutData(specTbl);
		// The viewer shows tableNameList itself; the handlers call setInput again after each
		// change so the table redraws.
		tableListViewer = new TableViewer(table);
		tableListViewer.setLabelProvider(new TableLabelProvider());
		tableListViewer.setContentProvider(new ArrayContentProvider());
		tableListViewer.setInput(tableNameList);

		{ // リスト操作ボタン

			// Third column of the table group, holding the select and delete buttons.
			Composite btnComp = new Composite(tableGroup, SWT.NONE);

			GridLayout gdTbl = new GridLayout(1, false);
			gdTbl.marginHeight = 0;
			gdTbl.marginWidth = 0;
			btnComp.setLayout(gdTbl);

			btnComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
			{
				// テーブルを選択する
				Button btnSelectTable = new Button(btnComp, SWT.PUSH);
				btnSelectTable.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
				btnSelectTable.setText(Messages
						.getString("AddSelectConditionWizardPage.15"));
				// Only a plain click acts; widgetDefaultSelected is left empty.
				btnSelectTable.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						action_table_select(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});

				// テーブルを削除する
				Button btnDeleteTable = new Button(btnComp, SWT.PUSH);
				btnDeleteTable.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
				btnDeleteTable.setText(FrameworkPlugin
						.getResourceString("element.delete"));
				btnDeleteTable.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						action_table_delete(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
			}
		}

	}

	/**
	 * 選択されたカラム一覧を表示する.
	 * 
	 * @param parentComp
	 */
	private void createSelectColumnItem(Composite parentComp) {

		Group itemGroup = new Group(parentComp, SWT.NONE);

		GridLayout itemGl = new GridLayout(3, false);
		itemGroup.setLayout(itemGl);

		itemGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		itemGroup.setText(FrameworkPlugin.getResourceString("select.item.label"));

		// カラムリスト(GridLayout部分)
		Table itemTable = new Table(itemGroup, SWT.SINGLE | SWT.BORDER
				| SWT.FULL_SELECTION);
		GridData spec = new GridData(GridData.FILL_BOTH);

		itemTable.setLayoutData(spec);
		// Three columns (name, alias, mapping), in the same order as the column properties, the
		// cell editors and the ItemLabelProvider properties.
		TableColumn col = new TableColumn(itemTable, SWT.LEFT);
		col.setText(Messages.getString("AddSelectConditionWizardPage.18")); //$NON-NLS-1$
		col.setWidth(150);
		col = new TableColumn(itemTable, SWT.LEFT);
		col.setText(Messages.getString("AddSelectConditionWizardPage.19")); //$NON-NLS-1$			
		col.setWidth(150);
		col = new TableColumn(itemTable, SWT.LEFT);
		col.setText(Messages.getString("AddSelectConditionWizardPage.20")); //$NON-NLS-1$
		col.setWidth(150);

		itemTable.setLinesVisible(true);
		itemTable.setHeaderVisible(true);

		selectColumnListViewer = new TableViewer(itemTable);
		selectColumnListViewer.setLabelProvider(new ItemLabelProvider());
		selectColumnListViewer.setContentProvider(new ArrayContentProvider());
		// selectItem is never null at this point; the page is marked complete only when both
		// lists hold entries.
		if (selectItem != null) {
			selectColumnListViewer.setInput(selectItem);
			// Complete only when at least one column and at least one table are present; for
			// example 2 columns and 0 tables gives false.
			setPageComplete(selectItem.size() > 0 && tableNameList != null
					&& tableNameList.size() > 0);
		}

		{
			// 編集モード定義
			selectColumnListViewer.setColumnProperties(new String[] { "column",
					"ailas", "mapping" });
			// The combo offers the entries of daoFunction.createReturnList(), labelled by their
			// "param-name" property; a chosen entry reaches ItemCellModifier.modify as a
			// DaoFunctionParameterModel.
			ObjectComboBoxCellEditor combo = new ObjectComboBoxCellEditor(
					itemTable, daoFunction.createReturnList());
			combo.setContentProvider(new ArrayContentProvider());
			combo.setLabelProvider(new BeansLabelProvider(
					DaoFunctionParameterModel.class, null, "param-name"));
			// Editors are matched to properties by index: text editors for column and alias, the
			// combo for mapping.
			selectColumnListViewer.setCellEditors(new CellEditor[] {
					new TextCellEditor(itemTable), new TextCellEditor(itemTable),
					combo });
			selectColumnListViewer.setCellModifier(new ItemCellModifier());
		}

		{
			// リスト操作ボタン
			Composite buttonComp = new Composite(itemGroup, SWT.NONE);
			GridLayout gdbuttonComp = new GridLayout(1, false);
			gdbuttonComp.marginHeight = 0;
			gdbuttonComp.marginWidth = 0;
			buttonComp.setLayout(gdbuttonComp);

			buttonComp.setLayoutData(new GridData(
					GridData.VERTICAL_ALIGN_BEGINNING));
			{
				Button inputButton = new Button(buttonComp, SWT.PUSH);
				inputButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
				inputButton.setText(Messages
						.getString("AddSelectConditionWizardPage.24")); //$NON-NLS-1$
				inputButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						action_input_add(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
			}
			{
				Button selectButton = new Button(buttonComp, SWT.PUSH);
				selectButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
				selectButton.setText(Messages
						.getString("AddSelectConditionWizardPage.25")); //$NON-NLS-1$
				selectButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						action_select_add(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
			}
			{

				Button upButton = new Button(buttonComp, SWT.PUSH);
				upButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
				upButton.setText(FrameworkPlugin
						.getResourceString("element.up"));
				upButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						action_up(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
			}
			{
				Button downButton = new Button(buttonComp, SWT.PUSH);
				downButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
				downButton.setText(FrameworkPlugin
						.getResourceString("element.down"));
				downButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						action_down(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
			}

			{
				final Button deleteButton = new Button(buttonComp, SWT.PUSH);
				deleteButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
				deleteButton.setText(FrameworkPlugin
						.getResourceString("element.delete"));
				deleteButton.addSelectionListener(new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						action_delete(e);
					}

					public void widgetDefaultSelected(SelectionEvent e) {
					}
				});
			}

			new Label(buttonComp, SWT.NONE);
		}

	}

	/**
	 * テーブルの削除.
	 * 
	 * @param e
	 */
	protected void action_table_delete(SelectionEvent e) {
		// 選択されているテーブル
		IStructuredSelection selection = (IStructuredSelection) tableListViewer
				.getSelection();
		// 全ての確認
		Iterator i = selection.iterator();
		// The table is SWT.SINGLE, so the loop handles at most one element. The element is removed
		// by equals, and then the list view and the condition viewer's table list are updated.
		while (i.hasNext()) {
			Object obj = i.next();

			// リストから削除
			tableNameList.remove(obj);

			// テーブルを再設定
			tableListViewer.setInput(tableNameList);

			// 条件ビュアーのテーブル一覧リストを変更
			whereViewer.setTargetTable(tableNameList);

			// 完了の有効化
			if ((selectItem == null || selectItem.size() == 0)
					|| (tableNameList == null || tableNameList.size() == 0)) {
				// Deleting can only clear completion, never set it; an empty list on either side
				// makes the page incomplete.
				this.setPageComplete(false);
			}
		}
	}

	/**
	 * テーブルの追加.
	 * 
	 * @param text
	 */
	protected void action_table_add(Text text) {
		// An empty name is ignored and changes nothing.
		if (text.getText().length() == 0) {
			return;
		}

		// 既にテーブル名が存在しないか判定
		Iterator i = tableNameList.iterator();
		// Duplicates are found with String.equals, which is case-sensitive: typing "EMP" when
		// "emp" is present still adds a new entry.
		while (i.hasNext()) {
			TableModel element = (TableModel) i.next();
			// 既にテーブル名があるかチェック
			if (element.getTableName().equals(text.getText())) {
				return;
			}
		}

		// テーブル名のクリエイト
		TableModel new_model = new TableModel();
		// The new TableModel carries only the typed name; nothing else is set on it.
		new_model.setTableName(text.getText());
		tableNameList.add(new_model);

		// 条件ビュアーのテーブル一覧リストを変更
		whereViewer.setTargetTable(tableNameList);

		// Re-setting the input redraws the list, including the new entry.
		tableListViewer.setInput(tableNameList);

		// Completion is raised only when columns already exist; otherwise the page keeps its
		// current state.
		if (selectItem != null && selectItem.size() > 0) {
			this.setPageComplete(true);
		}
	}

	/**
	 * テーブルの選択.
	 * 
	 * @param e
	 */
	protected void action_table_select(SelectionEvent e) {
		// テーブルダイアログ
		final ListSelectionDialog dialog = new ListSelectionDialog(getShell(),
				daoGroup.getTableList(),
				new TreeModelChildContentProvider(), new TableLabelProvider(),
				FrameworkPlugin
						.getResourceString("table.selection.wizard.page.message"));
		// The dialog lists the tables of daoGroup, reading the children of that input through
		// TreeModelChildContentProvider.
		dialog.setTitle(FrameworkPlugin
				.getResourceString("table.selection.wizard.page.title"));
		// The default image is static and shared by all dialogs, so it is set just for this dialog
		// and the previous image is restored afterwards, also when the dialog is cancelled.
		Image previousTableImage = Dialog.getDefaultImage();
		Dialog.setDefaultImage(FrameworkPlugin.getImage(TABLE_ICON));
		// Only the OK path changes the table list; a cancelled dialog changes nothing except
		// restoring the image.
		if (dialog.open() == Window.OK) {
			Object[] result = dialog.getResult();

			// 全てを設定
			if (result != null && result.length > 0) {
				for (int i = 0; i < result.length; i++) {
					TableModel tableModel = (TableModel) result[i];

					// Tables are matched by name through containsTable, so a chosen table whose
					// name is already listed (typed or chosen earlier) is skipped and the existing
					// entry is kept.
					if (!containsTable(tableModel)) {
						tableNameList.add(tableModel);

						// 条件ビュアーのテーブル一覧リストを変更
						whereViewer.setTargetTable(tableNameList);
					}
				}
			}

			if (selectItem != null && selectItem.size() > 0) {
				this.setPageComplete(true);
			}

			// テーブルを再設定
			tableListViewer.setInput(tableNameList);
		}
		Dialog.setDefaultImage(previousTableImage);
	}

	/**
	 * Tableモデルが既に含まれるかどうかを判定する.
	 * 
	 * @param tableModel
	 * @return
	 */
	private boolean containsTable(TableModel tableModel) {
		Iterator j = tableNameList.iterator();
		while (j.hasNext()) {
			// A linear scan over tableNameList; true on the first entry whose table name equals
			// the candidate's name.
			TableModel element = (TableModel) j.next();
			// 既にテーブル名があるかチェック
			if (element.getTableName().equals(tableModel.getTableName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * アイテムの手動設定.
	 * 
	 * @param e
	 */
	protected void action_input_add(SelectionEvent e) {
		// A non-null return is shown as the error, and JFace's InputDialog keeps OK disabled while
		// it is present, so an empty name cannot be confirmed.
		IInputValidator validator = new IInputValidator() {
			public String isValid(String newText) {
				if (newText.length() == 0) {
					return Messages
							.getString("AddSelectConditionWizardPage.32"); //$NON-NLS-1$
				}
				return null;
			}
		};

		InputDialog dialog = new InputDialog(getShell(), Messages
				.getString("AddSelectConditionWizardPage.33"), //$NON-NLS-1$
				Messages.getString("AddSelectConditionWizardPage.34"), "", //$NON-NLS-1$ //$NON-NLS-2$
				validator);

		// Same static default image handling as in the table selection dialog: set, open, then
		// restore the previous image.
		Image previousColumnImage = Dialog.getDefaultImage();
		Dialog.setDefaultImage(FrameworkPlugin.getImage("data/column16.gif"));
		if (dialog.open() == Window.OK) {
			// The typed text becomes the name of a fresh ColumnModel, added unqualified because
			// isTable is false.
			ColumnModel selection = new ColumnModel();
			selection = new ColumnModel();
			selection.setColumnName(dialog.getValue());
			action_item_add(selection, false);
		}
		Dialog.setDefaultImage(previousColumnImage);
	}

	/**
	 * アイテムの選択.
	 * 
	 * @param e
	 */
	protected void action_select_add(SelectionEvent e) {
		// The dialog is filled from daoGroup; its isAddTable flag decides whether chosen names are
		// qualified with their table.
		ColumnModelListDialog dialog = new ColumnModelListDialog(getShell());
		dialog.setInput(daoGroup);
		if (dialog.open() == Window.OK) {
			Object[] result = dialog.getResult();
			for (int i = 0; i < result.length; i++) {
				// Results that are not ColumnModel instances are skipped.
				if (result[i] instanceof ColumnModel) {
					action_item_add((ColumnModel) result[i], dialog.isAddTable());
				}
			}
		}
	}

	/**
	 * アイテムを一つ下げる.
	 * 
	 * @param e
	 */
	protected void action_down(SelectionEvent e) {
		IStructuredSelection selection = (IStructuredSelection) selectColumnListViewer
				.getSelection();
		if (!selection.isEmpty()) {
			Object obj = selection.getFirstElement();
			// The item is found with indexOf, which uses equals. For an item at index 1 of 3, idx
			// becomes 2, which is below 3, so the item is removed and reinserted at index 2; for
			// the last item idx equals len and nothing moves.
			int idx = selectItem.indexOf(obj);

			// アイテムの変更を行う
			int len = selectItem.size();
			idx++;
			if (idx < len) {
				selectItem.remove(obj);
				selectItem.add(idx, obj);

				// 画面上の変更
				selectColumnListViewer.setInput(selectItem);

				// フォーカスの割り当て
				selectColumnListViewer.setSelection(selection);
			}
		}
	}

	/**
	 * アイテムを一つ上げる.
	 * 
	 * @param e
	 */
	protected void action_up(SelectionEvent e) {
		IStructuredSelection selection = (IStructuredSelection) selectColumnListViewer
				.getSelection();
		if (!selection.isEmpty()) {
			Object obj = selection.getFirstElement();
			int idx = selectItem.indexOf(obj);

			// Pre-decrement: an item at index 2 is reinserted at index 1, while the first item
			// gives -1 and stays in place.
			if (--idx > -1) {
				// アイテムの変更を行う
				selectItem.remove(obj);
				selectItem.add(idx, obj);

				// 画面上の変更
				selectColumnListViewer.setInput(selectItem);

				// フォーカスの割り当て
				selectColumnListViewer.setSelection(selection);
			}
		}
	}

	/**
	 * テキストボックスのデータから ColumnModel を生成する.
	 * 
	 * @param text
	 */
	protected void action_item_add(Text text) {
		ColumnModel selection = new ColumnModel();
		selection = new ColumnModel();
		// Same path as the manual input dialog: the text becomes an unqualified column name, and
		// an empty text is dropped by action_item_add.
		selection.setColumnName(text.getText());
		action_item_add(selection, false);
	}

	/**
	 * アイテムの追加.
	 * 
	 * @param selection
	 * @param isTable
	 */
	@SuppressWarnings("unchecked")
	protected void action_item_add(ColumnModel selection, boolean isTable) {
		String item = "";
		// An empty column name is ignored before any copy or change is made.
		if (selection.getColumnName().length() == 0) {
			return;
		}

		// 串コピー取得
		selection = (ColumnModel) selection.getCopy();

		// テーブル/カラム名の場合は、テーブル名から完全名に変更する
		if (isTable) {
			// With isTable the parent must be a TableModel. For table EMP and column ID, the
			// stored name is FileUtil.getQualifiedName("EMP", "ID").
			TableModel tableModel = (TableModel) selection.getParent();
			item = FileUtil.getQualifiedName(tableModel.getTableName(),
					selection.getColumnName());
		} else {
			item = selection.getColumnName();
		}

		selection.setColumnName(item);

		selectItem.add(selection);
		selectColumnListViewer.setInput(selectItem);
		// With no tables the completion state is left untouched; with tables, the page is complete
		// as soon as one column exists.
		if (tableNameList != null && tableNameList.size() > 0) {
			this.setPageComplete(selectItem.size() > 0);
		}
	}

	/**
	 * 選択された要素を削除する.
	 * 
	 * @param e
	 */
	protected void action_delete(SelectionEvent e) {
		IStructuredSelection selection = (IStructuredSelection) selectColumnListViewer
				.getSelection();
		// 全ての確認
		Iterator i = selection.iterator();
		// At most one element, since the table is SWT.SINGLE; it is removed from the list by
		// equals.
		while (i.hasNext()) {
			Object obj = i.next();
			// リストから削除
			selectItem.remove(obj);

			// 画面上の変更
			selectColumnListViewer.setInput(selectItem);

			if ((selectItem == null || selectItem.size() == 0)
					|| (tableNameList == null || tableNameList.size() == 0)) {
				// Completion is cleared only when it is currently set, and adding columns is the
				// only way back to complete.
				if (this.isPageComplete()) {
					this.setPageComplete(false);
				}
			}
		}
	}

	/**
	 * Select Where条件の指定.
	 * 
	 * @param parent
	 */
	private void createSelectCondition(Composite parent) {
		Group conditionGroup = new Group(parent, SWT.NONE);
		conditionGroup.setLayout(new GridLayout(1, false));

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		conditionGroup.setLayoutData(gd);
		conditionGroup.setText(FrameworkPlugin
				.getResourceString("select.condition.label"));

		Tree tableTree = new Tree(conditionGroup, SWT.BORDER
				| SWT.FULL_SELECTION);
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		// A fixed height hint of 100 for the condition tree.
		spec.heightHint = 100;
		tableTree.setLayoutData(spec);
		// The viewer takes its input from the one-element conditionRoot array and reads the same
		// tableNameList instance that the table handlers pass again after each change.
		whereViewer = new ColumnTableConditionViewerEx(tableTree, daoGroup,
				daoFunction);
		whereViewer.setInput(conditionRoot);
		whereViewer.setTargetTable(tableNameList);
	}

	class ItemLabelProvider extends BeansTableLabelProvider {
		/**
		 * Every row gets the column icon; the three property names supply the texts of the three
		 * columns, in order.
		 */
		public ItemLabelProvider() {
			super(FrameworkPlugin.getImage("data/column16.gif"), new String[] {
					"column-name", "column-alias", "column-mapping" });
		}
	}

	class ItemCellModifier implements ICellModifier {
		public boolean canModify(Object element, String property) {
			// Any editor still open is cancelled before each decision. The name column is never
			// editable, so its TextCellEditor never opens.
			selectColumnListViewer.cancelEditing();

			return !property.equals("column");
		}

		public Object getValue(Object element, String property) {
			// Returns "" for an element that is not a ColumnModel or for an unknown property;
			// alias and mapping are returned as stored.
			String result = "";
			if (element instanceof ColumnModel) {
				ColumnModel model = (ColumnModel) element;
				if (property.equals("column")) {
					result = model.getColumnName();
				}
				if (property.equals("ailas")) {
					result = model.getAilas();
				}
				if (property.equals("mapping")) {
					result = model.getMapping();
				}
			}
			return result;
		}

		public void modify(Object element, String property, Object value) {
			// JFace passes the TableItem here, not the model, so the ColumnModel is read from
			// getData().
			TableItem item = (TableItem) element;
			if (item.getData() instanceof ColumnModel) {
				ColumnModel model = (ColumnModel) item.getData();
				if (property.equals("column")) {
					model.setColumnName((String) value);
				}
				if (property.equals("ailas")) {
					model.setAilas((String) value);
				}
				if (property.equals("mapping")) {
					// A combo choice stores only the parameter's name; any other value is stored
					// through toString.
					if (value instanceof DaoFunctionParameterModel) {
						model.setMapping(((DaoFunctionParameterModel) value)
								.getParamName());
					} else {
						model.setMapping(value.toString());
					}
				}
				// The viewer is refreshed so the changed cell shows the new value.
				selectColumnListViewer.refresh();
			}
		}
	}

	/**
	 * Every row gets the table icon; the text is the table name for a TableModel, the string
	 * itself for a String, and null for anything else.
	 */
	class TableLabelProvider extends LabelProvider {
		public Image getImage(Object element) {
			return FrameworkPlugin.getImage(TABLE_ICON);
		}

		public String getText(Object element) {
			if (element instanceof TableModel) {
				TableModel model = (TableModel) element;
				return model.getTableName();
			} else if (element instanceof String) {
				String str = (String) element;
				return str;
			} else {
				return null;
			}
		}
	}

	/**
	 * SELECT COLUMN リストを取得する.
	 * 
	 * @return selectItem を返す。
	 */
	public List getSelectColumnList() {
		// Returns the page's own list, not a copy, so callers see later edits and changes they
		// make show on the page.
		return selectItem;
	}

	/**
	 * テーブルリストを取得する.
	 * 
	 * @return List を返す。
	 */
	public List getTableList() {
		// Returns the page's own table list, the same instance the table viewer and the condition
		// viewer use.
		return tableNameList;
	}

	/**
	 * 条件ルートを取得する.
	 * 
	 * @return Returns the conditionRoot.
	 */
	public ConditionLogicModel getConditionRoot() {
		// The root is resolved lazily: first the page's own, then daoFunction's, and finally a new
		// root named "AND". When daoFunction has a root, the page edits that same object.
		if (conditionRoot[0] == null) {
			conditionRoot[0] = daoFunction.getConditionRoot();
		}

		if (conditionRoot[0] == null) {
			conditionRoot[0] = new ConditionLogicModel();
			conditionRoot[0].setName("AND");
		}
		return conditionRoot[0];
	}

	/**
	 * 条件ルートを設定する.
	 * 
	 * @param model
	 *            The conditionRoot to set.
	 */
	public void setConditionRoot(ConditionLogicModel model) {
		// The model replaces the element inside the same array instance that was given to
		// whereViewer as its input.
		this.conditionRoot[0] = model;
	}
}
