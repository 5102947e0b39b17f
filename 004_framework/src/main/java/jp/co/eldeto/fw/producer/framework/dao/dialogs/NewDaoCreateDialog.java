/*
 * Collects the settings of one DAO entry and checks them against the project when OK is pressed:
 * display name, source folder, package, class, connector, connection name and description. The
 * entry is a DaoDataModel supplied through setDaoDataObject. setDaoDataObject and
 * setDaoGroupDataObject must both be called before the dialog opens, because createDialogArea
 * reads the DAO model and okPressed uses both models. createDialogArea passes each text box to
 * WidgetWrapper with a property name, decides from the stored DAO class whether this is an edit,
 * and records the DAO's own source path. The select buttons fill text boxes from JDT pickers and
 * the connector list dialog, and okPressed validates the input before writing the DAO class back
 * and closing.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.internal.ui.wizards.NewWizardMessages;
import org.eclipse.jdt.internal.ui.wizards.TypedElementSelectionValidator;
import org.eclipse.jdt.internal.ui.wizards.TypedViewerFilter;
import org.eclipse.jdt.ui.JavaElementLabelProvider;
import org.eclipse.jdt.ui.JavaElementSorter;
import org.eclipse.jdt.ui.JavaUI;
import org.eclipse.jdt.ui.StandardJavaElementContentProvider;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

/**
 * DAO作成用ダイアログ<br>
 * <br>
 *
 */
public class NewDaoCreateDialog extends Dialog implements ModifyListener {

	/** 接続情報のアイコンファイル */
	private static String CONNECTION_ICON = "data/db16.gif";
	/** ソースフォルダ */
	private Text			txtDaoSourceFolder;
	/** パッケージ */
	private Text			txtDaoPackage;
	/** DAO名称 */
	private Text			txtDaoName;
	/** DAOクラス */
	private Text			txtDaoClass;
	/** コネクタ名称 */
	private Text txtConnectorName;
	/** 接続 */
	private Text txtConnectName;
	/** DAO概要 */
	private Text txtDescription;
	/** データモデル */
	private DaoGroupDataModel daoGroupObject;
	/** DAOデータモデル */
	private DaoDataModel daoDataObject;
	/** コネクタ情報 */
	private ConnectorModel result;

	/** 修正の場合に true **/
	private boolean isEdit = false;
	/** 修正の場合に、DAOのソースファイル **/
	private IPath editFile = null;

	/**
	 * Labels each element by casting it to String and pairs it with the connection icon, so only
	 * String elements may be given to it. The listener methods keep nothing and isLabelProperty
	 * returns false, so a property change never asks for a label refresh.
	 */
	class ConnectionNameLabelProvider implements ILabelProvider {

		public Image getImage(Object element) {
			return FrameworkPlugin.getImage(CONNECTION_ICON);
		}

