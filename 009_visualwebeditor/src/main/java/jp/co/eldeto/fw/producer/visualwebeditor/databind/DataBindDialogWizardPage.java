/*
 * Builds a wizard page with three tabs of trees: JSP variables, JSP beans and helper beans. The
 * user picks a value in a tree and gets it back as a JSP expression. The bean trees are filled by
 * loading each bean's class and adding one child item for each public method name that passes
 * isQualifiedMethod. Every selection listener writes the shared fields selectedText and
 * selectMethodText, which getselectedText, getMethodsText, getResult and
 * getAddedHelperBeanFullClass read afterwards. Switching tabs marks the page incomplete, and a
 * tree gaining focus marks it complete again.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;

/**
 * データバインドダイアログのページ
 *
 */
public class DataBindDialogWizardPage extends AbstractCreateElementWizardPage {
	/**
	 * Java source path of the chosen helper bean. It stays empty until a helper-bean item is
	 * selected or added, and while it is empty the edit button shows a message instead of opening
	 * its wizard.
	 */
	private String selectItemJavaFilePath = ""; //$NON-NLS-1$
	private List javaBeanList;
	/**
	 * Helper-bean elements, refreshed by initHelpBeanData and again by each getResult call, and
	 * searched by id through getClassNameByBeanId.
	 */
	private List helperBeanList;
	/**
	 * This map is static, so every instance of this page fills and returns the same map. getResult
	 * overwrites its "item" and "className" keys on each call.
	 */
	static HashMap result = new HashMap();
	/**
	 * JSP expression for the current selection, such as "<%=user.getName()%>"; it is null until
	 * the user selects something.
	 */
	private String selectedText;

	/**
	 * Tree item last selected or created on the JSP-bean or helper-bean tab; the edit button
	 * rebuilds the children under it.
	 */
	private TreeItem selectItem = null; // 木
	/**
	 * The selection without the "<%=" and "%>" wrapper, such as "user.getName()". Text before the
	 * first dot is later taken as the bean id.
	 */
	private String selectMethodText = null; //木で選択したメソッド

	/**
	 * Height hint in pixels shared by all three trees.
	 */
	private final int TreeHight = 70; // ツリーの高さ

	/**
	 * Class name returned by the last add wizard; it is applied to every bean that wizard
	 * returned.
	 */
	private String addedHelperBeanFullClass; // 追加されたヘルパ−Beanの全てのクラス名

	//メソッドを重複して表示しないために、すでに追加されてるヘルパ−Clssかどうか
	private Map initialHelpuerBeanObjects = new HashMap();

	/**
	 * コンストラクタ
	 */
	public DataBindDialogWizardPage() {
		// Page name, title and description all come from the message bundle.
		super(ImartMessages.getString("databind.dialog.databindWizardPage.pageName")); //$NON-NLS-1$
		setTitle(ImartMessages.getString("databind.dialog.databindWizardPage.WindowTitle")); //$NON-NLS-1$
		setDescription(ImartMessages.getString("databind.dialog.databindWizardPage.WindowDescription")); //$NON-NLS-1$
	}

