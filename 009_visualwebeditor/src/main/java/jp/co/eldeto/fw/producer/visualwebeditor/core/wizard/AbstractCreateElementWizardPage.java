/*
 * Base wizard page for dialogs that create elements in a visual JSP editor. A single
 * TypeFieldsAdapter receives all dialog-field events and forwards them to five abstract hooks, and
 * updateStatus turns validation results into page completeness. The other helpers read from the
 * source editor held by the manager: its DOM (useBean, helper-bean and form-input elements), its
 * Java translation parsed with the JDT AST, and the project's output folders, which feed a class
 * loader used for reflection. A tree of framework application models is assembled for data binding
 * and duplicate-key checks. setManager must be called before any helper that reaches the editor,
 * and several results are cached lazily on first use.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.wizard;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkEntry;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationListModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoDataModel;
import jp.co.eldeto.fw.producer.framework.dao.models.DaoGroupDataModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AppDataBindModel;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibClassLoader;
import jp.co.eldeto.fw.producer.visualwebeditor.taglib.TaglibHelper;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.dialogs.StatusUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IListAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IStringButtonAdapter;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.Separator;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.jst.jsp.core.internal.java.IJSPTranslation;
import org.eclipse.jst.jsp.core.internal.java.JSPTranslationAdapter;
import org.eclipse.jst.jsp.core.internal.java.JSPTranslationExtension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.model.BaseWorkbenchContentProvider;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Subclasses implement the five dialogField hooks and register getAdapter() on their fields so
 * that edits reach those hooks.
 */
public abstract class AbstractCreateElementWizardPage extends WizardPage {

	/**
	 * Null until setManager is called; getProject, getDOMDocument, getJSPFile and
	 * getPageControlNameList all dereference it.
	 */
	private AbstractVisualWebEditorManager manager;
	/**
	 * Filled on the first getJSPFile call and never reset, so a page keeps the file that was open
	 * when it was first asked.
	 */
	private IFile editJspFile;
	/**
	 * Read from FrameworkPlugin's entry on first use and then reused for the life of the page.
	 */
	private ApplicationListModel appListModel;

	/**
	 * Index 1, "percent", is the combo selection index that getColumnWidth turns into a "%"
	 * suffix; any other index gives a bare number.
	 */
	public static final String[] unitStrings = { "pixels", "percent" };
	/**
	 * Each entry becomes one key in the map that getPageControlNameList returns.
	 */
	static final String[] INPUTTAG_LIST = { "input", "select", "textarea" };
	/**
	 * getNamedChild appends name or id values here on every call, and nothing in this class clears
	 * it, so values pile up across calls.
	 */
	ArrayList list = new ArrayList();

	protected static int COLUMN_WIDTH = 150;

	/**
	 * Created together with classLoader by getClassLoader (once) or getClassLoader2 (on every
	 * call).
	 */
	private TaglibHelper taglibHelper;
	private TaglibClassLoader classLoader;

	/**
	 * Set by the first successful getProject call; while it stays null, each call retries the
	 * lookup.
	 */
	private IProject fileProject;

	/**
	 * Workbench adapter that wraps a single project so that a tree can show that project as the
	 * only child of an invisible root.
	 */
	public static class ProjectHolderAdapter implements IWorkbenchAdapter {

		protected IProject project;

		/**
		 * Returns the one wrapped project whatever object is passed in, so the root always has
		 * exactly one child.
		 */
		public Object[] getChildren(Object adaptable) {
			return new Object[] { project };
		}

		public ImageDescriptor getImageDescriptor(Object adaptable) {
			return null;
		}

		public String getLabel(Object adaptable) {
			return "";
		}

		public Object getParent(Object adaptable) {
			return null;
		}

		public IProject getProject() {
			return project;
		}

		/**
		 * Creates a new ProjectHolderAdapter.
		 * 
		 * @param project
		 */
		public ProjectHolderAdapter(IProject project) {
			this.project = project;
		}
	}

	/**
	 * Gives special treatment to the holder adapter and to its project, and defers every other
	 * element to the standard workbench content provider.
	 */
	public static class ProjectHolderContentProvider extends BaseWorkbenchContentProvider {

		protected ProjectHolderAdapter projectAdapter;