		public String getText(Object element) {
			return (String)element;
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
	 * コンストラクタ
	 * @param parentShell
	 */
	public NewDaoCreateDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * ダイアログエリア作成
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	public Control createDialogArea(Composite parent) {

    	// Two nested composites: a one-column outer one and an inner three-column grid. Each row
    	// of the grid is a label, a text box, and then either a select button or an empty filler
    	// label.
    	Composite allComp = new Composite(parent,SWT.NONE);
		GridLayout  allGL = new GridLayout(1,false);
		allComp.setLayout(allGL);
		GridData  gridData = new GridData();
		allComp.setLayoutData(gridData);

    	Composite composite = new Composite(allComp, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));


    	/***********************
    	 * DAO名称
    	 ***********************/
		Label lblDaoName = new Label(composite, SWT.NONE);
		GridData gdLabelDao = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblDaoName.setLayoutData(gdLabelDao);
		lblDaoName.setText(FrameworkPlugin.getResourceString("dao.name.label"));

		// 名称テキストボックス作成
		txtDaoName = new Text(composite, SWT.BORDER);
		GridData gdNameText = new GridData();
		gdNameText.widthHint = 250;
		txtDaoName.setLayoutData(gdNameText);
		// The text box and the model are paired under a property name; daoDataObject is still null
		// here unless setDaoDataObject ran before the dialog opened.
		new WidgetWrapper(txtDaoName, daoDataObject, "DisplayName");

		// Empty label filling the third grid column, so the next label starts a new row instead of
		// sliding into this one.
		new Label(composite, SWT.NONE);

    	/***********************
    	 * ソースフォルダ
    	 ***********************/
		Label lblDao = new Label(composite, SWT.NONE);
		GridData gdcla = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblDao.setLayoutData(gdcla);
		lblDao.setText(FrameworkPlugin.getResourceString("interface.sourcefolder.label"));

		// ソースフォルダテキストボックス作成
		txtDaoSourceFolder = new Text(composite, SWT.BORDER);
		GridData gdClas = new GridData();
		gdClas.widthHint = 250;
		txtDaoSourceFolder.setLayoutData(gdClas);
		new WidgetWrapper(txtDaoSourceFolder, daoDataObject, "daoSource");
		txtDaoSourceFolder.addModifyListener(this);

		// ソースフォルダ選択ボタン作成
		final Button btnSelectConn2 = new Button(composite, SWT.PUSH);
		btnSelectConn2.setText(FrameworkPlugin.getResourceString("element.select"));
		btnSelectConn2.addSelectionListener( new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Opens the JDT source folder picker; the chosen folder replaces the text, and a
				// cancel keeps it.
				editSourcePathAction(e);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

    	/***********************
    	 * パッケージ
    	 ***********************/
		Label lblConnect = new Label(composite, SWT.NONE);
		GridData gdConn = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblConnect.setLayoutData(gdConn);
		lblConnect.setText(FrameworkPlugin.getResourceString("interface.package.label"));

		// パッケージテキストボックス作成
		txtDaoPackage = new Text(composite, SWT.BORDER);
		GridData gdConn2 = new GridData();
		gdConn2.widthHint = 250;
		txtDaoPackage.setLayoutData(gdConn2);
		new WidgetWrapper(txtDaoPackage, daoDataObject, "daoPackage");

		// パッケージ選択ボタン作成
		final Button btnSelectConn = new Button(composite, SWT.PUSH);
		btnSelectConn.setText(FrameworkPlugin.getResourceString("element.select"));
		btnSelectConn.addSelectionListener( new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// The package picker lists packages of the core project's configured source
				// folder, not of the folder typed in the row above.
				editPackageAction(e);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

    	/***********************
    	 * DAOクラス
    	 ***********************/
		Label lblDaoClass = new Label(composite, SWT.NONE);
		GridData gdclass = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblDaoClass.setLayoutData(gdclass);
		lblDaoClass.setText(FrameworkPlugin.getResourceString("dao.class.label"));

		// クラステキストボックス作成
		txtDaoClass = new Text(composite, SWT.BORDER);
		GridData gdClass = new GridData();
		gdClass.widthHint = 250;
		txtDaoClass.setLayoutData(gdClass);

		// 編集の場合の処理
		if(daoDataObject != null){
			// A non-empty stored class marks the dialog as an edit; a new DAO arrives with an
			// empty class string and leaves isEdit false.
			String tempClass = daoDataObject.getDaoClass();
			if(!tempClass.equals("")){
				// 編集しようとしている。
				isEdit = true;
			}
			// Only the simple name is shown. For "a.b.FooDao" the last dot is at index 3 and the
			// text becomes "FooDao"; with no dot lastIndexOf is -1 and substring(0) keeps the
			// whole string.
			tempClass = tempClass.substring(tempClass.lastIndexOf(".") + 1);
			txtDaoClass.setText(tempClass);
		}

		new WidgetWrapper(txtDaoClass, daoDataObject, "DaoClass");
		// modifyText has no body, so this listener and the one on the source folder trigger
		// nothing while the user types.
		txtDaoClass.addModifyListener(this);
		new Label(composite, SWT.NONE);


    	/***********************
    	 * コネクタ
    	 ***********************/
		Label lblDaoConnect = new Label(composite, SWT.NONE);
		GridData gdLabelConn = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblDaoConnect.setLayoutData(gdLabelConn);
		lblDaoConnect.setText(FrameworkPlugin.getResourceString("connector.name.label"));

		// 名称テキストボックス作成
		txtConnectorName = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		GridData gdConn22 = new GridData();
		gdConn22.widthHint = 250;
		txtConnectorName.setLayoutData(gdConn22);
		new WidgetWrapper(txtConnectorName,daoDataObject, "ConnectorName");

		// コネクタ選択ボタン作成
		final Button btnSelectConn3 = new Button(composite, SWT.PUSH);
		btnSelectConn3.setText(FrameworkPlugin.getResourceString("element.select"));
		btnSelectConn3.addSelectionListener( new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				action_connector_select(e);
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});


    	/***********************
    	 * 接続
    	 ***********************/
		Label lblConnect4 = new Label(composite, SWT.NONE);
		GridData gdconnect = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblConnect4.setLayoutData(gdconnect);
		lblConnect4.setText(FrameworkPlugin.getResourceString("connect.name.label"));

		// 名称テキストボックス作成
		txtConnectName = new Text(composite, SWT.BORDER);
		GridData gdConnect = new GridData();
		gdConnect.widthHint = 250;
		txtConnectName.setLayoutData(gdConnect);
		new WidgetWrapper(txtConnectName,daoDataObject, "ConnectName");

		new Label(composite, SWT.NONE);

    	/***********************
    	 * 概要
    	 ***********************/
		Label lbldesc = new Label(composite, SWT.NONE);
		lbldesc.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_BEGINNING));
		lbldesc.setText(FrameworkPlugin.getResourceString(
			"dao.group.description.label"));	//$NON-NLS-1$

