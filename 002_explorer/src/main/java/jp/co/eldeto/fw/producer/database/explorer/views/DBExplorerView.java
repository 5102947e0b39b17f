/*
 * Shows the saved database connections as a tree built from an XML DOM, and manages them through
 * actions to add, edit, delete, open, close and refresh connections. Every selection change in the
 * tree resets which actions are enabled. A table-level selection also fills one shared SelectInfo
 * and passes it to each registered DBConnectListenerIF, such as the editor manager and the column
 * view. A part listener works the other way: when a TableDataEditor becomes active, it selects
 * that editor's table in the tree. Dragging a table node carries its column structure as a
 * TableStructureInfo.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.consts.ImageConst;
import jp.co.eldeto.fw.producer.database.explorer.core.util.TableStructureInfo;
import jp.co.eldeto.fw.producer.database.explorer.core.util.TableStructureTransfer;
import jp.co.eldeto.fw.producer.database.explorer.core.util.Util;
import jp.co.eldeto.fw.producer.database.explorer.editors.TableDataEditor;
import jp.co.eldeto.fw.producer.database.explorer.editors.TableEditorManager;
import jp.co.eldeto.fw.producer.database.explorer.listener.DBConnectListenerIF;
import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;
import jp.co.eldeto.fw.producer.database.explorer.wizards.DBConnectionConfigWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.DelegatingDragAdapter;
import org.eclipse.jface.util.TransferDragSourceListener;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DBExplorer主要的一个类<br>
 * 完成ViewPart的接口，继承ViewPart<br>
 */
public class DBExplorerView extends ViewPart {

	/**
	 * Tree of connection elements and their children; its selection drives every action below.
	 */
	private TreeViewer viewer;
	private TreeContentProvider contentProvider;
	private TreeLabelProvider treeLabelProvider;

	private Action dbConnectionConfigAction;
	private Action deleteAction;
	private Action editAction;

	private Action dbConnectAction;
	private Action dbConnectCloseAction;
	private Action collapseAllAction;

	/**
	 * Removes a connection from the DOM when the delete action runs; it receives the viewer and
	 * the manager before use.
	 */
	private ConnectionModel model;

	/**
	 * Singleton that owns the connection XML DOM and the map from connection name to open
	 * java.sql.Connection.
	 */
	private ConnectionManager manger;

	/**
	 * Listeners told about table selections; holds editorManager and, once found, the
	 * TableColumnDataView.
	 */
	private List<DBConnectListenerIF> connListenerList;

	/**
	 * One instance reused for every table selection, so each listener receives the same object,
	 * overwritten on the next selection.
	 */
	private SelectInfo connectInfo;

	/**
	 * Kept in a field so that dispose can unregister it from the page.
	 */
	private IPartListener partListener;

	// 刷新Database
	private Action refreshDatabaseAction;
	// 刷新Table
	private Action refreshTableAction;

	/**
	 * View id; it must match the id under which the view is registered so that the workbench can
	 * find it.
	 */
	public static String ID = "jp.co.eldeto.fw.producer.database.explorer.views.DBExplorerView";

	// 获得全局的一个TableColumnDataView实例引用
	private TableColumnDataView tableColumnDataView;

