/*
 * Builds an SWT CoolBar holding one CoolItem whose ToolBar carries a separator and five buttons,
 * and turns their clicks into PropertyChangeEvents for whoever registered through
 * addPropertyChangeListener. The SQL-kind drop-down opens a menu whose four entries fire the
 * CHANGE_TO constants, while the other four buttons fire their own constant directly. itemList
 * keeps the buttons at fixed indices for setItemEnable, and coolBarItemRedraw rebuilds the toolbar
 * and item while keeping the listeners. Resize handling and reDraw size the cool item from
 * itemSize and the toolbar's preferred height.
 */
package jp.co.eldeto.fw.producer.database.sql.wizard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.SqlEditorInternational;
import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;

import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The toolbar of one SQL builder. create must run first, since the widgets, item list and change
 * support are all null until then. Button clicks are passed on as property changes named by the
 * constants below.
 */
public class SqlEditorToolBarManager {

	/**
	 * Each push button and each drop-down menu entry fires one of these names, with "" as the old
	 * value and the SelectionEvent as the new one.
	 */
	public static final String ADD_COLUMN = "ADD_COLUMN";

	public static final String CHANGE_TO_SELECT = "CHANGE_TO_SELECT";

	public static final String CHANGE_TO_UPDATE = "CHANGE_TO_UPDATE";
	
	public static final String CHANGE_TO_INSERT = "CHANGE_TO_INSERT";
	
	public static final String CHANGE_TO_DELETE = "CHANGE_TO_DELETE";
	
	public static final String ADD_DAO_FUNCMODEL = "ADD_DAO_FUNCMODEL";
	
	public static final String ADD_CSV_FUNCMODEL = "ADD_CSV_FUNCMODEL";

	public static final String ADD_DDL_FUNCMODEL = "ADD_DDL_FUNCMODEL";

	// CoolBarの定義
	private CoolBar coolBar;

	private CoolItem coolItem;

	/**
	 * Width source for the cool item: a size passed to setSize, or else the toolbar's preferred
	 * size taken on first creation.
	 */
	private Point itemSize;

	private ToolBar toolBar;

	/**
	 * The toolbar's preferred size with a width hint of 1024, recomputed each time addItem runs.
	 */
	private Point toolBarSize;

	private ToolItem redoItem;

	private ToolItem undoItem;

	private ScrollingGraphicalViewer viewer;

	/**
	 * The last drop-down menu shown, kept so it can be disposed before the next one is built.
	 */
	private Menu menu = null;
	
	// ツールバーに表示されるitemリスト
	private List itemList;
	
	// 全データ
	private TreeModel allData;

	private SqlEditorToolBarManager() {
		super();
	}

	/**
	 * The type argument is not used; a size set before create survives it, because create only
	 * fills itemSize while it is still null.
	 */
	public final void setSize(int type, Point size) {
		this.itemSize = size;
	}

	public final void reDraw() {
		Point formSize = null;
		// layoutを再構成
		formSize = coolItem.computeSize(itemSize.x, toolBarSize.y);
		// The layout data is 5 pixels larger than the computed item size each way, e.g. a computed
		// 300 by 24 gives a 305 by 29 GridData.
		coolBar.setLayoutData(new GridData(formSize.x + 5, formSize.y + 5));
		coolBar.setSize(0, 0);
		coolBar.redraw();
	}

	/**
	 * A new manager for each SQL builder, so two open builders keep their own widgets and listeners.
	 */
	public static final SqlEditorToolBarManager getInstance() {
		return new SqlEditorToolBarManager();
	}