		// 説明テキストボックス作成
		txtDescription = new Text(composite, SWT.BORDER);
		GridData spec = new GridData(GridData.FILL_HORIZONTAL);
		spec.heightHint = 150;
		txtDescription.setLayoutData(spec);
		new WidgetWrapper(txtDescription, daoDataObject, "Description");

		// デフォルトのソースパスを設定. A source folder the DAO already holds is kept.
		if(txtDaoSourceFolder.getText().length() == 0){
			setDefaultSourcePath();
		}
		// 修正の場合、DAO自身のソースファイル. OK tells it from another class of that name.
		if(isEdit){
			String daoClass = txtDaoClass.getText();
			// For source "/proj/src", package "a.b" and class "FooDao" this gives
			// /proj/src/a/b/FooDao.java. It is taken from the texts as they stand when the dialog
			// is built, so later edits to those boxes do not move it.
			editFile = new Path(txtDaoSourceFolder.getText()).append(txtDaoPackage.getText().replace('.', '/'))
				.append(daoClass.substring(daoClass.lastIndexOf(".") + 1) + ".java");
		}

		return parent;
	}

	/**
	 * 接続選択ボタン押下処理
	 * @param e
	 */
	protected void action_connector_select(SelectionEvent e) {
		// Modal connector list. On OK its ConnectorModel is kept in result and its name is shown;
		// a cancel leaves both the field and the text unchanged.
		ConnectorListDialog connListDialog = new ConnectorListDialog(getShell());
		// ダイアログで[OK]を押した場合
		if( connListDialog.open() == Window.OK ) {
			result = connListDialog.getResult();
			txtConnectorName.setText(result.getConnectorName());
		}
	}

	/**
	 * テキスト変更処理
	 * @param e
	 */
	public void modifyText(ModifyEvent e) {
	}

