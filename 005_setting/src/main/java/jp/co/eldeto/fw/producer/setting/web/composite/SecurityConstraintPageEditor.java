/*
 * Builds the editor page for the security constraints of a web application model: a constraint
 * list, plus a tabbed detail area with the constraint's display name, user-data constraint and
 * auth-constraint roles on one tab and its web resource collections, URL patterns and HTTP methods
 * on the other. Each text or combo field is tied to a model property through a WidgetWrapper.
 * Picking a row re-points those wrappers and the child tables at the chosen model.
 * securityConstraintModel and webResourceCollectionModel hold the current picks that the add, move
 * and delete menu actions act on. Constraints shown in the list are first given empty auth and
 * user-data children, so later code can read the first child of each kind.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.common.CompositeFactory;
import jp.co.eldeto.fw.producer.setting.web.models.AuthConstraintModel;
import jp.co.eldeto.fw.producer.setting.web.models.HttpMethodModel;
import jp.co.eldeto.fw.producer.setting.web.models.RoleNameModel;
import jp.co.eldeto.fw.producer.setting.web.models.SecurityConstraintModel;
import jp.co.eldeto.fw.producer.setting.web.models.UrlPatternModel;
import jp.co.eldeto.fw.producer.setting.web.models.UserDataConstraintModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebResourceCollectionModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

/**
 * webセキュリティ制約のページエディタクラス
 * This class provides webSecurityConstraint page tree edit composite<br>
 * <br>
 */
public class SecurityConstraintPageEditor extends GridComposite {

	/**
	 * Text fields of the web resource tab; their wrappers bind them to the picked
	 * WebResourceCollectionModel, or to a blank one before any pick.
	 */
	private Text txtWebDescription;
	private Text txtWebName;

	private Text txtAuthDescription;

	/**
	 * Fields of the user-data group on the security tab; cmbTransport is read-only and bound to
	 * the transport-guarantee property.
	 */
	private Text txtUserDescription;
	private Combo cmbTransport;
	/**
	 * Display-name field of the security tab, bound through nameWrapper.
	 */
	private Text txtDisplay;
	
	/**
	 * Each wrapper ties one widget to a named property of a model; the selection actions swap the
	 * model with setModel while the widget stays the same. All start bound to blank models made
	 * during construction.
	 */
	private WidgetWrapper webDescriptionWrapper;
	private WidgetWrapper webNameWrapper;

	private WidgetWrapper authDescriptionWrapper;

	private WidgetWrapper userDescriptionWrapper;
	private WidgetWrapper transportWrapper;
	/**
	 * Wraps txtDisplay and the display-name property of the current constraint.
	 */
	private WidgetWrapper nameWrapper;

	/** インライン編集用テキストハンドラ */
	private TextActionHandler textActionHandler = null;

	/** module処理対象Webappモデル */
	private WebAppModel model = null;
	/** module処理対象セキュリティ制約モデル */
	private SecurityConstraintModel securityConstraintModel = null;
	/** module処理対象WEBモデル */
	private WebResourceCollectionModel webResourceCollectionModel = null;
	
	/**
	 * Tables for the constraint list, the roles of the auth constraint, the web resource
	 * collections, and the URL patterns and HTTP methods of the picked collection; each is
	 * re-filled with setInput when the pick it depends on changes.
	 */
	private SecurityConstraintTableViewer securityConstraintTableViewer = null;
	private AuthConstraintTableViewer authConstraintTableViewer = null;
	private WebResourceTableViewer webResourceTableViewer = null;
	private UrlPatternTableViewer urlPatternTableViewer = null;
	private HttpMethodTableViewer httpMethodTableViewer = null;

	/**
	 * コンストラクタ
	 * constructor
	 * @param parent Composite
	 * @param model WebAppModel
	 * @param textActionHandler TextActionHandler
	 */
	public SecurityConstraintPageEditor(
		Composite parent,
		WebAppModel model,
		TextActionHandler textActionHandler) {
		
		super(parent, 1, 0, 0);
		// The model and text handler must be stored before create(), which reads getModel() to
		// fill the constraint list and registers every text field with the handler.
		setModel(model);
		setTextActionHandler(textActionHandler);
		create();
	}

