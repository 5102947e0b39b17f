/*
 * Shows one database table or view as a paged, sortable grid inside a read-only editor. init asks
 * a TableDataProducer for column names and the row count, works out the zero-based index of the
 * last page and builds one sorter per column. createPartControl then builds the grid, a one-row
 * paging bar and a context menu, and loads the first rows. Buttons, menu actions and the page
 * combo all change shared state (currentPage, maxPageNum, pageRow, recordCount) through the page
 * methods. Each page method fetches a 1-based, inclusive row range from the producer's cache,
 * hands it to the viewer and updates which buttons are enabled.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.consts.ImageConst;
import jp.co.eldeto.fw.producer.database.explorer.core.util.Util;
import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;
import jp.co.eldeto.fw.producer.database.explorer.views.TableColumnDataView;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * テーブル／ビューの表示Editor
 */
public class TableDataEditor extends EditorPart {

	/** テーブルのカラム名 */
	private String columnHeader[];
	
	/** データベースから取得したデータ */
	private Collection data = new ArrayList();
	
	/** テーブルレコード数  */
	private long recordCount;
	
	/** テーブル一覧画面の1ページに表示するデータ行数 */
	public int pageRow;
	
	/** 現在のページNo．*/
	private int currentPage = 0;
	
	/** テーブルの最後ページ番号 */
	private int maxPageNum;
	
	/** 画面にデータ作成担当 */
	private TableDataProducer producer;
	
	/** 画面に描画 */
	private TableViewer tableView;

	/** ページ番号 */
	private Combo numPage;
	
	/** 最初ボタン */
	private Button btnFirstPage;
	
	/** 前へボタン */
	private Button btnPrePage;
	
	/** 次へボタン */
	private Button btnNextPage;
	
	/** 最後ボタン */
	private Button btnLastPage;
	
	/** 更新 */
	private Action refeshAction;
	
	/** 最初のページにするボタン */
	private Action firstButtonAction;
	
	/** 次のページにするボタン  */
	private Action nextButtonAction;
	
	/** 前のページにするボタン  */
	private Action preButtonAction;
	
	/** 最後のページするボタン  */
	private Action lastButtonAction;
	
	/** 指定ページにするボタン  */
	private Button btnForwordPage;
	
	/** テーブル画面の列を一回選択したら、それぞれソート順に制御する */
	private TableDataViewSorter[] viewSort;
	
	/** テーブルカラムの自動的サマー最大値 */
	private int COLUMN_MAX_WIDTH = 300;
	
	/** 選択情報  */
	private SelectInfo selInfo;
	
	/** マウス WAITTING状態 */
	private Cursor waittingCursor = new Cursor(DBExplorerPlugin.getStandardDisplay(), SWT.CURSOR_WAIT);
	