		public Object getParent(Object element) {
			// The holder is the top of the tree, so it has no parent.
			if (element == projectAdapter) {
				return null;
			}
			// Reports the holder as the project's parent so that walking up from the project stops
			// at the holder rather than at the workspace.
			if (element == projectAdapter.getProject()) {
				return projectAdapter;
			}
			return super.getParent(element);
		}

		public Object[] getChildren(Object element) {
			if (element == projectAdapter) {
				return projectAdapter.getChildren(element);
			}
			return super.getChildren(element);
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		/**
		 * Creates a new ProjectHolderContentProvider.
		 * 
		 * @param adapter
		 */
		public ProjectHolderContentProvider(ProjectHolderAdapter adapter) {
			projectAdapter = adapter;
		}
	}

	/**
	 * Forwards dialog field events to the page.
	 * 
	 */
	public class TypeFieldsAdapter implements IStringButtonAdapter, IDialogFieldListener, IListAdapter {

		// -------- IStringButtonAdapter
		public void changeControlPressed(DialogField field) {
			// Every event below is handed on unchanged to the enclosing page's abstract hook.
			AbstractCreateElementWizardPage.this.dialogFieldControlPressed(field);
		}

		/**
		 * Both customButtonPressed overloads lead to the same hook, so a subclass tells the source
		 * apart by comparing the field it receives.
		 */
		public void customButtonPressed(DialogField field, int index) {
			AbstractCreateElementWizardPage.this.dialogFieldCustomButtonPressed(field, index);
		}

		/**
		 * String-button and list selections share one hook, dialogFieldListSelectionChanged.
		 */
		public void selectionChanged(DialogField field) {
			AbstractCreateElementWizardPage.this.dialogFieldListSelectionChanged(field);
		}

		// -------- IDialogFieldListener
		public void dialogFieldChanged(DialogField field) {
			AbstractCreateElementWizardPage.this.dialogFieldChanged(field);
		}

		// -------- IListAdapter
		public void customButtonPressed(ListDialogField list, int index) {
			AbstractCreateElementWizardPage.this.dialogFieldCustomButtonPressed(list, index);
		}

		public void selectionChanged(ListDialogField list) {
			AbstractCreateElementWizardPage.this.dialogFieldListSelectionChanged(list);
		}

		/**
		 * Only list fields report double clicks.
		 */
		public void doubleClicked(ListDialogField list) {
			AbstractCreateElementWizardPage.this.dialogFieldDoubleClicked(list);
		}
	}

	/**
	 * 
	 * @see WizardPage#WizardPage(String)
	 */
	public AbstractCreateElementWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * Returns the page's single shared adapter. The field initializer runs before the constructor
	 * body, so subclass constructors can already register it.
	 */
	protected TypeFieldsAdapter getAdapter() {
		return typeFieldsAdapter;
	}

	/**
	 * Creates a separator line. Expects a <code>GridLayout</code> with at least
	 * 1 column.
	 * 
	 * @param parent
	 *            the parent composite
	 * @param nColumns
	 *            number of columns to span
	 */
	protected void createSeparator(Composite parent, int nColumns) {
		(new Separator(SWT.SEPARATOR | SWT.HORIZONTAL)).doFillIntoGrid(parent, nColumns, convertHeightInCharsToPixels(1));
	}

	/**
	 * Returns the maximum field width in pixels
	 * 
	 */
	protected int getMaxFieldWidth() {
		// Converts 60 average character widths of the dialog font into pixels.
		return convertWidthInCharsToPixels(60);
	}

	protected int getMaxFieldWidth(int columns) {
		return convertWidthInCharsToPixels(columns);
	}

	// -------- Status handling --------------------

	public static final IStatus OK_STATUS = new StatusInfo();

	/**
	 * One instance serves every field on the page.
	 */
	private TypeFieldsAdapter typeFieldsAdapter = new TypeFieldsAdapter();
	/**
	 * The most recently applied status; it starts as an OK StatusInfo, and updateStatus replaces
	 * it.
	 */
	private IStatus status = new StatusInfo();
	/**
	 * When true, updateStatus returns at once without recording the status or changing
	 * completeness.
	 */
	private boolean statusUpdateDisabled;

