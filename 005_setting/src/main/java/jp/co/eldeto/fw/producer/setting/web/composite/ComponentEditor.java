/*
 * Builds the servlet editor page for a web application settings model: a list of servlet
 * components on the left and a tabbed detail area on the right. Choosing a row in the list binds
 * every WidgetWrapper, and both child tables, to that ServletModel and its single IconModel and
 * RunAsModel children, so edits in the fields go straight into the model. Context-menu actions
 * add, reorder and delete servlets in the WebAppModel, and security-role references and init
 * parameters in the selected servlet; each action then reloads the affected viewer from the model.
 * The servlet field holds the current selection, and the add actions use it to find their target.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.properties.FileSelectionDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.common.CompositeFactory;
import jp.co.eldeto.fw.producer.setting.web.models.IconModel;
import jp.co.eldeto.fw.producer.setting.web.models.InitParamModel;
import jp.co.eldeto.fw.producer.setting.web.models.RunAsModel;
import jp.co.eldeto.fw.producer.setting.web.models.SecurityRoleRefModel;
import jp.co.eldeto.fw.producer.setting.web.models.ServletModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.dialogs.Dialog;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

/**
 * コンポーネントの編集
 */
public class ComponentEditor extends GridComposite {

	/**
	 * Each wrapper ties one widget to one property of a model object; its model is swapped
	 * whenever a different servlet is selected.
	 */
	private WidgetWrapper largeIconWrapper;
	private WidgetWrapper smallIconWrapper;
	private WidgetWrapper roleDisplayWrapper;
	private WidgetWrapper roleWrapper;
	private WidgetWrapper loadWrapper;
	private WidgetWrapper jspFileWrapper;
	private WidgetWrapper servletWrapper;
	private WidgetWrapper descriptionWrapper;
	private WidgetWrapper displayWrapper;
	private WidgetWrapper nameWrapper;
	private Text txtLargeIcon;
	private Text txtSmallIcon;
	private Text txtLoad;
	private Text txtJspFile;
	private Text txtServlet;
	private Combo cmbType;
	private Text txtDescription;
	private Text txtDisplay;
	private Text txtName;
	private Combo cmbRole;
	private Text txtRoleDescription;
	private Button jspButton;
	private Button servletButton;
	private TextActionHandler textActionHandler = null;
	private ComponentTableViewer componentTableViewer = null;
	private SecurityRoleRefTableViewer securityRoleRefTableViewer = null;
	private InitParamTableViewer initParamTableViewer = null;
	/**
	 * Root model whose ServletModel children make up the component list; it must be set before
	 * create() runs.
	 */
	private WebAppModel model = null;
	/**
	 * Servlet currently shown in the detail tabs; null until a row is chosen and again after the
	 * last servlet is deleted.
	 */
	private ServletModel servlet = null;