	/** マウス Default状態 */
	private Cursor defaultCursor = new Cursor(DBExplorerPlugin.getStandardDisplay(), SWT.CURSOR_ARROW);

	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		//何もしない
	}

	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#doSaveAs()
	 */
	public void doSaveAs() {
		//何もしない
	}

	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		//ページ行数
		pageRow = DBExplorerPlugin.getPreferenceValue(false);
		//選択情報
		selInfo = ((TableDataEditorInput)input).getSelInfo();
		//テーブル情報取得クラス
		producer = new TableDataProducer(selInfo, pageRow);
		//カラム情報取得
		setColumnHeader(producer.getTableHeader());
		//総行数
		recordCount = producer.getRecordCount();
		//総ページ数
		maxPageNum = (int)(recordCount / pageRow);
		// maxPageNum is the zero-based index of the last page. With pageRow 100, 250 rows give
		// 250/100 = 2, so pages 0..2. 200 rows also give 2, but this drops it to 1, because a
		// third page would be empty. Zero rows leave it at 0, which is a single page.
		if (maxPageNum > 0 && (maxPageNum * pageRow) == recordCount)
		{
			maxPageNum = maxPageNum - 1; 
		}
		setSite(site);
		setInput(input);
		// The schema prefix is cut from the tab title, so "SCHEMA.T1" becomes "T1". A name whose
		// only dot is its first character is kept whole, because the test needs an index above 0.
		String tableName = selInfo.getTableName();
		//タブのタイトルに「schema名」が不要
		if (tableName.indexOf(".") > 0) {
			tableName = tableName.substring(tableName.indexOf(".") + 1);
		}
		setPartName(tableName);
		
		//イメージ設定
		if (selInfo.getTableType().equals("TABLE")) {
			// Any type other than exactly "TABLE" gets the view icon.
			setTitleImage(DBExplorerPlugin.getImage(ImageConst.TABLE_IMAGE_PATH));
		}else {
			setTitleImage(DBExplorerPlugin.getImage(ImageConst.VIEW_IMAGE_PATH));
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.ui.IEditorPart#isDirty()
	 */
	public boolean isDirty() {
		// The grid is only read, so the editor never reports unsaved changes.
		return false;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.ui.IEditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(final Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		composite.setLayout(layout);
		
		//テーブル部的なComposite
		Composite topComposite = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		topComposite.setLayout(layout);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		topComposite.setLayoutData(gd);
		
		//ボタン部的なComposite
		Composite bottomComposite = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		// Seven columns give one cell each to the four paging buttons, the spacer label, the jump
		// button and the page combo, which keeps them all on one row.
		layout.numColumns = 7;		//最初ボタン，pre, next, last、ページ間中のラベル，飛びボタン，選べるコンボボックス
		bottomComposite.setLayout(layout);
		
		//Tableへのコントロール作成
		createTopPartControl(topComposite);
		
		// The providers can only be set after createTopPartControl has built tableView; the input
		// itself arrives later from initTableData.
		tableView.setContentProvider(new TableContentLableProvider());
		// The remaining steps must keep this order: createBottomControl makes the buttons and
		// combo, and createContentMenu makes the actions, and initTableData uses all of them
		// through updateButtonStatus and the combo refill. Column packing runs last so widths fit
		// the loaded rows.
		tableView.setLabelProvider(new TableViewLableProvider());
		
		//ボタンへのコントロール作成
		createBottomControl(bottomComposite);
		
		//テーブルへのContent Menu作成
		createContentMenu();
		
		//テーブルデータの読み込み
		initTableData();
				
		//Tableカラムプリファレンス
		computerPreferColumnSize();	
	}
	
	/**
	 * 現在のページに応じてボタンとアクションの有効状態を更新
	 */
	private void updateButtonStatus()
	{
	    // With a single page (maxPageNum 0, currentPage 0), all four buttons and their matching
	    // actions end up disabled. On a middle page, such as page 1 of pages 0..2, all four are
	    // enabled.
	    boolean isFirstPage = (currentPage == 0);
	    btnFirstPage.setEnabled(!isFirstPage);
	    firstButtonAction.setEnabled(!isFirstPage);
	    
	    boolean hasPreview = (currentPage > 0);
	    btnPrePage.setEnabled(hasPreview);
	    preButtonAction.setEnabled(hasPreview);
	    
	    boolean hasNexPage = (currentPage < maxPageNum);
	    btnNextPage.setEnabled(hasNexPage);
	    nextButtonAction.setEnabled(hasNexPage);
	    
	    boolean isLastPage = (currentPage == maxPageNum);
	    btnLastPage.setEnabled(!isLastPage);
	    lastButtonAction.setEnabled(!isLastPage);
	}
	
	/**
	 * テーブル画面へのコントロール作成
	 * @param topComposite Composite
	 */
	private void createTopPartControl(Composite topComposite) {		
		// MULTI and FULL_SELECTION let whole rows be selected, several at a time.
		tableView = new TableViewer(topComposite, SWT.MULTI| SWT.FULL_SELECTION | SWT.BORDER);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		Table table = tableView.getTable(); 
		table.setLayoutData(gd);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		TableLayout tLayout = new TableLayout();
		table.setLayout(tLayout);
		
		
		//カラムheader
		for (int i = 0; i < columnHeader.length; i++) {
			 TableColumn col = new TableColumn(table, SWT.NONE);
			 // Alignment comes from the sorter built in setColumnHeader, so viewSort must already
			 // hold one entry per header; integer columns are right-aligned.
			 if (viewSort[i].isIntegerField()) {
			 	col.setAlignment(SWT.RIGHT) ;
			 }else {
			 	col.setAlignment(SWT.LEFT) ;
			 }
			 col.setText(columnHeader[i]);
			 
			 // Copied to a final local so the anonymous listener keeps this column's own index.
			 final int column = i;
			//アクションListener追加
			 col.addSelectionListener(new SelectionAdapter(){
			 		 /*
			 		  *  ソート
			 		  */
				      public void widgetSelected(SelectionEvent event) {
					   // 列を指定に、ソート順をReverse
				      	viewSort[column].reverseDirection();
				      	
				      	//カラムのimage を削除
					   clearColumnImage();
					   
					   //ソート順を設定
					   //ソートの方向は昇順の場合
					   if(viewSort[column].getDirection() == 0)
					   {
					   	((TableColumn)event.widget).
					   	setImage(DBExplorerPlugin.getImage(ImageConst.EDTOR_IMAGE_ORDER_ASC));
					   }
					   else 
					   {
					   	((TableColumn)event.widget).
					   	setImage(DBExplorerPlugin.getImage(ImageConst.EDTOR_IMAGE_ORDER_DESC));					   	
					   }
					   
					   // Installing the column's sorter and refreshing re-sorts only the rows
					   // already loaded into the viewer, which is the current page.
					   tableView.setSorter(viewSort[column]);
					   tableView.refresh();
				   }});
		}
	}
	
	/**
	 * ボタン画面へのコントロール作成
	 * @param bottomComposite Composite
	 */
	private void createBottomControl(Composite bottomComposite) {
		//ボタンイベント
		ProcessButtonEvent btnEventListener = new ProcessButtonEvent();
		//最初ボタン
		btnFirstPage = new Button(bottomComposite, SWT.PUSH);
		// computeSize with a width hint of 90 gives a width of 90 and the default button height.
		// The GridData built from it is reused for every control below, so all seven get the same
		// size hints.
		Point size = btnFirstPage.computeSize(90, -1); 
		btnFirstPage.setText(DBExplorerInternational.TableDataEditor_Button_First);
		GridData gd = new GridData();
		gd.heightHint = size.y;
		gd.widthHint = size.x;
		btnFirstPage.setLayoutData(gd);
		// One ProcessButtonEvent instance handles every button and tells them apart by their label
		// text.
		btnFirstPage.addSelectionListener(btnEventListener);
	
		//前へボタン
		btnPrePage = new Button(bottomComposite, SWT.PUSH);
		btnPrePage.setText(DBExplorerInternational.TableDataEditor_Button_Previous);
		btnPrePage.setLayoutData(gd);
		btnPrePage.addSelectionListener(btnEventListener);
		
		//次へボタン
		btnNextPage = new Button(bottomComposite, SWT.PUSH);
		btnNextPage.setText(DBExplorerInternational.TableDataEditor_Button_Next);
		btnNextPage.setLayoutData(gd);		
		btnNextPage.addSelectionListener(btnEventListener);
		
		//最後ボタン
		btnLastPage = new Button(bottomComposite, SWT.PUSH);
		btnLastPage.setText(DBExplorerInternational.TableDataEditor_Button_Last);
		btnLastPage.setLayoutData(gd);
		btnLastPage.addSelectionListener(btnEventListener);
		
		//ページ間中のラベル
		Label label = new Label(bottomComposite, SWT.NONE);
		// An empty label that only serves as a spacer between the paging buttons and the jump
		// controls.
		label.setLayoutData(gd);
		
		//ページ飛びボタン
		btnForwordPage = new Button(bottomComposite, SWT.PUSH);
		btnForwordPage.setText(DBExplorerInternational.TableDataEditor_Button_Forword);
		btnForwordPage.setLayoutData(gd);
		btnForwordPage.addSelectionListener(btnEventListener);
		
		// DROP_DOWN makes the combo editable, so a page number can be typed as well as picked.
		// Pressing Enter or picking an entry both trigger a jump through the shared listener.
		numPage = new Combo(bottomComposite, SWT.DROP_DOWN | SWT.BORDER);
		numPage.setLayoutData(gd);
		numPage.addKeyListener(btnEventListener);
		numPage.addSelectionListener(btnEventListener);
	}
	
	/**
	 * コンテキストメニューのアクション作成
	 */
	private void makeActions() {
		// Refresh re-reads the columns and the row count, recomputes maxPageNum by the same rule
		// as init, and returns to page 0.
		refeshAction = new Action() {
			public void run() {
				// The wait cursor stays on the table only while the reload runs; the page methods
				// follow the same pattern.
				tableView.getTable().setCursor(waittingCursor);
				
				producer = new TableDataProducer(selInfo,pageRow);
				setColumnHeader(producer.getTableHeader());
				
				//総行数
				recordCount = producer.getRecordCount();
				//総ページ数
				maxPageNum = (int)(recordCount / pageRow);
				if (maxPageNum > 0 && 
					(maxPageNum * pageRow) == recordCount)
				{
					maxPageNum = maxPageNum - 1; 
				}
				currentPage = 0;
				initTableData();
				
				tableView.getTable().setCursor(defaultCursor);
			}
		};
		refeshAction.setImageDescriptor(DBExplorerPlugin.getImageDescriptor(ImageConst.REFRESH_NAV_PATH));
		refeshAction.setText(DBExplorerInternational.Common_Refresh);
		
		// The four paging actions repeat the buttons in the context menu; updateButtonStatus keeps
		// their enabled state in step with the buttons.
		firstButtonAction = new Action() {
			public void run() {
				getFirstPage();
			}
		};
		firstButtonAction.setText(DBExplorerInternational.TableDataEditor_Button_First);
	    
		nextButtonAction = new Action() {
			public void run() {
				getNextPage();
			}
		};
		nextButtonAction.setText(DBExplorerInternational.TableDataEditor_Button_Next);
		
		preButtonAction = new Action() {
			public void run() {
				getPreviousPage();
			}
		};
		preButtonAction.setText(DBExplorerInternational.TableDataEditor_Button_Previous);
		
		lastButtonAction = new Action() {
			public void run() {
				getFinalPage();
			}
		};
		lastButtonAction.setText(DBExplorerInternational.TableDataEditor_Button_Last);
		
	}
	/**
	 * テーブル画面へのContent Menu作成
	 * @return MenuManager
	 */
	private MenuManager createContentMenu() {
		// The actions must exist before the menu listener adds them and before initTableData calls
		// updateButtonStatus.
		makeActions();
		MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		// Because the menu is emptied each time it is shown, showContextMenu refills it every time
		// it opens.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				showContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(tableView.getControl());
		tableView.getControl().setMenu(menu);
		return menuMgr;
	}
	
	/**
	 * @param manager IMenuManager
	 */
	private void showContextMenu(IMenuManager manager) {  
		// Refresh comes first, then the four paging actions in button order, each separated by a
		// divider.
		manager.add(refeshAction);
		manager.add(new Separator());
		manager.add(firstButtonAction);
		manager.add(new Separator());
		manager.add(preButtonAction);
		manager.add(new Separator());
		manager.add(nextButtonAction);
		manager.add(new Separator());
		manager.add(lastButtonAction);
	}		
	
	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		//何もしない
	}
	
	/* (非 Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#dispose()
	 */
	public void dispose() {
		// Both cursors are created together with the editor, so they are released here along with
		// it.
		waittingCursor.dispose();
		defaultCursor.dispose();
		super.dispose();
	}
	
	
	/**
	 * カラム名称setter
	 * @param columnHeader String[]
	 */
	private void setColumnHeader(String[] columnHeader) {
		// A null header list becomes a single empty column name, so columnHeader and viewSort have
		// length 1 instead of being null.
		if (columnHeader == null) {
			columnHeader = new String[] {""};
		}
		this.columnHeader = columnHeader;
		
		// Column types come from the column view only when that view is open; otherwise the
		// sorters get no type.
		IViewPart viewPart =  Util.getViewPart("jp.co.eldeto.fw.producer.database.explorer.views.TableColumnDataView");
		
		viewSort = new TableDataViewSorter[columnHeader.length];
		for (int i = 0; i < columnHeader.length; i++) {
			viewSort[i] = new TableDataViewSorter();
			// Each sorter starts at direction 0 and is bound to its column index, which matches
			// the TableColumn order built in createTopPartControl.
			viewSort[i].setDirection(0);
			viewSort[i].setColumn(i);
			if (viewPart != null) {
				TableColumnDataView thisViewPart = (TableColumnDataView)viewPart;
				// Types are looked up by column name; a name missing from the view's map gets an
				// empty type.
				String column_type = (String)thisViewPart.getColumType().get(columnHeader[i]);
				if (column_type == null) {
					column_type = "";
				}
				viewSort[i].setColumnType(column_type);
			}
		}
	}
	
	/**
	 * カラムのimage を初期化
	 */
	private void clearColumnImage() {
		// Walks the header count, which assumes the table has that many columns.
		for (int i = 0; i < columnHeader.length; i++) {
			TableColumn col = tableView.getTable().getColumn(i);
			col.setImage(null);
		}
	}
	
	/**
	 * データベースから１ページデータを取り込む
	 * @param beginRecordNum long
	 * @param endRecordNum long
	 * @return Collection
	 */
	private Collection getDatabaseData(long beginRecordNum, long endRecordNum) {
		//キャッシュを利用
		return producer.getPageDataFromCache(beginRecordNum, endRecordNum);
	}
	
	/**
	 * テーブルデータを設定
	 */
	private void initTableData() {
		// When every row fits on one page, rows 1 through recordCount are fetched in a single
		// call.
		if (maxPageNum == 0) {
			data = getDatabaseData(1, recordCount);
		}else {
			int beginRecordNum = 1;
			int endRecordNum = (currentPage + 1) * pageRow;
			data = getDatabaseData(beginRecordNum, endRecordNum);
		}
		
		tableView.setInput(data);
		updateButtonStatus();
		//ページ番号
		numPage.removeAll();
		// The combo is refilled with the one-based page numbers 1..maxPageNum+1 (for maxPageNum 2,
		// that is "1", "2" and "3"), and the first entry is shown.
		for (int i = 1; i <= (maxPageNum + 1); i++) {
			numPage.add(String.valueOf(i));
		}
		numPage.select(0);
	}
	
	/**
	 * 最初ページを取り込む
	 */
	private void getFirstPage() {
		// Already on the first page, so nothing is reloaded.
		if (currentPage == 0) {
			return;
		}
		//カーソル
		tableView.getTable().setCursor(waittingCursor);
		currentPage = 0;
		initTableData();
		//カーソルを元に戻す
		tableView.getTable().setCursor(defaultCursor);
	}
	
	/**
	 * 次ページを取り込む
	 */
	private void getNextPage() {
		//カーソル
		tableView.getTable().setCursor(waittingCursor);
		// Rows are numbered from 1 and both bounds are inclusive. With pageRow 100, moving to page
		// 1 asks for rows 101..200; with 150 rows, the end is cut to 150.
		currentPage ++;
		long beginRecordNum = currentPage * pageRow + 1;
		long endRecordNum;
		long nextPageMaxRecord = (currentPage + 1) * pageRow;
		if (nextPageMaxRecord >= recordCount) {
			endRecordNum = recordCount;
		}else {
			endRecordNum = nextPageMaxRecord;
		}
		data = getDatabaseData(beginRecordNum, endRecordNum);
		tableView.setInput(data);
		
		updateButtonStatus();
		//カーソルを元に戻す
		tableView.getTable().setCursor(defaultCursor);
	}
	
	/**
	 * 前ページを取り込む
	 */
	private void getPreviousPage() {
		//カーソル
		tableView.getTable().setCursor(waittingCursor);
		long beginRecordNum;
		long endRecordNum;
		// The end is taken before currentPage drops, so it is the row just before the current
		// page. Going back from page 2 with pageRow 100 gives rows 101..200.
		endRecordNum = currentPage * pageRow;
		currentPage --;
		beginRecordNum = currentPage * pageRow + 1;
		data = getDatabaseData(beginRecordNum, endRecordNum);
		tableView.setInput(data);
		
		updateButtonStatus();
		//カーソルを元に戻す
		tableView.getTable().setCursor(defaultCursor);
	}
	
	/**
	 * 最後ページを取り込む
	 */
	private void getFinalPage() {
		// Already on the last page, so nothing is reloaded.
		if (currentPage == maxPageNum) {
			return;
		}
		//カーソル
		tableView.getTable().setCursor(waittingCursor);
		currentPage = maxPageNum;
		long beginRecordNum;
		long endRecordNum;
		// The last page runs from its first row to recordCount, so 250 rows with pageRow 100 give
		// rows 201..250.
		endRecordNum = recordCount;
		beginRecordNum = maxPageNum * pageRow + 1;
		data = getDatabaseData(beginRecordNum, endRecordNum);
		tableView.setInput(data);
		
		updateButtonStatus();
		//カーソルを元に戻す
		tableView.getTable().setCursor(defaultCursor);
	}
	
	/**
	 * 指定ページを取り込む
	 * @param page int
	 */
	private void turnToPage(int page) {
		// Jumping to the page already shown does nothing.
		if (page == currentPage) {
			return;
		}
		//カーソル
		tableView.getTable().setCursor(waittingCursor);
		
		currentPage = page;
		// This uses the same range rule as getNextPage. For example, page 2 of 250 rows at 100 per
		// page gives rows 201..250.
		long beginRecordNum = currentPage * pageRow + 1;
		long endRecordNum;
		long nextPageMaxRecord = (currentPage + 1) * pageRow;
		if (nextPageMaxRecord > recordCount) {
			endRecordNum = recordCount;
		}else {
			endRecordNum = nextPageMaxRecord;
		}
		data = getDatabaseData(beginRecordNum, endRecordNum);
		tableView.setInput(data);
		
		updateButtonStatus();
		//カーソルを元に戻す
		tableView.getTable().setCursor(defaultCursor);
	}
	
	/**
	 * 指定ページを取り込む 指定番号の設定
	 */
	private void getTurntoPage() {
		// There are three outcomes. Blank text shows an information dialog. Text that is not a
		// number, or a number outside 1..maxPageNum+1, shows an error and puts the current page
		// back in the combo. A valid number is turned into the zero-based index that turnToPage
		// expects.
		if (!numPage.getText().trim().equals("")) {
			try {
				int turnPage = Integer.parseInt(numPage.getText());
				// With maxPageNum 2, the entries 1 to 3 pass, while 0 and 4 are rejected.
				if ((turnPage - 1) > maxPageNum || turnPage <= 0) {
					MessageDialog.openError(DBExplorerPlugin.getStandardDisplay().getActiveShell(),
						DBExplorerInternational.TableDataEditor_Information_Window_Title,
						DBExplorerInternational.TableDataEditor_Error_Illegal_Num);
					numPage.setText(String.valueOf(currentPage + 1));
					numPage.setFocus();
					return;
				}else {
					turnToPage(turnPage - 1);
					return;
				}
			}catch (NumberFormatException ne) {
				MessageDialog.openError(DBExplorerPlugin.getStandardDisplay().getActiveShell(),
					DBExplorerInternational.TableDataEditor_Information_Window_Title,
					DBExplorerInternational.TableDataEditor_Error_Illegal_NumberFormat_Exception);
				numPage.setText(String.valueOf(currentPage + 1));
				numPage.setFocus();
				return ;
			}
		}else {
			MessageDialog.openInformation(DBExplorerPlugin.getStandardDisplay().getActiveShell(),
				DBExplorerInternational.TableDataEditor_Information_Window_Title,
				DBExplorerInternational.TableDataEditor_Error_Illegal_NumberFormat_Exception);
		}
	}
	
	/**
	 * カラム幅自動調整
	 */
	private void computerPreferColumnSize() {
		// Each column is packed to fit its content and then capped at COLUMN_MAX_WIDTH, so a
		// column that packs to 450 pixels ends at 300.
		for (int col = 0; col < columnHeader.length; col ++) {
			TableColumn column = tableView.getTable().getColumn(col);
			column.pack();
			int width = column.getWidth();
			if (width > COLUMN_MAX_WIDTH) {
				column.setWidth(COLUMN_MAX_WIDTH);
			}
		}
	}
	
	/**
	 * Gives other parts the selection that opened this editor.
	 */
	public SelectInfo getSelectInfo() {
		return selInfo;
	}
	
	
	
	/**
	 * テーブルの行データ内容設定する class
	 */
	private class TableViewLableProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Each row element is a String array whose positions follow the column order.
		 */
		public String getColumnText(Object element, int columnIndex) {
			String row[] = (String[])element;
			return row[columnIndex];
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
	 * １ページテーブルのデータ内容設定する
	 * 
	 */
	private class TableContentLableProvider implements IStructuredContentProvider {
		/**
		 * The viewer input is the Collection of rows for the current page; any other input shows
		 * no rows.
		 */
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof Collection) {
	            return ((Collection) inputElement).toArray();
	        } else {
	            return new Object[0];
	        }
		}
		public void dispose() {
		}
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
	
	/**
	 * ボタンイベントするクラス
	 */
	private class ProcessButtonEvent implements SelectionListener, KeyListener{

		/**
		 * Buttons are recognised by their label text, so the five labels must all differ; the
		 * first matching branch wins.
		 */
		public void widgetSelected(SelectionEvent e) {
			if (e.getSource() instanceof Button) {
				Button button = (Button)e.getSource();
				if (button.getText().equals(DBExplorerInternational.TableDataEditor_Button_First)) {
					//最初ボタンの場合
					getFirstPage();
				}else if (button.getText().equals(DBExplorerInternational.TableDataEditor_Button_Previous)) {
					//前へボタンの場合
					getPreviousPage();
				}else if (button.getText().equals(DBExplorerInternational.TableDataEditor_Button_Next)) {
					//次へボタンの場合
					getNextPage();					
				}else if (button.getText().equals(DBExplorerInternational.TableDataEditor_Button_Last)) {
					//最後ボタンの場合
					getFinalPage();					
				}else if (button.getText().equals(DBExplorerInternational.TableDataEditor_Button_Forword)) {
					//指定ページボタンの場合
					getTurntoPage();		
				}
				// After any button press, the combo text is set back to the current one-based page
				// number, even after a jump that was rejected.
				numPage.setText(String.valueOf(currentPage + 1));
			}else if (e.getSource() instanceof Combo){
				// Picking an entry from the combo's list jumps to that page at once.
				getTurntoPage();					
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}

		public void keyPressed(KeyEvent e) {
			// Enter in the combo starts the jump.
			if (e.keyCode == SWT.CR) {
				getTurntoPage();
			}
		}

		public void keyReleased(KeyEvent e) {
		}

	}
}
