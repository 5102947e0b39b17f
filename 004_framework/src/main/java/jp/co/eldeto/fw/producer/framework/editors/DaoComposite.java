/*
 * Edits the DAO group definitions held in the application model's DaoConfigModel inside an Eclipse
 * editor page, and starts code generation from them. A group list on the left drives everything:
 * its selection goes through setEnableDaoGroupData, which points the function viewer, the DAO
 * viewer and the WidgetWrapper-bound inputs at the chosen DaoGroupDataModel. The interface tab
 * edits the group's functions, and adding or deleting one is mirrored into every DaoDataModel
 * child by copy and by list position. The DAO tab lists the DAOs and their own function copies.
 * Below the tabs, a model-standard combo and a generate button run S2DAO checks, an optional
 * model-group choice and then JavaClassAdapter.create. refreshEnabled and modifyText recompute
 * button state after selection or text changes, so both need every widget to exist first.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.util.Hashtable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.BeansLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowInputModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.dao.core.ConnectionXMLAdapter;
import jp.co.eldeto.fw.producer.framework.dao.core.GetTableAndColumn;
import jp.co.eldeto.fw.producer.framework.dao.core.JavaClassAdapter;
import jp.co.eldeto.fw.producer.framework.dao.core.ModelMappingViewer;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.AddFunctionDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.AddMappingDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.ColumnDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.NewDaoCreateDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.NewDaoDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.SelectConnectionDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.TableImportDialog;
import jp.co.eldeto.fw.producer.framework.dao.models.ColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoFunctionParameterModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.TableModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.editors.CreateS2daoDAOModelListDialog;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelConfigModel;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.models.DaoModelGroupModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.internal.ui.wizards.TypedElementSelectionValidator;
import org.eclipse.jdt.internal.ui.wizards.TypedViewerFilter;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jdt.ui.JavaElementSorter;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jdt.ui.StandardJavaElementContentProvider;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

/**
 * ダオ定義を編集するコンポジットです。
 * 
 */
public class DaoComposite extends GridComposite implements ModifyListener , IEditorPageItem
{
	/**
	 * Image paths handed to FrameworkPlugin.getImage by the viewers' label providers and by the
	 * dialogs below.
	 */
	private static String GROUP_ICON          = "data/folder16.gif";
	private static String FUNCTION_ICON       = "data/function16.gif";
	private static String FUNCTION_ICON_SQLBUILDERED = "data/db16.gif";
	private static String TABLE_ICON          = "data/table16.gif";
	private static String COLUMN_ICON         = "data/column16.gif";
	private static String DAO_ICON            = "data/dao16.gif";
	private static String DEF_DAO_ICON        = "data/def_dao16.gif";
	
	/** インテグレーションモデルを生成するリテラル */
	public static final String IM_MODEL     = FrameworkPlugin.getResourceString("dao.create.label1");
	/**
	 * The two entries of the model-standard combo, in this order, so index 1 is S2DAO_MODEL; the
	 * generate button also compares a group's stored generate kind against S2DAO_MODEL.
	 */
	public static final String S2DAO_MODEL      = FrameworkPlugin.getResourceString("dao.create.label2");
	
	/**
	 * Background for nearly every label and composite here; it is a system color, so nothing here
	 * disposes it, and black is filled in later by createGroupList once a display is at hand.
	 */
	private Color white = getDisplay().getSystemColor(SWT.COLOR_WHITE);
	private Color black = null;
	
	/**
	 * エディタです。
	 */
	private FrameworkPageEditor localEditor;
	
	/**
	 * ダオグループデーター部品です。
	 */
	private TableViewer daoGroupViewer = null;

	/**
	 * データベーステーブル部品です。
	 */
	private TreeViewer tableTreeViewer = null;

	/**
	 * インターフェースタブ部品です。
	 */
	private TableViewer functionViewer = null;

	/**
	 * ダオデーター部品です。
	 */
	private TableViewer daoViewer = null;
	
	/**
	 * ダオファンクション部品です。
	 */
	private TableViewer daoFunctionViewer = null;

	/**
	 * ダオキーを管理します。
	 */
	private Text txtDaoKey;

	/**
	 * ソースパスを管理します。
	 */
	private Text txtSourcePath;

	/**
	 * パッケージを管理します。
	 */
	private Text txtPackage;

	/**
	 * ネームを管理します。
	 */
	private Text txtName;

	/**
	 * モデルネームを管理します。
	 */
	private Text txtModelName;

	/**
	 * 説明テキストです。
	 */
	private Text txtDescription;

	/**
	 * タブフォルダです。
	 */
	private CTabFolder tabFolder;

	/**
	 * モデル生成ボタンです。
	 */
	private Button btnCreate;

	/**
	 * パッケージ参照ボタンです。
	 */
	private Button btnPackage;

	/**
	 * データベーステーブル新規保存ボタンです。
	 */
	private Button btnNewSave;
	
	/**
	 * Buttons whose enabled or visible state is set by refreshEnabled; btnModelCreate is built in
	 * SelecteModelStandard and is also toggled by modifyText.
	 */
	private Button btnfolderName;
	private Button btnInterfaceAdd;
	private Button btnInterfaceEdit;
	private Button btnInterfaceRemove;
	private Button btnDaoAdd;
	private Button btnDaoEdit;
	private Button btnDaoRemove;
	private Button btnModelCreate;
 
	/**
	 * ダオコンフィグモデルです。
	 */
	private DaoConfigModel dataConfigModel = null;

	/**
	 * ウィジェットラップパーツです。
	 */
	private WidgetWrapper groupWrapper;

	/**
	 * ウィジェットラップパーツです。
	 */
	private WidgetWrapper sourceWrapper;

	/**
	 * ウィジェットラップパーツです。
	 */
	private WidgetWrapper packageWrapper;

	/**
	 * ウィジェットラップパーツです。
	 */
	private WidgetWrapper modelWrapper;

	/**
	 * ウィジェットラップパーツです。
	 */
	private WidgetWrapper descriptionWrapper;

	/**
	 * インターフェースウィジェットラップパーツです。
	 */
	private WidgetWrapper interfaceWrapper;

	/**
	 *全ファンクション部品です。
	 */
	private TreeModel[] functionList = null;
	
	/**
	 * モデルマッピングビューアです。
	 */
	private ModelMappingViewer modelMappingViewer;

	/**
	 * 一時部品です。
	 */
	private String[] itemArray;

	/**
	 * テーブルです。
	 */
	private Table table;

	/**
	 * ソースフォルダ入力テキストです。
	 */
	private Text SourceFolder;

	/**
	 * パッケージ入力テキストです。
	 */
	private Text sourcePackage;

	/**
	 * ラッパーです。
	 */
	private WidgetWrapper sourceFoldWrapper;

	/**
	 * ラッパーです。
	 */
	private WidgetWrapper sourcepackageWrapper;
	
	/**
	 * Binds the model-standard combo to the "daoLastestGenerateKind" property of whichever group
	 * setEnableDaoGroupData passes in.
	 */
	private WidgetWrapper modelStandardWrapper;
	
	/**
	 * パッケージフラグメントルートです。
	 */
	private IPackageFragmentRoot packageFragmentRoot;

	/** 生成モデル標準選択ページコンボボックスコンポーネント */
	private CCombo modelStandardSelect;

	/**
	 * 画面データモデルを定義します。
	 */
	private ApplicationModel allData;

	/**
	 * 選択された S2DAO モデルグループモデル
	 */
	private DaoModelGroupModel selectedDaoModelGroupModel;
	/**
	 * 選択されたダオグループデーターモデル部品です。
	 */
	private DaoGroupDataModel daoGroupDataModel;
	
	/**
	 * コンストラクタです。
	 * @param parent
	 * @param allData
	 */
	public DaoComposite( Composite parent , ApplicationModel allData , FrameworkPageEditor editor)
	{
		super(parent , 1 , 0 , 0);

		this.allData = allData;

		// Captured once; the group viewer shows its children and createDaoGroupDataAction appends
		// new groups to it.
		dataConfigModel = allData.getDaoConfigModel();
		
		// Kept so editDaoFunctionAction can switch the editor to another page.
		this.localEditor = editor;

		// 全体の設定
		setLayoutData(
			new GridData(GridData.FILL_BOTH) );
		
		// ダオグループタイトル
		Composite labelComp = new GridComposite(this , 1 , 15 , 0);
		// ダオグループタイトル
		Label daoGroupLabel = new Label(labelComp , SWT.NONE );
		// Labels are given the white background so they blend with the white tab folder and
		// composites.
		daoGroupLabel.setBackground(white);
		daoGroupLabel.setText(FrameworkPlugin.getResourceString("dao.group.list.label"));
				
		// ダブルコンポータブルパーツです。
		Composite doubleComp = new GridComposite(this , 3 , 5 , 5);
		// doubleComp has three grid columns: group list, tab folder and a filler in the first row,
		// then a filler and the model-standard bar in the second.
		doubleComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );
		// ダオグループ一覧
		createGroupList(doubleComp);
			
		// タブフォルダーです。
		createTabFolder(doubleComp);
		