	// 注册监听
	private TableEditorManager editorManager = new TableEditorManager(this);

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {

		// Must come before createContentMenu, which adds a selection listener to the viewer
		// straight away.
		createTreeViewer(parent);
		makeActions(parent);
		createContentMenu(parent);
		// Publishes the tree selection to the workbench so that other parts can see the selected
		// element.
		getSite().setSelectionProvider(viewer);

		model = new ConnectionModel();
		model.setViewer(viewer);

		// Created before addListener below; every add, remove and notification uses this list.
		connListenerList = new ArrayList<DBConnectListenerIF>();

		connectInfo = new SelectInfo();

		// 注册编辑器管理器为监听器
		addListener(editorManager);

		// 注册到菜单和工具栏
		contributeToActionBars();

		// TableDataEditor被激活时，选中连接Tree中对应的节点
		partListener = new IPartListener() {

			@Override
			public void partActivated(IWorkbenchPart part) {
				// Reacts only to table data editors; every other activated part is ignored.
				if (part instanceof TableDataEditor) {

					TableDataEditor editor = (TableDataEditor) part;

					String connectionName = editor.getSelectInfo()
							.getConnectionName();

					// The page can still report activations after this view's tree widget is gone.
					if (viewer.getTree().isDisposed())
						return;

					// 获得连接Tree的所有连接
					TreeItem[] connections = viewer.getTree().getItems();

					// Scans only the top-level connection items and matches by the name attribute.
					// A connection with no child items is skipped, so nothing is selected inside a
					// connection that has never been expanded.
					for (int i = 0; i < connections.length; i++) {

						Element  connElement = (Element ) connections[i].getData();

						String connElementConnectionName = connElement.getAttribute("name");

						if (connElementConnectionName.equals(connectionName)
								&& connections[i].getItemCount() > 0) {
							// Setting the selection on the SWT Tree sends no viewer selection
							// event, so hookSelectConnectionTreeAction is called directly to
							// update the actions and the listeners.
							locatTreeLeftByTableName(editor.getSelectInfo(),
									connections[i]);
							hookSelectConnectionTreeAction();

							return;
						}
					}
				}
			}

			@Override
			public void partBroughtToTop(IWorkbenchPart part) {

			}

			@Override
			public void partClosed(IWorkbenchPart part) {

			}

			@Override
			public void partDeactivated(IWorkbenchPart part) {

			}

			@Override
			public void partOpened(IWorkbenchPart part) {

			}
		};

		// Unregistered in dispose; without that the page would keep calling this listener after
		// the view closes.
		getSite().getPage().addPartListener(partListener);
	}

	public void addListener(DBConnectListenerIF dbConnectListener) {
		// No duplicate check: a listener added twice receives every notification twice.
		connListenerList.add(dbConnectListener);
	}

	public void removeListener(DBConnectListenerIF dbConnectListener) {
		// Removes only the first matching entry.
		connListenerList.remove(dbConnectListener);
	}

	public void setFocus() {

	}

	/**
	 * 初始化Tree<br>
	 * 
	 * @param parent
	 */
	private void createTreeViewer(Composite parent) {

		// Multi-select is allowed, but hookSelectConnectionTreeAction disables every action except
		// "add" unless exactly one node is selected.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);

		contentProvider = new TreeContentProvider();
		treeLabelProvider = new TreeLabelProvider();

		viewer.setContentProvider(contentProvider);
		viewer.setLabelProvider(treeLabelProvider);

		manger = ConnectionManager.getInstance();
		
		// The DOM must exist before setInput below reads getRoot().
		manger.createXMlDom();

		// The root's document element is the tree input, so its children become the top-level
		// connection items.
		viewer.setInput(manger.getRoot().getDocumentElement());

		// 双击响应事件
		hookDoubleClickAction();

		addDndSupport();
	}

	/**
	 * 右键菜单事件处理<br>
	 * 
	 * @param manager
	 */
	private void fillContextMenu(IMenuManager manager) {
		// Because the menu manager removes all items when shown, this method runs before each
		// display and rebuilds the menu from the current action states.
		manager.add(dbConnectionConfigAction);
		manager.add(new Separator());
		manager.add(dbConnectAction);
		manager.add(dbConnectCloseAction);
		manager.add(new Separator());
		manager.add(editAction);
		manager.add(deleteAction);
		manager.add(new Separator());
		manager.add(refreshDatabaseAction);
	}