	/**
	 * [OK]押下処理
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		
		// Checks run in order: connector chosen, then name and class present, then no clashing
		// class file, then no duplicate connection. A failing check keeps the dialog open; an
		// empty name or class fails with no message at all.
		if( txtConnectorName.getText().length() <= 0) {
			String msg = FrameworkPlugin.getResourceString("msg.must.choose.connector.name");
			MessageDialog.openWarning(getShell(),FrameworkPlugin.getResourceString("dao.group.warnning"), msg);
			return;
		}else if(txtDaoName.getText().length() > 0 && txtDaoClass.getText().length() > 0){
			// 存在チェック
			String className = txtDaoClass.getText();

			// ソースフォルダ取得: the source folder and package of this dialog, where the DAO class is
			// generated. A source folder that is no folder of the workspace holds no class to clash with.
			IResource daoSrcFolder = ResourcesPlugin.getWorkspace().getRoot().findMember(txtDaoSourceFolder.getText());
			// Each step of this null chain passes null on, so cu is null whenever the folder is
			// missing or not a container, and then only the connection check remains.
			IPackageFragmentRoot froot = daoSrcFolder instanceof IContainer ? CorePlugin.getJavaProject().getPackageFragmentRoot(daoSrcFolder) : null;
			// パッケージフラグメント取得
			IPackageFragment packageFragment = froot == null ? null : froot.getPackageFragment(txtDaoPackage.getText());
			// ソースファイル取得
			ICompilationUnit cu = packageFragment == null ? null : packageFragment.getCompilationUnit(className.substring(className.lastIndexOf(".") + 1) + ".java");
			// An existing file blocks a new DAO, and an edit that moves the DAO onto another class.
			// When editing, the DAO's own file is expected to exist.
			if (cu != null && cu.getResource().exists() && !(isEdit && cu.getPath().equals(editFile))) {
				// The dialog stays open so the user can change the class, package or source
				// folder.
				String msg = FrameworkPlugin.getResourceString("dao.group.message");
				MessageDialog.openWarning(getShell(),FrameworkPlugin.getResourceString("dao.group.warnning"), msg);
			}else{
				//接続のチェック
				if(daoGroupObject.containsChildProperty(daoDataObject, this.txtConnectName.getText(), "connect-name", false)){
					// 重複あり
					String msg = FrameworkPlugin.getResourceString("dao.connect.exist.message");
					// A true result from the group for this connection name under "connect-name"
					// counts as a duplicate. The group must have been set through
					// setDaoGroupDataObject before OK.
					MessageDialog.openWarning(getShell(),FrameworkPlugin.getResourceString("dao.group.warnning"), msg);
				} else {
					// DAOクラスを設定して、終了
					String daoClassFullName = txtDaoClass.getText();
					// The class is stored as the box holds it, which in an edit is the simple name
					// shown. super.okPressed then sets the OK return code and closes the dialog.
					daoDataObject.setDaoClass(daoClassFullName);
					super.okPressed();
				}
			}
			
		}
	}

	/**
	 * set DaoDataObject
	 * @param model
	 */
	public void setDaoDataObject(DaoDataModel model) {
		// Must be called before open: createDialogArea reads this model for the edit check and for
		// every text box binding.
		this.daoDataObject = model;
	}

	/**
	 * set DAOグループデータモデル
	 * @param model
	 */
	public void setDaoGroupDataObject(DaoGroupDataModel model) {
		// Needed before OK can pass the clash check, because the group is then asked about
		// duplicate connection names.
		this.daoGroupObject = model;
	}

	/**
	 * configureShell
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell){
		super.configureShell(newShell);
		newShell.setText(FrameworkPlugin.getResourceString("dao.create.dialog.title"));
		newShell.setImage(FrameworkPlugin.getImage("data/folder16.gif"));
	}

	/**
	 * Opens a tree of the core project's Java elements in which only projects and source package
	 * fragment roots may be picked. The pick's portable path is written into the source folder
	 * text.
	 */
	protected void editSourcePathAction(SelectionEvent e) {
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());

		StandardJavaElementContentProvider stdContent= new StandardJavaElementContentProvider();
		ILabelProvider stdLabel = new JavaElementLabelProvider(JavaElementLabelProvider.SHOW_DEFAULT);
		ElementTreeSelectionDialog dialog= new ElementTreeSelectionDialog(getShell(), stdLabel, stdContent);
		Class[] acceptedClasses= new Class[] { IPackageFragmentRoot.class, IJavaProject.class };
		// A project is valid only when the project itself is a package fragment root, and a root
		// only when it holds source; any other element is accepted. A JavaModelException is logged
		// and the element is rejected.
		TypedElementSelectionValidator validator= new TypedElementSelectionValidator(acceptedClasses, false) {
			public boolean isSelectedValid(Object element) {
				try {
					if (element instanceof IJavaProject) {
						IJavaProject jproject= (IJavaProject)element;
						IPath path= jproject.getProject().getFullPath();
						return (jproject.findPackageFragmentRoot(path) != null);
					} else if (element instanceof IPackageFragmentRoot) {
						return (((IPackageFragmentRoot)element).getKind() == IPackageFragmentRoot.K_SOURCE);
					}
					return true;
				} catch (JavaModelException e) {
					JavaPlugin.log(e.getStatus());
				}
				return false;
			}
		};

		// Hides every root not of kind K_SOURCE; other elements go to TypedViewerFilter with the
		// same two accepted classes.
		ViewerFilter filter= new TypedViewerFilter(acceptedClasses) {
			public boolean select(Viewer viewer, Object parent, Object element) {
				if (element instanceof IPackageFragmentRoot) {
					try {
						return (((IPackageFragmentRoot)element).getKind() == IPackageFragmentRoot.K_SOURCE);
					} catch (JavaModelException e) {
						JavaPlugin.log(e.getStatus());
					}
					return false;
				} else {
					return super.select(viewer, parent, element);
				}
			}
		};

