/*
 * Builds the editor page for the template's view models. The left side is a tab folder of four
 * lists, each showing the template model's ViewModel children of one type ("view", "sub-view",
 * "form", "link"). The right side is a column table that edits the columns of whichever view is
 * selected. Selecting a row or switching tabs feeds the selected ViewModel into the column table,
 * so column add, move and delete act on that view. All four lists share the template model as
 * input and one sort state, and refresh() resets that input after views are added, copied or
 * removed. Pop-up menus also copy a view, export or import its columns as comma-separated lines,
 * and generate Java sources through the workbench Java model.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.InstanceViewerSorter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.utils.JavaContentUnit;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewColumnTableViewer;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewModelDialog;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewJavaStream;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICodeFormatter;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.ui.actions.OrganizeImportsAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;

/**
 * <p>ビューページを構成するコンポジットです。</p>
 *
 */
public class ViewGroupComposite extends GridComposite implements IEditorPageItem {

	//テンプレートモデル
	private TemplateModel model = null;

	// エディタクラスの参照
	private TemplatePageEditor editor;

	//ビュー用リスト
	private TableViewer viewViewer;

	//サブビュー用リスト
	private TableViewer subViewViewer;

	//フォーム用リスト
	private TableViewer formViewer;

	//リンク用リスト
	private TableViewer linkViewer;

	//カラム用リスト
	private ViewColumnTableViewer columnViewer;

	//ソートの状態
	private int viewSortIndex = (-1);
	/**
	 * Direction flag handed to every InstanceViewerSorter; it is paired with viewSortIndex, whose
	 * starting value of -1 means no header has been clicked yet.
	 */
	private boolean viewOrder = true;

	/**
	 * ビュー画面を構成するコンポジットを生成します。
	 * @param parent Composite
	 * @param model TemplateModel
	 * @param editor TemplatePageEditor
	 */
	public ViewGroupComposite(Composite parent , TemplateModel model , TemplatePageEditor editor) {
		super(parent, 2, 10, 5 );

		// Both references must be stored before the child widgets are built, because
		// createViewColumns reads editor.getCellActionHandler() and the menu actions of both parts
		// work on model.
		this.model = model;
		this.editor = editor;

		this.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The left part fills only vertically, so its width comes from the 200-pixel width hints
		// of the tab folder and tables; the right part takes the remaining space, indented 15
		// pixels.
		GridComposite leftComposite = new GridComposite(this, 1, 0 , 0);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		leftComposite.setLayoutData(gridData);
		createViewTabForm(leftComposite);

		GridComposite rightComposite = new GridComposite(this , 2 , 0 , 0 );
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalIndent = 15;
		rightComposite.setLayoutData(gridData);
		createViewColumns(rightComposite);
	}

	/**
	 * タブフォームを生成します。
	 * @param form Composite
	 */
	private void createViewTabForm(Composite form){

		// タブフォルダコンポーネントの生成
		CTabFolder tabFolder = new CTabFolder( form , SWT.FLAT | SWT.BORDER );
		tabFolder.setBackground(form.getBackground());

		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		// Fixed width hint, so the tab folder does not grow with the length of view names.
		gridData.widthHint = 200;
		tabFolder.setLayoutData(gridData);

		CTabItem item = null;

		// ビュー
		item = new CTabItem(tabFolder , SWT.NONE );
		item.setText( Messages.getString("ViewGroupComposite.0") );

		// Each tab gets its own list from createViewList plus a filter on the view's type string,
		// so the one shared model is split by type; a ViewModel whose type is none of the four
		// strings shows in no tab.
		viewViewer =createViewList(tabFolder);
		viewViewer.addFilter( new ViewerFilter() {

			/**
			 * {@inheritDoc}
			 */
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				if ( element instanceof ViewModel ) {
					return ((ViewModel)element).getType().equals("view");
				}

				return false;
			}
		});
		item.setControl(viewViewer.getControl());


		// サブビュー
		item = new CTabItem(tabFolder , SWT.NONE );
		item.setText( Messages.getString("ViewGroupComposite.1") );