	/**
	 * @return Returns true if field value changes will not cause an update of
	 *         the error messages
	 */
	public boolean isStatusUpdateDisabled() {
		return statusUpdateDisabled;
	}

	/**
	 * If this is set to true, field value changes will not cause a update of
	 * the error messages.
	 * 
	 * @param statusUpdateDisabled
	 *            The statusUpdateDisabled to set
	 */
	public void setStatusUpdateDisabled(boolean statusUpdateDisabled) {
		this.statusUpdateDisabled = statusUpdateDisabled;
	}

	/**
	 * Update the status line and the OK button according to the given status
	 */
	protected void updateStatus(IStatus status) {
		// do not update the status if disabled
		if (isStatusUpdateDisabled()) {
			// A status that arrives while updates are disabled is dropped, not queued, so the
			// caller must call updateStatus again after re-enabling.
			return;
		}
		this.status = status;
		// Only ERROR severity blocks completion: a WARNING or INFO status still gives validatedOK
		// true and leaves Finish available.
		boolean validatedOK = !status.matches(IStatus.ERROR);
		setPageComplete(validatedOK);
		// The message is written to the status line only while the page is shown, as tracked by
		// setVisible.
		if (visible) {
			StatusUtil.applyToStatusLine(this, status);
		}
	}

	private boolean visible;

	/**
	 * @see org.eclipse.jface.wizard.WizardPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Records visibility after the superclass has shown or hidden the control, for
		// updateStatus to check.
		this.visible = visible;
	}

	protected abstract void dialogFieldControlPressed(DialogField field);

	protected abstract void dialogFieldCustomButtonPressed(DialogField field, int index);

	protected abstract void dialogFieldChanged(DialogField field);

	protected abstract void dialogFieldListSelectionChanged(DialogField field);

	protected abstract void dialogFieldDoubleClicked(DialogField field);

	/**
	 * Closes the container's shell first and then disposes the wizard.
	 */
	protected void closeWizard() {
		this.getWizard().getContainer().getShell().close();
		this.getWizard().dispose();
	}

	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	public void setManager(AbstractVisualWebEditorManager manager) {
		this.manager = manager;
	}

	public String getProjectPath() {
		// Throws a NullPointerException if getProject could not resolve the project and returned
		// null.
		return getProject().getLocation().toOSString();
	}

	public IProject getProject() {

		// A RuntimeException here, such as a ClassCastException when the editor input is not a
		// file or a NullPointerException when no manager is set, is printed and null is returned;
		// the cache stays empty, so the next call tries again.
		try {
			if (fileProject == null) {
				fileProject = Util.getProject(((IFileEditorInput) (getManager().getSourceEditor().getEditorInput())).getFile());
			}
			return fileProject;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected IDOMDocument getDOMDocument() {
		// Assumes the source editor's model is a WST DOM model; any other model type fails the
		// cast.
		IDOMModel xmlModel = (IDOMModel) getManager().getSourceEditor().getModel();
		IDOMDocument xmlDoc = xmlModel.getDocument();
		return xmlDoc;
	}

	protected List getVariableDeclarationList() {
		IDOMDocument xmlDoc = getDOMDocument();
		JSPTranslationAdapter fTranslationAdapter = null;
		// When the document has no JSP translation adapter, the method returns an empty list.
		fTranslationAdapter = (JSPTranslationAdapter) xmlDoc.getAdapterFor(IJSPTranslation.class);
		List result = new ArrayList();

		if (fTranslationAdapter != null) {
			JSPTranslationExtension translation = fTranslationAdapter.getJSPTranslation();
			Document doc = (Document) translation.getJavaDocument();

			// Parses the generated Java source of the JSP at JLS3 without requesting bindings, so
			// only syntax is available. The null argument means no progress monitor.
			ASTParser parser = ASTParser.newParser(AST.JLS3);
			parser.setSource(doc.get().toCharArray());
			CompilationUnit cu = (CompilationUnit) parser.createAST(null);
			getFieldsFromAST(cu, result);
		}

		return result;
	}

	protected List getJSPBeanList() {
		IDOMDocument xmlDoc = getDOMDocument();
		// A whatToShow of -1 equals NodeFilter.SHOW_ALL, and with no filter the iterator visits
		// every node of the document in document order.
		NodeIterator it = ((DocumentImpl) xmlDoc).createNodeIterator(xmlDoc, -1, null, false);

		List result = new ArrayList();
		Node node = it.nextNode();
		while (node != null) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				ElementImpl element = (ElementImpl) node;
				// Matching ignores case, so "jsp:useBean" and "JSP:USEBEAN" are both collected.
				if (element.getTagName().equalsIgnoreCase("JSP:USEBEAN")) {
					result.add(element);
				}
			}
			node = it.nextNode();
		}
		return result;
	}