	/**
	 * コンポジットを生成します。
	 * <br>
	 */
	private void create() {
		new TitleBar(
			this,
			SettingPlugin.getResourceString("editor.security_constraint.title"));

		// The list is added to this grid before the detail group, so it takes the first cell.
		Composite securityConstraintComponent =
			new GridComposite(this, 2, 10, 5);

		// The list's selection listener uses wrappers made in the detail step below; that works
		// because the listener only runs on later user clicks.
		createSecurityConstraintList(securityConstraintComponent);

		createSecurityConstrainttDetail(securityConstraintComponent);
	}

	/**
	 * セキュリティ制約詳細エリアの生成
	 * <br>
	 * @param parent Composite
	 */
	private void createSecurityConstrainttDetail(Composite parent) {

		final Group group =
			CompositeFactory.getGroup(
				parent,
				SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.security_constraint.list.detail"),
				370,
				300,
				new GridLayout(1, false));

		CTabFolder tab =
			new CTabFolder(group, SWT.TOP);
		GridData tabgrid = new GridData(GridData.FILL_BOTH);
		tab.setLayoutData(tabgrid);

		CompositeFactory.setTabColors(tab);

		// Two tabs: the security settings tab, then the web resource tab.
		CTabItem encodingTab = new CTabItem(tab, SWT.NONE);
		encodingTab.setText(SettingPlugin.getResourceString("editor.security_constraint.tab.security"));
		encodingTab.setControl(createSecurityTab(tab));

		CTabItem webTab = new CTabItem(tab, SWT.NONE);
		webTab.setText(SettingPlugin.getResourceString("editor.security_constraint.tab.web"));
		Composite cmp = createWebResourceTab(tab);
		webTab.setControl(cmp);

		// Opens on the security settings tab.
		tab.setSelection(encodingTab);

	}

	/**
	 * WEBリソースコレクションタブの生成
	 * <br>
	 * @param parent Composite
	 */
	private Composite createWebResourceTab(Composite parent) {

		Table table;

		// The parameter is replaced by a new grid inside the tab folder; that grid is returned and
		// becomes the tab's control.
		parent = new GridComposite(parent, 2, 5, 5);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);

		Group group =
			CompositeFactory.getGroup(
				parent,
				SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.security_constraint.web.list.title"),
				130,
				250,
				new GridLayout(1, false));

		// Collections of the current constraint; its input is set in
		// selectionSecurityConstraintAction.
		webResourceTableViewer = new WebResourceTableViewer(group);

		table = webResourceTableViewer.getTable();
		gridData = new GridData();
		gridData.widthHint = 100;
		gridData.heightHint = 230;

		table.setLayoutData(gridData);