	/**
	 * 创建Action<br>
	 * 
	 */
	private void makeActions(final Composite parent) {
		// 新建连接
		dbConnectionConfigAction = new Action() {
			public void run() {
				// Add mode passes "0" and the whole document; edit mode passes "1" and the current
				// selection.
				DBConnectionConfigWizard wizard = new DBConnectionConfigWizard(
						manger,
						manger.getRoot(), "0", viewer);
				WizardDialog dialog = new WizardDialog(Display.getDefault()
						.getActiveShell(), wizard);
				dialog.open();
			}
		};
		dbConnectionConfigAction
				.setText(DBExplorerInternational.Database_Connection_Action_Add);
		dbConnectionConfigAction
				.setToolTipText(DBExplorerInternational.Database_Connection_Action_Add);
		dbConnectionConfigAction.setEnabled(true);

		dbConnectionConfigAction
				.setImageDescriptor(DBExplorerPlugin
						.getImageDescriptor(ImageConst.NEW_CONNECTION_PATH));

		// 删除连接
		deleteAction = new Action() {
			public void run() {
				// The selection is read before the close step, which resets the viewer input.
				IStructuredSelection selection = (IStructuredSelection) viewer
						.getSelection();

				// 弹出对话框提示用户
				if (MessageDialog
						.openConfirm(
								viewer.getControl().getShell(),
								DBExplorerInternational.Common_Messagebox_Title,
								DBExplorerInternational.Connection_DELETE_Wizard_Message)) {
					// 删除时关闭连接
					dbConnectCloseAction.run();
					// 如果没有选中则不用删除
					if (selection.size() > 0) {
						// 获得被选中的Node节点
						Node selectElement = (Node) selection.getFirstElement();


							// Only Connection elements can be deleted; for other nodes the
							// confirmation has no effect beyond closing.
							if(selectElement.getNodeName().equals("Connection") ){

								// The steps run in order: rebuild the model's DOM, remove the node
								// from the tree, drop the manager's map entry, then write the XML
								// file, so the saved file reflects the removal.
								model.createXMlDom();

								model.setManager(manger);

								model.removeSelectedConnection(selection);

								// 删除节点（在关闭的基础上）
								manger.removeConn2ConnectionMap((Element ) selectElement);

							    model.save2XMLFile();

							}
						}

				}

			}
		};

		deleteAction.setText(DBExplorerInternational.Common_Button_Remove);
		deleteAction.setToolTipText(DBExplorerInternational.Common_Button_Remove);

		deleteAction
				.setImageDescriptor(DBExplorerPlugin
						.getImageDescriptor(ImageConst.REMOVE_CONNECTION_PATH));
		// Starts disabled and is enabled only when a single Connection node is selected.
		deleteAction.setEnabled(false);

		// 编辑连接
		editAction = new Action() {
			public void run() {
				IStructuredSelection selection = (IStructuredSelection) viewer
						.getSelection();
				// 编辑前关闭
				dbConnectCloseAction.run();
				if (selection.size() > 0) {
					Node selectElement = (Node) selection
							.getFirstElement();

						if (selectElement.getNodeName().equals("Connection")) {


							DBConnectionConfigWizard wizard = new DBConnectionConfigWizard(
									manger, selection, "1", viewer);
							WizardDialog dialog = new WizardDialog(
									Display.getDefault().getActiveShell(),
									wizard);
							// Fixed dialog page size used only for the edit wizard.
							dialog.setPageSize(new Point(560, 230));
							dialog.open();

						}

				}
			}
		};
		editAction.setText(DBExplorerInternational.Common_Button_Edit);
		editAction.setToolTipText(DBExplorerInternational.Common_Button_Edit);

		editAction.setImageDescriptor(DBExplorerPlugin
				.getImageDescriptor(ImageConst.EDIT_CONNECTION_PATH));
		editAction.setEnabled(false);

		// 点击连接Action
		dbConnectAction = new Action() {

			public void run() {
				IStructuredSelection selection = (IStructuredSelection) viewer
						.getSelection();
				if (selection.size() > 0) {
					Element selectElement = (Element) selection
							.getFirstElement();

					// status is set to "true" before expanding; if the item is not expanded
					// afterwards, it is put back to "false" and collapsed, so status stays "true"
					// only for a connection that actually expanded.
					if(selectElement.getNodeName().equals("Connection")){

						// 设置该节点为open状态
						selectElement.setAttribute("status", "true");

						// 主要的连接逻辑
						if (viewer.isExpandable(selectElement)) {

							viewer.setExpandedState((Element) ((IStructuredSelection) viewer
									.getSelection()).getFirstElement(), true);

							// Reads the first selected tree item, which this code assumes is the
							// same node as selectElement.
							if (viewer.getTree().getSelection()[0]
									.getExpanded()) {
								dbConnectCloseAction.setEnabled(true);
								// Once open, connect is disabled and close and refresh are
								// enabled; the close action reverses these three states.
								dbConnectAction.setEnabled(false);
								refreshDatabaseAction.setEnabled(true);
							} else {
								// 设置该节点为close状态
								selectElement.setAttribute("status", "false");
								viewer.setExpandedState((Element) ((IStructuredSelection) viewer
										.getSelection()).getFirstElement(),
										false);
							}

						}

					}
				}
			}
		};
		dbConnectAction
				.setText(DBExplorerInternational.Database_Connection_Action_Title);
		dbConnectAction
				.setToolTipText(DBExplorerInternational.Database_Connection_Action_Title);

		dbConnectAction
				.setImageDescriptor(DBExplorerPlugin
						.getImageDescriptor(ImageConst.OPEN_CONNECTION_PATH));

		// Starts disabled; hookSelectConnectionTreeAction enables it for a Connection whose status
		// is "false".
		dbConnectAction.setEnabled(false);

		// 关闭Action
		dbConnectCloseAction = new Action() {

			public void run() {
				IStructuredSelection selection = (IStructuredSelection) viewer
						.getSelection();

				if (selection.size() > 0) {
					Element selectElement = (Element) selection
							.getFirstElement();

					// Acts only on a Connection whose status is "true"; otherwise the action is a
					// no-op, which is why delete and edit can call it without checking first.
					if(selectElement.getNodeName()
							.equals("Connection") && selectElement.getAttribute("status").equals("true")){

						selectElement.setAttribute("status", "false");
						//关闭连接
						manger.closeSelectionConnection(selectElement);


						// Collapses the item, then resets the viewer input, so the tree is rebuilt
						// from the manager's DOM without the closed connection's children.
						viewer.setExpandedState(selectElement, false);

						// 初始化
						viewer.setInput(manger.getRoot());

						// 删除编辑器中的Connection
						editorManager.closeConnection(selectElement.getAttribute("name"));

						dbConnectCloseAction.setEnabled(false);
						dbConnectAction.setEnabled(true);
						refreshDatabaseAction.setEnabled(false);

						// 获得TableColumn视图
						if (tableColumnDataView != null) {
							tableColumnDataView.getTable().removeAll();
							tableColumnDataView.getTabelLabel().setText("");
						}

					}
				}
			}
		};
		dbConnectCloseAction
				.setText(DBExplorerInternational.Database_Connection_Close_Action_Title);
		dbConnectCloseAction
				.setToolTipText(DBExplorerInternational.Database_Connection_Close_Action_Title);

		dbConnectCloseAction
				.setImageDescriptor(DBExplorerPlugin
						.getImageDescriptor(ImageConst.CLOSE_CONNECTION_PATH));
		// Starts disabled until an open Connection is selected.
		dbConnectCloseAction.setEnabled(false);

		collapseAllAction = new Action() {
			public void run() {
				// Collapses only; connection status attributes and open connections are left as
				// they are.
				viewer.collapseAll();
			}
		};

		collapseAllAction
				.setText(DBExplorerInternational.Connection_TreeViewer_CollapseAll);

		collapseAllAction
				.setToolTipText(DBExplorerInternational.Connection_TreeViewer_CollapseAll);

		collapseAllAction
				.setImageDescriptor(DBExplorerPlugin
						.getImageDescriptor(ImageConst.COLLAPSE_ALL_PATH));

		// 刷新数据库信息
		refreshDatabaseAction = new Action() {
			// Refresh closes and then reconnects the selected connection; close sets status to
			// "false", which lets the connect action expand it again.
			public void run() {
				dbConnectCloseAction.run();
				dbConnectAction.run();
			}
		};
		refreshDatabaseAction
				.setText(DBExplorerInternational.Common_Refresh);

		refreshDatabaseAction
				.setToolTipText(DBExplorerInternational.Common_Refresh);

		refreshDatabaseAction.setImageDescriptor(DBExplorerPlugin
				.getImageDescriptor(ImageConst.REFRESH_NAV_PATH));

		// 刷新Table（不做任何处理）
		refreshTableAction = new Action() {
			// Only its enabled state changes (on for table nodes); running it has no effect.
			public void run() {
			}
		};
		refreshTableAction
				.setText(DBExplorerInternational.Common_Refresh);

		refreshTableAction
				.setToolTipText(DBExplorerInternational.Common_Refresh);

		// Shares the collapse-all icon.
		refreshTableAction.setImageDescriptor(DBExplorerPlugin
				.getImageDescriptor(ImageConst.COLLAPSE_ALL_PATH));

	}