		subViewViewer =createViewList(tabFolder);
		subViewViewer.addFilter( new ViewerFilter() {

			/**
			 * {@inheritDoc}
			 */
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				if ( element instanceof ViewModel ) {
					return ((ViewModel)element).getType().equals("sub-view");
				}

				return false;
			}
		});
		item.setControl(subViewViewer.getControl());

		// フォーム
		item = new CTabItem(tabFolder , SWT.NONE );
		item.setText( Messages.getString("ViewGroupComposite.2") );

		formViewer =createViewList(tabFolder);
		formViewer.addFilter( new ViewerFilter() {

			/**
			 * {@inheritDoc}
			 */
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				if ( element instanceof ViewModel ) {
					return ((ViewModel)element).getType().equals("form");
				}

				return false;
			}
		});
		item.setControl(formViewer.getControl());

		// リンク
		item = new CTabItem(tabFolder , SWT.NONE );
		item.setText( Messages.getString("ViewGroupComposite.3") );

		linkViewer =createViewList(tabFolder);
		linkViewer.addFilter( new ViewerFilter() {

			/**
			 * {@inheritDoc}
			 */
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				if ( element instanceof ViewModel ) {
					return ((ViewModel)element).getType().equals("link");
				}

				return false;
			}
		});
		item.setControl(linkViewer.getControl());

		// Switching tabs re-syncs the column table with the newly visible list's selection;
		// without this, the table would keep showing the columns of a view from a hidden tab.
		tabFolder.addSelectionListener( new ControlSelectionListener(tabFolder) {

			/**
			 * {@inheritDoc}
			 */
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				// タブフォルダの選択が変更された
				selectTabAction((CTabFolder)ctrl);
			}
		});

		tabFolder.setSize(tabFolder.computeSize(-1, -1));
		// Tab indexes follow creation order (view, sub-view, form, link), which selectTabAction
		// depends on.
		tabFolder.setSelection(0);
	}

	/**
	 * タブフォルダを選択して際に発生します。<BR>
	 * @param folder CTabFolder
	 */
	protected void selectTabAction(CTabFolder folder ) {

		// Example: selecting the third tab gives index 2 and passes formViewer, so the column
		// table shows the form selected there, or nothing if none is selected.
		switch(folder.getSelectionIndex()) {
		case 0:
			selectViewAction(viewViewer);
			break;
		case 1:
			selectViewAction(subViewViewer);
			break;
		case 2:
			selectViewAction(formViewer);
			break;
		case 3:
			selectViewAction(linkViewer);
			break;
		default:
			break;
		}
	}

	/**
	 * ビューリストを生成します。
	 * @param parent Composite
	 * @return TableViewer
	 */
	private TableViewer createViewList(Composite parent ) {

		// SWT.SINGLE limits the list to one selected row, so getFirstElement in the actions always
		// returns the only selected view.
		Table table = new Table( parent , SWT.SINGLE | SWT.FULL_SELECTION );
		table.setLayout(new FillLayout());
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		gridData.widthHint = 200;
		table.setLayoutData(gridData);

		TableViewer viewer = new TableViewer(table);
    	// The three property keys map in order to the three TableColumns created below: display
    	// name, view name and description.
    	viewer.setLabelProvider( new BeansTableLabelProvider( FrameworkPlugin.getImage("view/view16.gif"),
    			new String[]{"display-name" , "view-name" , "description"}));

		viewer.setContentProvider( new TreeModelChildContentProvider() );

		// ビューモデルを表示のみとするフィルタを追加
		viewer.addFilter( new InstanceFilter(ViewModel.class) );

		// ビューリストのテーブルダブルクリックイベント(ビュー編集)
		viewer.addDoubleClickListener( new IDoubleClickListener() {

			/**
			 * {@inheritDoc}
			 */
			public void doubleClick(DoubleClickEvent event) {
				//　ビュー編集アクションを実行
				editViewAction((Viewer)event.getSource());
			}
		});

		// ビューリストの入力値変更イベントを追加
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			// Every selection change, including one that clears the selection, goes through
			// selectViewAction, so the column table follows this list.
			public void selectionChanged(SelectionChangedEvent event) {
				// Viewer選択時
				selectViewAction((Viewer) event.getSource());
			}
		});

    	table.setHeaderVisible(true);
    	TableColumn col = null;

    	// column 1 : display-name
		col = new TableColumn( table , SWT.NONE  );
		col.setText(FwConst.DISPLAY_NAME_LABEL);
		col.setWidth(100);

		// ソートイベントの設定
		col.addSelectionListener(new ControlSelectionListener(viewer) {
			public void widgetSelected( Object ctrl , SelectionEvent e ) {
				selectViewColumnAction( (Viewer)ctrl , 0 );
			}
		});

    	// column 2 : view-name
		col = new TableColumn( table , SWT.NONE  );
		col.setText(FwConst.MODEL_NAME_LABEL);
		col.setWidth(100);

		// ソートイベントの設定
		col.addSelectionListener(new ControlSelectionListener(viewer) {
			public void widgetSelected( Object ctrl , SelectionEvent e ) {
				selectViewColumnAction( (Viewer)ctrl , 1 );
			}
		});

    	// column 3 : description
		col = new TableColumn( table , SWT.NONE  );
		col.setText(CoreConst.DESC_NAME_LABEL);
		col.setWidth(100);

		//***********************************************
		// ビューリスト用のポップアップメニュー
		//***********************************************
		ViewerMenuManager menuMgr = new ViewerMenuManager(viewer);
		ViewerAction action = null ;

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				// ビューを追加処理を実行
				createViewAction( getViewer() );
			}
		};
		// Add is the only entry in this menu not marked with setSelection(true); createViewAction
		// reads no selection and instead picks the new view's type from the list that owns the
		// menu.
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);

		 // セパレータの登録
		ViewerSeparator separator = new ViewerSeparator() ;
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {

			/**
			 * {@inheritDoc}
			 */
			public void run() {
				createViewObjectAction( getViewer() );
			}
		};
		action.setSelection(true);
		action.setText(Messages.getString("ViewGroupComposite.5") );
		menuMgr.add(action);

		 // セパレータの登録
		separator = new ViewerSeparator() ;
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				copyViewObjectAction( getViewer() );
			}
		};
		action.setSelection(true);
		action.setText( Messages.getString("ViewGroupComposite.6") );
		menuMgr.add(action);

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				exportViewObjectAction( getViewer() );
			}
		};
		action.setSelection( true );
		action.setText( Messages.getString("ViewGroupComposite.7") );
		menuMgr.add(action);

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				importViewObjectAction( getViewer() );
			}
		};
		action.setSelection( true );
		action.setText( Messages.getString("ViewGroupComposite.8") );
		menuMgr.add(action);

		 // セパレータの登録
		separator = new ViewerSeparator() ;
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				// ビューを削除処理を実行
				deleteViewAction( getViewer() );
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// The DEL key triggers the same confirmed delete as the menu entry.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		return viewer;
	}

	/**
	 * ビューオブジェクトをインポートさせるための内部処理の実行を行います。<br>
	 * "viewer"に選択されたビューオブジェクトに対して、カラム情報をインポートするための処理を実行します。
	 * @param viewer Viewer
	 */
	protected void importViewObjectAction(Viewer viewer ) {

		// With no view selected, nothing happens, and the file dialog is not opened.
		if (viewer.getSelection().isEmpty() == false) {

			Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			ViewModel viewModel = (ViewModel)element;
			// Holds the types accepted for the third field of each line, taken from element [0] of
			// the column-type table for this list's kind; a viewer matching none of the four lists
			// leaves it empty, so no type is ever set.
			Set validation = new HashSet();

			if ( viewer == viewViewer ) {
				validation.addAll( Arrays.asList(ViewModel.getViewColTypes()[0]) );
			} else
			if ( viewer == subViewViewer ) {
				validation.addAll( Arrays.asList(ViewModel.getSubViewColTypes()[0]) );
			} else
			if ( viewer == formViewer ) {
				validation.addAll( Arrays.asList(ViewModel.getFormColTypes()[0]) );
			} else
			if ( viewer == linkViewer ) {
				validation.addAll( Arrays.asList(ViewModel.getLinkColTypes()[0]) );
			}

			FileDialog dialog = new FileDialog( getShell() , SWT.OPEN );
			String selectedFile = dialog.open();
			// A cancelled dialog returns null and ends the action without changes.
			if ( selectedFile != null ) {
				Path path = new Path(selectedFile);
				File file = new File(path.toString() );

				if ( file.exists() == false ) {
					//ファイル選択エラー
					MessageDialog.openError(getShell(), "Error", Messages.getString("ViewGroupComposite.10") );
					return ;
				}

				try {
					BufferedReader reader = new BufferedReader( new FileReader(file));
					try {
					// Each line read becomes one new ViewColumnModel appended after the selected
					// view's existing children.
					while( reader.ready() ) {
						StringTokenizer st = new StringTokenizer( reader.readLine() , "," );
						ViewColumnModel new_view = new ViewColumnModel();
						// Defaults come from getUnique on the view, so a line with fewer fields
						// still gives a column with a name and a field; tokens that are present
						// override them.
						new_view.setName(viewModel.getUnique("Name" , "display-name") );
						new_view.setField(viewModel.getUnique("Field" , "field-name"));
						int i  = 0 ;
						while(st.hasMoreTokens()) {
							String col = st.nextToken();
							if ( col.length() != 0 ) {
								// Example: the line "Total,total" sets name Total and field total,
								// and type and indexed keep their defaults. A fourth token is kept
								// only when it is exactly "multi", and tokens after the fourth are
								// ignored.
								switch(i ) {
								case 0:
									new_view.setName(col);
									break;
								case 1:
									new_view.setField(col);
									break;
								case 2:
									// A type outside the allowed set is dropped and the column
									// keeps its default type.
									if ( validation.contains(col) ) {
										new_view.setType(col);
									}
									break;
								case 3:
									if ( col.equals("multi") ) {
										new_view.setIndexed(col);
									}
									break;
								default:
									break;
								}
							}

							i ++ ;
						}

						viewModel.addChild(new_view);
					}

					} finally {
						// Closing in finally releases the file even when a line fails; columns
						// added before the failure stay in the model.
						reader.close();
					}
					// The column table usually has the selected view as input, so refreshing it
					// shows the imported columns.
					columnViewer.refresh();
				} catch(Exception e ) {
					// Any failure, including I/O errors, is reported with the exception text and
					// is not rethrown.
					MessageDialog.openError(getShell(), "Error", e.toString() );
				}
			}
		}
	}

	/**
	 * ビューオブジェクトをエクスポートさせるための内部処理の実行を行います。<br>
	 * "viewer"に選択されたビューオブジェクトに対して、カラム情報をエクスポートするための処理を実行します。
	 * @param viewer Viewer
	 */
	protected void exportViewObjectAction(Viewer viewer ) {

		if (viewer.getSelection().isEmpty() == false) {

			Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			ViewModel viewModel = (ViewModel)element;
			FileDialog dialog = new FileDialog( getShell() , SWT.SAVE );
			String selectedFile = dialog.open();
			if ( selectedFile != null ) {
				Path path = new Path(selectedFile);
				File file = new File(path.toString() );

				// Overwriting an existing file needs the user's confirmation; declining ends the
				// action before anything is written.
				if ( file.exists() ) {
					if ( CommonDialog.UpdateFileConfirmDialog(getShell() , path.toString()) == false ) {
						return ;
					}
				} else {
					// For a new file, missing parent directories are created first so the output
					// stream can open it.
					if ( file.getParentFile().exists() == false ) {
						file.getParentFile().mkdirs();
					}
				}

				try {
					PrintWriter writer = new PrintWriter(new FileOutputStream(file));

					Iterator i = viewModel.getChildIterator();
					while( i.hasNext() ) {
						ViewColumnModel col = (ViewColumnModel)i.next() ;
						// Each column becomes one line with name, field, type and indexed, the
						// same positions that importViewObjectAction reads, so an exported file
						// can be imported into another view.
						writer.println( col.getName() + "," + col.getField() + "," + col.getType() + "," + col.getIndexed() );
					}

					writer.flush();
					writer.close();
				} catch(Exception e ) {
					MessageDialog.openError(getShell(), "Error", e.toString() );
				}
			}
		}
	}

	/**
	 * ビューオブジェクトをコピーさせるための内部処理の実行を行います。<br>
	 * "viewer"に選択されたオブジェクトに対して、このビューオブジェクトをコピーした新しいビューオブジェクトを追加します。
	 * @param viewer Viewer
	 */
	protected void copyViewObjectAction( Viewer viewer ) {

		if (viewer.getSelection().isEmpty() == false) {

			Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			ViewModel viewModel = (ViewModel)element;
			// The copy's display name and view name are replaced with getUnique values seeded from
			// the original, because validation() rejects any two views that share either property.
			ViewModel new_view = (ViewModel)viewModel.getCopy();
			new_view.setName(model.getUnique(viewModel.getName() , "display-name") );
			new_view.setView(model.getUnique(viewModel.getView() , "view-name") );
			// モデルに追加
			model.addChild(new_view);
			// 画面に反映させる
			refresh();
			// The copy is selected in the list the action came from, after refresh() has reset all
			// four lists.
			viewer.setSelection(new StructuredSelection(new_view) );
		}
	}

	/**
	 * ビューオブジェクトに対してjavaファイルの作成を行う処理を実行します。<br>
	 * 選択されたオブジェクトを起点として、子パラメータオブジェクトも含めて作成の処理を実行します。
	 * @param viewer Viewer
	 */
	protected void createViewObjectAction( Viewer viewer ) {

		if (viewer.getSelection().isEmpty() == false) {

			Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			ViewModel viewModel = (ViewModel)element;
			createViewObject(viewModel);
		}
	}

	/**
	 * ビューオブジェクトに対してjavaファイルの作成を行う処理を実行します。<br>
	 * 選択されたオブジェクトを起点として、子パラメータオブジェクトも含めて作成の処理を実行します。
	 * @param viewModel ViewModel
	 */
	private void createViewObject(ViewModel viewModel ) {
		// ビューに設定されているサブビューファイルを作成
		Iterator i = viewModel.getChildIterator();
		// Sub views referenced by columns are generated first, depth-first. If a sub view's Java
		// file already exists, the user is asked; declining skips that sub view and everything
		// below it. When the package or the file is missing, it is generated without asking.
		while( i.hasNext() ) {
			ViewColumnModel col = (ViewColumnModel)i.next() ;
			ViewModel subView = col.getViewModel();
			if ( subView != null ) {
				// 既に同一ファイルが存在しないかを確認
				String javaName = subView.getUpperClassName() + ".java";
				IPackageFragment packageFragment = CorePlugin.getSourcePackage().getPackageFragment(subView.getPackageName());
				if ( packageFragment.exists() ) {
					ICompilationUnit unit = packageFragment.getCompilationUnit(javaName);
					if ( unit.exists() ) {
						if ( CommonDialog.UpdateFileConfirmDialog(getShell(), FileUtil.getQualifiedName(packageFragment.getElementName(), unit.getElementName())) ) {
							createViewObject(subView);
							continue ;
						}
						continue ;
					}

					createViewObject(subView);
				} else {
					createViewObject(subView);
				}
			}
		}
		// javaソースの生成
		String javaName = viewModel.getUpperClassName() + ".java";
		// The source text is built in memory: the model writes itself through a ViewJavaStream
		// into content, before any workspace file is touched.
		JavaContentUnit content = new JavaContentUnit();
		viewModel.write( content , new ViewJavaStream());
		IPackageFragment packageFragment = CorePlugin.getSourcePackage().getPackageFragment(viewModel.getPackageName());

		try {

			if ( packageFragment.exists() == false ) {
				// Creates the package under the source root when it is missing; the true argument
				// is the force flag.
				packageFragment = CorePlugin.getSourcePackage().createPackageFragment(viewModel.getPackageName() , true , null);
			}

			ICompilationUnit unit = packageFragment.getCompilationUnit(javaName);
			if ( unit.exists() ) {
				// The selected view's own existing file is deleted without a confirmation prompt;
				// only sub-view files in the loop above are confirmed.
				unit.delete(false , null);
			}

			// ファイルの作成
			ICompilationUnit workingCopy = null;
			try {
				// Edits go through a shared working copy of the unit. Its buffer receives the
				// source formatted with the workspace Java options and the platform line
				// separator.
				workingCopy= (ICompilationUnit) unit.getSharedWorkingCopy(null, null, null);
				ICodeFormatter formatter = ToolFactory.createDefaultCodeFormatter(JavaCore.getOptions());
				workingCopy.getBuffer().setContents(
				formatter.format( content.getSource(),0,null,System.getProperty("line.separator"))
				);

				// インポートの最適化
				OrganizeImportsAction action = new OrganizeImportsAction( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getSite());

				// コミットと保存; imports are organized on the saved unit (the clean-up does not
				// accept the shared working copy)
				workingCopy.reconcile(false, null);
				workingCopy.commit(false, null);
				unit.save(null, false);
				action.run(unit);

			} finally {
				if (workingCopy != null) {
					// Destroying the working copy in finally releases it even when formatting,
					// reconcile or commit throws.
					workingCopy.destroy();
				}
			}

		} catch(JavaModelException e ) {
			// Java model failures are shown in a dialog; sub-view files already written by the
			// recursive calls remain.
			MessageDialog.openError(getShell(), "Error", e.toString() );
		}
	}

	/**
	 * ビュー編集 アクション
	 * @param viewer Viewer
	 */
	protected void editViewAction(Viewer viewer ) {

		if ( viewer.getSelection().isEmpty() == false ) {
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ViewModel item = (ViewModel)element;
			ViewModelDialog dialog = new ViewModelDialog( getShell() , model , item );
			// The list is refreshed only when the dialog ends with OK, so labels pick up the
			// edited names.
			if ( dialog.open() == Dialog.OK ) {
				viewer.refresh();
			}
		}
	}

	/**
	 * ビューリストのカラムを選択されたことを示すアクションです。<br>
	 * 対象カラムのソートを実行します。
	 * @param viewer Viewer
	 * @param index int
	 */
	protected void selectViewColumnAction(Viewer viewer , int index ) {

		// Example: a first click on column 0 moves the index from -1 to 0 with true; a second
		// click on 0 flips it to false; a click on column 1 resets it to true.
		if (viewSortIndex > (-1) && (viewSortIndex == index) ) {
			viewOrder = !viewOrder ;
		} else {
			viewOrder = true ;
		}
		viewSortIndex = index;
		// All four lists get the same index and direction, so switching tabs keeps one consistent
		// order.
		viewViewer.setSorter(new InstanceViewerSorter(index,viewOrder));
		subViewViewer.setSorter(new InstanceViewerSorter(index,viewOrder));
		formViewer.setSorter(new InstanceViewerSorter(index,viewOrder));
		linkViewer.setSorter(new InstanceViewerSorter(index,viewOrder));
	}

	/**
	 * ビュー一覧のカラムリストを追加します。
	 * @param parent Composite
	 */
	private void createViewColumns(Composite parent ) {

		// These labels get no text and only occupy positions in the parent's layout, so the
		// heading and the column table land where intended; only the third label shows text.
		Label header = new Label( parent , SWT.NONE );
		header = new Label( parent , SWT.NONE );

		header = new Label( parent , SWT.NONE );
		header.setText(CoreConst.PARAM_LIST_LABEL);
		header.setBackground(parent.getBackground());

		header = new Label( parent , SWT.NONE );
		Composite columnsComposite = new Composite( parent , SWT.NONE );
		columnsComposite.setLayout( new FillLayout() );
		GridData gridData = new GridData(GridData.FILL_BOTH);
		columnsComposite.setLayoutData(gridData);

		header = new Label( parent , SWT.NONE );
		// カラム一覧コンポーネントの追加
		columnViewer = new ViewColumnTableViewer( columnsComposite , editor.getCellActionHandler() );

		//***********************************************
		// カラムリスト用のポップアップメニュー
		//***********************************************
		ViewerMenuManager menuMgr = new ViewerMenuManager(columnViewer);
		ViewerAction action = null ;

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				// カラムを追加処理を実行
				createColumnAction( getViewer() );
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);

		 // セパレータの登録
		ViewerSeparator separator1 = new ViewerSeparator() ;
		separator1.setSelection(true);
		menuMgr.add(separator1);

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				// カラムを上方向に移動する処理を実行
				upColumnAction( getViewer() );
			}
		};
		// Up and down reorder the selected view's columns, which sets their order in the exported
		// file and in the children passed to the source generation.
		action.setText(CoreConst.MB_UP);
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				// カラムを下方向に移動する処理を実行
				downColumnAction( getViewer() );
			}
		};
		action.setText(CoreConst.MB_DOWN);
		action.setSelection(true);
		menuMgr.add(action);

		 // セパレータの登録
		ViewerSeparator separator = new ViewerSeparator() ;
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			/**
			 * {@inheritDoc}
			 */
			public void run() {
				// カラムを削除する処理を実行
				deleteColumnAction( getViewer() );
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * 選択されているビューにカラムを追加するアクション
	 * @param viewer Viewer
	 */
	protected void createColumnAction(Viewer viewer ) {

		// The input is the ViewModel set by selectViewAction; when no view is selected, the input
		// is null and nothing is added.
		if ( viewer.getInput() != null ) {
			TreeModel input = (TreeModel)viewer.getInput();
			ViewColumnModel new_view = new ViewColumnModel();
			// Name and field come from getUnique on the selected view, seeded with "Name" and
			// "Field", so they are not left blank.
			new_view.setName(input.getUnique("Name" , "display-name") );
			new_view.setField(input.getUnique("Field" , "field-name"));

			// モデルに要素を追加
			input.addChild(new_view);
			viewer.refresh();
		}
	}

	/**
	 * 選択されたカラムを削除します。
	 * @param viewer Viewer
	 */
	protected void deleteColumnAction(Viewer viewer ) {

		if ( viewer.getSelection().isEmpty() == false ) {
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ViewColumnModel item = (ViewColumnModel)element;
			// The confirmation shows the column's name; remove() detaches the column from its
			// parent view before the refresh.
			if ( CommonDialog.DeleteConfirmDialog(getShell() , item.getName()) ) {
				((TreeModel)element).remove();
				viewer.refresh();
			}
		}
	}

	/**
	 * 選択されたカラムを一つ下げます。
	 * @param viewer Viewer
	 */
	protected void downColumnAction(Viewer viewer ) {

		if ( viewer.getSelection().isEmpty() == false ) {
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			if ( element instanceof ViewColumnModel ) {
				// The index comes from the column's parent view. Example: the column at index 2
				// moves to index 3.
				int idx =  ((ViewColumnModel)element).getParent().getChildIndex((ViewColumnModel)element);
				((ViewColumnModel)element).getParent().moveChild(idx, idx + 1 );
				viewer.refresh();
				// Reapplying the current selection after the refresh keeps the moved column
				// selected.
				viewer.setSelection(viewer.getSelection());
			}
		}
	}

	/**
	 * 選択されたカラムを一つ上げます。
	 * @param viewer Viewer
	 */
	protected void upColumnAction(Viewer viewer ) {

		if ( viewer.getSelection().isEmpty() == false ) {
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			if ( element instanceof ViewColumnModel ) {
				int idx =  ((ViewColumnModel)element).getParent().getChildIndex((ViewColumnModel)element);
				// The guard keeps the first column at index 0 in place; for example, index 1 moves
				// to 0, while index 0 is left unchanged.
				if ( idx > 0 ) {
					((ViewColumnModel)element).getParent().moveChild(idx, idx - 1 );
					viewer.refresh();
					viewer.setSelection(viewer.getSelection());
				}
			}
		}
	}

	/**
	 *ビューを追加するアクション
	 * @param viewer Viewer
	 */
	private void createViewAction(Viewer viewer ) {

		// Defaults depend on the owning list. For formViewer, the names are seeded from a message
		// text and "FormView", and the type is "form", so the type filter shows the new view in
		// the form tab.
		ViewModel new_view = new ViewModel();
		if (viewer == viewViewer ) {
			new_view.setName(model.getUnique( Messages.getString("ViewGroupComposite.22") , "display-name"));
			new_view.setView(model.getUnique("View" , "view-name"));
			new_view.setType("view");
		} else
		if (viewer == subViewViewer ) {
			new_view.setName(model.getUnique( Messages.getString("ViewGroupComposite.24") , "display-name"));
			new_view.setView(model.getUnique("SubView" , "view-name"));
			new_view.setType("sub-view");
		} else
		if (viewer == formViewer ) {
			new_view.setName(model.getUnique( Messages.getString("ViewGroupComposite.26") , "display-name"));
			new_view.setView(model.getUnique("FormView" , "view-name"));
			new_view.setType("form");
		} else
		if (viewer == linkViewer ) {
			new_view.setName(model.getUnique( Messages.getString("ViewGroupComposite.28") , "display-name"));
			new_view.setView(model.getUnique("LinkView" , "view-name"));
			new_view.setType("link");
		}

		ViewModelDialog dialog = new ViewModelDialog( getShell() , model ,new_view ) ;

		// The new view is added to the model only when the dialog ends with OK and returns a
		// model; otherwise the new view is discarded.
		if ( dialog.open() == Dialog.OK ) {
			if ( dialog.getModel() != null ) {

				// モデルに追加
				model.addChild(new_view);
				// 画面に反映させる
				refresh();
				// JFace's setSelection notifies the selection listeners, so this also switches the
				// column table to the new view.
				viewer.setSelection(new StructuredSelection(new_view) );
			}
		}
	}

	/**
	 * ビューリストを選択したイベントに対する内部処理を実行します。<br>
	 * 選択されたViewerオブジェクトを起点として表示しているカラム一覧の編集処理を実行します。
	 * <br>
	 * @param viewer Viewer
	 */
	protected void selectViewAction(Viewer viewer ) {

		// An empty selection clears the column table, so column actions then have no input to act
		// on.
		if ( viewer.getSelection().isEmpty() == false ) {
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			columnViewer.setInput(element);
		} else {
			columnViewer.setInput(null);
		}
	}

	/**
	 * 選択しているビューを削除します。
	 * @param viewer Viewer
	 */
	private void deleteViewAction(Viewer viewer ) {

		if ( viewer.getSelection().isEmpty() == false ) {
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ViewModel item = (ViewModel)element;
			if ( CommonDialog.DeleteConfirmDialog(getShell() , item.getName()) ) {
				// ツリーモデルの削除
				((TreeModel)element).remove();
				// 画面の再表示
				refresh();
				// The column table is cleared because its input may be the view just removed.
				columnViewer.setInput(null);
			}
		}
	}

	/**
	 * 入力内容を検証します。
	 * @return boolean(true:検証に異常はない)
	 */
	public boolean validation() {

		// Returns false at the first duplicate found: any two ViewModel children with the same
		// display name, or any two with the same view name.
		if ( model.duplicateChildProperty(ViewModel.class , "display-name") ) {
			return false ;
		}

		if ( model.duplicateChildProperty(ViewModel.class , "view-name") ) {
			return false ;
		}

		return true ;
	}

	/**
	 * ビュー一覧を更新します。
	 */
	public void refresh() {

		// All four lists get the same model; their type filters decide which views each one shows.
		viewViewer.setInput(model);
		subViewViewer.setInput(model);
		formViewer.setInput(model);
		linkViewer.setInput(model);
	}
}