		/** selection action */
		table.addSelectionListener(new SelectionListener() {

			// SWT passes the clicked row in e.item; its data is the WebResourceCollectionModel
			// shown on that row, which becomes the current collection.
			public void widgetSelected(SelectionEvent e) {
				selectionWebResourceAction((WebResourceCollectionModel) e.item.getData());
			}
			// Double-click or Enter does nothing beyond the ordinary selection.
			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		// Context menu: add, then up and down, then delete (also bound to the Delete key), split
		// by separators; the same layout is built for every table on this page.
		ViewerMenuManager menuMgr = new ViewerMenuManager(webResourceTableViewer);

		ViewerAction action = new ViewerAction() {
			public void run() {
				createWebResourceAction(this.getViewer());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				// Moves within the current constraint's child list, then re-sorts it with a
				// comparator built from SecurityConstraintModel.CHILD_MODELS.
				upModelAction(this.getViewer(), getSecurityConstraintModel(), SecurityConstraintModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downModeltAction(this.getViewer(), getSecurityConstraintModel(), SecurityConstraintModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				// Deletes the picked collection from the current constraint; the list is then
				// reloaded from all of that constraint's children.
				deleteModelAction(this.getViewer(), getSecurityConstraintModel());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);

		// Blank collection the name and description fields use until a real collection is picked.
		WebResourceCollectionModel webModel = new WebResourceCollectionModel();

		/** web name */
		group =
			CompositeFactory.getGroup(
				parent,
				SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.security_constraint.web.list.title"),
				200,
				250,
				new GridLayout(2, false));

		CompositeFactory.getLabel(
			group,
			SWT.NONE,
			SettingPlugin.getResourceString("editor.security_constraint.web.name"),
			80, 15);

		txtWebName = CompositeFactory.getText(group, SWT.BORDER, "", 100, 13);
		// Registering with the shared handler lets the workbench text actions such as copy and
		// paste work inside this field.
		textActionHandler.addText(txtWebName);
		webNameWrapper = new WidgetWrapper(txtWebName, webModel, "web-resource-name");
		// Each change the wrapper reports makes the collection list redraw, so an edited name
		// shows without picking the row again.
		webNameWrapper.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				webResourceTableViewer.refresh();
			}
		});
		
		/** Web description */
		CompositeFactory.getLabel(
			group,
			SWT.NONE,
			SettingPlugin.getResourceString("editor.security_constraint.web.description"),
			80, 15);

		txtWebDescription =
			CompositeFactory.getText(group, SWT.BORDER, "", 100, 13);
		textActionHandler.addText(txtWebDescription);
		// No listener here; only the name field triggers a list refresh.
		webDescriptionWrapper = new WidgetWrapper(txtWebDescription, webModel, "description");

		/** url-pattern */
		urlPatternTableViewer = new UrlPatternTableViewer(group);

		table = urlPatternTableViewer.getTable();
		gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.widthHint = 170;
		gridData.heightHint = 60;
		
		table.setLayoutData(gridData);

		menuMgr = new ViewerMenuManager(urlPatternTableViewer);

		action = new ViewerAction() {
			public void run() {
				// Adds to the collection held in webResourceCollectionModel, so a collection must
				// have been picked; choosing a constraint resets it to null.
				createUrlPatternAction(this.getViewer());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				upModelAction(this.getViewer(), getWebResourceCollectionModel(), WebResourceCollectionModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downModeltAction(this.getViewer(), getWebResourceCollectionModel(), WebResourceCollectionModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				deleteModelAction(this.getViewer(), getWebResourceCollectionModel());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);

		/** http methods */
		httpMethodTableViewer = new HttpMethodTableViewer(group);

		table = httpMethodTableViewer.getTable();
		gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.widthHint = 170;
		gridData.heightHint = 60;
		
		table.setLayoutData(gridData);

		menuMgr = new ViewerMenuManager(httpMethodTableViewer);

		action = new ViewerAction() {
			public void run() {
				// Same actions as the URL pattern menu, working on the same collection's child
				// list.
				createHttpMethodAction(this.getViewer());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				upModelAction(this.getViewer(), getWebResourceCollectionModel(), WebResourceCollectionModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downModeltAction(this.getViewer(), getWebResourceCollectionModel(), WebResourceCollectionModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				deleteModelAction(this.getViewer(), getWebResourceCollectionModel());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		
		// The returned grid becomes the web tab's control.
		return parent;
	}

	/**
	 * セキュリティ構成タブの生成
	 * <br>
	 * @param parent Composite
	 */
	private Composite createSecurityTab(Composite parent) {

		Group group;
		Table table;
		GridLayout gridLayout;

		// Blank constraint the display-name field uses until a constraint is picked.
		SecurityConstraintModel securityModel = new SecurityConstraintModel();

		parent = new GridComposite(parent, 2, 5, 5);
		GridData gridData1 = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData1);

		/** display name */
		CompositeFactory.getLabel(
			parent,
			SWT.NONE,
			SettingPlugin.getResourceString("editor.security_constraint.display"),
			110, 15);

		txtDisplay = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtDisplay);
		nameWrapper = new WidgetWrapper(txtDisplay, securityModel, "display-name");
		// A display-name change makes the constraint list redraw with the new value.
		nameWrapper.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				securityConstraintTableViewer.refresh();
			}
		});

		/** user-data-constraint */
		group = CompositeFactory.getGroup(
			parent,
			SWT.SHADOW_ETCHED_IN,
			SettingPlugin
				.getResourceString("editor.security_constraint.user.title")
		);

		// The group spans both columns of the tab grid and lays out label then field in two
		// columns inside.
		gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.widthHint = 340;
		gridData1.heightHint = 60;

		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		group.setLayoutData(gridData1);
		group.setLayout(gridLayout);

		/** トランスポート制約 */
		CompositeFactory.getLabel(
			group,
			SWT.NONE,
			SettingPlugin.getResourceString("editor.security_constraint.user.transport"),
			100, 15);

		// Blank user-data model the combo and description use until a constraint is picked.
		UserDataConstraintModel userDataModel = new UserDataConstraintModel();
		cmbTransport = new Combo(group, SWT.READ_ONLY);
		GridData gridData2 = new GridData();
		gridData2.widthHint = 180;
		gridData2.heightHint = 15;
		cmbTransport.setLayoutData(gridData2);

		// Combo entries come from a resource list; being read-only, only those entries can be
		// chosen.
		cmbTransport.setItems(
			SettingPlugin.getResourceList(
				"editor.security_constraint.user.transport.list",
				true));
		transportWrapper = new WidgetWrapper(cmbTransport, userDataModel, "transport-guarantee");

		/** description */
		CompositeFactory.getLabel(
			group,
			SWT.NONE,
			SettingPlugin.getResourceString("editor.security_constraint.user.description"),
			100, 15);

		txtUserDescription = CompositeFactory.getText(
			group,
			SWT.BORDER,
			"",
			180, 13);
		textActionHandler.addText(txtUserDescription);
		userDescriptionWrapper = new WidgetWrapper(txtUserDescription, userDataModel, "description");

		/** auth-constraint */
		group = CompositeFactory.getGroup(
			parent,
			SWT.SHADOW_ETCHED_IN,
			SettingPlugin.getResourceString("editor.security_constraint.auth.title")
		);

		gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.widthHint = 340;
		gridData1.heightHint = 140;

		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		group.setLayoutData(gridData1);
		group.setLayout(gridLayout);

		// Blank auth model for the description field until a constraint is picked.
		AuthConstraintModel authModel = new AuthConstraintModel();
		
		/** description */
		CompositeFactory.getLabel(
			group,
			SWT.NONE,
			SettingPlugin.getResourceString("editor.security_constraint.auth.description"),
			100, 15);

		txtAuthDescription = CompositeFactory.getText(
			group,
			SWT.BORDER,
			"",
			180, 13);
		textActionHandler.addText(txtAuthDescription);
		authDescriptionWrapper = new WidgetWrapper(txtAuthDescription, authModel, "description");
		
		/** role name list */
		authConstraintTableViewer = new AuthConstraintTableViewer(group);

		table = authConstraintTableViewer.getTable();
		gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.widthHint = 280;
		gridData1.heightHint = 80;

		table.setLayoutData(gridData1);

		ViewerMenuManager menuMgr = new ViewerMenuManager(authConstraintTableViewer);

		ViewerAction action = new ViewerAction() {
			public void run() {
				// Adds an empty role to the auth child of the current constraint.
				createRoleNameAction(this.getViewer());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				// The first auth child is looked up each time the action runs, so it follows the
				// current constraint; checkSecurityConstraintModel makes sure listed constraints
				// have one.
				upModelAction(this.getViewer(), getSecurityConstraintModel().getChildren(AuthConstraintModel.class)[0], SecurityConstraintModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downModeltAction(this.getViewer(), getSecurityConstraintModel().getChildren(AuthConstraintModel.class)[0], SecurityConstraintModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				// Removes the picked role and reloads the table from the remaining children of
				// that auth child.
				deleteModelAction(this.getViewer(), getSecurityConstraintModel().getChildren(AuthConstraintModel.class)[0]);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);

		return parent;
	}

	/**
	 * セキュリティ制約リストの生成
	 * <br>
	 * @param parent Composite
	 */
	private void createSecurityConstraintList(Composite parent) {

		Table table;

		final Group group =
			CompositeFactory.getGroup(
				parent,
				SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.security_constraint.list.title"),
				200,
				300,
				new GridLayout(1, false));

		securityConstraintTableViewer =
			new SecurityConstraintTableViewer(group);
		
		// Input is the web app's constraints after checkSecurityConstraintModel has added any
		// missing auth and user-data children, so selectionSecurityConstraintAction can take the
		// first child of each kind.
		securityConstraintTableViewer.setInput(checkSecurityConstraintModel(getModel().getChildren(SecurityConstraintModel.class)));

		table = securityConstraintTableViewer.getTable();

		GridData gridData2 = new GridData();
		gridData2.widthHint = 170;
		gridData2.heightHint = 270;

		table.setLayoutData(gridData2);

		/** selection action */
		table.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// The clicked row's data is its SecurityConstraintModel; the whole detail area is
				// re-bound to it.
				selectionSecurityConstraintAction((SecurityConstraintModel) e.item.getData());
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		ViewerMenuManager menuMgr = new ViewerMenuManager(securityConstraintTableViewer);

		ViewerAction action = new ViewerAction() {
			public void run() {
				createSecurityConstraintAction(this.getViewer());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				// Up and down reorder the web app model's children and re-sort them with the
				// WebAppModel.CHILD_MODELS comparator.
				upModelAction(this.getViewer(), getModel(), WebAppModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downModeltAction(this.getViewer(), getModel(), WebAppModel.CHILD_MODELS);
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);

		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				// Uses deleteSecurityModelAction, which also re-binds or blanks the detail area
				// after the delete.
				deleteSecurityModelAction(this.getViewer(), getModel());
			}
		};

		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * 認証制約・ユーザデータ制約を持たないセキュリティ制約に空のモデルを追加
	 * <br>
	 */
	private TreeModel[] checkSecurityConstraintModel(TreeModel[] securityConstraintModels) {
		
		// Changes the models in place and returns the same array, so callers can pass it straight
		// to setInput.
		for (int idx = 0; idx < securityConstraintModels.length; idx++) {
			
			// Entries of other types pass through unchanged.
			if (securityConstraintModels[idx]
				instanceof SecurityConstraintModel) {
				
				// A child is added only when the constraint has none of that kind, so each
				// constraint gains at most one auth and one user-data child here.
				if (securityConstraintModels[idx].getChildren(AuthConstraintModel.class).length == 0) {
					securityConstraintModels[idx].addChild(new AuthConstraintModel());
				}
				
				if (securityConstraintModels[idx].getChildren(UserDataConstraintModel.class).length == 0) {
					securityConstraintModels[idx].addChild(new UserDataConstraintModel());
				}
				// Sorted after the additions, so appended children take their place in the
				// comparator's order.
				securityConstraintModels[idx].sort(new InstanceComparator(SecurityConstraintModel.CHILD_MODELS));
			}
		}
		return securityConstraintModels;
	}
	
	/**
	 * module削除
	 * <br>
	 * @param viewer Viewer
	 * @param model TreeModel
	 */
	final void deleteModelAction(Viewer viewer, TreeModel model) {

		// With nothing selected there is nothing to delete and no dialog appears.
		if (viewer.getSelection().isEmpty()) {
			return;
		}
		TableViewer tableViewer = (TableViewer) viewer;
		Object selection =
			((IStructuredSelection) tableViewer.getSelection()).getFirstElement();

		// Only the first element is removed, even when several rows are selected.
		TreeModel selectModel = (TreeModel) selection;

		// The dialog shows the model's toString; declining leaves model and table untouched.
		if (CommonDialog
			.DeleteConfirmDialog(getShell(), selectModel.toString())) {

			// Read before removal, since the table is rebuilt below. Minus one picks the row above
			// the deleted one: deleting index 3 selects index 2; deleting index 0 gives -1,
			// clamped to 0, the new first row.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
			// Detaches the element from its parent; the parent passed in then reloads the table
			// with all its remaining children.
			selectModel.remove();

			tableViewer.setInput(model.getChildren());

			// Table is empty after the delete, so nothing is selected.
			if (tableViewer.getTable().getItemCount() == 0) {
				return;
			}

			if (idx < 0) {
				idx = 0;
			}

			tableViewer.setSelection(
				new StructuredSelection(tableViewer.getElementAt(idx)));
		}
	}

	/**
	 * モデル削除
	 * <br>
	 * @param viewer Viewer
	 * @param model TreeModel
	 */
	final void deleteSecurityModelAction(Viewer viewer, TreeModel model) {

		if (viewer.getSelection().isEmpty()) {
			return;
		}
		TableViewer tableViewer = (TableViewer) viewer;
		Object selection =
			((IStructuredSelection) tableViewer.getSelection()).getFirstElement();

		TreeModel selectModel = (TreeModel) selection;

		if (CommonDialog
			.DeleteConfirmDialog(getShell(), selectModel.toString())) {

			// Same row-above rule as deleteModelAction: deleting index 2 selects index 1, deleting
			// index 0 selects the new index 0.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
			selectModel.remove();

			tableViewer.setInput(model.getChildren());

			if (tableViewer.getTable().getItemCount() == 0) {
				// With no constraints left, every editor is bound to fresh blank models so none
				// still points at the removed one.
				selectionBalnk();
				return;
			}

			if (idx < 0) {
				idx = 0;
			}

			SecurityConstraintModel new_model =
				(SecurityConstraintModel) tableViewer.getElementAt(idx);
			tableViewer.setSelection(
				new StructuredSelection(new_model));
			// Selecting in code sends no SWT selection event to the list listener, so the detail
			// area is re-bound by calling the action directly.
			selectionSecurityConstraintAction(new_model);
		}
	}

	/**
	 * ツリーモデル位置をプラス方向へ移動
	 * <br>
	 * @param viewer Viewer
	 * @param model TreeModel
	 * @param models Class
	 */
	final void downModeltAction(Viewer viewer, TreeModel model, Class[] models) {

		TableViewer tableViewer = (TableViewer) viewer;

		if (tableViewer.getSelection().isEmpty()) {
			return;
		}
		TreeModel selectModel =
			(TreeModel) (
				(IStructuredSelection) tableViewer.getSelection())
				.getFirstElement();
		// Moves the picked child one step later in the parent's child list: a child at index 2
		// goes to index 3.
		int index = model.getChildIndex(selectModel);
		model.moveChild(index, index + 1);
		// The re-sort runs after the move, so the final order is the one the CHILD_MODELS
		// comparator gives.
		model.sort(new InstanceComparator(models));
		// The table is reloaded from all of the parent's children.
		tableViewer.setInput(model.getChildren());
		// Re-applies whatever selection the viewer reports after the new input.
		tableViewer.setSelection(tableViewer.getSelection());
	}

	/**
	 * ツリーモデル位置をマイナス方向へ移動
	 * <br>
	 * @param viewer Viewer
	 * @param model TreeModel
	 * @param models Class
	 */
	final void upModelAction(Viewer viewer, TreeModel model, Class[] models) {

		TableViewer tableViewer = (TableViewer) viewer;

		if (tableViewer.getSelection().isEmpty()) {
			return;
		}
		TreeModel selectModel =
			(TreeModel) (
				(IStructuredSelection) tableViewer.getSelection())
				.getFirstElement();
		int index = model.getChildIndex(selectModel);
		// One step earlier: a child at index 2 goes to index 1, then the same re-sort and reload
		// as downModeltAction.
		model.moveChild(index, index - 1);
		model.sort(new InstanceComparator(models));
		tableViewer.setInput(model.getChildren());

		tableViewer.setSelection(tableViewer.getSelection());
	}

	/**
	 * セキュリティ制約選択時のアクション
	 * <br>
	 * @param model SecurityConstraintModel
	 */
	protected void selectionSecurityConstraintAction(
		SecurityConstraintModel model) {
		
		// Stores the current constraint for the menu actions and clears the current collection,
		// since the previous collection belongs to another constraint.
		setSecurityConstraintModel(model);
		setWebResourceCollectionModel(null);
		
		nameWrapper.setModel(model);
		
		// Takes the first user-data child; checkSecurityConstraintModel makes sure one exists for
		// constraints in the list.
		UserDataConstraintModel userModel = (UserDataConstraintModel)model.getChildren(UserDataConstraintModel.class)[0];
		transportWrapper.setModel(userModel);
		userDescriptionWrapper.setModel(userModel);
		
		AuthConstraintModel authModel = (AuthConstraintModel)model.getChildren(AuthConstraintModel.class)[0];
		authDescriptionWrapper.setModel(authModel);
		authConstraintTableViewer.setInput(authModel.getChildren());
		// The collection list receives all of the constraint's children.
		webResourceTableViewer.setInput(model.getChildren());
		
		// Web fields are bound to a throwaway collection and the pattern and method tables emptied
		// until a collection is picked.
		WebResourceCollectionModel dummy = new WebResourceCollectionModel();
		webNameWrapper.setModel(dummy);
		webDescriptionWrapper.setModel(dummy);
		urlPatternTableViewer.setInput(null);
		httpMethodTableViewer.setInput(null);
	}

	/**
	 * セキュリティ制約モデル追加時のアクション
	 * <br>
	 * @param viewer Viewer
	 */
	final void createSecurityConstraintAction(Viewer viewer) {

		TableViewer tableViewer = (TableViewer) viewer;

		SecurityConstraintModel new_model = new SecurityConstraintModel();

		// Display name comes from getUnique on the web app, given a resource string and the
		// display-name property.
		new_model.setDisplayName(getModel().getUnique(SettingPlugin.getResourceString("editor.security_constraint.key"), "display-name"));

		getModel().addChild(new_model);
		getModel().sort(new InstanceComparator(WebAppModel.CHILD_MODELS));

		// Runs before selectionSecurityConstraintAction so the new constraint already has the auth
		// and user-data children that action reads at index 0.
		TreeModel[] models = checkSecurityConstraintModel(getModel().getChildren(SecurityConstraintModel.class));

		tableViewer.setInput(models);
		
		// Highlights the last row; select sends no selection event, so the detail area is bound to
		// the new model by the direct call below.
		tableViewer.getTable().select(models.length - 1);
		
		selectionSecurityConstraintAction(new_model);
	}

	/**
	 * WEBモデル選択時のアクション
	 * <br>
	 * @param model WebResourceCollectionModel
	 */
	protected void selectionWebResourceAction(WebResourceCollectionModel model) {
		
		setWebResourceCollectionModel(model);

		webNameWrapper.setModel(model);
		webDescriptionWrapper.setModel(model);
		
		// Both tables receive the same child array of the collection.
		urlPatternTableViewer.setInput(model.getChildren());
		httpMethodTableViewer.setInput(model.getChildren());
	}

	/**
	 * RoleName追加時のアクション
	 * <br>
	 * @param viewer Viewer
	 */
	final void createRoleNameAction(Viewer viewer) {

		TableViewer tableViewer = (TableViewer) viewer;

		RoleNameModel new_model = new RoleNameModel();

		SecurityConstraintModel sec = getSecurityConstraintModel();
		// Needs a current constraint and uses its first auth child, supplied by
		// checkSecurityConstraintModel for every constraint in the list.
		AuthConstraintModel authModel = (AuthConstraintModel)sec.getChildren(AuthConstraintModel.class)[0];
		authModel.addChild(new_model);

		tableViewer.setInput(authModel.getChildren());
	}

	/**
	 * url pattern追加時のアクション
	 * <br>
	 * @param viewer Viewer
	 */
	final void createUrlPatternAction(Viewer viewer) {

		TableViewer tableViewer = (TableViewer) viewer;

		UrlPatternModel new_model = new UrlPatternModel();

		// Uses the collection picked in the collection list; its child list is re-sorted before
		// the table is reloaded from it.
		WebResourceCollectionModel sec = getWebResourceCollectionModel();
		sec.addChild(new_model);
		sec.sort(new InstanceComparator(WebResourceCollectionModel.CHILD_MODELS));

		tableViewer.setInput(sec.getChildren());
	}

	/**
	 * http methods追加時のアクション
	 * <br>
	 * @param viewer Viewer
	 */
	final void createHttpMethodAction(Viewer viewer) {

		TableViewer tableViewer = (TableViewer) viewer;

		HttpMethodModel new_model = new HttpMethodModel();

		// Appends a method entry to the current collection and reloads the table from all its
		// children.
		WebResourceCollectionModel sec = getWebResourceCollectionModel();
		sec.addChild(new_model);

		tableViewer.setInput(sec.getChildren());
	}

	/**
	 * WEBモデル追加時のアクション
	 * <br>
	 * @param viewer Viewer
	 */
	final void createWebResourceAction(Viewer viewer) {

		TableViewer tableViewer = (TableViewer) viewer;

		SecurityConstraintModel sec = getSecurityConstraintModel();

		WebResourceCollectionModel new_model = new WebResourceCollectionModel();
		
		// Added to the current constraint, with a web-resource-name produced by that constraint's
		// getUnique.
		new_model.setWebResourceName(sec.getUnique(SettingPlugin.getResourceString("editor.security_constraint.web.key"), "web-resource-name"));
		
		sec.addChild(new_model);
		sec.sort(new InstanceComparator(SecurityConstraintModel.CHILD_MODELS));
		
		// Only collection children are shown; then the last row is highlighted and the new
		// collection bound directly, since select sends no selection event.
		TreeModel[] models = sec.getChildren(WebResourceCollectionModel.class);

		tableViewer.setInput(models);
		tableViewer.getTable().select(models.length - 1);

		selectionWebResourceAction(new_model);
	}

	/**
	 * ブランクを選択した時のアクション
	 * <br>
	 */
	private void selectionBalnk() {

		// Called when the last constraint is deleted: every wrapper is pointed at a new blank
		// model and every table emptied, so no editor keeps a removed model.
		SecurityConstraintModel securityBlank = new SecurityConstraintModel();
		nameWrapper.setModel(securityBlank);
		webResourceTableViewer.setInput(null);
		
		AuthConstraintModel authModel = new AuthConstraintModel();
		authDescriptionWrapper.setModel(authModel);
		authConstraintTableViewer.setInput(null);
		
		UserDataConstraintModel userBlank = new UserDataConstraintModel();
		userDescriptionWrapper.setModel(userBlank);
		transportWrapper.setModel(userBlank);
		
		WebResourceCollectionModel webBlank = new WebResourceCollectionModel();
		webNameWrapper.setModel(webBlank);
		webDescriptionWrapper.setModel(webBlank);
		urlPatternTableViewer.setInput(null);
		httpMethodTableViewer.setInput(null);
		
	}

	/**
	 * module処理対象Webappモデル取得用
	 * <br>
	 * @return Returns the model.
	 */
	public WebAppModel getModel() {
		return model;
	}
	
	/**
	 * インライン編集用テキストハンドラ
	 * <br>
	 * @return Returns the textActionHandler.
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}
	
	/**
	 * module処理対象Webappモデル設定用
	 * <br>
	 * @param model Webappモデル
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}
	
	/**
	 * インライン編集用テキストハンドラ設定用
	 * <br>
	 * @param handler TextActionHandler
	 */
	public void setTextActionHandler(TextActionHandler handler) {
		this.textActionHandler = handler;
	}

	/**
	 * module処理対象セキュリティ制約モデル設定用
	 * <br>
	 * @param securityConstraintModel セキュリティ制約モデル
	 */
	public void setSecurityConstraintModel(
		SecurityConstraintModel securityConstraintModel) {
		this.securityConstraintModel = securityConstraintModel;
	}
	
	/**
	 * module処理対象WEBモデル取得用
	 * <br>
	 * @return Returns the webResourceCollectionModel.
	 */
	public WebResourceCollectionModel getWebResourceCollectionModel() {
		// Null until a collection row is picked, and reset to null on each constraint pick.
		return webResourceCollectionModel;
	}
	
	/**
	 * module処理対象WEBモデル設定用
	 * <br>
	 * @param webResourceCollectionModel WEBモデル
	 */
	public void setWebResourceCollectionModel(WebResourceCollectionModel webResourceCollectionModel) {
		this.webResourceCollectionModel = webResourceCollectionModel;
	}

	public SecurityConstraintModel getSecurityConstraintModel() {
		// Null until a constraint is picked or added.
		return securityConstraintModel;
	}
	
	public void setRoleList(String[] roleList) {
		// Needs construction to have finished, since the viewer is made in createSecurityTab.
		authConstraintTableViewer.setRoleList(roleList);
	}
}