	protected List getHelperBeanList() {
		IDOMDocument xmlDoc = getDOMDocument();
		NodeIterator it = ((DocumentImpl) xmlDoc).createNodeIterator(xmlDoc, -1, null, false);

		List result = new ArrayList();
		Node node = it.nextNode();
		while (node != null) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				ElementImpl element = (ElementImpl) node;
				// Any prefix is accepted: "x:helperBean" and "app:HelperBean" both match, because
				// only the ":HELPERBEAN" ending is tested, with case ignored.
				if ((element.getTagName().toUpperCase()).endsWith(":HELPERBEAN")) {
					result.add(element);
				}
			}
			node = it.nextNode();
		}
		return result;
	}

	private void getFieldsFromAST(ASTNode astNode, List list) {
		// The visitor appends to the caller's list instead of returning a new one.
		astNode.accept(getVariableASTVisitor(list));
	}

	protected void getMethods(ASTNode astNode, List list) {
		// Collects MethodDeclaration nodes from the given tree into the caller's list.
		astNode.accept(getMethodASTVisitor2(list));
	}

	private ASTVisitor getVariableASTVisitor(final List list) {

		return new ASTVisitor() {

			public boolean visit(VariableDeclarationFragment node) {

				String varName = node.getName().getFullyQualifiedName();

				// Declarations with these six names are dropped; every other variable fragment is
				// kept, including locals inside the translated method bodies, since the visitor
				// still descends into methods.
				if (!varName.equals("pageContext") && !varName.equals("session") && !varName.equals("application")
						&& !varName.equals("config") && !varName.equals("out") && !varName.equals("page")) {
					list.add(node);
				}
				// Returning false skips the fragment's initializer, so declarations nested inside
				// an initializer expression are not collected.
				return false;
			}
		};
	}

	private ASTVisitor getMethodASTVisitor2(final List list) {

		return new ASTVisitor() {

			public boolean visit(MethodDeclaration node) {

				list.add(node);

				// Returning false stops the descent into the method's body; methods of anonymous
				// classes declared inside it are therefore not collected.
				return false;
			}
		};
	}

	public String getClassNameByBeanId(List jspUseBeanList, String beanId) {

		// Returns "" when the list is null or no element matches.
		String beanClassFullName = "";
		if (jspUseBeanList != null) {
			Iterator iter = jspUseBeanList.iterator();
			while (iter.hasNext()) {
				ElementImpl element = (ElementImpl) iter.next();
				String id = element.getAttribute("id");
				String className = element.getAttribute("class");
				// The match ignores case and takes the first matching element; beanId must not be
				// null.
				if (beanId.equalsIgnoreCase(id)) {
					beanClassFullName = className;
					break;
				}
			}
		}
		return beanClassFullName;
	}

	protected String getOutPutDir() {
		String dir = null;
		try {
			// The output location is a workspace-relative path that starts with the project name,
			// for example "/proj/bin".
			IJavaProject javaProject = JavaCore.create(getProject());
			dir = javaProject.getOutputLocation().toOSString();
		} catch (JavaModelException e) {
			e.printStackTrace();
			return null;
		}
		// Prefixes the workspace root, so "/proj/bin" becomes "<root>/proj/bin". This resolves
		// correctly only when the project lives under the workspace root.
		dir = (Util.getWorkspace().getRoot().getLocation()).toOSString() + dir;
		return dir;
	}

	protected String getOutPutDirOutSideProject() {
		String dir = null;
		try {
			IJavaProject javaProject = JavaCore.create(getProject());
			dir = javaProject.getOutputLocation().toOSString();
			// Cuts everything up to and including the first occurrence of the project name, so
			// "/proj/bin" becomes "/bin".
			int index = dir.indexOf(getProject().getName());
			dir = dir.substring(index + getProject().getName().length());
		} catch (JavaModelException e) {
			e.printStackTrace();
			return null;
		}
		// Prefixes the project's own location, for example "/ext/proj" + "/bin", which works for a
		// project stored outside the workspace.
		dir = getProjectPath() + dir;
		return dir;
	}

	public IFile getJSPFile() {
		if (this.editJspFile == null) {
			// Requires the editor input to be a file input; otherwise the cast throws.
			this.editJspFile = ((IFileEditorInput) (getManager().getSourceEditor().getEditorInput())).getFile();
		}

		return this.editJspFile;
	}

	protected TaglibClassLoader getClassLoader() {
		// Built once per page. Both output-folder variants are added so compiled classes resolve
		// whether or not the project lies inside the workspace.
		if (this.classLoader == null) {
			this.taglibHelper = new TaglibHelper(getProject());
			this.classLoader = (TaglibClassLoader) this.taglibHelper.getClassloader();
			this.classLoader.addDirectory(getOutPutDir());
			this.classLoader.addDirectory(getOutPutDirOutSideProject());
		}
		return this.classLoader;
	}

	protected TaglibClassLoader getClassLoader2() {
		// Always builds a fresh helper and loader and overwrites the cached pair, so later
		// getClassLoader calls return this new loader.
		this.taglibHelper = new TaglibHelper(getProject());
		this.classLoader = (TaglibClassLoader) this.taglibHelper.getClassloader();
		this.classLoader.addDirectory(getOutPutDir());
		this.classLoader.addDirectory(getOutPutDirOutSideProject());
		return this.classLoader;
	}

	protected ApplicationListModel getApplicationListModel() {

		if (appListModel == null) {
			FrameworkEntry entry = FrameworkPlugin.getEntry();
			appListModel = entry.getApplicationListModel();
		}

		return appListModel;
	}

	/**
	 * Accepts file names ending in ".iax" in any letter case, for example "Main.IAX".
	 */
	private class IAXFilenameFilter implements FilenameFilter {

		public boolean accept(File dir, String name) {
			if (name.toLowerCase().endsWith(".iax")) {
				return true;
			} else {
				return false;
			}
		}

	}

	protected TreeModel[] getApplicationModels() {
		// The children of the application list model, one per application.
		return getApplicationListModel().getChildren();
	}

	protected List getControllerModels(TreeModel model) {
		List list = new ArrayList();
		lookupModels(model, ControllerModel.class, list);
		return list;
	}

	protected List getEventGroupModels(TreeModel model) {
		List list = new ArrayList();
		lookupModels(model, EventGroupModel.class, list);
		return list;
	}

	protected List getDaoGroupDataModels(TreeModel model) {
		List list = new ArrayList();
		lookupModels(model, DaoGroupDataModel.class, list);
		return list;
	}

	protected List getDaoDataModels(TreeModel model) {
		List list = new ArrayList();
		lookupModels(model, DaoDataModel.class, list);
		return list;
	}

	/**
	 * Depth-first search that requires the exact class: subclasses do not match. A matching node
	 * is collected and its subtree is not searched, so a match nested inside another match is
	 * skipped. Children are visited in list order.
	 */
	protected void lookupModels(TreeModel model, Class clazz, List result) {
		if (model.getClass().equals(clazz)) {
			result.add(model);
			return;
		}

		List children = model.getChildList();
		if (children.size() == 0) {
			return;
		}

		Iterator it = children.iterator();
		while (it.hasNext()) {
			TreeModel childModel = (TreeModel) it.next();
			lookupModels(childModel, clazz, result);
		}
	}

	protected TreeModel getTreeModelForDataBind() {

		// Builds a fresh tree on every call under a new root: one AppDataBindModel per
		// application, with controllers, then event groups, then DAO groups added as children.
		// Every child of the application list must be an ApplicationModel or the cast fails.
		TreeModel root = new TreeModel();

		TreeModel[] appModels = getApplicationModels();
		for (int i = 0; i < appModels.length; i++) {
			AppDataBindModel appDataBindModel = new AppDataBindModel();
			appDataBindModel.setApplication(((ApplicationModel) appModels[i]).getApplication());
			appDataBindModel.setLabel(appModels[i].getLabel());
			appDataBindModel.setName(((ApplicationModel) appModels[i]).getName());

			List controllerList = getControllerModels(appModels[i]);
			List eventList = getEventGroupModels(appModels[i]);
			List daoGroupList = getDaoGroupDataModels(appModels[i]);

			// Empty groups are skipped so that no empty addChildren call is made.
			if (controllerList.size() > 0) {
				appDataBindModel.addChildren((ControllerModel[]) controllerList.toArray(new ControllerModel[controllerList
						.size()]));
			}

			if (eventList.size() > 0) {
				appDataBindModel.addChildren((EventGroupModel[]) eventList.toArray(new EventGroupModel[eventList.size()]));
			}

			if (daoGroupList.size() > 0) {
				appDataBindModel.addChildren((DaoGroupDataModel[]) daoGroupList.toArray(new DaoGroupDataModel[daoGroupList
						.size()]));
			}

			root.addChild(appDataBindModel);
		}

		return root;
	}

	protected ImageDescriptor getImageDescriptor(String imageName) {

		// Returns null when no image is registered under that name.
		return VisualEditorPlugin.getDefault().getImageRegistry().getDescriptor(imageName);
	}

	protected boolean isNeededMethod(Method method) {
		// Rejects these Object method names, non-public methods and void methods. hashCode and
		// getClass pass, because they are public and return a value.
		if (method.getName().equals("wait") || method.getName().equals("equals") || method.getName().equals("notify")
				|| method.getName().equals("notifyAll") || method.getName().equals("toString")) {
			return false;
		}
		// public以外は除外
		if (!Modifier.isPublic(method.getModifiers())) {
			return false;
		}
		// 戻り値がVOIDのものは除外
		if (method.getReturnType().getName().equals("void")) {
			return false;
		}

		return true;
	}

	protected IPackageFragmentRoot getPackageFragmentRoot() {
		IJavaProject javaProject = JavaCore.create(getProject());
		IPackageFragmentRoot root = null;
		try {
			// ソース指定が複数ある場合、先頭のみ使用
			for (int i = 0; i < javaProject.getPackageFragmentRoots().length; i++) {
				if (javaProject.getPackageFragmentRoots()[i].getKind() == IPackageFragmentRoot.K_SOURCE) {
					root = javaProject.getPackageFragmentRoots()[i];
					break;
				}
			}
			if (root == null) {
				return null;
			}
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
		return root;
	}

	protected String getDefaultSourceRoot() {
		// Drops the leading slash of the portable path, so "/proj/src" becomes "proj/src". Fails
		// with a NullPointerException when the project has no source root.
		return getPackageFragmentRoot().getPath().toPortableString().replaceFirst("/", "");
	}

	public String getColumnWidth(Spinner widthSpinner, ComboDialogField widthUnits) {
		// A spinner value of 80 with combo index 1 gives "80%"; with index 0, or with no selection
		// (-1), it gives "80".
		String value = String.valueOf(widthSpinner.getSelection());
		String unit = "";
		if (widthUnits.getSelectionIndex() == 1) {
			unit = "%";
		}
		return value + unit;
	}

	/**
	 * Stricter than isNeededMethod: it also drops every method declared by java.lang.Object, such
	 * as getClass and hashCode. equals and toString are rejected by name even when a subclass
	 * overrides them.
	 */
	public boolean isQualifiedMethod(Method method) {
		// public以外は除外
		if (!Modifier.isPublic(method.getModifiers())) {
			return false;
		}
		// 戻り値がVOIDのものは除外
		if (method.getReturnType().getName().equals("void")) {
			return false;
		}
		// 特定メソッド（equals,toString）は除外
		if (method.getName().equals("equals") || method.getName().equals("toString")) {
			return false;
		}
		// ObjectClassのメソッドは除外
		String declareClassName = method.getDeclaringClass().getName();
		if (declareClassName.equals("java.lang.Object")) {
			return false;
		}
		return true;
	}

	public HashMap getPageControlNameList() {
		// Maps each tag in INPUTTAG_LIST to the names of its elements across the whole document.
		// The name attribute is preferred over id, and elements with neither are left out; a tag
		// with no elements maps to an empty list.
		HashMap map = new HashMap();
		StructuredTextEditor textEditor = manager.getSourceEditor();
		IDOMModel sourceModel = (IDOMModel) textEditor.getModel();
		IDOMDocument sourceDom = sourceModel.getDocument();
		NodeList formList = sourceDom.getElementsByTagName("form");
		Node formNode = formList.item(0);
		String tagName = "";
		for (int tagIndex = 0; tagIndex < INPUTTAG_LIST.length; tagIndex++) {
			tagName = INPUTTAG_LIST[tagIndex];
			ArrayList nameList = new ArrayList();
			NodeList inputList = sourceDom.getElementsByTagName(tagName);
			for (int i = 0; i < inputList.getLength(); i++) {
				NamedNodeMap node = inputList.item(i).getAttributes();
				if (node.getNamedItem("name") != null) {
					nameList.add(node.getNamedItem("name").getNodeValue());
				} else if (node.getNamedItem("id") != null) {
					nameList.add(node.getNamedItem("id").getNodeValue());
				}
			}
			map.put(tagName, nameList);
		}
		return map;
	}

	/**
	 * Follows a chain of nested children: at each level it takes the first child whose node name
	 * matches, ignoring case, records that child's name or id in the list field, and descends into
	 * it. The walk stops at the first level with no match.
	 */
	protected Node getNamedChild(Node parent, String childName) {
		if (parent == null) {
			return null;
		}

		NodeList childList = parent.getChildNodes();
		for (int i = 0; i < childList.getLength(); i++) {
			if (childList.item(i).getNodeName().equalsIgnoreCase(childName)) {
				NamedNodeMap node = childList.item(i).getAttributes();
				if (node.getNamedItem("name") != null) {
					list.add(node.getNamedItem("name").getNodeValue());
				} else if (node.getNamedItem("id") != null) {
					list.add(node.getNamedItem("id").getNodeValue());
				}
				return getNamedChild(childList.item(i), childName);
			}

		}
		return null;
	}

	/**
	 * Metaclass のプロパティ抽出処理
	 * 
	 */
	public List getObjectsProperties(String[] classFullName) {
		// For each class name it adds "SimpleName.field" for every field the class itself
		// declares, whatever its visibility; inherited fields are excluded. Example: a.b.User with
		// id and name gives "User.id" and "User.name". A class that cannot be found is printed and
		// skipped.
		ArrayList property = new ArrayList();
		TaglibClassLoader classLoader = getClassLoader();
		Class propertyClazz = null;
		for (int i = 0; i < classFullName.length; i++) {
			try {
				propertyClazz = classLoader.loadClass(classFullName[i]);
				String className = classFullName[i];
				if (classFullName[i].indexOf(".") != -1) {
					className = classFullName[i].substring(classFullName[i].lastIndexOf(".") + 1);
				}
				Field[] fields = propertyClazz.getDeclaredFields();
				for (int index = 0; index < fields.length; index++) {
					property.add(className + "." + fields[index].getName());
				}

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return property;
	}

	/**
	 * Metaclass のプロパティ+メソッド抽出処理
	 * 
	 */
	boolean newClassName; // クラス接続の有無

	/**
	 * Each row is {attribute + "." + setterName, simple name of the first parameter type}. Public
	 * methods are searched, inherited ones included. Example: attribute "form" with setAge(int)
	 * gives {"form.setAge", "int"}, and setDate(java.util.Date) gives {"form.setDate", "Date"}.
	 */
	public List getObjectsSetMethods(String classFullName, String attriubte) {
		newClassName = false;
		ArrayList methodList = new ArrayList();
		TaglibClassLoader classLoader = getClassLoader();
		Class propertyClazz = null;
		try {
			propertyClazz = classLoader.loadClass(classFullName);
			Method[] methods = propertyClazz.getMethods();

			for (int index = 0; index < methods.length; index++) {

				if (methods[index].getName().startsWith("set")) {
					if (methods[index].getParameterTypes() != null) {
						String[] row = new String[2];
						row[0] = attriubte + "." + methods[index].getName();
						Class[] retTypes = methods[index].getParameterTypes();
						if (retTypes.length > 0) {
							if (retTypes[0].getName().indexOf(".") != -1) {
								row[1] = retTypes[0].getName().substring(retTypes[0].getName().lastIndexOf(".") + 1);
							} else {
								row[1] = retTypes[0].getName();
							}
						} else {
							// A set-prefixed method that takes no parameters is listed with the
							// type "String".
							row[1] = "String";
						}
						methodList.add(row);
					}
				}
			}
			if (methodList.size() > 0) {
				newClassName = true;
			}
		} catch (ClassNotFoundException e) {

		}
		// Fallback when the class is missing or has no setters: a single row {attribute, simple
		// class name}, with newClassName left false. Example: "a.b.Foo" gives {"form", "Foo"}.
		if (methodList.size() == 0) {
			String[] row = new String[2];
			row[0] = attriubte;
			String simpleName = classFullName;
			if (classFullName.indexOf(".") != -1) {
				simpleName = classFullName.substring(classFullName.lastIndexOf(".") + 1);
			}
			row[1] = simpleName;
			methodList.add(row);
		}

		return methodList;
	}

	public boolean getClassNadInstance() {
		return newClassName;
	}

	/**
	 * <#EventGroup>中のeventKeyを取得、重複チェック
	 * 
	 */
	public boolean checkEventKey(String eventKey) {

		// Rebuilds the whole data-bind tree, collects event groups from every application, and
		// reports true on the first exact, case-sensitive eventKey match. eventKey must not be
		// null.
		boolean isDuplication = false;
		TreeModel root = getTreeModelForDataBind();
		List list = new ArrayList();
		lookupModels(root, EventGroupModel.class, list);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				EventGroupModel eventGroupModel = (EventGroupModel) list.get(i);
				if (eventKey.equals(eventGroupModel.getEventKey())) {
					isDuplication = true;
					break;
				}
			}
		} else {
			return isDuplication;
		}

		return isDuplication;

	}

	/**
	 * <#ServiceGroup>中のServiceIdを取得、重複チェック
	 * 
	 */
	public boolean checkServiceID(String serviceID) {

		// Same scheme as checkEventKey, but compares serviceID with the service id of every
		// ControllerModel in every application.
		boolean isDuplication = false;
		TreeModel root = getTreeModelForDataBind();
		List list = new ArrayList();
		lookupModels(root, ControllerModel.class, list);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ControllerModel serviceGroupModel = (ControllerModel) list.get(i);
				if (serviceID.equals(serviceGroupModel.getServiceId())) {
					isDuplication = true;
					break;
				}
			}
		} else {
			return isDuplication;
		}

		return isDuplication;

	}

	// イベントグループ名
	public void writeEventGroupName(String temp, StringDialogField eventlistener, StringDialogField eventresult) {
		// Splits at the last "Event": "OrderEventGroup" gives "OrderEventResult" and
		// "OrderEventListener". Text that starts with "Event" gives the bare names, and text
		// without "Event" leaves both fields unchanged.
		int i = temp.lastIndexOf("Event");
		if (i > 0) {
			String name = temp.substring(0, i);
			eventresult.setText(name + "EventResult");
			eventlistener.setText(name + "EventListener");
		} else if (i == 0) {
			eventresult.setText("EventResult");
			eventlistener.setText("EventListener");
		}
	}

	// サービスグループ名
	public void writeServiceGroupName(String temp, StringDialogField serviceResult, StringDialogField transition) {
		// Splits at the last "ServiceController": "OrderServiceController" gives
		// "OrderServiceResult" and "OrderTransition". Text without that word leaves both fields
		// untouched.
		int i = temp.lastIndexOf("ServiceController");
		if (i > 0) {
			String name = temp.substring(0, i);
			serviceResult.setText(name + "ServiceResult");
			transition.setText(name + "Transition");
		} else if (i == 0) {
			serviceResult.setText("ServiceResult");
			transition.setText("Transition");
		}
	}

	/**
	 * Accepts every model here; subclasses override these three hooks to reject one.
	 */
	protected boolean checkEventGroupModel(EventGroupModel checkModel) {
		return true;
	}

	protected boolean checkServiceGroupModel(ControllerModel checkModel) {
		return true;
	}

	protected boolean checkDAOGroupModel(DaoGroupDataModel checkModel) {
		return true;
	}

}