	/**
	 * 产生右键菜单<br>
	 * 
	 * @param parent
	 */
	private MenuManager createContentMenu(Composite parent) {
		// A popup menu manager for the tree's context menu.
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});

		// Each selection change, including one caused by a drag or a double-click, recomputes the
		// action states and may notify the listeners.
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				hookSelectConnectionTreeAction();
			}

		});

		// The menu is attached to the tree control, so a right-click anywhere in the tree shows
		// it.
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		return menuMgr;
	}

	/**
	 * 双击事件<br>
	 * 
	 */
	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// 被选中的对象
				IStructuredSelection selectedConn = (IStructuredSelection) event
						.getSelection();

				Element selectedElement = (Element) selectedConn
						.getFirstElement();

				// On an expanded Connection, a double-click only collapses it and leaves status
				// and the connection untouched; on a collapsed one, it runs the connect action.
				if (selectedElement.getNodeName().equals("Connection")){
					if (viewer.getTree().getSelection()[0].getExpanded()) {
						// 关闭
						viewer.setExpandedState(selectedElement, false);
					} else {
						// 连接数据库
						dbConnectAction.run();
					}

				}else{

					// Opens data for a table-level node using connectInfo, which the selection
					// listener filled on the first click of the double-click.
					editorManager.dbClick(connectInfo);

				}

			}
		});
	}

	/**
	 * 根据选中的节点更新Action状态，选中表时通知所有监听器<br>
	 * 
	 */
	private void hookSelectConnectionTreeAction() {
		// Sets the action states from the current selection. For a single table-level node, it
		// also fills connectInfo and notifies every listener.
		IStructuredSelection selection = (IStructuredSelection) viewer
				.getSelection();

		// Adding a connection is possible whatever the selection.
		dbConnectionConfigAction.setEnabled(true);

		// Exactly one node selected; with zero or several nodes the final else branch disables all
		// other actions.
		if (selection.size() > 0 && selection.size() < 2) {
			Element selectElement = (Element) selection.getFirstElement();

				//如果选中的节点为Connection，则可编辑、删除		
				if(selectElement.getNodeName().equals("Connection")){
					
					editAction.setEnabled(true);
					deleteAction.setEnabled(true);
					refreshTableAction.setEnabled(false);

				// 打开状态时可关闭连接
				if ( selectElement.getAttribute("status").equals("false")) {
					// A closed connection can be opened but not closed or refreshed.
					dbConnectAction.setEnabled(true);
					dbConnectCloseAction.setEnabled(false);
					refreshDatabaseAction.setEnabled(false);

				} else {
					// Any status other than "true" or "false" leaves the connect, close and
					// refresh states unchanged from the previous selection.
					if (selectElement.getAttribute("status").equals("true")) {
						dbConnectCloseAction.setEnabled(true);
						refreshDatabaseAction.setEnabled(true);
						dbConnectAction.setEnabled(false);
					}
				}

			} else {
				// 防止不能编辑（美观）
				editAction.setEnabled(false);
				deleteAction.setEnabled(false);
				dbConnectAction.setEnabled(false);
				dbConnectCloseAction.setEnabled(false);
				refreshDatabaseAction.setEnabled(false);
				refreshTableAction.setEnabled(true);

				// 通知更新表的结构
				// 获得TableColumn视图
				if (tableColumnDataView == null) {
					IViewPart viewPart = Util
							.getViewPart(
									getViewSite(),
									"jp.co.eldeto.fw.producer.database.explorer.views.TableColumnDataView");
					if (viewPart != null) {
						tableColumnDataView = (TableColumnDataView) viewPart;
						addListener(tableColumnDataView);
					}
				}
				// 给TableDataViewPart提供数据

				// 当前父节点的连接
				String selectedConnName = ((Element )selectElement
						.getParentNode()).getAttribute("name");
				
				// The map holds only connections opened through the manager; for a name with no
				// entry, getConnection() returns null.
				connectInfo.setConnection((Connection)manger.getConnectionMap().get(selectedConnName));

				connectInfo.setConnectionName(selectedConnName);
				// The element tag serves as the table type. For example, a node named EMP with
				// schema S under connection dev gives connectionName dev, tableType equal to that
				// tag, tableName EMP and schema S.
				connectInfo.setTableType(selectElement.getNodeName());
				connectInfo.setTableName(selectElement.getAttribute("name"));

				connectInfo.setSchema(selectElement.getAttribute("schema"));

				// 通知所有监听器
				for (Iterator it = connListenerList.iterator(); it.hasNext();) {
					DBConnectListenerIF dbConnectListener = (DBConnectListenerIF) it
							.next();

					// 通知图表格数据和列数据视图
					dbConnectListener.tableSelectionChanged(connectInfo);

					// 通知编辑器，定位连接
					dbConnectListener.connectionChanged(connectInfo);

				}

			}
		} else {
			// 防止不能编辑（美观）
			editAction.setEnabled(false);
			deleteAction.setEnabled(false);
			dbConnectAction.setEnabled(false);
			dbConnectCloseAction.setEnabled(false);
			refreshDatabaseAction.setEnabled(false);
			refreshTableAction.setEnabled(false);

		}
	}

	/**
	 * 移除所有监听<br>
	 * 
	 */
	public void dispose() {
		// Clears the column view reference and all listeners, then unregisters the part listener,
		// so this view no longer sends or receives notifications.
		super.dispose();
		this.setTableColumnDataView(null);
		connListenerList.clear();
		getSite().getPage().removePartListener(partListener);
		partListener = null;
	}

	/**
	 * 设置全局的TableColumnDataView<br>
	 * 
	 */
	public void setTableColumnDataView(TableColumnDataView tableColumnDataView) {
		// Lets the column view detach itself by passing null; the next table selection then looks
		// it up again.
		this.tableColumnDataView = tableColumnDataView;
	}

	/**
	 * Gives other classes the same ConnectionManager singleton that this view uses.
	 */
	public ConnectionManager getManager() {
		return manger;
	}

	/**
	 * 添加拖拽功能<br>
	 * 
	 */
	private void addDndSupport() {

		// The delegating adapter offers the transfer types of its listeners; only the
		// table-structure transfer is registered here.
		DelegatingDragAdapter dragAdapter = new DelegatingDragAdapter();

		dragAdapter.addDragSourceListener(new TransferDragSourceListener() {

			@Override
			public Transfer getTransfer() {
				return TableStructureTransfer.getInstance();
			}

			@Override
			public void dragStart(DragSourceEvent event) {
				// A drag starts only with a selected table or view, whose name connectInfo holds.
				// Otherwise doit is false and the drag is cancelled.
				if (viewer.getSelection().isEmpty()
						|| ((Node) ((IStructuredSelection) viewer.getSelection()).getFirstElement()).getNodeName().equals("Connection")
						|| connectInfo.getTableName() == null
						|| connectInfo.getTableName().equals(""))
					event.doit = false;
				else
					event.doit = true;
			}

			@Override
			public void dragSetData(DragSourceEvent event) {
				// The payload is built when the drop target asks for the data, from connectInfo as
				// set by the latest table selection.
				event.data = getSelectionTableInfo();
			}

			@Override
			public void dragFinished(DragSourceEvent event) {

			}
		});

		// Copy, move and link are all offered, and the drop target picks one; this view does
		// nothing when the drag finishes.
		viewer.addDragSupport(DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK,
				dragAdapter.getTransfers(), dragAdapter);
	}

	/**
	 * 获得选中的表的结构信息<br>
	 * 
	 */
	private TableStructureInfo getSelectionTableInfo() {

		// Uses the table name as it stands in connectInfo, which may include a schema prefix.
		TableStructureInfo selectionTableInfo = new TableStructureInfo(
				connectInfo.getTableName());

		// 获得TableColumn视图
		if (tableColumnDataView == null) {
			// The same lazy column-view lookup and registration as in
			// hookSelectConnectionTreeAction, for a drag that starts before that lookup has run.
			IViewPart viewPart = Util
					.getViewPart(
							this.getViewSite(),
							"jp.co.eldeto.fw.producer.database.explorer.views.TableColumnDataView");
			if (viewPart != null) {
				tableColumnDataView = (TableColumnDataView) viewPart;
				addListener(tableColumnDataView);
			}
		}

		// The column models come from DBColumnInfo, using the connection and table held in
		// connectInfo.
		DBColumnInfo dci = new DBColumnInfo(connectInfo);

		selectionTableInfo.setModels(dci.execute());

		return selectionTableInfo;
	}

	/**
	 * 获得当前选中的Table字段名和类型<br>
	 * 
	 * @return Map
	 */
	public Map getCurrentTableColumnInfo() {

		// 字段名和字段类型
		Map columnInfo = new HashMap();

		// Declared outside the try block so that the catch block can close it.
		PreparedStatement prepareStatement = null;

		// 获得当前选中的表名
		String tableName = connectInfo.getTableName();

		try {
			// Strips everything up to the first dot, for example "SCOTT.EMP" becomes "EMP"; a name
			// starting with a dot is kept as it is because the index must be above 0.
			if (tableName.indexOf(".") > 0) {
				tableName = tableName.substring(tableName.indexOf(".") + 1);
			}

			Connection connection = connectInfo.getConnection();

			// 从Connection获得字段名和字段类型
			prepareStatement = connection
					.prepareStatement("select * from " + tableName);
			prepareStatement.execute();

			ResultSetMetaData dm = prepareStatement.getMetaData();
			int columnCount = dm.getColumnCount();

			for (int i = 1; i <= columnCount; i++) {
				// Maps each column name to its java.sql.Types code as a string, for example a
				// VARCHAR column maps to "12"; a repeated column name keeps only the last type.
				columnInfo.put(dm.getColumnName(i), String.valueOf(dm
						.getColumnType(i)));
			}
			// 关闭prepareStatement
			prepareStatement.close();

		} catch (SQLException se) {

			// Errors whose message starts with the "ORA-25191:" prefix are not logged; any
			// SQLException returns whatever columns had already been added, possibly none.
			if (se.getMessage() == null
					|| !se.getMessage().startsWith("ORA-25191:")) {
				DBExplorerPlugin.logError("Message", se);
			}

			// 关闭prepareStatement.

			if (prepareStatement != null) {
				// Closes the statement on the error path, since the close in the try block is
				// skipped after an exception.
				try {
					prepareStatement.close();
				} catch (SQLException e) {
					DBExplorerPlugin.logError("Message", se);
				}
			}
		}

		return columnInfo;
	}

	/**
	 * 注册Action到菜单和工具栏<br>
	 * 
	 */
	private void contributeToActionBars() {
		// Puts the same action instances in the view's pull-down menu and toolbar, so their
		// enabled states are shared with the context menu.
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * 注册到Menu<br>
	 * 
	 */
	private void fillLocalPullDown(IMenuManager manager) {
		// The pull-down menu has no refresh or collapse-all entries.
		manager.add(dbConnectionConfigAction);
		manager.add(dbConnectAction);
		manager.add(dbConnectCloseAction);
		manager.add(new Separator());
		manager.add(editAction);
		manager.add(deleteAction);
	}

	/**
	 * 注册到ToolBar<br>
	 * 
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		// The toolbar adds collapse-all but has no refresh entry.
		manager.add(dbConnectionConfigAction);
		manager.add(dbConnectAction);
		manager.add(dbConnectCloseAction);
		manager.add(editAction);
		manager.add(deleteAction);
		manager.add(collapseAllAction);
	}

	/**
	 * 在连接Tree中定位并选中与编辑器对应的表节点<br>
	 * 
	 */
	private void locatTreeLeftByTableName(SelectInfo info, TreeItem item) {
		// Recursive depth-first search of the created tree items for a node whose tag equals the
		// table type and whose name equals the table name.
		String tableName = info.getTableName();
		String tableType = info.getTableType();

		TreeItem[] nodes = item.getItems();

		// 节点为0 直接返回
		if (nodes.length != 0) {
			for (int i = 0; i < nodes.length; i++) {
				Element  element = (Element)nodes[i].getData();
				// Items without data are skipped, such as placeholder items under nodes that have
				// not been expanded.
				if (element == null) continue;
				//表节点
				if (element.getNodeName().equals(tableType)
						&& element.getAttribute("name").equals(tableName)) {
					// Setting the selection replaces the previous one, and the search keeps going,
					// so the last match found wins; a matching node's own children are not
					// searched.
					viewer.getTree().setSelection(new TreeItem[] { nodes[i] });
				} else {
					locatTreeLeftByTableName(info, nodes[i]);
				}
			}
		}
	}
}