	/**
	 * CoolBarを生成するメソッド
	 * 
	 * @param parent
	 *            CoolBarがのっかるComposite
	 */
	public void create(Composite parent) {
		// getCoolBar creates the CoolBar and stores it; createToolBar needs itemList and addItem
		// needs the toolbar, so these steps must stay in this order.
		coolBar = getCoolBar(parent);
		// 表示されるitemリスト
		itemList = new ArrayList();
		// create Widget5つ + 1(separator)
		ToolBar toolBar = createToolBar(coolBar);
		// addItem;
		addItem(coolBar);
		toolBarSize = toolBar.computeSize(1024, SWT.DEFAULT);
		if (itemSize == null) {
			itemSize = toolBarSize;
		}
		Point coolSize = coolItem.computeSize(itemSize.x, toolBarSize.y + 5);
		coolBar.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				// The size is applied after the current resize event returns. Setting the same
				// size again causes no further resize. The editor may be closed by then.
				coolBar.getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (coolBar.isDisposed()) {
							return;
						}
						// Reads itemSize at run time, so a setSize call takes effect on the next
						// resize.
						Point coolSize = coolItem.computeSize(itemSize.x,
								toolBarSize.y + 5);
						// CoolBarのサイズを設定
						coolBar.setSize(coolSize);
					}
				});
			}
		});
	}

	private void addItem(CoolBar coolBar) {
		// A new CoolItem on every call; the toolbar field must already hold the current toolbar,
		// which becomes the item's control.
		coolItem = new CoolItem(coolBar, SWT.NONE);
		toolBarSize = toolBar.computeSize(1024, SWT.DEFAULT);
		if (itemSize == null) {
			itemSize = toolBarSize;
		}
		Point coolSize = coolItem.computeSize(itemSize.x, toolBarSize.y);
		// Using the size as the minimum too keeps the item from being resized narrower than the
		// toolbar needs.
		coolItem.setSize(coolSize);
		coolItem.setMinimumSize(coolSize);
		coolItem.setControl(toolBar);
	}

	private void removeItem(int itemCount) {
		// The itemCount argument is not used; only the single cool item is disposed.
		coolItem.dispose();
	}

	public void coolBarItemRedraw(int itemCount) {
		removeItem(itemCount);
		// Disposing the toolbar fires its dispose listener, which frees the button images.
		toolBar.dispose();
		// createToolBar replaces propertyChangeSupport with a new, empty one, so the old support
		// and its listeners are saved here and put back afterwards.
		PropertyChangeSupport support = propertyChangeSupport;
		// Drops the disposed buttons; createToolBar then refills indices 0 to 4 with the new ones.
		itemList.clear();
		createToolBar(coolBar);
		propertyChangeSupport = support;
		addItem(coolBar);
	}

	public CoolBar getCoolBar(Composite parent) {
		// Creates a new CoolBar under the parent on every call and stores it, rather than
		// returning an existing one.
		coolBar = new CoolBar(parent, SWT.NONE);
		return coolBar;
	}

	public void setCoolBar(CoolBar coolBar) {
		this.coolBar = coolBar;
	}

	/**
	 * ToolBarを生成するメソッド
	 * 
	 * @param coolBar
	 *            ToolBarがのっかるCoolBar
	 */
	public ToolBar createToolBar(CoolBar coolBar) {
		toolBar = new ToolBar(coolBar, SWT.FLAT);

		ToolItem toolItem;
		// Separator
		toolItem = new ToolItem(toolBar, SWT.SEPARATOR);

		// add Column ToolItem
		toolItem = new ToolItem(toolBar, SWT.PUSH);
		toolItem.setImage(ImageProvider.ADD_OR.createImage());
		toolItem.setToolTipText("Add Column");
		toolItem.addSelectionListener(new CoolBarSelectionListener(ADD_COLUMN));
		propertyChangeSupport = new PropertyChangeSupport(this);
		// itemList indices: 0 add column, 1 SQL kind drop-down, 2 DAO model, 3 CSV import, 4 DDL
		// import; setItemEnable relies on them.
		itemList.add(0,toolItem);

		// DesignChangeItem(select,insert,update,delete)
		toolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		toolItem.setImage(ImageProvider.SQL_TYPE.createImage());
		// CoolBarListener acts only on the arrow part, so a click on the button body fires no
		// event.
		toolItem.addSelectionListener(new CoolBarListener());
		itemList.add(1,toolItem);

		//add DAO modelItem
		toolItem = new ToolItem(toolBar, SWT.PUSH);
		toolItem.setImage(ImageProvider.ADD_MODLE_ICON.createImage());
		toolItem.setToolTipText("Add DaoModel");
		toolItem.addSelectionListener(new SelectionItemListener());
		itemList.add(2,toolItem);

		//add CSV FuncModel,DDLFuncModel item
		toolItem = new ToolItem(toolBar, SWT.PUSH);
		toolItem.setImage(ImageProvider.CVS_IMPORT.createImage());
		toolItem.setToolTipText("Import CSV file");
		toolItem.addSelectionListener(new ReadCsvFileItemListener());
		itemList.add(3,toolItem);

		toolItem = new ToolItem(toolBar, SWT.PUSH);
		toolItem.setImage(ImageProvider.DDL_IMPORT.createImage());
		toolItem.setToolTipText("Import DDL file");
		toolItem.addSelectionListener(new ReadDdlFileItemListener());
		itemList.add(4,toolItem);

		// Each button's image comes from createImage and belongs to this toolbar, so it is freed
		// here; the separator has no image and is skipped.
		toolBar.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				ToolItem[] items = ((ToolBar) e.widget).getItems();
				for (int i = 0; i < items.length; i++) {
					Image image = items[i].getImage();
					if (image != null && !image.isDisposed()) {
						image.dispose();
					}
				}
			}
		});

		// リサイズ
		toolBar.pack();
		return toolBar;
	}

	public ToolBar getToolBar() {
		return toolBar;
	}

	/**
	 * Combo作成
	 * 
	 * @return 作成したCombo
	 */
	private Combo createBlokFormatCombo() {
		Combo blokFormatCombo = new Combo(toolBar, SWT.DROP_DOWN);
		blokFormatCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		return blokFormatCombo;
	}
	
	/**
	 * Add DAO FuncmodelItemListener
	 */
	private class SelectionItemListener extends SelectionAdapter{
	
		public SelectionItemListener() {
			super();
		}
		
		public void widgetSelected(SelectionEvent e) {
			// The old value "" never equals the event, so PropertyChangeSupport always delivers
			// the change.
			propertyChangeSupport.firePropertyChange(ADD_DAO_FUNCMODEL,"",e);
		}
	}
	
	/**
	 * Add CSV Funcmodel
	 */
	private class ReadCsvFileItemListener extends SelectionAdapter{
		
		public ReadCsvFileItemListener() {
			super();
		}
		
		public void widgetSelected(SelectionEvent e) {
			propertyChangeSupport.firePropertyChange(ADD_CSV_FUNCMODEL,"",e);
		}
	}
	
	/**
	 * Add DDL Funcmodel
	 */
	private class ReadDdlFileItemListener extends SelectionAdapter{
		
		public ReadDdlFileItemListener() {
			super();
		}
		
		public void widgetSelected(SelectionEvent e) {
			propertyChangeSupport.firePropertyChange(ADD_DDL_FUNCMODEL,"",e);
		}
	}
	
	/**
	 * PropertyChangeSupport
	 */
	protected PropertyChangeSupport propertyChangeSupport = null;

	// プロパティチェンジイベントを追加
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (listener != null) {
			// Null listeners are ignored.
			this.propertyChangeSupport.addPropertyChangeListener(listener);
		}
	}

	// プロパティチェンジイベントを削除
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listener != null) {
			this.propertyChangeSupport.removePropertyChangeListener(listener);
		}
	}

	class CoolBarSelectionListener extends SelectionAdapter {

		String eventType;

		public CoolBarSelectionListener(String eventType) {
			super();
			this.eventType = eventType;
		}

		public void widgetSelected(SelectionEvent e) {
			propertyChangeSupport.firePropertyChange(eventType, "", e);
		}
	}

	class CoolBarListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			// detail is SWT.ARROW only for a click on the drop-down arrow.
			if (e.detail == SWT.ARROW) {
				if (menu != null) {
					// Only one menu exists at a time; disposing the old one also discards its
					// items and their listeners.
					menu.dispose();
				}
				menu = new Menu(coolBar);
				MenuItem mi;
				mi = new MenuItem(menu, SWT.PUSH);
				mi.setText(SqlEditorInternational.SELECT_PATTERN);
				mi.addSelectionListener(new CoolBarSelectionListener(
						CHANGE_TO_SELECT));
				mi = new MenuItem(menu, SWT.PUSH);
				mi.setText(SqlEditorInternational.INSERT_PATTERN);
				mi.addSelectionListener(new CoolBarSelectionListener(
						CHANGE_TO_INSERT));
				mi = new MenuItem(menu, SWT.PUSH);
				mi.setText(SqlEditorInternational.UPDATE_PATTERN);
				mi.addSelectionListener(new CoolBarSelectionListener(
						CHANGE_TO_UPDATE));
				mi = new MenuItem(menu, SWT.PUSH);
				mi.setText(SqlEditorInternational.DELETE_PATTERN);
				mi.addSelectionListener(new CoolBarSelectionListener(
						CHANGE_TO_DELETE));
				// The event's x and y are relative to the toolbar, so they are converted to
				// display coordinates to place the pop-up.
				Point pt = ((ToolItem) e.widget).getParent().toDisplay(new Point(e.x, e.y));
				// Set the menu location and show it
				menu.setLocation(pt.x, pt.y);
				menu.setVisible(true);
			}
		}
	}
	
	public void setModel(TreeModel allData){
		this.allData = allData;
	}
	
	public void setItemEnable(int itemCount,boolean setEnabled){
		// itemCount is an itemList index from 0 to 4, and itemList is null before create.
		ToolItem item = (ToolItem)itemList.get(itemCount);
		item.setEnabled(setEnabled);
	}
}