		dialog.setValidator(validator);
		dialog.setSorter(new JavaElementSorter());
		dialog.setTitle(NewWizardMessages.NewContainerWizardPage_ChooseSourceContainerDialog_title);
		dialog.setMessage(NewWizardMessages.NewContainerWizardPage_ChooseSourceContainerDialog_description);
		dialog.addFilter(filter);


		IProject project = coreProject.getJavaProject().getProject();
		dialog.setInput(JavaCore.create(project));
		// ダイアログを開く前に、現在選択されている状態を取得し、選択された状態にする
		Object firstResult = dialog.getFirstResult();
		// Applies the same mapping as after OK to whatever the dialog reports before opening; a
		// result that is neither a project nor a root leaves the text unchanged.
		if (firstResult instanceof IJavaProject) {
			IJavaProject jproject= (IJavaProject) firstResult;
			// A project maps to the root at its own folder, so the text becomes the project path,
			// e.g. "/proj".
			IPackageFragmentRoot packageFragmentRoot = jproject.getPackageFragmentRoot(jproject.getProject());
			this.txtDaoSourceFolder.setText(packageFragmentRoot.getPath().toPortableString());
		} else if (firstResult instanceof IPackageFragmentRoot) {
			IPackageFragmentRoot packageFragmentRoot = (IPackageFragmentRoot)firstResult;
			String srcDir = packageFragmentRoot.getPath().toPortableString();
			txtDaoSourceFolder.setText(srcDir);
		}
		// On cancel the text keeps whatever was set above.
		if (dialog.open() == Window.OK) {
			Object element = dialog.getFirstResult();
			if (element instanceof IJavaProject) {
				IJavaProject jproject= (IJavaProject) element;
				IPackageFragmentRoot packageFragmentRoot = jproject.getPackageFragmentRoot(jproject.getProject());
				txtDaoSourceFolder.setText(packageFragmentRoot.getPath().toPortableString());
			} else if (element instanceof IPackageFragmentRoot) {
				IPackageFragmentRoot packageFragmentRoot = (IPackageFragmentRoot)element;
				String srcDir = packageFragmentRoot.getPath().toPortableString();
				txtDaoSourceFolder.setText(srcDir);
			}
		}

	}

	/**
	 * On OK, writes the chosen package's dotted name into the package text, e.g.
	 * "com.example.dao". The root is found from the core project's source folder path.
	 */
	protected void editPackageAction(SelectionEvent e) {
		CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());

		IPackageFragmentRoot froot = CorePlugin.getJavaProject().getPackageFragmentRoot(
			ResourcesPlugin.getWorkspace().getRoot().findMember(coreProject.getSrcFolder().getFullPath()));
		try {
			ElementListSelectionDialog  dialog = (ElementListSelectionDialog)JavaUI.createPackageDialog(getShell(),froot);
			dialog.setTitle(FrameworkPlugin.getResourceString("package.wizard.page.title"));
			dialog.setMessage(FrameworkPlugin.getResourceString("package.wizard.page.message"));

			if (dialog.open() == Window.OK){
				this.txtDaoPackage.setText(((IPackageFragment)dialog.getFirstResult()).getElementName());
			}
		} catch (JavaModelException ex) {
			// A JavaModelException while building the package list is logged, and the package text
			// is left as it was.
			JavaPlugin.log(ex);
		}

	}
	/**
	 * デフォルトのソースパスを設定する<br>
	 *
	 */
	private void setDefaultSourcePath() {
		// Takes the first of the project's package fragment roots in the order JDT returns them.
		// On a JavaModelException the stack trace is printed and the text stays empty.
		try {
			CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());
			IPackageFragmentRoot[] pack = coreProject.getJavaProject().getPackageFragmentRoots();

			// The portable form uses '/' separators, e.g. "/proj/src", the same form that editFile
			// and the clash check in okPressed read back.
			String path = pack[0].getPath().toPortableString();
			this.txtDaoSourceFolder.setText(path);
		} catch (JavaModelException e1) {
			e1.printStackTrace();
		}

	}

}