	/**
	 * ウィンドウのGUIを表示する
	 *
	 * @param  parent	 	ペアレントのコンポジット
	 */
	public void createControl(Composite parent) {
		// initializeDialogUnits sets up the font metrics that dialog-unit conversions on this page
		// rely on.
		initializeDialogUnits(parent);

        // This layout data is used only by the tab folder, letting it fill and grow with the page.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;

        Composite mainComposite = new Composite(parent, SWT.NONE);
        mainComposite.setLayout(new GridLayout(1, false));

        TabFolder tabFolder = new TabFolder(mainComposite, SWT.NONE);
        tabFolder.setLayoutData(gridData);
        // Any tab change disables finishing until a tree gains focus. The selection fields left by
        // the previous tab are not cleared.
        tabFolder.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				setPageComplete(false);
			}

        });

        // Tabs are added in this order: JSP variables, JSP beans, helper beans. Each tab builds
        // its tree at once, so bean classes are loaded while the page is created.
        TabItem jspVarPage = new TabItem(tabFolder, SWT.NONE);
        jspVarPage.setText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.jsp")); //$NON-NLS-1$
        jspVarPage.setToolTipText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.jsp")); //$NON-NLS-1$
        jspVarPage.setControl(getTabJspVarControl(tabFolder));

        TabItem jspBeanPage = new TabItem(tabFolder, SWT.NONE);
        jspBeanPage.setText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.jspBean")); //$NON-NLS-1$
        jspBeanPage.setToolTipText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.jspBean")); //$NON-NLS-1$
        jspBeanPage.setControl(getTabJspBeanControl(tabFolder));

		// HelperBeanの取得
		TabItem helpBean = new TabItem(tabFolder, SWT.NONE);
		helpBean.setText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.HelperBean")); //$NON-NLS-1$
		helpBean.setToolTipText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.HelperBean")); //$NON-NLS-1$
		helpBean.setControl(getTabHelpBeanControl(tabFolder));

		setControl(mainComposite);
		// The page starts incomplete because nothing is selected yet.
		setPageComplete(false);
	}

	/**
	 * The dialog-field callbacks do nothing here; this page reacts only to its own SWT listeners.
	 */
	protected void dialogFieldControlPressed(DialogField dialogfield) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogfield, int i) {
	}


	protected void dialogFieldChanged(DialogField dialogfield) {
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogfield) {
		// internal event.
	}

	protected void dialogFieldDoubleClicked(DialogField dialogfield) {
		// internal event.
	}

	/**
	 * Maps each JSP bean id to the method names of its class. Because this is a HashMap, a
	 * repeated id keeps only the last bean's list, and the tree later shows beans in hash order
	 * rather than document order. Overloaded methods put the same name in a list more than once.
	 */
	private Map initJSPBeanData(){
		 Map statmments = new HashMap();
		// プロジェクトからJSP Bean情報の取得
		 javaBeanList = getJSPBeanList();
		 Iterator it = javaBeanList.iterator();
		 while(it.hasNext()){
			 ElementImpl element = (ElementImpl)it.next();
			 String key = element.getAttribute("id"); //$NON-NLS-1$
			 String classname = element.getAttribute("class"); //$NON-NLS-1$
			 // A bean without a class attribute is skipped, and beans after it are still listed.
			 if(classname == null){
				 continue;
			 }
			 try {
				// A class that cannot be found is logged and the bean is left out of the map.
				Class clazz = getClassLoader().findClass(classname);
				//クラスからメソッドを取得
				Method[] methods = clazz.getMethods();
		        List objMethodList = new ArrayList();
		        for(int i=0; i < methods.length; i++) {
					// 修飾子のチェック
		        	if (isQualifiedMethod(methods[i])) {
						objMethodList.add(methods[i].getName());
		        	}
				}
		        statmments.put(key,objMethodList);
			} catch (ClassNotFoundException e) {
				VisualEditorPlugin.logError("ClassNotFoundException " +  e.getMessage() + ":",e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		 }
		 return statmments;
	}

	/**
	 * Same mapping for helper beans. A bean without a class attribute is skipped here as well.
	 */
	private Map initHelpBeanData() {
		// Unlike the JSP-bean version, a null result from findClass stops the loop and returns the
		// map built so far, so later beans are not listed. NoClassDefFoundError is also caught and
		// logged.
		Map statmments = new HashMap();
		// プロジェクトからヘルパーBean情報の取得
		helperBeanList = getHelperBeanList();
		Iterator it = helperBeanList.iterator();
		while (it.hasNext()) {
			ElementImpl element = (ElementImpl) it.next();
			String key = element.getAttribute("id"); //$NON-NLS-1$
			String classname = element.getAttribute("class"); //$NON-NLS-1$
			if (classname == null) {
				continue;
			}
			try {
				Class clazz = getClassLoader().findClass(classname);
				if(clazz != null){
					//クラスからメソッドを取得
					Method[] methods = null;
					methods = clazz.getMethods();

					List objMethodList = new ArrayList();

					for (int i = 0; i < methods.length; i++) {
						// 修飾子のチェック
						if (isQualifiedMethod(methods[i])) {
							objMethodList.add(methods[i].getName());
						}
					}
					statmments.put(key, objMethodList);
				}else{
					return  statmments;
				}
			} catch (ClassNotFoundException e) {
				VisualEditorPlugin.logError("ClassNotFoundException " +  e.getMessage() + ":",e); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (NoClassDefFoundError noclassFoundException){
				// The log receives a new Exception rather than the caught error, so the stack
				// trace recorded is the one at this point.
				VisualEditorPlugin.logError("NoClassDefFoundError " +  noclassFoundException.getMessage() + ":",new Exception()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return statmments;
	}


	/**
	 * 現在のJSP文に含まれるJSP変数Tabのレイアウトを取得します。
	 * @param tabFolder
	 * @return
	 */
    private Control getTabJspVarControl(TabFolder tabFolder) {
		// Builds a flat tree with one item per JDT variable fragment, showing its name; these
		// items have no children.
		Composite subComposite = new Composite(tabFolder, SWT.NONE);
		subComposite.setLayout(new GridLayout(1, false));

		// ツリーを作る
		final Tree tree = new Tree(subComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData();
		gridData.heightHint = TreeHight;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		tree.setLayoutData(gridData);

		List variableList = getVariableDeclarationList();
		Iterator it = variableList.iterator();
		while(it.hasNext()){
			VariableDeclarationFragment var = (VariableDeclarationFragment)it.next();
			TreeItem item = new TreeItem(tree,SWT.NONE);
			item.setText(var.getName().getFullyQualifiedName());
			item.setImage(VisualEditorPlugin.getImage("DataBind_Variable")); //$NON-NLS-1$
		}

		// Selection wraps the name as an expression: for variable count, selectedText becomes
		// "<%=count%>" and selectMethodText becomes "count".
		tree.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				TreeItem [] item = tree.getSelection();
				selectedText = "<%=" + item[0].getText() + "%>";//$NON-NLS-1$ //$NON-NLS-2$
				selectMethodText = item[0].getText();
			}
		});
		// Focus, not selection, marks the page complete, so clicking into the tree is enough to
		// enable finishing.
		tree.addFocusListener(new FocusListener () {

			public void focusGained(FocusEvent e) {
				setPageComplete(true);
			}

			public void focusLost(FocusEvent e) {
			}

		});

		return subComposite;
	}

    /**
     * Returns null until a selection has been made on some tab.
     */
    public String getselectedText(){
    	return selectedText;
    }

    /**
     * Returns the same text without the expression wrapper; it is null before any selection.
     */
    public String getMethodsText(){
		return selectMethodText;
    }
	/**
	 * 現在のJSP文に含まれるJSP JSP_BeanObjects Tabのレイアウトを取得します。
	 * @param tabFolder
	 * @return
	 */
	private Control getTabJspBeanControl(TabFolder tabFolder) {
		Composite subComposite = new Composite(tabFolder, SWT.NONE);
		subComposite.setLayout(new GridLayout(1, false));
		// ツリーを作る
		final Tree tree = new Tree(subComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData();
		gridData.heightHint = TreeHight;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		tree.setLayoutData(gridData);

		// Each bean becomes a root item with one child per method name. Beans whose class failed
		// to load are absent.
		Map objects = initJSPBeanData();
		Iterator itKey = objects.keySet().iterator();
		while (itKey.hasNext()) {
			String objectName = (String)itKey.next();
			List objectMethods = (List) objects.get(objectName);
			TreeItem root = new TreeItem(tree, SWT.NONE);
			root.setText(objectName);
			root.setImage(VisualEditorPlugin.getImage("DataBind_Folder")); //$NON-NLS-1$
			for (int index = 0; index < objectMethods.size(); index++) {
				String methodsName = (String) objectMethods.get(index);
				TreeItem treeItem = new TreeItem(root,SWT.NONE);
				treeItem.setText(methodsName);
				treeItem.setImage(VisualEditorPlugin.getImage("DataBind_method")); //$NON-NLS-1$
			}
		}

		tree.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				selectItem = (TreeItem)event.item;
				String beanId = ""; //$NON-NLS-1$
				// An item without children is taken as a method under its parent bean, and "()" is
				// appended only if it is missing. For bean user and method getName, selectedText
				// becomes "<%=user.getName()%>" and selectMethodText becomes "user.getName()". A
				// root with children yields just "<%=user%>".
				if(selectItem.getItemCount() == 0){
					beanId = selectItem.getParentItem().getText();
					if (selectItem.getText().endsWith("()")) {//$NON-NLS-1$
						selectedText = "<%=" + beanId + "." + selectItem.getText() + "%>";//$NON-NLS-1$ //$NON-NLS-2$
						selectMethodText = beanId + "." + selectItem.getText() + "";//$NON-NLS-1$ //$NON-NLS-2$
					}else{
						selectedText = "<%=" + beanId + "." + selectItem.getText() + "()%>";//$NON-NLS-1$ //$NON-NLS-2$
						selectMethodText = beanId + "." + selectItem.getText() + "()";//$NON-NLS-1$ //$NON-NLS-2$
					}
				}else{
					beanId = selectItem.getText();
					selectedText = "<%=" + beanId + "%>";//$NON-NLS-1$ //$NON-NLS-2$
					selectMethodText = beanId;
				}
			}});
		tree.addFocusListener(new FocusListener () {

			public void focusGained(FocusEvent e) {
				setPageComplete(true);
			}

			public void focusLost(FocusEvent e) {
			}

		});
		return subComposite;
	}


	/**
	 * 現在のJSP文に含まれるJSP Helpbean 変数Tabのレイアウトを取得します。
	 * @param tabFolder
	 * @return
	 */
	private Control getTabHelpBeanControl(TabFolder tabFolder) {
		// Four columns: the tree spans three, and the button panel takes the fourth.
		Composite composite = new Composite(tabFolder, SWT.NONE);
		GridLayout compoGridLayout = new GridLayout(4,false);
		composite.setLayout(compoGridLayout);
		// ツリーを作る
		final Tree tree = new Tree(composite, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData();
		gridData.heightHint = TreeHight;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		tree.setLayoutData(gridData);

		// 右側のボタンパネル
		Composite compositeRight = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(1,false);
		compositeRight.setLayout(gridLayout);

		GridData btnGridData = new GridData();
		btnGridData.horizontalAlignment = GridData.CENTER;
		btnGridData.verticalAlignment = GridData.CENTER;
		btnGridData.horizontalSpan = 1;

		Button addButton = new Button(compositeRight, SWT.PUSH);
		addButton.setText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.add")); //$NON-NLS-1$
		addButton.setLayoutData(btnGridData);
		// Opens the add wizard modally at a fixed screen position. A cancel leaves the tree
		// unchanged.
		addButton.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent e) {
				DataBindDialogaddWizard wizard = new DataBindDialogaddWizard(getManager());
				WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
				dialog.create();
				dialog.getShell().setLocation(220, 160);
				dialog.open();
				int ret = dialog.getReturnCode();
				if(ret == Window.CANCEL){
					return;
				}
				// Each returned bean id becomes a root whose data holds the wizard's class name,
				// so handerTreeSelectionEvent uses that name instead of looking up the id. The
				// root's children are the returned methods followed by the inherited ones from
				// getSuperClassMethods.
				Map newBean = wizard.getNewHelperBean();
				String	helperBeanClassName = wizard.getclassnameForhelpbean();
				// Recorded so that getAddedHelperBeanFullClass can report it when the selection
				// names a bean not present at page creation.
				addedHelperBeanFullClass = helperBeanClassName;
				TreeItem beanItem = null;
				Iterator it = newBean.entrySet().iterator();
				while(it.hasNext()){
					Map.Entry ent = (Map.Entry)it.next();
					String beanId = (String)ent.getKey();
					beanItem = new TreeItem(tree, SWT.NONE);
					beanItem.setData(helperBeanClassName);
					beanItem.setText(beanId);
					beanItem.setImage(VisualEditorPlugin
							.getImage("DataBind_Folder")); //$NON-NLS-1$
					List methods = (List)ent.getValue();
					for(int i=0; i<methods.size(); i++){
						TreeItem methodItem = new TreeItem(beanItem, SWT.NONE);
						methodItem.setImage(VisualEditorPlugin.getImage("DataBind_method")); //$NON-NLS-1$
						methodItem.setText((String)methods.get(i));
					}
					List superMethods = getSuperClassMethods(helperBeanClassName);
					for(int index=0; index < superMethods.size(); index++){
						String methodsName = (String) superMethods.get(index);
						TreeItem item = new TreeItem(beanItem,SWT.NONE);
						item.setText(methodsName);
						item.setImage(VisualEditorPlugin.getImage("DataBind_method")); //$NON-NLS-1$
					}
				}

				// The last root created is selected, and the selection fields and file path are
				// set as if it were clicked, so the edit button can act on it at once.
				if(beanItem!= null){
					tree.setSelection(new TreeItem[]{beanItem});
					selectItem = beanItem;
					selectedText = "<%=" + beanItem.getText() + "%>";//$NON-NLS-1$ //$NON-NLS-2$
					selectMethodText = beanItem.getText();
					handerTreeSelectionEvent(beanItem);
				}
				setPageComplete(true);
			}
		});
		Button editButton = new Button(compositeRight, SWT.PUSH);
		editButton.setText(ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.edit")); //$NON-NLS-1$
		editButton.setLayoutData(btnGridData);
		editButton.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent e) {
				// The first selected item refreshes selectItem and the file path. With no
				// selection, the values from the last select or add remain.
				TreeItem[] helperSelection = tree.getSelection();
				if(helperSelection.length > 0){
					selectItem = helperSelection[0];
					handerTreeSelectionEvent(selectItem);
				}
				if(selectItemJavaFilePath == null || selectItemJavaFilePath.equals("")){ //$NON-NLS-1$
					// メッセージ表示.
		 			MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
		 					ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.messageDialog.selectitem.option"), //$NON-NLS-1$ //
					ImartMessages.getString("databind.dialog.databindWizardPage.tabPane.messageDialog.selectitem.message")); //$NON-NLS-1$ //
		 			return;
				}
				// getResult supplies the source path and the class name found from the bean id.
				// Once the path is non-empty, selectMethodText has been set by the same selection
				// code.
				HashMap helperBeanJavaPath = getResult();
				DataBindDialogEditWizard wizard = new DataBindDialogEditWizard(helperBeanJavaPath);
				wizard.setAbstractVisualWebEditorManager(getManager());
				WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
				dialog.create();
				dialog.getShell().setLocation(250, 160);
				dialog.open();
				int ret = dialog.getReturnCode();
				if(ret == Window.CANCEL){
					return;
				}
				//先に木構造をクリアしてから再作成
				if(selectItem.getItemCount() == 0){
					selectItem = selectItem.getParentItem();
				}
				// A method item is first replaced by its bean root. All of the root's children are
				// then removed before being rebuilt from the wizard result.
				selectItem.removeAll();

				// For "user.getName()" the bean id is "user"; a root selection has no dot and is
				// used whole.
				String beanId = selectMethodText;
				if (beanId.indexOf(".") != -1){ //$NON-NLS-1$
					beanId = beanId.substring(0, beanId.indexOf(".")); //$NON-NLS-1$
				}
				// The class is looked up in helperBeanList by id. Its inherited methods are added
				// after the wizard's method names, in the same order the add button uses.
				String classFullName = getClassNameByBeanId(helperBeanList, beanId);
				List superMethods = getSuperClassMethods(classFullName);
				List method = wizard.getMethodNames();
				for(int index=0; index < method.size(); index++){
					String methodsName = (String) method.get(index);
					TreeItem item = new TreeItem(selectItem,SWT.NONE);
					item.setText(methodsName);
					item.setImage(VisualEditorPlugin.getImage("DataBind_method")); //$NON-NLS-1$
				}
				for(int index=0; index < superMethods.size(); index++){
					String methodsName = (String) superMethods.get(index);
					TreeItem item = new TreeItem(selectItem,SWT.NONE);
					item.setText(methodsName);
					item.setImage(VisualEditorPlugin.getImage("DataBind_method")); //$NON-NLS-1$
				}
			}
		});
		// Two empty labels fill the button column below the buttons; the second has a height hint
		// of 180.
		Label lab = new Label(compositeRight, SWT.NONE);

		lab = new Label(compositeRight, SWT.NONE);
		gridData = new GridData();
		gridData.heightHint = 180;
		lab.setLayoutData(gridData);
		// The ids loaded here are kept so that getAddedHelperBeanFullClass can tell beans present
		// at creation from ones added later.
		initialHelpuerBeanObjects = initHelpBeanData();
		Iterator itKey = initialHelpuerBeanObjects.keySet().iterator();
		// One folder image is fetched and reused for every root.
		Image imag = VisualEditorPlugin
		.getImage("DataBind_Folder"); //$NON-NLS-1$
		while (itKey.hasNext()) {
			String objectName = (String)itKey.next();
			List objectMethods = (List) initialHelpuerBeanObjects.get(objectName);
			TreeItem root = new TreeItem(tree, SWT.NONE);
			root.setText(objectName);
			root.setImage(imag);
			for (int index = 0; index < objectMethods.size(); index++) {
				String methodsName = (String) objectMethods.get(index);
				TreeItem treeItem = new TreeItem(root,SWT.NONE);
				treeItem.setText(methodsName);
				treeItem.setImage(VisualEditorPlugin.getImage("DataBind_method")); //$NON-NLS-1$
			}
		}

		// ツリー選択時に選択情報を更新
		tree.addListener(SWT.Selection, new Listener(){
			// Every selection, whether a root or a method, updates the selection fields and the
			// source path through handerTreeSelectionEvent.
			public void handleEvent(Event event) {
				selectItem = (TreeItem)event.item;
				handerTreeSelectionEvent(selectItem);
			}
		});
		tree.addFocusListener(new FocusListener () {

			public void focusGained(FocusEvent e) {
				setPageComplete(true);
			}

			public void focusLost(FocusEvent e) {
			}

		});
		return composite;
	}


	/**
	 * Leaf items are methods: "()" is always appended, unlike on the JSP-bean tab, and the class
	 * data comes from the parent root. Roots give the bean id alone. Item data set by the add
	 * button takes precedence; otherwise the class name is looked up in helperBeanList by id. The
	 * resolved name then sets selectItemJavaFilePath.
	 */
	private void handerTreeSelectionEvent(TreeItem selectItem) {
		String beanId = ""; //$NON-NLS-1$
		String classFullName = ""; //$NON-NLS-1$
		Object data = null;
		if(selectItem.getItemCount() == 0){
			beanId = selectItem.getParentItem().getText();
			selectedText = "<%=" + beanId + "." + selectItem.getText() + "()%>";//$NON-NLS-1$ //$NON-NLS-2$
			selectMethodText = beanId + "." + selectItem.getText() + "()";//$NON-NLS-1$ //$NON-NLS-2$
			data = selectItem.getParentItem().getData();
		}else{
			beanId = selectItem.getText();
			selectedText = "<%=" + beanId + "%>";//$NON-NLS-1$ //$NON-NLS-2$
			selectMethodText = beanId;
			data = selectItem.getData();
		}
		// 選択されたJavaBeanのクラス・ファイル名を取得
		if(data != null){
			classFullName = (String)data;
		}else{
			classFullName = getClassNameByBeanId(helperBeanList, beanId);
		}
		setSelectItemfilePath(classFullName);
	}

	/**
	 * For "com.example.UserBean" the file name is "UserBean.java", and a name without a dot simply
	 * gets ".java" appended. Backslashes in the project path become slashes and its last segment
	 * is dropped, so "C:\ws\proj" becomes "C:/ws". The default source root, the converted package
	 * path and the file name are then appended, joined by slashes. Requires a non-null class name.
	 */
	public void setSelectItemfilePath(String classFullName) {
		// The path is cleared first, so if a later step throws, no earlier path remains.
		selectItemJavaFilePath = "";
		String className;
		if (classFullName.lastIndexOf('.') == -1) {
			className = classFullName + ".java"; //$NON-NLS-1$
		}else{
			className = classFullName.substring(classFullName.lastIndexOf('.')+1) + ".java"; //$NON-NLS-1$
		}
		String filePath = getProjectPath();
		filePath = filePath.replace('\\', '/');
		int index = filePath.lastIndexOf("/");
		//ソースルートへのフルパス
		filePath = filePath.substring(0, index)+"/" + getDefaultSourceRoot(); //$NON-NLS-1$
		selectItemJavaFilePath = filePath+"/"+ Util.convertClassname2FilePath(classFullName, false)+"/"+className; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Refreshes helperBeanList and resolves the class from the bean id before the first dot of
	 * selectMethodText, so "user.getName()" gives "user". Requires selectMethodText to be set.
	 * Returns the shared static map itself.
	 */
	public HashMap getResult(){
		result.put("item", selectItemJavaFilePath); //$NON-NLS-1$
		helperBeanList = getHelperBeanList();
		if (selectMethodText.indexOf(".") != -1){ //$NON-NLS-1$
			String beanId = selectMethodText.substring(0, selectMethodText.indexOf(".")); //$NON-NLS-1$
			result.put("className", getClassNameByBeanId(helperBeanList, beanId));
		}else{
			result.put("className", getClassNameByBeanId(helperBeanList, selectMethodText));//$NON-NLS-1$
		}
		return result;
	}
	/**
	 * Lists public methods of the class, inherited ones included, that are declared by neither the
	 * class itself nor java.lang.Object and that pass isQualifiedMethod. For B extends A, a method
	 * declared in A is listed and one declared or overridden in B is not. Uses getClassLoader2
	 * rather than getClassLoader; a class that fails to load gives an empty list after logging.
	 */
	public List getSuperClassMethods(String className){
		ArrayList superMethodsList= new ArrayList();
		Class clazz = null;
		try {
			clazz = getClassLoader2().findClass(className);
			Method[] methods = clazz.getMethods();
			for(int i = 0; i < methods.length; i++) {
				String declareClassName=methods[i].getDeclaringClass().getName();
				if(!declareClassName.equals(className) && !declareClassName.equals("java.lang.Object")){ //$NON-NLS-1$
		        	if (isQualifiedMethod(methods[i])){
		        		superMethodsList.add(methods[i].getName());
		        	}
				}
			}
		} catch (ClassNotFoundException e) {
				VisualEditorPlugin.logError("ClassNotFoundException " +  e.getMessage() + ":",e); //$NON-NLS-1$ //$NON-NLS-2$
		}catch(NoClassDefFoundError noClassDefFoundError){
			VisualEditorPlugin.logError("noClassDefFoundError " +  noClassDefFoundError.getMessage() + ":",new Exception()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return superMethodsList;
	}

	/**
	 * Returns null when the selection names a bean that existed at page creation. For example,
	 * "<%=user.getName()%>" gives id "user". Otherwise it returns the last class added, which is
	 * null if nothing was added. A selection with no dot, such as "<%=user%>", gives id "user".
	 * Requires selectedText to be set.
	 */
	public String getAddedHelperBeanFullClass(){
		String selectedItem = getselectedText();
		String id = selectedItem;
		if(selectedItem.indexOf(".") > 0){ //$NON-NLS-1$
			id = selectedItem.substring(0, selectedItem.indexOf("."));
		}else if(id.endsWith("%>")){
			id = id.substring(0, id.length() - 2);
		}
		if(id.startsWith("<%=")){
			id = id.substring(3);
		}
		// Keys come from initHelpBeanData when the helper tab was built. A bean whose class failed
		// to load is not a key, so it is treated as added.
		if(initialHelpuerBeanObjects.containsKey(id)){
			return null;
		}
		return addedHelperBeanFullClass;
	}

}