	/**
	 * コンストラクタ
	 * @param parent 親
	 * @param model WebApp.xmlモデル
	 * @param textActionHandler テキストのアクション
	 */
	public ComponentEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
		// The model and handler are stored before create(), because building the tabs registers
		// every text field with the handler and fills the list from the model.
		super(parent, 1, 0, 0);
		setModel(model);
		setTextActionHandler(textActionHandler);
		create();
	}

	/**
	 * サーブレットモデルの取得
	 * @return サーブレットモデル
	 */
	public ServletModel getServletModel() {
		return servlet;
	}

	/**
	 * サーブレットモデルの設定
	 * @param servlet サーブレットモデル
	 */
	public void setServletModel(ServletModel servlet) {
		this.servlet = servlet;
	}

	/**
	 * The list is built before the detail tabs, so componentTableViewer already exists when the
	 * name wrapper's listener is attached.
	 */
	private void create() {
		new TitleBar(this, SettingPlugin.getResourceString("editor.component.title"));
		Composite compositeComponent = new GridComposite(this, 2, 10, 5);
		createComponentList(compositeComponent);
		createComponentDetail(compositeComponent);
	}

	/**
	 * Fields are first bound to throwaway ServletModel and RunAsModel instances, so they edit
	 * nothing real until selectionComponenAction rebinds them. The grid has three columns, so each
	 * row is a label, a field, and either a select button or an empty Label that fills the third
	 * cell.
	 */
	private Composite createComponenTab(Composite parent) {
		ServletModel servletModel = new ServletModel();
		parent = new GridComposite(parent, 3, 5, 5);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.name"), 100, 15);
		txtName = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtName);
		nameWrapper = new WidgetWrapper(txtName, servletModel, "servlet-name");
		// Renaming a servlet refreshes the list, so the row label follows the name as it is typed.
		nameWrapper.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				componentTableViewer.refresh();
			}
		});
		new Label(parent, SWT.NONE);
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.display"), 100, 15);
		txtDisplay = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtDisplay);
		displayWrapper = new WidgetWrapper(txtDisplay, servletModel, "display-name");
		new Label(parent, SWT.NONE);
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.description"), 100, 15);
		txtDescription = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtDescription);
		descriptionWrapper = new WidgetWrapper(txtDescription, servletModel, "description");
		new Label(parent, SWT.NONE);
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.type"), 100, 15);
		// The type combo has no wrapper; its choice is inferred from the model in
		// selectionComponenAction, and index 0 or 1 switches which field is enabled.
		cmbType = new Combo(parent, SWT.READ_ONLY);
		gridData = new GridData();
		gridData.widthHint = 100;
		gridData.heightHint = 13;
		cmbType.setLayoutData(gridData);
		cmbType.setItems(SettingPlugin.getResourceList("editor.component.type.list", false));
		cmbType.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// 処理なし
			}

			public void widgetSelected(SelectionEvent e) {
				selectionComponenTypeAction();
			}
		});
		new Label(parent, SWT.NONE);
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.servlet"), 100, 15);
		txtServlet = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtServlet);
		servletWrapper = new WidgetWrapper(txtServlet, servletModel, "servlet-class");
		servletButton = CompositeFactory.getButton(parent, SWT.FLAT, SettingPlugin.getResourceString("editor.common.button.select"), 50, 20);
		servletButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// 処理なし
			}

			public void widgetSelected(SelectionEvent e) {
				selectionServletAction();
			}
		});
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.jsp"), 100, 15);
		txtJspFile = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtJspFile);
		jspFileWrapper = new WidgetWrapper(txtJspFile, servletModel, "jsp-file");
		jspButton = CompositeFactory.getButton(parent, SWT.FLAT, SettingPlugin.getResourceString("editor.common.button.select"), 50, 20);
		jspButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// 処理なし
			}

			public void widgetSelected(SelectionEvent e) {
				selectionJspAction();
			}
		});
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.load"), 100, 15);
		txtLoad = CompositeFactory.getText(parent, SWT.BORDER, "", 100, 13);
		textActionHandler.addText(txtLoad);
		loadWrapper = new WidgetWrapper(txtLoad, servletModel, "load-on-startup");
		new Label(parent, SWT.NONE);
		RunAsModel runAsModel = new RunAsModel();
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.run_as.role"), 100, 15);
		// Starts with one blank entry only; setRoleList later replaces the items with the blank
		// entry plus the known roles.
		cmbRole = new Combo(parent, SWT.READ_ONLY);
		gridData = new GridData();
		gridData.widthHint = 100;
		gridData.heightHint = 13;
		cmbRole.setLayoutData(gridData);
		cmbRole.add("");
		roleWrapper = new WidgetWrapper(cmbRole, runAsModel, "role-name");
		new Label(parent, SWT.NONE);
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.run_as.description"), 100, 15);
		txtRoleDescription = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtRoleDescription);
		roleDisplayWrapper = new WidgetWrapper(txtRoleDescription, runAsModel, "description");
		new Label(parent, SWT.NONE);
		return parent;
	}

	/**
	 * Role-reference table in a fixed 330x240 area. Its context menu has add, a separator, up,
	 * down, a separator, and delete bound to the Delete key. Add is the only entry not flagged
	 * with setSelection(true).
	 */
	private Composite createSecurityRoleTab(Composite parent) {
		parent = new GridComposite(parent, 2, 5, 5);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		securityRoleRefTableViewer = new SecurityRoleRefTableViewer(parent);
		Table table = securityRoleRefTableViewer.getTable();
		gridData = new GridData();
		gridData.widthHint = 330;
		gridData.heightHint = 240;
		table.setLayoutData(gridData);
		//メニューの作成
		ViewerMenuManager menuMgr = new ViewerMenuManager(securityRoleRefTableViewer);
		ViewerAction action = new ViewerAction() {
			public void run() {
				addSecurityRoleAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);
		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);
		action = new ViewerAction() {
			public void run() {
				// Reordering passes ServletModel.CHILD_MODELS so the servlet's children are sorted
				// again by that class list after the move.
				upModelAction(getViewer(), ServletModel.CHILD_MODELS);
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);
		action = new ViewerAction() {
			public void run() {
				downModelAction(getViewer(), ServletModel.CHILD_MODELS);
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);
		ViewerSeparator separator2 = new ViewerSeparator();
		separator2.setSelection(true);
		menuMgr.add(separator2);
		action = new ViewerAction() {
			public void run() {
				deleteModelAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		return parent;
	}

	/**
	 * Same table-and-menu layout as the security tab, but it lists InitParamModel children of the
	 * selected servlet.
	 */
	private Composite createInitParamTab(Composite parent) {
		parent = new GridComposite(parent, 1, 5, 5);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		initParamTableViewer = new InitParamTableViewer(parent);
		Table table = initParamTableViewer.getTable();
		gridData = new GridData();
		gridData.widthHint = 330;
		gridData.heightHint = 240;
		table.setLayoutData(gridData);
		//メニューの作成
		ViewerMenuManager menuMgr = new ViewerMenuManager(initParamTableViewer);
		ViewerAction action = new ViewerAction() {
			public void run() {
				addInitParamAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);
		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);
		action = new ViewerAction() {
			public void run() {
				upModelAction(getViewer(), ServletModel.CHILD_MODELS);
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);
		action = new ViewerAction() {
			public void run() {
				downModelAction(getViewer(), ServletModel.CHILD_MODELS);
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);
		ViewerSeparator separator2 = new ViewerSeparator();
		separator2.setSelection(true);
		menuMgr.add(separator2);
		action = new ViewerAction() {
			public void run() {
				deleteModelAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		return parent;
	}

	/**
	 * Both icon fields are bound to the same IconModel, as its large-icon and small-icon
	 * properties.
	 */
	private Composite createIconTab(Composite parent) {
		IconModel iconModel = new IconModel();
		parent = new GridComposite(parent, 3, 5, 5);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.icon.large"), 100, 15);
		txtLargeIcon = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtLargeIcon);
		largeIconWrapper = new WidgetWrapper(txtLargeIcon, iconModel, "large-icon");
		Button largeButton = CompositeFactory.getButton(parent, SWT.FLAT, SettingPlugin.getResourceString("editor.common.button.select"), 50, 20);
		largeButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// 処理なし
			}

			public void widgetSelected(SelectionEvent e) {
				selectionIconAction(txtLargeIcon);
			}
		});
		CompositeFactory.getLabel(parent, SWT.NONE, SettingPlugin.getResourceString("editor.component.icon.small"), 100, 15);
		txtSmallIcon = CompositeFactory.getText(parent, SWT.BORDER, "", 180, 13);
		textActionHandler.addText(txtSmallIcon);
		smallIconWrapper = new WidgetWrapper(txtSmallIcon, iconModel, "small-icon");
		Button smallButton = CompositeFactory.getButton(parent, SWT.FLAT, SettingPlugin.getResourceString("editor.common.button.select"), 50, 20);
		smallButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// 処理なし
			}

			public void widgetSelected(SelectionEvent e) {
				selectionIconAction(txtSmallIcon);
			}
		});
		return parent;
	}

	/**
	 * The file dialog opens on the field's current value; the chosen name is written back only on
	 * OK, so cancelling leaves the field as it was.
	 */
	private void selectionIconAction(Text text) {
		FileSelectionDialog dialog = new FileSelectionDialog(getShell());
		dialog.setFileName(text.getText());
		if (dialog.open() == Dialog.OK)
			text.setText(dialog.getFileName());
	}

	/**
	 * Does nothing when no servlet is selected. The new parameter gets a name made unique among
	 * param-name values from a resource base string, and the table is then reloaded with only the
	 * InitParamModel children.
	 */
	final void addInitParamAction(Viewer viewer) {
		InitParamTableViewer tableViewer = (InitParamTableViewer)viewer;
		ServletModel item = getServletModel();
		if(item == null) return;
		InitParamModel new_model = new InitParamModel();
		new_model.setParamName(item.getUnique(SettingPlugin.getResourceString("editor.component.init_param.key"), "param-name"));
		item.addChild(new_model);
		tableViewer.setInput(item.getChildren(InitParamModel.class));
	}

	/**
	 * Same flow as addInitParamAction, but for a SecurityRoleRefModel whose role-name is made
	 * unique.
	 */
	final void addSecurityRoleAction(Viewer viewer) {
		SecurityRoleRefTableViewer tableViewer = (SecurityRoleRefTableViewer)viewer;
		ServletModel item = getServletModel();
		if(item == null) return;
		SecurityRoleRefModel new_model = new SecurityRoleRefModel();
		new_model.setRoleName(item.getUnique(SettingPlugin.getResourceString("editor.component.role_ref.key"), "role-name"));
		item.addChild(new_model);
		tableViewer.setInput(item.getChildren(SecurityRoleRefModel.class));
	}

	/**
	 * After confirmation the row above the deleted one is selected. For example, deleting index 2
	 * selects index 1, and deleting index 0 gives -1, which is clamped to 0. The table is reloaded
	 * from the children of the servlet selected in the component list.
	 */
	final void deleteModelAction(Viewer viewer) {
		if(viewer.getSelection().isEmpty()) return;
		TableViewer tableViewer = (TableViewer)viewer;
		TreeModel item = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
		if(CommonDialog.DeleteConfirmDialog(getShell(), item.toString())){
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
			item.remove();
			TreeModel component = (TreeModel)((IStructuredSelection)componentTableViewer.getSelection()).getFirstElement();
			tableViewer.setInput(component.getChildren());
			// With no rows left there is nothing to select, so the method stops here.
			if(tableViewer.getTable().getItemCount() == 0) return;
			if(idx < 0) idx = 0;
			tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(idx)));
		}
	}

	/**
	 * Index 0 means a servlet class: the JSP field is cleared and locked and the class field is
	 * unlocked. Index 1 is the reverse. With no selection (-1), enabled states stay as they were.
	 */
	private void selectionComponenTypeAction() {
		if(cmbType.getSelectionIndex() == 0) {
			txtJspFile.setText("");
			txtJspFile.setEnabled(false);
			jspButton.setEnabled(false);
			txtServlet.setEnabled(true);
			servletButton.setEnabled(true);
		} else if(cmbType.getSelectionIndex() == 1) {
			txtServlet.setText("");
			txtServlet.setEnabled(false);
			servletButton.setEnabled(false);
			txtJspFile.setEnabled(true);
			jspButton.setEnabled(true);
		}
	}

	private void selectionJspAction() {
		FileSelectionDialog dialog = new FileSelectionDialog(getShell());
		dialog.setFileName(txtJspFile.getText());
		if (dialog.open() == Dialog.OK) {
			txtJspFile.setText(dialog.getFileName());
		}
	}

	/**
	 * The class dialog gets the current class name and returns a string, which always replaces the
	 * field text.
	 */
	private void selectionServletAction() {
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,"","");
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		txtServlet.setText(dialog.open(txtServlet.getText()));
	}

	/**
	 * Four tabs are created in this order: component, security roles, init parameters, icons. The
	 * first tab is shown when the page opens.
	 */
	private void createComponentDetail(Composite parent) {
		Group group = CompositeFactory.getGroup(parent, SWT.SHADOW_ETCHED_IN, SettingPlugin.getResourceString("editor.component.list.detail"), 370, 300, new GridLayout(1, false));
		CTabFolder folder = new CTabFolder(group, SWT.TOP);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		folder.setLayoutData(gridData);
		CompositeFactory.setTabColors(folder);
		CTabItem componenTab = new CTabItem(folder, SWT.NONE);
		componenTab.setText(SettingPlugin.getResourceString("editor.component.tab.component"));
		componenTab.setControl(createComponenTab(folder));
		CTabItem securityRoleTab = new CTabItem(folder, SWT.NONE);
		securityRoleTab.setText(SettingPlugin.getResourceString("editor.component.tab.security"));
		securityRoleTab.setControl(createSecurityRoleTab(folder));
		CTabItem initParamTab = new CTabItem(folder, SWT.NONE);
		initParamTab.setText(SettingPlugin.getResourceString("editor.component.tab.init_param"));
		initParamTab.setControl(createInitParamTab(folder));
		CTabItem iconTab = new CTabItem(folder, SWT.NONE);
		iconTab.setText(SettingPlugin.getResourceString("editor.component.tab.icon"));
		iconTab.setControl(createIconTab(folder));
		folder.setSelection(componenTab);
	}

	/**
	 * コンポーネントリストの作成
	 */
	private void createComponentList(Composite parent) {
		// checkModel runs before the servlets are shown, so every listed servlet already has the
		// IconModel and RunAsModel children that selectionComponenAction reads at index 0.
		Group group = CompositeFactory.getGroup(parent, SWT.SHADOW_ETCHED_IN, SettingPlugin.getResourceString("editor.component.list.title"), 200, 300, new GridLayout(1, false));
		componentTableViewer = new ComponentTableViewer(group);
		componentTableViewer.setInput(checkModel(getModel().getChildren(ServletModel.class)));
		Table table = componentTableViewer.getTable();
		GridData gridData = new GridData();
		gridData.widthHint = 170;
		gridData.heightHint = 270;
		table.setLayoutData(gridData);
		table.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// 処理なし
			}

			public void widgetSelected(SelectionEvent e) {
				// The row's data is the ServletModel that was set as viewer input; selecting it
				// rebinds the whole detail area.
				selectionComponenAction((ServletModel)e.item.getData());
			}
		});
		//メニューの作成
		ViewerMenuManager menuMgr = new ViewerMenuManager(componentTableViewer);
		ViewerAction action = new ViewerAction() {
			public void run() {
				createComponentAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);
		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);
		action = new ViewerAction() {
			public void run() {
				upComponentModelAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);
		action = new ViewerAction() {
			public void run() {
				downComponentModelAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);
		ViewerSeparator separator2 = new ViewerSeparator();
		separator2.setSelection(true);
		menuMgr.add(separator2);
		action = new ViewerAction() {
			public void run() {
				deleteComponentAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * The parent is the servlet selected in the component list. The element moves one slot later
	 * among all its children. The children are then sorted by the given class order, the table is
	 * reloaded with all children, and the current selection is applied again after the refresh.
	 */
	final void downModelAction(Viewer viewer, Class[] classes) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(!tableViewer.getSelection().isEmpty()) {
			TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			TreeModel component = (TreeModel)((IStructuredSelection)componentTableViewer.getSelection()).getFirstElement();
			int idx = component.getChildIndex(element);
			component.moveChild(idx, idx+1);
			component.sort(new InstanceComparator(classes));
			tableViewer.setInput(component.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * Mirror of downModelAction, moving one slot earlier. Here the parent comes from
	 * getServletModel() rather than from the list selection.
	 */
	final void upModelAction(Viewer viewer, Class[] classes) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(!tableViewer.getSelection().isEmpty()) {
			TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			TreeModel component = getServletModel();
			int idx = component.getChildIndex(element);
			component.moveChild(idx, idx-1);
			component.sort(new InstanceComparator(classes));
			tableViewer.setInput(component.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * Moves the selected servlet one slot later among the WebAppModel's children, then sorts them
	 * again with WebAppModel.CHILD_MODELS. The list input becomes all of the model's children,
	 * without the checkModel pass.
	 */
	final void downComponentModelAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(!tableViewer.getSelection().isEmpty()) {
			TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx+1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * Mirror of downComponentModelAction, moving the servlet one slot earlier.
	 */
	final void upComponentModelAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(!tableViewer.getSelection().isEmpty()) {
			TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			model.moveChild(idx, idx-1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(model.getChildren());
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * The new servlet gets a name made unique from the base "component". After sorting, the last
	 * list row is selected, so with two existing servlets the three-row list selects index 2.
	 * Table.select sends no selection event, so the detail area is bound explicitly at the end.
	 */
	final void createComponentAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		ServletModel new_model = new ServletModel();
		new_model.setServletName(model.getUnique("component", "servlet-name"));
		model.addChild(new_model);
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		TreeModel[] models = checkModel(model.getChildren(ServletModel.class));
		tableViewer.setInput(models);
		tableViewer.getTable().select(models.length-1);
		selectionComponenAction(new_model);
	}

	/**
	 * Deletes the bound servlet after confirmation and selects the previous row, clamped to 0, as
	 * deleteModelAction does. The viewer's setSelection does not fire the table's widget listener,
	 * so the details are rebound directly.
	 */
	final void deleteComponentAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(!tableViewer.getSelection().isEmpty()) {
			ServletModel item = getServletModel();
			if(CommonDialog.DeleteConfirmDialog(getShell(), item.getServletName())) {
				int idx = tableViewer.getTable().getSelectionIndex() - 1;
				item.remove();
				tableViewer.setInput(checkModel(model.getChildren(ServletModel.class)));
				if(tableViewer.getTable().getItemCount() > 0) {
					if(idx < 0) idx = 0;
					ServletModel new_model = (ServletModel)tableViewer.getElementAt(idx);
					tableViewer.setSelection(new StructuredSelection(new_model));
					selectionComponenAction(new_model);
				} else {
					// With no servlets left, every wrapper and table is pointed at fresh empty
					// models, so stray edits cannot reach the removed servlet. Clearing servlet
					// turns the add actions into no-ops.
					ServletModel empty = new ServletModel();
					setServletModel(null);
					nameWrapper.setModel(empty);
					displayWrapper.setModel(empty);
					descriptionWrapper.setModel(empty);
					servletWrapper.setModel(empty);
					jspFileWrapper.setModel(empty);
					loadWrapper.setModel(empty);
					RunAsModel runAs = new RunAsModel();
					roleWrapper.setModel(runAs);
					roleDisplayWrapper.setModel(runAs);
					securityRoleRefTableViewer.setInput(new Object[0]);
					initParamTableViewer.setInput(new Object[0]);
					IconModel icon = new IconModel();
					largeIconWrapper.setModel(icon);
					smallIconWrapper.setModel(icon);
				}
			}
		}
	}

	/**
	 * Changes the given models in place: each ServletModel gets an IconModel and a RunAsModel if
	 * it lacks one, and its children are sorted by ServletModel.CHILD_MODELS. Entries of other
	 * types are skipped, and the same array is returned.
	 */
	private TreeModel[] checkModel(TreeModel[] models) {
		for(int idx=0; idx<models.length; idx++) {
			if(models[idx] instanceof ServletModel){
				if(((ServletModel)models[idx]).getChildren(IconModel.class).length == 0) {
					models[idx].addChild(new IconModel());
				}
				if(((ServletModel)models[idx]).getChildren(RunAsModel.class).length == 0) {
					models[idx].addChild(new RunAsModel());
				}
				models[idx].sort(new InstanceComparator(ServletModel.CHILD_MODELS));
			}
		}
		return models;
	}

	/**
	 * The parameter hides the model field; everything here is bound to the chosen servlet, not the
	 * WebAppModel.
	 */
	private void selectionComponenAction(ServletModel model) {
		setServletModel(model);
		nameWrapper.setModel(model);
		displayWrapper.setModel(model);
		descriptionWrapper.setModel(model);
		servletWrapper.setModel(model);
		jspFileWrapper.setModel(model);
		loadWrapper.setModel(model);
		// An empty JSP file selects servlet mode (0); otherwise an empty servlet class selects JSP
		// mode (1). If both are set, no type is selected, and the field states stay as they were.
		cmbType.clearSelection();
		if(model.getJspFile().equals("")) {
			cmbType.select(0);
		} else if(model.getServletClass().equals("")) {
			cmbType.select(1);
		}
		selectionComponenTypeAction();
		// Index 0 is present because checkModel or createComponentAction ensured it; for a new
		// servlet, checkModel adds the RunAsModel and IconModel before this runs.
		RunAsModel runAs = (RunAsModel)model.getChildren(RunAsModel.class)[0];
		roleWrapper.setModel(runAs);
		roleDisplayWrapper.setModel(runAs);
		securityRoleRefTableViewer.setInput(model.getChildren(SecurityRoleRefModel.class));
		initParamTableViewer.setInput(model.getChildren(InitParamModel.class));
		IconModel iconModel = (IconModel)model.getChildren(IconModel.class)[0];
		largeIconWrapper.setModel(iconModel);
		smallIconWrapper.setModel(iconModel);
	}

	/**
	 * モデルの取得
	 * @return モデル
	 */
	public WebAppModel getModel() {
		return model;
	}

	/**
	 * テキストのアクションの取得
	 * @return テキストのアクション
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * モデルの設定
	 * @param model モデル
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}

	/**
	 * テキストのアクションの設定
	 * @param handler テキストのアクション
	 */
	public void setTextActionHandler(TextActionHandler handler) {
		textActionHandler = handler;
	}

	/**
	 * ロールの設定
	 * @param roleList ロールのリスト
	 */
	public void setRoleList(String[] roleList) {
		// A blank entry is put first so that no role can be chosen. For example, {"admin","user"}
		// becomes {"","admin","user"}; if "user" was showing it stays selected at index 2, and if
		// it is gone index 0 is selected.
		String[] ary = new String[roleList.length+1];
		ary[0] = "";
		for(int idx=0; idx<roleList.length; idx++) {
			ary[idx+1] = roleList[idx];
		}
		String selection = cmbRole.getText();
		cmbRole.removeAll();
		cmbRole.setItems(ary);
		int cnt = cmbRole.indexOf(selection);
		if(cnt != -1) {
			cmbRole.select(cnt);
		} else {
			cmbRole.select(0);
		}
		// The security-role table receives the same list, blank entry included.
		securityRoleRefTableViewer.setRoleList(ary);
	}

	/**
	 * サーブレットリストの取得
	 * @return サーブレットリスト
	 */
	public Object[] getServletList() {
		// Reads the list's current input, which after a reorder may hold non-servlet children;
		// only ServletModel entries contribute names, after a leading blank entry.
		Object[] ary = (Object[])componentTableViewer.getInput();
		ArrayList servletList = new ArrayList();
		servletList.add("");
		for (int idx=0; idx<ary.length; idx++) {
			if(ary[idx] instanceof ServletModel) {
				ServletModel servlet = (ServletModel)ary[idx];
				servletList.add(servlet.getServletName());
			}
		}
		return servletList.toArray();
	}
}