		// Runs only after both builders, because it touches buttons made in createGroupList's
		// sibling createTabFolder and in SelecteModelStandard; called earlier, those fields would
		// still be null.
		refreshEnabled();
	}

	/** ダオグループ一覧の作成します */
	private void createGroupList( Composite parent )
	{

		// 全体の設定
		Composite nativeComp = new GridComposite(parent , 1 , 15 , 0);
		// Builds the left-hand group list and its add, edit and delete context menu.
		nativeComp.setLayoutData(
			new GridData(GridData.FILL_VERTICAL) );
	
		Composite daoGroupTable = new Composite(nativeComp , SWT.NONE);		
		daoGroupTable.setLayout(new FillLayout());
		
		// 全体の設定
		GridData spec = new GridData(GridData.FILL_VERTICAL);
		// Fixes the list at 150 pixels wide while it still stretches vertically.
		spec.widthHint = 150;
		daoGroupTable.setLayoutData(spec);

		daoGroupViewer = new TableViewer(
			daoGroupTable ,
			SWT.MULTI | SWT.SINGLE | SWT.BORDER );
		// Each DaoGroupDataModel row shows the folder icon and the bean property named
		// "dispaly-name".
		daoGroupViewer.setLabelProvider(
			new BeansLabelProvider(
				DaoGroupDataModel.class,
				FrameworkPlugin.getImage(GROUP_ICON),
				"dispaly-name") );
		daoGroupViewer.setContentProvider(
			new TreeModelChildContentProvider() );
		// The rows are the config model's children as supplied by the child content provider.
		daoGroupViewer.setInput(dataConfigModel);

		// Fetched here so the selection listener below can use it.
		black = parent.getDisplay().getSystemColor(SWT.COLOR_BLACK);

		daoGroupViewer.addSelectionChangedListener(
			new ISelectionChangedListener()
			{
				public void selectionChanged( SelectionChangedEvent event )
				{
					// 先頭項目の色を設定します。
					if(daoGroupViewer.getTable().getItemCount() > 0)
					{
						daoGroupViewer.getTable().getItem(0).setBackground(white);
						daoGroupViewer.getTable().getItem(0).setForeground(black);
					}
					// Must precede refreshEnabled: it resets the function and DAO viewers' inputs
					// and selection, and refreshEnabled then reads those selections.
					selectDaoGroupDataAction(event);
					refreshEnabled();
				}
			} );

		ViewerMenuManager menuMgr = new ViewerMenuManager(daoGroupViewer);
		ViewerAction action = new ViewerAction()
			{
				public void run()
				{
					// After a group is added the combo returns to index 0 and the button state is
					// recomputed; the new group is loaded by the selection event
					// createDaoGroupDataAction triggers.
					createDaoGroupDataAction();
					initModelStandardSelect();
					refreshEnabled();
				}
			};
		action.setText(FrameworkPlugin.getResourceString("element.add"));
		menuMgr.add(action);

		action = new ViewerAction()
			{
				public void run()
				{
					editDaoGroupAction();
				}
			};
		action.setText(FrameworkPlugin.getResourceString("element.edit"));
		action.setSelection(true);
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction()
			{
				public void run()
				{
					// Deleting clears the views, then the first remaining group, if any, is
					// selected and loaded in its place.
					deleteDaoGroupDataAction();
					defaultDaoGroupDataAction();
				}
			};
		action.setText(FrameworkPlugin.getResourceString("element.delete"));
		action.setSelection(true);
		// The Delete key triggers the same removal.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/** タブフォルダを作成します */
	private void createTabFolder( Composite composite )
	{
		// Builds the interface and DAO tabs, then the model-standard bar in the row below, then
		// loads the first group.
		tabFolder = new CTabFolder(
			composite , SWT.TOP | SWT.BORDER | SWT.FLAT );
		GridData tabGD = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(tabGD);
		tabFolder.setBackground(white);
		// A color made with the constructor holds a system resource, so the dispose listener below
		// releases it with the tab folder.
		final Color selection = new Color(getDisplay() , 215 , 215 , 255);
		// Two equal colors with the single percentage 100 give the selected tab a flat fill
		// instead of a gradient.
		tabFolder.setSelectionBackground(
			new Color[]
			{
				selection,
				selection },
			new int[]
			{ 100 });
		tabFolder.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed( DisposeEvent e )
			{
				selection.dispose();
			}
		});

		// インターフェースタブ
		CTabItem interfaceTabItem = new CTabItem(tabFolder , SWT.NONE);
		interfaceTabItem.setText(FrameworkPlugin.getResourceString("dao.group.interface.label"));
		interfaceTabItem.setControl(createInterfaceTabItem(tabFolder));

		// Daoタブ
		CTabItem daoTabItem = new CTabItem(tabFolder , SWT.NONE);
		daoTabItem.setText(FrameworkPlugin.getResourceString("dao.group.dao.label"));
		daoTabItem.setControl(createDaoTabItem(tabFolder));

		// The interface tab is shown first; setEnableDaoGroupData selects it again whenever a
		// group is loaded.
		tabFolder.setSelection(0);

		// Filler for the third cell of the first grid row, so the model-standard bar that follows
		// starts on the next row.
		new Label(composite , SWT.NONE);

		// モデル標準選択
		SelecteModelStandard( composite );
		// Comes last because setEnableDaoGroupData uses modelStandardWrapper, built just above,
		// and the viewers built in the tabs.
		defaultDaoGroupDataAction();
	}

	/**グループ初期値を作成します。 */
	private Composite createGroupTabItem( Composite parent )
	{
		// Builds a three-column form for the group's key, source path, package, model name and
		// description, each text bound to a model property through a WidgetWrapper.
		Composite holeComp = new GridComposite(parent , 1 , 0 , 0);
		holeComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );
		
		// モデルコンフィグモデルパーツです。
		Composite daoGroupComp = new GridComposite(holeComp , 3 , 10 , 10);
		daoGroupComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );
			
		// ダオグループ名ラベルパーツです。
		Label lblGroupName = new Label(daoGroupComp , SWT.WRAP);
		lblGroupName.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );
		lblGroupName.setText(FrameworkPlugin.getResourceString("dao.group.name.label"));
		lblGroupName.setBackground(white);

		// ダオグループ名入力パーツです。
		txtDaoKey = new Text(daoGroupComp , SWT.BORDER);
		GridData gdGroup = new GridData(GridData.FILL_HORIZONTAL);
		txtDaoKey.setLayoutData(gdGroup);
		txtDaoKey.setBackground(white);
		// The wrapper ties the text to the "DaoKey" property; it starts with a null model.
		groupWrapper = new WidgetWrapper(txtDaoKey , null , "DaoKey");
		txtDaoKey.addModifyListener(this);

		// Filler for the third column so the next label starts a new row.
		new Label(daoGroupComp , SWT.NONE);

		// ソースパスラベルパーツです。
		Label lblSourcePath = new Label(daoGroupComp , SWT.WRAP);
		lblSourcePath.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );
		lblSourcePath.setText(FrameworkPlugin.getResourceString("interface.source.label"));
		lblSourcePath.setBackground(white);

		// ソースパス入力パーツです。
		txtSourcePath = new Text(daoGroupComp , SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtSourcePath.setLayoutData(gridData);
		sourceWrapper = new WidgetWrapper(txtSourcePath , null , "GroupSource");
		// The source path is shown but cannot be typed into.
		txtSourcePath.setEditable(false);
		txtSourcePath.setBackground(white);

		new Label(daoGroupComp , SWT.NONE);

		// パッケージラベルパーツです。
		Label lblPackage = new Label(daoGroupComp , SWT.WRAP);
		lblPackage.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );
		lblPackage.setText(FrameworkPlugin.getResourceString("interface.package.label"));
		lblPackage.setBackground(white);

		// パッケージ入力パーツです。
		txtPackage = new Text(daoGroupComp , SWT.BORDER);
		GridData gridData1 = new GridData(GridData.FILL_HORIZONTAL);
		txtPackage.setLayoutData(gridData1);
		txtPackage.setBackground(white);
		packageWrapper = new WidgetWrapper(txtPackage , null , "GroupPackage");

		// パッケージ選択ボタンです。
		btnPackage = new Button(daoGroupComp , SWT.PUSH | SWT.FLAT);
		btnPackage.setText(FrameworkPlugin.getResourceString("element.select"));
		btnPackage.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected( SelectionEvent e )
				{
					editPackageAction(e);
				}
				public void widgetDefaultSelected( SelectionEvent e ){}
			});

		// モデル名ラベルパーツです。
		Label lblModelName = new Label(daoGroupComp , SWT.WRAP);
		lblModelName.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );
		lblModelName.setText(FrameworkPlugin.getResourceString("dao.group.model.name.label"));
		lblModelName.setBackground(white);

		// モデル名入力パーツです。
		txtModelName = new Text(daoGroupComp , SWT.BORDER);
		GridData gdModel = new GridData(GridData.FILL_HORIZONTAL);
		txtModelName.setLayoutData(gdModel);
		txtModelName.setBackground(white);
		modelWrapper = new WidgetWrapper(txtModelName , null , "GroupModel");

		new Label(daoGroupComp , SWT.NONE);

		// 説明ラベルパーツです。
		Label lblDescription = new Label(daoGroupComp , SWT.WRAP);
		lblDescription.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING) );
		lblDescription.setText(FrameworkPlugin.getResourceString("dao.group.description.label"));
		lblDescription.setBackground(white);

		// 説明入力パーツです。
		txtDescription = new Text(daoGroupComp , SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gdDesc = new GridData(GridData.FILL_HORIZONTAL);
		// The description box is given a fixed 150 by 200 pixel hint so the multi-line field stays
		// visible.
		gdDesc.heightHint = 150;
		gdDesc.widthHint = 200;
		txtDescription.setLayoutData(gdDesc);
		txtDescription.setBackground(white);
		descriptionWrapper = new WidgetWrapper(txtDescription , null , "Description");

		return holeComp;
	}

	/** モデルマッピングタブを作成します */
	private Composite createModelTabItem( Composite parent )
	{
		// Builds a tree of tables and columns with a context menu for adding, importing and
		// deleting them, a model-mapping table with its own menu, and a create button that runs
		// action_create.
		Composite holeComp = new GridComposite(parent , 1 , 0 , 0);
		Composite wholeComp = new GridComposite(holeComp , 1 , 5 , 5);
		wholeComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );

		// ヘッダのラベルです。
		Label lblTable = new Label(wholeComp , SWT.WRAP);
		lblTable.setText(FrameworkPlugin.getResourceString("table.list.name.label"));
		lblTable.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		lblTable.setBackground(white);

		// テーブルツリーです。
		Tree tree = new Tree(wholeComp , SWT.SINGLE | SWT.BORDER);

		GridData spec = new GridData(GridData.FILL_BOTH);
		spec.minimumHeight = 150;
		tree.setLayoutData(spec);

		// プロバイダです。
		BeansLabelProvider labelProvider = new BeansLabelProvider();
		labelProvider.add(
			TableModel.class ,
			FrameworkPlugin.getImage(TABLE_ICON) ,
			"table-name");

		labelProvider.add(
			ColumnModel.class ,
			FrameworkPlugin.getImage(COLUMN_ICON) ,
			"column-name");

		// Only TableModel and ColumnModel nodes are shown, so other children of the group stay out
		// of the tree.
		InstanceFilter filter = new InstanceFilter();
		filter.addInstance(TableModel.class);
		filter.addInstance(ColumnModel.class);

		// ツリービューアーです。
		tableTreeViewer = new TreeViewer(tree);
		tableTreeViewer.setLabelProvider(labelProvider);
		tableTreeViewer.setContentProvider(new TreeModelTreeContentProvider());
		tableTreeViewer.addFilter(filter);

		ViewerMenuManager menuTblMgr = new ViewerMenuManager(tableTreeViewer);
		ViewerAction actionTbl = new ViewerAction()
			{
				public void run()
				{
					// Opens the column picker and maps the checked columns into the selected
					// group.
					DaoComposite.this.action_create_mapping(getViewer());
				}
			};
		actionTbl.setText(NewWizardMessages.getString("DaoComposite.44"));
		actionTbl.setSelection(true);
		menuTblMgr.add(actionTbl);

		ViewerSeparator sep = new ViewerSeparator();
		sep.setSelection(true);
		menuTblMgr.add(sep);

		actionTbl = new ViewerAction()
			{
				public void run()
				{
					addDbTableAction();
				}
			};
		actionTbl.setText(FrameworkPlugin.getResourceString("column.mode.select"));
		menuTblMgr.add(actionTbl);

		sep = new ViewerSeparator();
		menuTblMgr.add(sep);

		actionTbl = new ViewerAction()
			{
				public void run()
				{
					addTableAction();
				}
			};
		actionTbl.setForce(true);
		actionTbl.setText(NewWizardMessages.getString("DaoComposite.46"));
		menuTblMgr.add(actionTbl);

		actionTbl = new ViewerAction()
			{
				public void run()
				{
					addColumnAction();
				}
			};
		// Declared with TableModel as its target class, matching addColumnAction, which casts the
		// selected node to TableModel.
		actionTbl.setTargetClass(TableModel.class);
		actionTbl.setText(NewWizardMessages.getString("DaoComposite.47"));
		menuTblMgr.add(actionTbl);

		actionTbl = new ViewerAction()
			{
				public void run()
				{
					importTableAction();
				}
			};
		actionTbl.setForce(true);
		actionTbl.setText(NewWizardMessages.getString("DaoComposite.48"));
		menuTblMgr.add(actionTbl);
		
		sep = new ViewerSeparator();
		sep.setSelection(true);
		menuTblMgr.add(sep);

		actionTbl = new ViewerAction()
			{
				public void run()
				{
					deleteTableAction();
				}
			};
		actionTbl.setText(FrameworkPlugin.getResourceString("column.mode.delete"));
		actionTbl.setSelection(true);
		actionTbl.setAccelerator(SWT.DEL);
		menuTblMgr.add(actionTbl);

		// モデルマッピング
		Label lblModelMap = new Label(wholeComp , SWT.WRAP);
		lblModelMap.setText(NewWizardMessages.getString("DaoComposite.50"));
		lblModelMap.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		lblModelMap.setBackground(white);

		// This local Table shadows the field named table; the field holds the function table of
		// the interface tab.
		Table table = new Table(
			wholeComp ,
			SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);

		GridData gdGroup = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(gdGroup);

		itemArray = new String[1];
		itemArray[0] = "";

		modelMappingViewer = new ModelMappingViewer(table);

		ViewerMenuManager modelMgr = new ViewerMenuManager(modelMappingViewer);
		ViewerAction modelAction = new ViewerAction()
			{
				public void run()
				{
					addMappingAction();
					refreshEnabled();
				}
			};
		modelAction.setText(FrameworkPlugin.getResourceString("element.add"));
		modelMgr.add(modelAction);

		ViewerSeparator modelSeparator = new ViewerSeparator();
		modelSeparator.setSelection(true);
		modelMgr.add(modelSeparator);

		modelAction = new ViewerAction()
			{
				public void run()
				{
					deleteMappingAction();
				}
			};
		modelAction.setText(FrameworkPlugin.getResourceString("element.delete"));
		modelAction.setSelection(true);
		modelAction.setAccelerator(SWT.DEL);
		modelMgr.add(modelAction);

		Label sepLabel = new Label(holeComp , SWT.SEPARATOR | SWT.HORIZONTAL);
		sepLabel.setBackground(white);
		GridData gdSep = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gdSep.horizontalSpan = 3;
		sepLabel.setLayoutData(gdSep);

		Composite btnLastComp = 
			new GridComposite(holeComp , 2 , 0 , 5);
		btnLastComp.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_CENTER));

		// モデリング作成ボタン
		btnCreate = new Button(btnLastComp , SWT.PUSH | SWT.FLAT);
		btnCreate.setText(NewWizardMessages.getString("DaoComposite.54"));
		btnCreate.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected( SelectionEvent e )
				{
					action_create(e);
				}
				public void widgetDefaultSelected( SelectionEvent e ){}
			});

		return holeComp;
	}

	/**
	 * Lets the user check columns of the selected group's tables, then adds a mapping for each
	 * checked column.
	 */
	protected void action_create_mapping( Viewer viewer )
	{
		BeansLabelProvider labelProvider = new BeansLabelProvider();
		labelProvider.add(
			TableModel.class,
			FrameworkPlugin.getImage("data/table16.gif"),
			"table-name");

		labelProvider.add(
			ColumnModel.class,
			FrameworkPlugin.getImage("data/column16.gif"),
			"column-name");

		InstanceFilter filter = new InstanceFilter();
		filter.addInstance(TableModel.class);
		filter.addInstance(ColumnModel.class);

		CheckedTreeSelectionDialog dialog = new CheckedTreeSelectionDialog(
			getShell() ,
			labelProvider ,
			new TreeModelTreeContentProvider());

		dialog.addFilter(filter);
		dialog.setTitle(NewWizardMessages.getString("DaoComposite.57"));
		dialog.setImage(FrameworkPlugin.getImage("data/table16.gif"));
		// Container mode makes checking a table check all its columns.
		dialog.setContainerMode(true);
		dialog.setInput(getDaoGroupDataModel());

		// Cancelling leaves the group unchanged.
		if (dialog.open() != Dialog.OK)
		{
			return;
		}

		// Only columns are kept; createMapping finds each column's table through its parent.
		// Example: checking table EMP with columns ID and NAME returns EMP, ID and NAME, and the
		// list keeps ID and NAME.
		ArrayList list = new ArrayList();
		Object[] selection = dialog.getResult();
		for (int i = 0 ; i < selection.length ; i ++)
		{
			if (selection[i] instanceof ColumnModel)
			{
				list.add(selection[i]);
			}
		}

		createMapping(
			getDaoGroupDataModel() ,
			(ColumnModel[]) list.toArray(new ColumnModel[list.size()]));
		
		modelMappingViewer.refresh();
	}

	/** インターフェースタブを作成します */
	private Composite createInterfaceTabItem(Composite parent)
	{
		// Builds the interface tab: a three-column form of source folder, package and interface
		// name, then the function list with its add, edit and delete buttons.
		Composite holeComp = new GridComposite(parent , 1 , 0 , 0);
		holeComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );
		
		Composite interfaceComp = new GridComposite(holeComp , 3 , 10 , 10);
		interfaceComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );

		// フォルダラベルパーツです。
			Label folderName = new Label(interfaceComp , SWT.WRAP);
			folderName.setLayoutData(
				new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );
			folderName.setText(FrameworkPlugin.getResourceString("interface.sourcefolder.label"));
			folderName.setBackground(white);

			// ソースフォルダ入力パーツです。
			SourceFolder = new Text(interfaceComp , SWT.BORDER);
			GridData gdGroup = new GridData(GridData.FILL_HORIZONTAL);
			SourceFolder.setLayoutData(gdGroup);
			SourceFolder.setBackground(white);
			sourceFoldWrapper = new WidgetWrapper(SourceFolder , null , "interfaceSource");
			// Edits here reach modifyText, which enables the generate button only when source
			// folder, package and name are all filled.
			SourceFolder.addModifyListener(this);
			
			// フォルダ選択ボタンです。
			btnfolderName = new Button(interfaceComp , SWT.PUSH | SWT.FLAT);
			btnfolderName.setText(FrameworkPlugin.getResourceString("element.select"));
			btnfolderName.addSelectionListener(
				new SelectionListener()
				{
					public void widgetSelected( SelectionEvent e )
					{
						editSourcePathAction(e);
					}
					public void widgetDefaultSelected( SelectionEvent e ){}
				});
		
		// パッケージラベルパーツです。
			Label sourcePkg = new Label(interfaceComp , SWT.WRAP);
			sourcePkg.setLayoutData(
				new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );
			sourcePkg.setText(FrameworkPlugin.getResourceString("interface.package.label"));
			sourcePkg.setBackground(white);

			// パッケージ入力パーツです。
			sourcePackage = new Text(interfaceComp , SWT.BORDER);
			GridData gdGroupTEST = new GridData(GridData.FILL_HORIZONTAL);
			sourcePackage.setLayoutData(gdGroupTEST);
			sourcePackage.setBackground(white);
			sourcepackageWrapper = new WidgetWrapper(sourcePackage , null , "interfacePackage");
			sourcePackage.addModifyListener(this);

			// パッケージ選択ボタンです。
			btnPackage = new Button(interfaceComp , SWT.PUSH | SWT.FLAT);
			btnPackage.setText(FrameworkPlugin.getResourceString("element.select"));
			btnPackage.addSelectionListener(
				new SelectionListener()
				{
					public void widgetSelected( SelectionEvent e )
					{
						editPackageAction(e);
					}
					public void widgetDefaultSelected( SelectionEvent e ){}
				});
		
		// インターフェース名ラベルパーツです。
		Label lblName = new Label(interfaceComp , SWT.RIGHT);
		lblName.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING) );
		lblName.setText(FrameworkPlugin.getResourceString("interface.name.label"));
		lblName.setBackground(white);

		// インターフェース名入力パーツです。
		txtName = new Text(interfaceComp , SWT.BORDER);
		GridData gridData2 = new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gridData2);
		interfaceWrapper = new WidgetWrapper(txtName , null , "InterfaceName");
		txtName.setBackground(white);
		txtName.addModifyListener(this);

		new Label(interfaceComp , SWT.NONE);

		// ファンクションラベルパーツです。
		Label lblFunction = new Label(interfaceComp , SWT.NONE);
		lblFunction.setLayoutData(
			new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING) );
		lblFunction.setText(FrameworkPlugin.getResourceString("interface.function.label"));
		lblFunction.setBackground(white);

		// ファンクションパーツです。
		table = new Table(
			interfaceComp ,
			SWT.SINGLE | SWT.BORDER);
		
		GridData spec = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(spec);

		// ファンクションビューアです。
		functionViewer = new TableViewer(table);
		functionViewer.setLabelProvider(
			new FunctionLabelProvider());
		functionViewer.setContentProvider(
			new TreeModelChildContentProvider());
			// A group's children also include tables, mappings and DAOs; the filter keeps only
			// DaoFunctionModel rows.
			functionViewer.addFilter(
					new InstanceFilter(DaoFunctionModel.class));
		functionViewer.addDoubleClickListener(
			new IDoubleClickListener()
			{
				public void doubleClick( DoubleClickEvent event )
				{
					editFunctionAction();
				}
			});
		// Selecting a function changes whether edit and delete are enabled.
		functionViewer.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged( SelectionChangedEvent event )
			{
				refreshEnabled();
			}
		});
		
		Composite buttonGroup = new Composite(interfaceComp , SWT.NONE);
		GridData gd = new GridData();
		gd.horizontalSpan = 1;
		buttonGroup.setLayoutData(gd);
		GridLayout layout = new GridLayout(1, true);
		buttonGroup.setLayout(layout);
		
		buttonGroup.setBackground(white);
		
		btnInterfaceAdd = new Button(buttonGroup,SWT.PUSH | SWT.FLAT );
		btnInterfaceAdd.setText(FrameworkPlugin.getResourceString("element.add"));
		// These buttons act on mouse press through a MouseAdapter rather than on a selection
		// event.
		btnInterfaceAdd.addMouseListener(
			new MouseAdapter()
			{
				public void mouseDown(org.eclipse.swt.events.MouseEvent e)
				{
					createFunctionAction();
					refreshEnabled();
				}
			});
		
		btnInterfaceEdit = new Button(buttonGroup,SWT.PUSH | SWT.FLAT );
		btnInterfaceEdit.setText(FrameworkPlugin.getResourceString("element.edit"));
		   btnInterfaceEdit.setEnabled(true);
		btnInterfaceEdit.addMouseListener(
			new MouseAdapter()
			{
				public void mouseDown(org.eclipse.swt.events.MouseEvent e)
				{
					editFunctionAction();
				}
			});

		btnInterfaceRemove = new Button(buttonGroup,SWT.PUSH | SWT.FLAT );
		btnInterfaceRemove.setText(FrameworkPlugin.getResourceString("element.delete"));
		   btnInterfaceRemove.setEnabled(true);
		btnInterfaceRemove.addMouseListener(
			new MouseAdapter()
			{
				public void mouseDown(org.eclipse.swt.events.MouseEvent e)
				{
					deleteFunctionAction();
				}
			});

		ViewerMenuManager menuMgr = new ViewerMenuManager(functionViewer);
		ViewerAction action = new ViewerAction()
			{
				public void run()
				{
					createFunctionAction();
				}
			};
		action.setText(FrameworkPlugin.getResourceString("element.new"));
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction()
			{
				public void run()
				{
					deleteFunctionAction();
				}
			};
		action.setText(FrameworkPlugin.getResourceString("element.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);

		return holeComp;
	}

	/**Daoタブを作成します */
	private Composite createDaoTabItem( Composite parent )
	{
		// Builds the DAO tab: a five-column DAO table with add, edit and delete buttons, and below
		// it the selected DAO's own function list with a clear entry.
		Composite holeComp = new GridComposite(parent , 1 , 0 , 0);
		holeComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );
		
		Composite allComp = new GridComposite(holeComp , 3 , 10 , 10);
		allComp.setLayoutData(
			new GridData(GridData.FILL_BOTH) );
			
		// ダオリストラベルパーツです。
		Label lblDao = new Label(allComp , SWT.NONE);
		GridData gdLabel = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
		lblDao.setLayoutData(gdLabel);
		lblDao.setText(
			FrameworkPlugin.getResourceString("dao.daolist.label"));
		lblDao.setBackground(white);

		// ダオリストテーブルパーツです。
		Table table = new Table(
			allComp,
			SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		
		GridData specs = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(specs);
		table.setHeaderVisible(true);

		// ダオリストビューです。
		TableViewer daoTableviewer = new TableViewer(table);
		daoTableviewer.setLabelProvider(
			new DaoLabelProvider());
		daoTableviewer.setContentProvider(
			new TreeModelChildContentProvider());
		daoTableviewer.addFilter(
			new InstanceFilter(DaoDataModel.class));
		// Choosing a DAO loads its function copies into the lower list and updates the buttons.
		daoTableviewer.addSelectionChangedListener(
			new ISelectionChangedListener()
			{
				public void selectionChanged( SelectionChangedEvent event )
				{
					selectDaoAction();
					refreshEnabled();
				}
			});

		// The field used by the rest of the class; the local name is only used while building.
		daoViewer = daoTableviewer;

        // Columns are filled by index from DaoLabelProvider's property list: DisplayName,
        // DaoClass, ConnectName, ConnectorName, Description, in that order.
        TableColumn col =new TableColumn(table , SWT.LEFT);
        col.setText(FrameworkPlugin.getResourceString("dao.name.label"));
		col.setWidth(130);

        col=new TableColumn(table , SWT.LEFT);
        col.setText(FrameworkPlugin.getResourceString("dao.connectername.label"));
		col.setWidth(100);

        col=new TableColumn(table , SWT.LEFT);
        col.setText(FrameworkPlugin.getResourceString("dao.conname.label"));
		col.setWidth(100);

        col=new TableColumn(table , SWT.LEFT);
        col.setText(FrameworkPlugin.getResourceString("dao.dbname.label"));
		col.setWidth(100);
		

        col=new TableColumn(table , SWT.LEFT);
        col.setText(FrameworkPlugin.getResourceString("dao.desc.label"));
		col.setWidth(100);
		

		daoTableviewer.addDoubleClickListener(
			new IDoubleClickListener()
			{
				public void doubleClick( DoubleClickEvent event )
				{
					editDaoAction();
				}
			});

		ViewerMenuManager menuMgr = new ViewerMenuManager(daoTableviewer);
		ViewerAction action = new ViewerAction()
			{
				public void run()
				{
					action_dao_add();
					refreshEnabled();
				}
			};
		action.setText(FrameworkPlugin.getResourceString("element.add"));
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction()
			{
				public void run()
				{
					deleteDaoAction();
				}
			};
		action.setText(FrameworkPlugin.getResourceString("element.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		
		// ダオ用ボタン
		// ボタンコンポータブルパーツです。
		Composite buttonGroup = new Composite(allComp , SWT.NONE);
		GridData gd = new GridData();
		gd.horizontalSpan = 1;
		buttonGroup.setLayoutData(gd);
		GridLayout layout = new GridLayout(1, true);
		buttonGroup.setLayout(layout);
		
		buttonGroup.setBackground(white);
		
			btnDaoAdd = new Button(buttonGroup,SWT.PUSH | SWT.FLAT);
			btnDaoAdd.setText(FrameworkPlugin.getResourceString("element.add"));
			btnDaoAdd.addMouseListener(
				new MouseAdapter()
				{
					public void mouseDown(org.eclipse.swt.events.MouseEvent e)
					{
						action_dao_add();
						refreshEnabled();
					}
				});
			
			btnDaoEdit = new Button(buttonGroup,SWT.PUSH | SWT.FLAT);
			btnDaoEdit.setText(FrameworkPlugin.getResourceString("element.edit"));
				btnDaoEdit.setEnabled(true);
			btnDaoEdit.addMouseListener(
				new MouseAdapter()
				{
					public void mouseDown(org.eclipse.swt.events.MouseEvent e)
					{
						editDaoAction();
					}
				});
	
			btnDaoRemove = new Button(buttonGroup,SWT.PUSH | SWT.FLAT);
			btnDaoRemove.setText(FrameworkPlugin.getResourceString("element.delete"));
				btnDaoRemove.setEnabled(true);
			btnDaoRemove.addMouseListener(
				new MouseAdapter()
				{
					public void mouseDown(org.eclipse.swt.events.MouseEvent e)
					{
						deleteDaoAction();
					}
				});
		
		
		// ダオファンクションラベルパーツです。
		Label lblDaoFunction = new Label(allComp , SWT.NONE);
		GridData gdLabelFun = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
		lblDaoFunction.setLayoutData(gdLabelFun);
		lblDaoFunction.setText(
				FrameworkPlugin.getResourceString("dao.funnction.list.label"));
		lblDaoFunction.setBackground(white);
		
		// ダオファンクションテーブルパーツです。
		Table table2 = new Table(
		allComp,
		SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		
		GridData specs2 = new GridData(GridData.FILL_BOTH);
		table2.setLayoutData(specs2);
		
		// ダオファンクションビューです。
		daoFunctionViewer = new TableViewer(table2);
				FunctionLabelProvider funLabelProvider = new FunctionLabelProvider();
		daoFunctionViewer.setLabelProvider(funLabelProvider);
		// The input is the array that selectDaoAction passes in, or null to clear the list, hence
		// an array provider.
		daoFunctionViewer.setContentProvider(
		new ArrayContentProvider() );
		
		daoFunctionViewer.addDoubleClickListener(
		new IDoubleClickListener()
		{
			public void doubleClick( DoubleClickEvent event )
			{
					editDaoFunctionAction();
			}
		});
		// The only menu entry resets the query data of the selected DAO function.
		ViewerMenuManager functionPopMenu = new ViewerMenuManager(daoFunctionViewer);
		ViewerAction functionAction = new ViewerAction()
		{
			public void run()
			{
				clearFunctionAction();
			}
		};
		functionAction.setText(FrameworkPlugin.getResourceString("element.clear"));
		functionAction.setSelection(true);
		functionAction.setAccelerator(SWT.DEL);
		functionPopMenu.add(functionAction);
		
		
		// ボタンコンポータブルパーツです。
		Composite singlebuttonGroup = new Composite(allComp , SWT.NONE);
		GridData singlegd = new GridData();
		singlegd.horizontalSpan = 1;
		buttonGroup.setLayoutData(singlegd);
		GridLayout singlegdlayout = new GridLayout(1, true);
		singlebuttonGroup.setLayout(singlegdlayout);
		
		singlebuttonGroup.setBackground(white);
		
		return holeComp;
	}

	/**
	 * Resets the selected DAO function's query settings while keeping its name, return type and
	 * parameters. It needs a selected function, since getFirstElement returns null on an empty
	 * selection and the next lines use the result.
	 */
	protected void clearFunctionAction() {
		IStructuredSelection selection = (IStructuredSelection) daoFunctionViewer.getSelection();
		DaoFunctionModel funObject = (DaoFunctionModel) selection.getFirstElement(); 
		funObject.setFunctionName(funObject.getFunctionName());
		funObject.setReturnType(funObject.getReturnType());
		funObject.setQuery(""); 
		funObject.setQueryType(""); 
		funObject.setCreatType(-1);
		funObject.setSelectModel("");
		// パラメータ以外の子要素を取り除きます。
		TreeModel[] treeModel = new TreeModel[0];
		// Only parameter children survive: setChildren replaces the whole child list, so
		// EditTableModel and any other children are dropped, and with no parameters an empty array
		// is set.
		if(funObject.getChildList(DaoFunctionParameterModel.class).size() != 0)
			treeModel = funObject.getChildren(DaoFunctionParameterModel.class);
		funObject.setChildren(treeModel); 
		((LabelProvider) daoFunctionViewer.getLabelProvider()).getImage(funObject);
		// The refresh redraws the row, and with no EditTableModel left the label provider shows
		// the plain function icon.
		daoFunctionViewer.refresh();
	}

	/**
	 * Creates a group from the dialog's name, key and description, and starts both its group and
	 * interface source at the project's source folder.
	 */
	protected void createDaoGroupDataAction()
	{
		NewDaoDialog dialog = new NewDaoDialog(getShell());
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
		
		if(dialog.open() == Dialog.OK)
		{
			DaoGroupDataModel daoGroupObject = new DaoGroupDataModel();
			daoGroupObject.setDisplayName(dialog.getDaoname());
			daoGroupObject.setDaoKey(dialog.getDaokey());
			daoGroupObject.setDescription(dialog.getDesc());
			// The full workspace path of the source folder, for example "/proj/src" for folder src
			// in project proj.
			String path = coreProject.getSrcFolder().getFullPath().toString();
			daoGroupObject.setGroupSource(path);
			daoGroupObject.setInterfaceSource(path);

			dataConfigModel.addChild(daoGroupObject);
			
			daoGroupViewer.refresh();
			// Setting the selection fires the group viewer's listener, which loads the new group
			// into the tabs.
			daoGroupViewer.setSelection(new StructuredSelection(daoGroupObject));
		}
	}

	protected void createnewDaoAction()
	{
		DaoGroupDataModel groupModel = (DaoGroupDataModel) functionViewer.getInput(); 
		AddFunctionDialog dialog = new AddFunctionDialog(groupModel , getShell());
		dialog.open();
		
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
		
		if(dialog.open() == Dialog.OK)
		{
			DaoFunctionModel functionModel = new DaoFunctionModel();
			String path = coreProject.getSrcFolder().getFullPath().toString();
			// The function is added to the config model itself, and the group viewer is asked to
			// select it.
			dataConfigModel.addChild(functionModel);
			
			daoGroupViewer.refresh();
			daoGroupViewer.setSelection(new StructuredSelection(functionModel));
		}
	}

	/**
	 * Points every group-bound widget at model; a null model empties the function and DAO lists
	 * and unbinds the wrappers.
	 */
	private void setEnableDaoGroupData( DaoGroupDataModel model )
	{
		interfaceWrapper.setModel(model);
		functionViewer.setInput(model);
		
		// ダオデーターの設定です。
		daoViewer.setInput(model);
		// The DAO selection and the function list are cleared because they belong to the
		// previously shown group.
		daoViewer.setSelection(new StructuredSelection());
		daoFunctionViewer.setInput(null);

		sourceFoldWrapper.setModel(model);
		sourcepackageWrapper.setModel(model);
		// The combo wrapper is rebound too, so the combo reflects and edits this group's generate
		// kind.
		modelStandardWrapper.setModel(model);

		// デフォルト表示
		tabFolder.setSelection(0);
	}

	/**	ダオグループ選択処理アクションです */
	protected void selectDaoGroupDataAction( SelectionChangedEvent e )
	{
		// The chosen group is cached in daoGroupDataModel; the generate button and
		// createDaoClassAction fall back to it when the list has no selection.
		daoGroupDataModel = getDaoGroupDataModel();

		setEnableDaoGroupData(daoGroupDataModel);
	}

	protected void defaultDaoGroupDataAction()
	{
		// Selects and loads the first group, or clears the tabs when the list is empty.
		daoGroupDataModel = getDefaultDaoGroupDataModel();

		setEnableDaoGroupData(daoGroupDataModel);
	}

	/** ダオグループ削除アクション */
	protected void deleteDaoGroupDataAction()
	{
		// Removes the selected group from its parent and clears the tabs; with nothing selected it
		// does nothing.
		DaoGroupDataModel daoGroupModel = getDaoGroupDataModel();
		if(daoGroupModel != null)
		{
			daoGroupModel.remove();
			daoGroupViewer.refresh();

			setEnableDaoGroupData(null);
			
			refreshEnabled();
		}
	}
	
	// 有効無効チェック
	private void refreshEnabled(){
		// Recomputes widget state in two branches: with a group selected, edit and remove follow
		// the lists' selections and the generate button is shown; without one, everything is
		// disabled, the generate button hidden and the interface fields emptied.
		if(daoGroupViewer != null && !daoGroupViewer.getSelection().isEmpty() )
		{
			
			btnPackage.setEnabled(true);
			btnfolderName.setEnabled(true);
			
			if(functionViewer.getSelection().isEmpty() )
			{
				btnInterfaceAdd.setEnabled(true);
				btnInterfaceEdit.setEnabled(false);
				btnInterfaceRemove.setEnabled(false);
			}else{
				btnInterfaceAdd.setEnabled(true);
				btnInterfaceEdit.setEnabled(true);
				btnInterfaceRemove.setEnabled(true);
			}
			
			if(daoViewer.getSelection().isEmpty())
			{
				btnDaoAdd.setEnabled(true);
				btnDaoEdit.setEnabled(false);
				btnDaoRemove.setEnabled(false);
			}else{
				btnDaoAdd.setEnabled(true);
				btnDaoEdit.setEnabled(true);
				btnDaoRemove.setEnabled(true);
			}
			
			btnModelCreate.setVisible(true);
			
			// Same rule as modifyText: the generate button needs a source folder, a package and an
			// interface name. Example: folder "/proj/src", package "a.b", name empty leaves it
			// disabled.
			if(SourceFolder.getText() == null 
			    || SourceFolder.getText().equals("")
				|| sourcePackage.getText() == null
				|| sourcePackage.getText().equals("")
				|| txtName.getText() == null
				|| txtName.getText().equals(""))
			{
				btnModelCreate.setEnabled(false);
			}else{
				btnModelCreate.setEnabled(true);
			}

			SourceFolder.setEnabled(true);
			sourcePackage.setEnabled(true);
			txtName.setEnabled(true);
			
		}
		else
		{
			btnPackage.setEnabled(false);
			btnfolderName.setEnabled(false);

			btnInterfaceAdd.setEnabled(false);
			btnInterfaceEdit.setEnabled(false);
			btnInterfaceRemove.setEnabled(false);

			btnDaoAdd.setEnabled(false);
			btnDaoEdit.setEnabled(false);
			btnDaoRemove.setEnabled(false);

			btnModelCreate.setVisible(false);
			
			// Setting text fires the modify events, so modifyText also runs here and disables the
			// generate button.
			SourceFolder.setText("");
			SourceFolder.setEnabled(false);
			sourcePackage.setText("");
			sourcePackage.setEnabled(false);
			txtName.setText("");
			txtName.setEnabled(false);
			
		}
	}

	/**
	 * Lets the user pick a package and writes its name into the interface package field.
	 */
	protected void editPackageAction( SelectionEvent e )
	{
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
		// Resolved lazily from the project's source folder on first use; once editSourcePathAction
		// has chosen a root, that root is used instead.
		if(packageFragmentRoot == null)
		{
			packageFragmentRoot = 
				CorePlugin.getJavaProject()
					.getPackageFragmentRoot(ResourcesPlugin.getWorkspace().getRoot()
					.findMember(coreProject.getSrcFolder().getFullPath()));
		}

		try
		{
			ElementListSelectionDialog dialog = (ElementListSelectionDialog)
				JavaUI.createPackageDialog(
					getShell() ,
					packageFragmentRoot);
			dialog.setTitle(
				FrameworkPlugin.getResourceString("package.wizard.page.title"));
			dialog.setMessage(
				FrameworkPlugin.getResourceString("package.wizard.page.message"));

			if(dialog.open() == ElementListSelectionDialog.OK)
			{
			    // The dotted package name, for example "a.b.dao", which also triggers modifyText.
			    sourcePackage.setText(((IPackageFragment) dialog.getFirstResult()).getElementName());
			}
		}
		catch(JavaModelException ex)
		{
			// A Java model failure is only logged; the field keeps its old text.
			JavaPlugin.log(ex);
		}
	}

	/**
	 * Imports tables chosen in a dialog into the selected group together with their columns.
	 */
	protected void importTableAction()
	{
		TableImportDialog dialog = new TableImportDialog(getShell());
		if(dialog.open() == Dialog.OK)
		{
			ArrayList tempList = new ArrayList();
			Iterator i = dialog.getTableList().iterator();
			while(i.hasNext())
			{
				TableModel tableModel = (TableModel) i.next();
				tempList.add(tableModel);
				// Each table is followed by its columns because addTable attaches a column to the
				// most recent table before it. Example: T1(c1, c2) and T2(c3) become T1, c1, c2,
				// T2, c3.
				tempList.addAll(tableModel.getChildList(ColumnModel.class));
			}

			addTable(getDaoGroupDataModel(), tempList.toArray());
		}
	}

	/**
	 * Removes the selected table or column from its parent and redraws the tree.
	 */
	protected void deleteTableAction()
	{
		if(!tableTreeViewer.getSelection().isEmpty())
		{
			TreeModel obj =
				(TreeModel) ((IStructuredSelection) tableTreeViewer.getSelection()).getFirstElement();
			obj.remove();
			tableTreeViewer.refresh();
		}
	}

	/**
	 * Reads tables and columns over a saved connection and lets the user check which to add to the
	 * selected group; without a selected group an error dialog is shown.
	 */
	protected void addDbTableAction()
	{
		DaoGroupDataModel daoModelObject = getDaoGroupDataModel();
		if(daoModelObject != null)
		{
			try
			{
				SelectConnectionDialog connectionDialog = new SelectConnectionDialog(
					getShell());
				ConnectionXMLAdapter cxa = new ConnectionXMLAdapter();
				connectionDialog.setConnectionList(cxa.getAllData());
				if(connectionDialog.open() == Dialog.OK)
				{
					ConnectionModel conObject = connectionDialog.getConnectionObject();
					GetTableAndColumn gtac = new GetTableAndColumn(conObject);
					try
					{
						// Runs the reader forked and cancelable under a progress dialog; its
						// failures and interruptions are not reported, and the next step uses
						// whatever result the reader holds.
						new ProgressMonitorDialog(getShell()).run(
							true ,
							true ,
							gtac);
					}
					catch(InvocationTargetException ite)
					{
					}
					catch(InterruptedException ite2)
					{
					}

					ArrayList columnList = gtac.getResult();
					BeansLabelProvider labelProvider = new BeansLabelProvider();
					labelProvider.add(
						TableModel.class ,
						FrameworkPlugin.getImage(TABLE_ICON) ,
						"table-name");
					labelProvider.add(
						ColumnModel.class ,
						FrameworkPlugin.getImage(COLUMN_ICON) ,
						"column-name");

					InstanceFilter filter = new InstanceFilter();
					filter.addInstance(TableModel.class);
					filter.addInstance(ColumnModel.class);

					CheckedTreeSelectionDialog tableDialog =
						new CheckedTreeSelectionDialog(
							getShell() ,
							labelProvider ,
							new TreeModelTreeContentProvider());
					tableDialog.addFilter(filter);
					tableDialog.setContainerMode(true);
					tableDialog.setTitle(
						FrameworkPlugin.getResourceString("column.selection.wizard.page.title"));
					tableDialog.setImage(FrameworkPlugin.getImage("data/column16.gif"));
					tableDialog.setMessage(
						FrameworkPlugin.getResourceString("column.selection.wizard.page.message"));
					tableDialog.setInput(columnList);

					// Container mode passes tables and their checked columns in tree order, which
					// is the order addTable expects.
					if(tableDialog.open() == Dialog.OK)
					{
						addTable(daoModelObject, tableDialog.getResult());
					}
				}

			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				String msg = ex.getMessage();
				MessageDialog.openError(
					getShell() ,
					FrameworkPlugin.getResourceString("connector.error") ,
					msg);
			}
		}
		else
		{
			String msg = FrameworkPlugin.getResourceString("connector.info.error");
			MessageDialog.openError(
				getShell() ,
				FrameworkPlugin.getResourceString("connector.error") ,
				msg);
		}
	}

	private void addTableAction()
	{
		// Rejects an empty table name, so OK stays disabled until a name is typed.
		IInputValidator validator = new IInputValidator()
			{
				public String isValid( String newText )
				{
					if(newText.length() == 0)
					{
						return NewWizardMessages.getString("DaoComposite.103");
					}

					return null;
				}
			};

		InputDialog dialog = new InputDialog(
			getShell() ,
			NewWizardMessages.getString("DaoComposite.104") ,
			NewWizardMessages.getString("DaoComposite.105") ,
			"" ,
			validator);

		// The default image is shared by all JFace dialogs, so it is set only for this dialog and
		// reset to null afterwards.
		Dialog.setDefaultImage(FrameworkPlugin.getImage("data/table16.gif"));

		if(dialog.open() == Dialog.OK)
		{
			TableModel model = new TableModel();
			model.setTableName(dialog.getValue());
			// A table with no columns; if the group already has one with this name, addTable keeps
			// the existing one.
			addTable(getDaoGroupDataModel(), new Object[]
				{ model });
		}

		Dialog.setDefaultImage(null);
	}

	private void addColumnAction()
	{
		// Needs a table selected, since the selection is cast to TableModel.
		if(!tableTreeViewer.getSelection().isEmpty())
		{
			TableModel tableModel =
				(TableModel) ((IStructuredSelection) tableTreeViewer.getSelection()).getFirstElement();

			ColumnDialog dialog = new ColumnDialog(getShell());
			if(dialog.open() == Dialog.OK)
			{
				// The table comes first so addTable knows where to attach the new column.
				Object[] result = new Object[] {tableModel, dialog.getResult() };
				addTable(getDaoGroupDataModel(), result);
			}
		}
	}

	/**
	 * Merges tables and columns into target by name. For a TableModel entry only its name is used:
	 * the existing child of that name is reused, or a new empty table is added. Each ColumnModel
	 * that follows is attached to that table unless a column with the same name already exists.
	 * The list must start with a table, and target must not be null. Example: the group has EMP
	 * with ID; the list EMP, ID, NAME reuses EMP, skips ID and adds NAME.
	 */
	private void addTable( DaoGroupDataModel target , Object[] list )
	{
		if(list == null || list.length == 0)
		{
			return;
		}

		TableModel tableObject = null;
		for(int i = 0 ; i < list.length ; i ++)
		{
			if(list[i] instanceof TableModel)
			{
				String tableName = ((TableModel) list[i]).getTableName();
				tableObject =
					(TableModel) target.getChild(TableModel.class, "table-name", tableName);
				if(tableObject == null)
				{
					tableObject = new TableModel();
					tableObject.setTableName(tableName);

					target.addChild(tableObject);
				}
			}
			else if(list[i] instanceof ColumnModel)
			{
				if(tableObject.getChild(
					ColumnModel.class ,
					"column-name" ,
					((ColumnModel) list[i]).getColumnName()) == null)
				{
					tableObject.addChild((ColumnModel) list[i]);
				}
			}
		}

		tableTreeViewer.refresh();
	}

	/**
	 * Adds a mapping for each column that has none yet, deriving the Java property name and type
	 * from the column through JavaClassAdapter.
	 */
	private void createMapping( DaoGroupDataModel target , ColumnModel[] cols )
	{
		JavaClassAdapter javaAdapter = new JavaClassAdapter();

		for(int i = 0 ; i < cols.length ; i ++)
		{
			// Each column must belong to a table, since the table name is read from its parent.
			TableModel tableModel = (TableModel) cols[i].getParent();

			if(findMapping(target, cols[i]) == null)
			{
				MappingColumnModel mappingObject = new MappingColumnModel();
				mappingObject.setTable(tableModel.getTableName());
				mappingObject.setColumnName(cols[i].getColumnName());
				mappingObject.setModelProperty(
					javaAdapter.ColumnNameToJavaPropertyName(cols[i].getColumnName()));
				mappingObject.setType(
					javaAdapter.SqlTypeToJavaType(cols[i]));

				target.addChild(mappingObject);
			}
		}
		
		modelMappingViewer.refresh();
	}

	/**
	 * Finds the group's mapping for a column by matching the attributes "belong-table" and
	 * "column-number" against the column's table name and column name; a null group or column
	 * gives null.
	 */
	private MappingColumnModel findMapping( DaoGroupDataModel target , ColumnModel column )
	{
		MappingColumnModel result = null;

		if(target == null)
		{
			return result;
		}

		if(column == null)
		{
			return result;
		}

		TableModel tableModel = (TableModel) column.getParent();

		result =
			(MappingColumnModel) target.getChild(
				MappingColumnModel.class ,
				new String[]
				{ "belong-table" , "column-number" } ,
				new String[]
				{ tableModel.getTableName(), column.getColumnName() });

		return result;
	}

	/**
	 * Adds a mapping entered by hand, keyed by model property; if a mapping with that property
	 * already exists nothing is added and no message is shown.
	 */
	protected void addMappingAction()
	{
		AddMappingDialog mappingDialog = new AddMappingDialog(getShell());
		if(mappingDialog.open() == Dialog.OK)
		{
			Object obj =
				getDaoGroupDataModel().getChild(
					MappingColumnModel.class ,
					"model-property" ,
					mappingDialog.getPropertyName());
			if(obj == null)
			{
				MappingColumnModel col = new MappingColumnModel();
				col.setModelProperty(mappingDialog.getPropertyName());
				col.setType(mappingDialog.getType());

				getDaoGroupDataModel().addChild(col);

				modelMappingViewer.refresh();
			}
		}
	}

	/**
	 * Removes the selected mapping; an empty selection does nothing.
	 */
	protected void deleteMappingAction()
	{
		IStructuredSelection selection = (IStructuredSelection) modelMappingViewer.getSelection();
		if(!selection.isEmpty())
		{
			MappingColumnModel deleteObj = (MappingColumnModel) selection.getFirstElement();
			deleteObj.remove();

			modelMappingViewer.refresh();
		}
	}

	/** モデル作成アクション */
	protected void action_create( SelectionEvent e )
	{
		// The group key and model name are checked before anything else, each with its own
		// warning.
		if(txtDaoKey.getText().length() == 0)
		{
			String msg = FrameworkPlugin.getResourceString("group.name.warnning");
			MessageDialog.openWarning(
				getShell() ,
				FrameworkPlugin.getResourceString("group.common.data.warnning") ,
				msg);
			return;
		}
		if(txtModelName.getText().length() == 0)
		{
			String msg = FrameworkPlugin.getResourceString("group.model.name.warnning");
			MessageDialog.openWarning(
				getShell() ,
				FrameworkPlugin.getResourceString("group.common.data.warnning") ,
				msg);
			return;
		}

		DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();

		if(daoGroupObject != null)
		{
			TreeModel[] mappingModels = daoGroupObject.getChildren(MappingColumnModel.class);
			// isOk is set only inside the loop, so a group with no mappings also gets the warning.
			// Example: with two mappings where the second type is "  ", trimming leaves it empty
			// and the warning is shown.
			boolean isOk = false;
			for(int i = 0 ; i < mappingModels.length ; i ++)
			{
				isOk = true;
				MappingColumnModel mappingObject = (MappingColumnModel) mappingModels[i];
				if(mappingObject.getModelProperty().trim().equals("")
					|| mappingObject.getType().trim().equals(""))
				{
					isOk = false;
					break;
				}
			}

			if(isOk)
			{
				JavaClassAdapter javaAdapter = new JavaClassAdapter();
				// Generates the model class from the group's model name, package and mappings.
				javaAdapter.createModelObject(
					daoGroupObject.getGroupModel(),
					daoGroupObject.getGroupPackage(),
					mappingModels);
			}
			else
			{
				String msg = FrameworkPlugin.getResourceString("group.mapping.data.warnning");
				MessageDialog.openWarning(
					getShell() ,
					FrameworkPlugin.getResourceString("group.common.data.warnning") ,
					msg);
			}
		}
	}

	/**
	 * Adds a function chosen in the dialog to the selected group and to every DAO in the group.
	 */
	protected void createFunctionAction()
	{
		DaoGroupDataModel groupModel = (DaoGroupDataModel) functionViewer.getInput(); 
		AddFunctionDialog dialog = new AddFunctionDialog(groupModel , getShell());
		if(dialog.open() == Dialog.OK)
		{
			DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();

			// グループーにファンクションを追加します。
			daoGroupObject.addChild(dialog.getFunctionObject());

			// 全てのダオモデルに対して同じファンクションを持たせます。
			TreeModel[] daoList = daoGroupObject.getChildren(DaoDataModel.class);
			// Each DAO receives its own copy, appended last, so DAO function lists stay in the
			// same order as the group's; deleteFunctionAction relies on that position.
			for (int i = 0; i < daoList.length; i++) {
				DaoDataModel dmo = (DaoDataModel) daoList[i];
				dmo.addChild((DaoFunctionModel) dialog.getFunctionObject().getCopy());
			}
			
			functionViewer.refresh();
			
		}
	}

	protected void editFunctionAction()
	{
		IStructuredSelection selection = (IStructuredSelection) functionViewer.getSelection();

		if(!selection.isEmpty())
		{
			Object obj = selection.getFirstElement();
			
			// 選択されたファンクションの位置を求めます。
			TreeModel[] functionArr = getDaoGroupDataModel().getChildren(DaoFunctionModel.class);
			// The selected function's position among the group's functions; 0 is kept when no
			// match is found.
			int findex = 0;
			for (int i = 0; i < functionArr.length; i++) 
			{
				DaoFunctionModel funModel = (DaoFunctionModel) functionArr[i];
				if(funModel.equals((DaoFunctionModel) obj))
				{
					findex = i;
					break;
				}
			}

			DaoGroupDataModel groupModel = (DaoGroupDataModel) functionViewer.getInput();
			AddFunctionDialog dialog = new AddFunctionDialog(groupModel , getShell());
			dialog.setFunctionObject((DaoFunctionModel) obj);
			dialog.setIndex(findex);
			TreeModel[] daoList = getDaoGroupDataModel().getChildren(DaoDataModel.class);
			dialog.setDaoList(daoList);
			
			// 変更前のパラメータ
			TreeModel[] parameters = ((DaoFunctionModel) obj).getChildren(DaoFunctionParameterModel.class);
			// Parameter names and types are recorded before the dialog can change them; a repeated
			// name keeps only its last type.
			Hashtable oldParam = new Hashtable();
			for (int i = 0; i < parameters.length; i++) {
				DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel) parameters[i];
				oldParam.put(paramModel.getParamName(), paramModel.getParamType());
			}
			
			if(dialog.open() == Dialog.OK)
			{
				functionViewer.refresh();
				
				// Runs after OK, when the function holds its new parameters to compare with the
				// recorded ones.
				changedInputMappingWhenParamModify(oldParam, (DaoFunctionModel) obj);
			}
		}
	}
	
	/** ファンクションパラメータが変更された時の処理です。Daoに設定している内容を更新します */
	private void changedInputMappingWhenParamModify(Hashtable oldParam,
			DaoFunctionModel newFunModel) {
		
		// ダオDataModelを取得します。
		TreeModel[] daoModelArray = newFunModel.getParent().getChildren(DaoDataModel.class);
		// Removes stale input rows from the DAOs. Every old name and type pair that no longer
		// appears unchanged among the function's parameters has its row removed from each DAO's
		// matching function. The function's parent is the group, whose DAOs are checked. Example:
		// old id int and name String, new id long and name String; id no longer matches, so rows
		// for "id" are removed.
		if(daoModelArray == null || daoModelArray.length == 0)
		{
			return;
		}
		
		// パラメータ分ループします
		TreeModel[] parameters = newFunModel.getChildren(DaoFunctionParameterModel.class);
		Enumeration keys = oldParam.keys() ;
		while(keys != null && keys.hasMoreElements()) {
			String name = (String) keys.nextElement() ;
			String type = (String) oldParam.get(name);
			
			boolean isFind = false;
			for (int i = 0; i < parameters.length; i++) {
				DaoFunctionParameterModel paramModel = (DaoFunctionParameterModel) parameters[i];
				String paramName = paramModel.getParamName();
				String paramType = paramModel.getParamType();
				if(paramName.equals(name) && type.equals(paramType))
				{
					isFind = true;
					break;
				}
			}
			if(!isFind)
			{
				deletInputRowMode(daoModelArray, newFunModel, name);
			}
		}
	}
	
	/** 変更前パラメータに対応する入力行を各ダオから削除します */
	private void deletInputRowMode(TreeModel[] daoModelArray,
			DaoFunctionModel newFunModel, String oldParamName) {
		// For each DAO, finds its copy of the function, looks only at the first
		// EditTableInputModel child and removes the first row whose parameter name matches; DAOs
		// without a match or without input data are skipped.
		for (int j = 0; j < daoModelArray.length; j++) {
			DaoDataModel dao = (DaoDataModel) daoModelArray[j];
			DaoFunctionModel functionMode = getChangedFunMode(dao, newFunModel);
			if(functionMode == null)
			{
				continue;
			}
			TreeModel[] treeModels = functionMode.getChildren(EditTableInputModel.class);
			if(treeModels == null || treeModels.length <= 0)
			{
				continue;
			}
			EditTableInputModel inputModel = (EditTableInputModel) treeModels[0];
			TreeModel[] rows = inputModel.getChildren(EditTableRowInputModel.class);
			for (int k = 0; k < rows.length; k++) {
				EditTableRowInputModel inputRowModel = (EditTableRowInputModel) rows[k];
				if(inputRowModel.getParameterName().equals(oldParamName))
				{
					inputRowModel.remove();
					break;
				}
			}
		}
	}
	
	/** ファンクションの変更に伴い変更を行うべきファンクションを取得します */
	private DaoFunctionModel getChangedFunMode(DaoDataModel dao,
			DaoFunctionModel newFunModel) {
		// Picks the DAO's function with the same name and the same parameter count that shares at
		// least one parameter with the same name and type at the same position. Example: DAO copy
		// a int, b String against new a long, b String; position 0 differs, position 1 matches, so
		// the copy is returned. A function with no parameters never matches.
		TreeModel[] funTree = dao.getChildren(DaoFunctionModel.class);
		for (int i = 0; i < funTree.length; i++) {
			DaoFunctionModel daoFunMode = (DaoFunctionModel) funTree[i];
			if(daoFunMode.getFunctionName().equals(newFunModel.getFunctionName()))
			{
				TreeModel[] daoParameter = daoFunMode.getChildren(DaoFunctionParameterModel.class);
				TreeModel[] targetParameter = newFunModel.getChildren(DaoFunctionParameterModel.class);
				if(daoParameter.length ==  targetParameter.length)
				{
					for (int j = 0; j < daoParameter.length; j++) {
						DaoFunctionParameterModel param = (DaoFunctionParameterModel) daoParameter[j];
						DaoFunctionParameterModel targetParam = (DaoFunctionParameterModel) targetParameter[j];
						if(param.getParamName().equals(targetParam.getParamName())
								&& param.getParamType().equals(targetParam.getParamType()))
						{
							return daoFunMode;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Deletes the selected function from the group and the function at the same position from each
	 * DAO.
	 */
	protected void deleteFunctionAction()
	{
		IStructuredSelection selection = (IStructuredSelection) functionViewer.getSelection();

		if(!selection.isEmpty())
		{
			DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();
			DaoFunctionModel funObject = (DaoFunctionModel) selection.getFirstElement(); 
			
				// 選択されたファンクションの位置を求めます。
				TreeModel[] funModels = daoGroupObject.getChildren(DaoFunctionModel.class);
				// The position is found before removal, since afterwards the function is no longer
				// in the list; -1 means it was not found and the DAOs are left as they are.
				int findex = -1;
				for (int i = 0; i < funModels.length; i++) {
					DaoFunctionModel funModel = (DaoFunctionModel) funModels[i];
					if(funModel.equals(funObject))
					{
						findex = i;
						break;
					}
				}
			
			// グループからファンクションを消します。
			funObject.remove();
			
			// 全ダオモデルメソッドを消します。
			TreeModel[] daoList = daoGroupObject.getChildren(DaoDataModel.class);
			if(daoList != null && findex > -1)
			{
				for (int j = 0; j < daoList.length; j++) {
					DaoDataModel ddm = (DaoDataModel) daoList[j];
					TreeModel[] daoFunModels = ddm.getChildren(DaoFunctionModel.class);
					
					// Relies on each DAO listing its functions in group order. Example: group
					// functions find, insert, delete; deleting insert gives index 1, and each DAO
					// loses its second function.
					DaoFunctionModel daoFunModel = (DaoFunctionModel) daoFunModels[findex];
					daoFunModel.remove();
				}
			}
			
			functionViewer.refresh();
		}
	}

	// 新しいダオを追加します。
	protected void action_dao_add()
	{
		// Adds a DAO; it needs a selected group, an interface name and at least one function.
		DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();
		
		if(txtName.getText().length() == 0)
		{
			String msg = FrameworkPlugin.getResourceString("group.interface.name.warnning");
			MessageDialog.openWarning(
				getShell() ,
				FrameworkPlugin.getResourceString("group.common.data.warnning") ,
				msg);
			return;
		}
		
		if(daoGroupObject.getChildren(DaoFunctionModel.class).length == 0)
		{
			String msg = FrameworkPlugin.getResourceString("group.interface.fanction.warnning");
			MessageDialog.openWarning(
				getShell() ,
				FrameworkPlugin.getResourceString("group.common.data.warnning") ,
				msg);
			return;
		}

		NewDaoCreateDialog dialog = new NewDaoCreateDialog(getShell());
		DaoDataModel daoObject = new DaoDataModel();
		
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
		String path = coreProject.getSrcFolder().getFullPath().toString();
		// A new DAO's source starts at the project's source folder, before the dialog edits it.
		daoObject.setDaoSource(path);
		dialog.setDaoGroupDataObject(daoGroupObject);
		dialog.setDaoDataObject(daoObject);

		
		if(dialog.open() == Dialog.OK)
		{
			TreeModel[] functionArr = daoGroupObject.getChildren(DaoFunctionModel.class);
			if(functionArr != null)
			{
				for (int i = 0; i < functionArr.length; i++) {
					// Each group function gets a fresh model with the same name and return type
					// and the group function's children, in group order, keeping DAO functions
					// aligned by position with the group.
					DaoFunctionModel newFunction = new DaoFunctionModel(); 
					DaoFunctionModel oldFunction = (DaoFunctionModel) functionArr[i];
					newFunction.setFunctionName(oldFunction.getFunctionName());
					newFunction.setReturnType(oldFunction.getReturnType());
					newFunction.addChildren(oldFunction.getChildren());
					daoObject.addChild(newFunction);
				}

				daoGroupObject.addChild(daoObject);
				daoViewer.refresh();
			}
		}
	}

	// 編集
	protected void editDaoAction()
	{
		// Edits the selected DAO in the create dialog and redraws the table only on OK.
		DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();
		IStructuredSelection selection = (IStructuredSelection) daoViewer.getSelection();
		if(selection.isEmpty())
		{
			return;
		}
		
		DaoDataModel daoObject = (DaoDataModel) selection.getFirstElement(); 

		NewDaoCreateDialog dialog = new NewDaoCreateDialog(getShell());
		dialog.setDaoGroupDataObject(daoGroupObject);
		dialog.setDaoDataObject(daoObject);
		if(dialog.open() == Dialog.OK)
		{
			daoViewer.refresh();
		}
	}

	// 編集
	protected void editDaoGroupAction()
	{
		// Opens the group dialog pre-filled with the selected group's key, name and description
		// and redraws the list on OK.
		DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();
		IStructuredSelection selection = (IStructuredSelection) daoGroupViewer.getSelection();
		if(selection.isEmpty())
		{
			return;
		}
				
		NewDaoDialog dialog = new NewDaoDialog(getShell());
	
		dialog.setDaokey(daoGroupObject.getDaoKey());
		dialog.setDaoname(daoGroupObject.getDisplayName());
		dialog.setDesc(daoGroupObject.getDescription());
		dialog.setDaoGroupDataObject(daoGroupObject);
		if(dialog.open() == Dialog.OK)
		{
			daoGroupViewer.refresh();
		}
	}
	
	// ダオ削除
	protected void deleteDaoAction()
	{
		// The table allows a single selection, so at most one DAO is removed; the lower function
		// list is cleared because it showed that DAO.
		IStructuredSelection selection = (IStructuredSelection) daoViewer.getSelection();
		for(Iterator i = selection.iterator() ; i.hasNext() ;)
		{
			Object obj = i.next();
			DaoDataModel daoObject = (DaoDataModel) obj;
			daoObject.remove();
			
			daoFunctionViewer.setInput(null);
		}
		daoViewer.refresh();
	}

	/**
	 * Shows the selected DAO's functions in the lower list; an empty selection leaves the list as
	 * it is.
	 */
	protected void selectDaoAction()
	{
		if(!daoViewer.getSelection().isEmpty())
		{
			Object element = ((IStructuredSelection) daoViewer.getSelection()).getFirstElement();
			DaoDataModel daoObject = (DaoDataModel) element;
			daoFunctionViewer.setInput(daoObject.getChildren(DaoFunctionModel.class));
		}
	}

	/**
	 * With both a DAO and one of its functions selected, the editor switches to page index 5; that
	 * page can read the choice through getSelectedDaoFunctionModel.
	 */
	protected void editDaoFunctionAction()
	{
		DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();
		IStructuredSelection selection = (IStructuredSelection) daoFunctionViewer.getSelection();
		IStructuredSelection daoSelect = (IStructuredSelection) daoViewer.getSelection();
		
		if(!selection.isEmpty() && !daoSelect.isEmpty())
		{
			DaoFunctionModel funObject = (DaoFunctionModel) selection.getFirstElement(); 
			DaoDataModel daoObject = (DaoDataModel) daoSelect.getFirstElement();

			localEditor.pageChange(5);
		}
	}

	/**
	 * Generates the DAO classes of the selected group, or of the cached group when none is
	 * selected, and only if it has at least one DAO.
	 */
	protected void createDaoClassAction( SelectionEvent e )
	{
		int result;
		DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();
		if(daoGroupObject == null){
			daoGroupObject = daoGroupDataModel;
		}
		
		// ダオモデルがない場合は生成しません。
		if(daoGroupObject.getChildList(DaoDataModel.class).size() > 0)
		{
			JavaClassAdapter jca = new JavaClassAdapter();
			result = jca.create(daoGroupObject);
			
			// JavaClassAdapter.create returns 0 on success; -1 to -4 map to the error messages for
			// interface source folder, interface package, DAO source folder and DAO package, and
			// other codes show nothing.
			if(result != 0)
			{
				switch(result)
				{
					case -1:
						MessageDialog.openError(
							getShell() ,
							FrameworkPlugin.getResourceString("daogroup.generat.error") ,
							FrameworkPlugin.getResourceString("interface.sourcefold.error"));
						break;
					case -2:
						MessageDialog.openError(
							getShell() ,
							FrameworkPlugin.getResourceString("daogroup.generat.error") ,
							FrameworkPlugin.getResourceString("interface.pacakge.error"));
						break;
					case -3:
						MessageDialog.openError(
							getShell() ,
							FrameworkPlugin.getResourceString("daogroup.generat.error") ,
							FrameworkPlugin.getResourceString("dao.sourcefold.error"));
						break;
					case -4:
						MessageDialog.openError(
							getShell() ,
							FrameworkPlugin.getResourceString("daogroup.generat.error") ,
							FrameworkPlugin.getResourceString("dao.package.error"));
						break;
				}
			}
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
	 */
	public void modifyText( ModifyEvent e )
	{
		// Fires for the interface folder, package and name fields and the combo; the generate
		// button is enabled only with a group selected and all three fields filled.
		if((daoGroupViewer == null || daoGroupViewer.getSelection().isEmpty() )
			    || SourceFolder.getText() == null 
			    || SourceFolder.getText().equals("")
				|| sourcePackage.getText() == null
				|| sourcePackage.getText().equals("")
				|| txtName.getText() == null
				|| txtName.getText().equals(""))
		{
			btnModelCreate.setEnabled(false);
			return;
		}
		btnModelCreate.setEnabled(true);
	}

	/**
	 * コントロールを検査します。
	 * 
	 * @return コントロールに不備がないときにはtrue
	 */
	public boolean validation(){
		// Nothing is checked here; every call returns true.
		return true;
	}

	/**
	 * Only the group list is redrawn; the tab viewers keep their current content.
	 */
	public void refresh(){
		daoGroupViewer.refresh();
	}

	/**
	 * Null when the list is missing or nothing in it is selected.
	 */
	private DaoGroupDataModel getDaoGroupDataModel()
	{
		DaoGroupDataModel result = null;
		
		if(daoGroupViewer != null && !daoGroupViewer.getSelection().isEmpty())
		{
			result = (DaoGroupDataModel) ((IStructuredSelection) daoGroupViewer.getSelection()).getFirstElement();
		}
		return result;
	}
	
	private DaoGroupDataModel getDefaultDaoGroupDataModel()
	{
		DaoGroupDataModel result = null;
		
		if(daoGroupViewer != null)
		{
			// getElementAt returns null when the list is empty, so callers then load null and
			// clear the tabs.
			result = (DaoGroupDataModel) daoGroupViewer.getElementAt(0);
			// 項目がある場合は先頭を選択します。
			int itemCount = daoGroupViewer.getTable().getItemCount();
			if(itemCount > 0)
			{
				// Setting the selection on the SWT table sends no selection event, so the viewer
				// listener does not run and the caller loads the group itself.
				daoGroupViewer.getTable().setSelection(0);   
			}
		}
		return result;
	}
	
	// ソースフォルダを選択します。
	protected void editSourcePathAction(SelectionEvent e)
	{
		// Lets the user pick a source folder of the project and writes its path into the interface
		// source folder field.
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());

		StandardJavaElementContentProvider provider = new StandardJavaElementContentProvider();
		ILabelProvider labelProvider =
		new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_DEFAULT);
		ElementTreeSelectionDialog dialog =
			new ElementTreeSelectionDialog(getShell(), labelProvider, provider);
		Class[] acceptedClasses= new Class[] { IPackageFragmentRoot.class, IJavaProject.class };
		TypedElementSelectionValidator validator=
			new TypedElementSelectionValidator(acceptedClasses, false) 
				{
					public boolean isSelectedValid(Object element) 
					{
						try 
						{
							if (element instanceof IJavaProject) 
							{
								IJavaProject jproject= (IJavaProject)element;
								IPath path= jproject.getProject().getFullPath();
								// A project counts only when the project itself is a package root.
								return (jproject.findPackageFragmentRoot(path) != null);
							} 
							else if (element instanceof IPackageFragmentRoot) 
							{
								// Only source roots are accepted; archive and binary roots are
								// refused.
								return (((IPackageFragmentRoot)element).getKind() == IPackageFragmentRoot.K_SOURCE);
							}
							return true;
						} 
						catch (JavaModelException e) 
						{
							JavaPlugin.log(e.getStatus());
						}
						return false;
					}
				};

		ViewerFilter filter= new TypedViewerFilter(acceptedClasses) 
			{
				public boolean select(Viewer viewer, Object parent, Object element) 
				{
					if (element instanceof IPackageFragmentRoot) 
					{
						try 
						{
							return (((IPackageFragmentRoot)element).getKind() == IPackageFragmentRoot.K_SOURCE);
						} 
						catch (JavaModelException e) 
						{
							JavaPlugin.log(e.getStatus());						
						}
						return false;
					}			
					return super.select(viewer, parent, element);
				}
			};

		dialog.setValidator(validator);
		dialog.setSorter(new JavaElementSorter());
		dialog.setTitle("");
		dialog.setMessage("");
		dialog.addFilter(filter);

		IProject project = coreProject.getJavaProject().getProject();
		dialog.setInput(JavaCore.create(project));

		if (dialog.open() == ElementTreeSelectionDialog.OK) {
			Object element= dialog.getFirstResult();
			if (element instanceof IJavaProject) {
				IJavaProject jproject= (IJavaProject)element;
				// The chosen root is kept, so a later package dialog lists packages in this folder
				// instead of the default source folder.
				packageFragmentRoot= jproject.getPackageFragmentRoot(jproject.getProject());
				SourceFolder.setText(packageFragmentRoot.getPath().toPortableString());
			} else if (element instanceof IPackageFragmentRoot) {
				packageFragmentRoot= (IPackageFragmentRoot)element;

				// 選択されたソースフォルダのパスを取得します。
				String srcDir = packageFragmentRoot.getPath().toPortableString();
				SourceFolder.setText(srcDir);
			}
		}
	}

	/** 選択されたダオファンクションを取得します。 */
	public DaoFunctionModel getSelectedDaoFunctionModel() {
		// Returns the selected DAO function only when a DAO and one of its functions are both
		// selected, otherwise null.
		DaoFunctionModel funObject = null;
		DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();

		if(daoViewer != null && daoFunctionViewer != null)
		{

			
			IStructuredSelection selection = (IStructuredSelection) daoFunctionViewer.getSelection();
			IStructuredSelection daoSelect = (IStructuredSelection) daoViewer.getSelection();
			
			if(!selection.isEmpty() && !daoSelect.isEmpty())
			{
				funObject = (DaoFunctionModel) selection.getFirstElement(); 
				DaoDataModel daoObject = (DaoDataModel) daoSelect.getFirstElement();
			}
		}
		return funObject;
	}
	
	/** 生成モデル標準の選択を初期化します。 */
	private void initModelStandardSelect()
	{
		// Index 0 is IM_MODEL, the first entry added to the combo.
		modelStandardSelect.select(0);
	}

	/** モデルの作成先となる標準選択 */
	private void SelecteModelStandard( Composite composite )
	{
		// Builds the second grid row: a filler cell, then a bar with the label and combo on the
		// left and the generate button on the right.
		new Label(composite , SWT.NONE);

		
		Composite centerComposite = new Composite( composite , SWT.NONE);
		centerComposite.setBackground(white);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		centerComposite.setLayout( gridLayout );
		GridData data = new GridData( GridData.FILL_HORIZONTAL );
		data.grabExcessHorizontalSpace = true;
		centerComposite.setLayoutData( data );
		
		
		// 左側コンポジット
		Composite leftComposite = new Composite( centerComposite , SWT.NONE);
		leftComposite.setBackground(white);
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		leftComposite.setLayout( gridLayout );
		
		
		// 右側コンポジット
		Composite rightComposite = new Composite( centerComposite , SWT.NONE );
		rightComposite.setBackground(white);
		gridLayout = new GridLayout();
		rightComposite.setLayout( gridLayout );
		data = new GridData( GridData.FILL_HORIZONTAL );
		data.grabExcessHorizontalSpace = true;
		data.horizontalAlignment = GridData.END;		
		rightComposite.setLayoutData( data );
		
		Label lblModelStandardSelect =
			new Label(leftComposite , SWT.NONE);
		lblModelStandardSelect.setText(FrameworkPlugin.getResourceString("dao.create.label"));
		lblModelStandardSelect.setBackground(white);
		data = new GridData();
		data.widthHint = 80;
		lblModelStandardSelect.setLayoutData(data);

		// Read-only, so the generate kind can only be one of the two entries.
		modelStandardSelect = new CCombo(leftComposite , SWT.BORDER | SWT.READ_ONLY);
		modelStandardSelect.add(IM_MODEL);
		modelStandardSelect.add(S2DAO_MODEL);
		// The first entry is selected before the wrapper and listener are attached, so this
		// initial choice reaches neither.
		initModelStandardSelect();
		modelStandardWrapper = new WidgetWrapper(modelStandardSelect,null,"daoLastestGenerateKind");
		modelStandardSelect.addModifyListener(this);
		data = new GridData();
		data.widthHint = 100;
		modelStandardSelect.setLayoutData(data);
		
		btnModelCreate = new Button(rightComposite , SWT.PUSH | SWT.FLAT);
		btnModelCreate.setText(FrameworkPlugin.getResourceString("dao.createbtn.label"));
		btnModelCreate.addSelectionListener(
			new SelectionListener()
			{
				public void widgetSelected( SelectionEvent e )
				{
					// Generates DAO classes after the S2DAO checks, falling back to the cached
					// group when the list has no selection.
					DaoGroupDataModel daoGroupObject = getDaoGroupDataModel();
					if(daoGroupObject == null)
					{
						daoGroupObject = daoGroupDataModel;
					}
					// S2DAOの場合、インターフェース名とダオクラス名が異なればエラーにします。
					if (daoGroupObject.getDaoLastestGenerateKind().equals(S2DAO_MODEL)) {
						// Only for groups stored as S2DAO: an empty interface name or no DAOs ends
						// the click without generating or warning, and an interface name unlike
						// the first DAO's class name is an error. Example: interface "EmpDao" with
						// first DAO class "EmpDaoImpl" fails.
						String interfaceName = daoGroupObject.getInterfaceName();
							List daoModel = daoGroupObject.getChildList(DaoDataModel.class);
						if ((interfaceName.equals("")) || (daoModel == null) || (daoModel.size()==0))
							return;//エラーにしない
						String firstDaoClassName = ((DaoDataModel)daoModel.get(0)).getDaoClass();
						if(!interfaceName.equals(firstDaoClassName)) {
							MessageDialog.openError(getShell(), FrameworkPlugin.getResourceString("s2dao-daoclass.error"), FrameworkPlugin.getResourceString("s2dao-interface-notequals.error"));
							return;
						}
					}
					// When the combo shows S2DAO, a model group must be picked first; cancelling
					// stops generation.
					if (modelStandardSelect.getText().trim().equals(S2DAO_MODEL) || 
							modelStandardSelect.getSelectionIndex()==1) {
						if (createDaoGroupModelListAction() == Dialog.CANCEL) {
							return;
						}
					}
					createDaoClassAction(e);
				}
				public void widgetDefaultSelected( SelectionEvent e ){}
			});
	}

	/**
	 * 現在の DAO モデルグループモデルの一覧を表示します。\n<br/>
	 * S2DAO の生成元となるモデルを選択します。\n<br/>
	 * @return ok:0, null:1
	 */
	protected int createDaoGroupModelListAction() {
		// Lets the user choose a DAO model group as the S2DAO source. The result is Dialog.CANCEL
		// also when the application model has no DaoModelConfigModel or the dialog returns no
		// choice.
		CreateS2daoDAOModelListDialog dialog = new CreateS2daoDAOModelListDialog(getShell());

		DaoModelConfigModel daoconfigModel = allData.getDaoModelConfigModel();
		
		if(daoconfigModel != null)
		{
			dialog.setInput(daoconfigModel);
			if(dialog.open() == Dialog.OK && dialog.getResult() != null)
			{
				// 全ての値をセットします。
				setSelectedDaoModelGroupModel(dialog.getResult());
				return Dialog.OK;
			}
		}
		return Dialog.CANCEL;
	}

	/**
	 * 選択 DAO モデルグループモデルを保存します。
	 * @param selectedDaoModelGroupModel
	 */
	public void setSelectedDaoModelGroupModel(DaoModelGroupModel selectedDaoModelGroupModel) {
		// Keeps the chosen model group and writes its class into the first DAO row, so daoViewer
		// must show at least one DAO.
		this.selectedDaoModelGroupModel = selectedDaoModelGroupModel;
		
		Object  element= daoViewer.getElementAt(0);
		DaoDataModel daoObject = (DaoDataModel) element;

		// 値をセットします。
		daoObject.setAnnotation(selectedDaoModelGroupModel.getModelClassName() + ".class");
		// Example: model class Emp in package a.b gives annotation "Emp.class" and annotation
		// package "a.b.Emp".
		daoObject.setAnnotationPackage(selectedDaoModelGroupModel.getGroupPackage() + "." + selectedDaoModelGroupModel.getModelClassName());
	}

	/**
	 * 選択された DAO モデルグループモデルを取得します。
	 * @return 選択された DAO モデルグループモデルデータ
	 */
	public DaoModelGroupModel getSelectedDaoModelGroupModel() {
		return this.selectedDaoModelGroupModel;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////////
// 各種内部クラスです。
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	/** ファンクションラベルプロバイダーです。 */
	class FunctionLabelProvider extends LabelProvider
	{
		/**
		 * A function gets the SQL-builder icon when its first EditTableModel child has a primary
		 * table set; otherwise, or when it has no such child, the plain icon.
		 */
		public Image getImage( Object element )
		{
			// SQLビルダーで主テーブルが設定されている場合は専用アイコンを表示します。
			boolean isSave = false;
			if (element instanceof DaoFunctionModel)
			{
				DaoFunctionModel model = (DaoFunctionModel) element;
				TreeModel[] treeModel = model.getChildren(EditTableModel.class);
				if(treeModel!=null && treeModel.length >0 && !((EditTableModel)treeModel[0]).getPrimaryTable().equals(""))
				{
					isSave = true;
				}
			}
			
			if(isSave)
				return FrameworkPlugin.getImage(FUNCTION_ICON_SQLBUILDERED);
			else	
				return FrameworkPlugin.getImage(FUNCTION_ICON);
		}

		/**
		 * Builds a signature from simple type names. Example: return type java.util.List, name
		 * findAll and parameters java.lang.String name and int id give "List findAll(String name,
		 * int id)"; with no parameters, "List findAll()".
		 */
		public String getText( Object element )
		{
			DaoFunctionModel dfo = (DaoFunctionModel) element;
			String fun = dfo.getReturnType();
			
			// indexOf must be above 0, so a type without a dot, or one starting with a dot, is
			// kept whole.
			if(fun.indexOf(".") > 0)
			{
				fun = fun.substring(fun.lastIndexOf(".") + 1);
			}
			
			fun += " " + ((DaoFunctionModel) element).getFunctionName();

			TreeModel[] paramList = dfo.getChildren(DaoFunctionParameterModel.class);
			if(paramList != null && paramList.length > 0)
			{
				fun += "(";
				for(int i = 0 ; i < paramList.length ; i ++)
				{
					if(i > 0)
					{
						fun += ", ";
					}

					DaoFunctionParameterModel dfpo = (DaoFunctionParameterModel) paramList[i];
					String paramType = dfpo.getParamType();
					if(paramType.indexOf(".") > 0)
					{
						fun += paramType.substring(paramType.lastIndexOf(".") + 1) + " ";
					}
					else
					{
						fun += paramType + " ";
					}
					fun += dfpo.getParamName();
				}
				fun += ")";
			}
			else
			{
				fun += "()";
			}

			return fun;
		}
	}

	class DaoLabelProvider extends BeansTableLabelProvider
	{
		public DaoLabelProvider()
		{
			// Column i of the DAO table shows the i-th property named here, with the DAO icon.
			super(
				FrameworkPlugin.getImage(DAO_ICON) ,
				new String[]
					{ 
						"DisplayName" ,"DaoClass", "ConnectName" , "ConnectorName", "Description"
					});
		}

		public Image getColumnImage( Object element , int columnIndex )
		{
			Image result =
				super.getColumnImage(element, columnIndex);

			// Where the base provider gives an icon, a DAO with an empty connect name shows the
			// default-DAO icon instead.
			if(result != null && element instanceof DaoDataModel)
			{
				if(((DaoDataModel) element).getConnectName().length() == 0)
				{
					result = FrameworkPlugin.getImage(DEF_DAO_ICON);
				}
			}

			return result;
		}
	}
}
