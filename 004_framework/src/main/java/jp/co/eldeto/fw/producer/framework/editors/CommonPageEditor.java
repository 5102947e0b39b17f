/*
 * Multi-page workbench editor for common.xml, backed by one CommonModel. init accepts only file
 * inputs, reads the file into the model when it is longer than 10 bytes, and registers a
 * perspective listener. createPages sets up the shared edit-action handlers, then one tab per
 * model section, each tab's IEditorPageItem stored in pages at its tab index. Once the pages are
 * built, any model property change marks the editor dirty. pageChange validates the page being
 * left and refuses the switch when it fails. doSave checks the encoding and the licence, writes
 * the model as XML and as configuration into the source folder, then clears the dirty flag.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlConfStream;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.SubActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.TextActionHandler;
import org.eclipse.ui.part.CellEditorActionHandler;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.xml.sax.SAXException;

/**
 * common.xml を編集するエディタです。
 */
public class CommonPageEditor
	extends MultiPageEditorPart
	implements PropertyChangeListener, IPerspectiveListener {


	/**
	 * The one model shared by every page: created in the constructor, filled in createModel and
	 * written out in doSave.
	 */
	private CommonModel model;
	/**
	 * Changed only through setDirty, so the workbench is told each time it changes.
	 */
	private boolean dirty = false;
	/**
	 * Result of the latest licence check, set in doSave and in perspectiveChanged.
	 */
	private boolean licence = false;

	private TextActionHandler textActionHandler;
	private CellEditorActionHandler cellActionHandler;
	/**
	 * Page items indexed by the tab index that addPage returns, with room for indexes 0 to 19. A
	 * slot stays null when no item is stored for it, and pageChange checks for that.
	 */
	private IEditorPageItem[] pages = new IEditorPageItem[20];

	/**
	 * Index of the page pageChange last accepted; it starts at 0, the first tab created.
	 */
	private int activePage = 0;

/**
 * コンストラクタです。
 */
	public CommonPageEditor() {

		super();

		model = new CommonModel();
	}

/**
 * コモンタブを生成します。
 */
	void createCommonPage() {

		// A one-column container, so the title bar sits above the section composite.
		Composite composite = new GridComposite(getContainer(), 1, 0, 0);

		// The index addPage returns is also the slot used in pages, which keeps each tab matched
		// with the item that validates it.
		int index = addPage(composite);
		setPageText(index, FwConst.PROJECT_TITLE);

		new TitleBar(composite, FwConst.PROJECT_TITLE);

		pages[index] = new CommonGroupComposite(composite, model, this);
	}

/**
 * セッションタブを生成します。
 */
	void createSessionPage() {

		Composite composite = new GridComposite(getContainer(), 1, 0, 0);

		int index = addPage(composite);
		setPageText(index, FwConst.SESSION_GROUP_LABEL);

		new TitleBar(composite, FwConst.SESSION_GROUP_LABEL);

		pages[index] =
			new SessionGroupComposite(composite, model.getSessionModel(), this);
	}

/**
 * コネクタタブを生成します。
 */
	void createConnectorPage() {

		Composite composite = new GridComposite(getContainer(), 1, 0, 0);

		int index = addPage(composite);
		setPageText(index, FwConst.CONNECTOR_TITLE);

		new TitleBar(composite, FwConst.CONNECTOR_TITLE);

		pages[index] =
			new ConnectorGroupComposite(
				composite,
				model.getConnectorModel(),
				this);
	}
	
/**
 * リソースタブを生成します。
 */
	void createResourcePage() {

		Composite composite = new GridComposite(getContainer(), 1, 0, 0);

		int index = addPage(composite);
		setPageText(index, FwConst.RESOURCE_TITLE);

		new TitleBar(composite, FwConst.RESOURCE_TITLE);

		// The resource section is given the connector model, the same one the connector tab edits.
		pages[index] =
			new ResourceGroupComposite(
				composite,
				model.getConnectorModel(),
				this);
	}

/**
 * サービスタブを生成します。
 */
	void createServicePage() {

		Composite composite = new GridComposite(getContainer(), 1, 0, 0);

		int index = addPage(composite);
		setPageText(index, FwConst.SERVICE_GROUP_LABEL);

		new TitleBar(composite, FwConst.SERVICE_GROUP_LABEL);

		// The service section is wrapped in a ScrolledComposite so it can be scrolled when it is
		// larger than the tab.
		ScrolledComposite scrolledComposite =
			new ScrolledComposite(composite, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setLayoutData(
			new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.FILL_BOTH));
		scrolledComposite.setBackground(composite.getBackground());

		ServiceCommonGroupComposite serviceCommonComposite =
			new ServiceCommonGroupComposite(
				scrolledComposite,
				model.getServiceModel(),
				this);
		pages[index] = serviceCommonComposite;
		scrolledComposite.setContent(serviceCommonComposite);
		// ScrolledComposite does not size its content on its own here, so the content is set to
		// its preferred size (-1 is SWT.DEFAULT for both dimensions). Without this it would keep a
		// zero size and show nothing.
		serviceCommonComposite.setSize(serviceCommonComposite.computeSize(-1, -1));
	}

/**
 * 共通プロパティタブを生成します。
 */
	void createPropertyPage() {

		Composite composite = new GridComposite(getContainer(), 1, 0, 0);

		int index = addPage(composite);
		setPageText(index, FwConst.HANDLER_TITLE);

		new TitleBar(composite, FwConst.HANDLER_TITLE);

		pages[index] =
			new HandlerGroupComposite(composite, model.getHandlerModel(), this);
	}

/**
 * ログタブを生成します。
 */
	void createLogPage() {

		Composite composite = new GridComposite(getContainer(), 1, 0, 0);

		int index = addPage(composite);
		setPageText(index, FwConst.LOG_TITLE);

		new TitleBar(composite, FwConst.LOG_TITLE);

		pages[index] = new LogComposite(composite, model.getLogModel(), this);
	}

/**
 * 各ページの作成をします。
 */
	protected void createPages() {

		// TextActionHandler registers its actions as global handlers on this SubActionBars. The
		// lookups below fetch those same actions, so the cell handler falls back to them when no
		// cell editor is active.
		SubActionBars actionBars = new SubActionBars(getEditorSite().getActionBars());
		textActionHandler = new TextActionHandler(actionBars);

		cellActionHandler = new CellEditorActionHandler(getEditorSite().getActionBars());
		cellActionHandler.setCutAction(actionBars.getGlobalActionHandler(ActionFactory.CUT.getId()));
		cellActionHandler.setCopyAction(actionBars.getGlobalActionHandler(ActionFactory.COPY.getId()));
		cellActionHandler.setPasteAction(actionBars.getGlobalActionHandler(ActionFactory.PASTE.getId()));
		cellActionHandler.setSelectAllAction(actionBars.getGlobalActionHandler(ActionFactory.SELECT_ALL.getId()));
		cellActionHandler.setDeleteAction(actionBars.getGlobalActionHandler(ActionFactory.DELETE.getId()));
		
		// Pages are created in this order, so their indexes run from 0 to 5, and the common page
		// gets index 0, the initial activePage.
		createCommonPage();
		createConnectorPage();
		createResourcePage();
		createServicePage();
		createPropertyPage();
		createLogPage();

		// Added only after every page is built; from then on each model property change reaches
		// propertyChange and marks the editor dirty.
		model.addPropertyChangeListener(this);		
	}

/**
 * 保存を行います。
 * ライセンスが無効な場合は保存せずに編集状態を解除します。
 * @param monitor プログレスモニタを指定
 */
	public void doSave(IProgressMonitor monitor) {
		// The encoding is checked first, so an unusable encoding aborts the save before the file
		// is written, and the editor stays dirty.
		try {
			String enc_test = new String();
			enc_test.getBytes(model.getEncoding());
		} catch (UnsupportedEncodingException e1) {
			CommonDialog.EncodingErrorDialog(getEditorSite().getShell(), model.getEncoding());
			return;
		}

		// An invalid licence clears the dirty flag without writing anything, so the editor stops
		// offering to save.
		licence = CorePlugin.isValidLicense(Specific.EDITION_LEVEL1);
		if (!licence) {
			setDirty(false);
			return;
		}

		// Inputs that are not files are passed over here; init already refuses them when the
		// editor opens.
		if (getEditorInput() instanceof IFileEditorInput) {
			IFile file = ((IFileEditorInput) getEditorInput()).getFile();
			CoreProject coreProject = CoreProject.getCoreProject(CorePlugin.getJavaProject());

			try {
				// A new document with root element "project" is built, and the model writes its
				// content under that root through CommonXmlStream.
				XmlRegister reg = XmlRegister.newDocument("project");
				XmlNode root = new XmlNode(reg.getRoot());
				model.write(root, new CommonXmlStream());

				// IFile.create fails if the resource already exists, so an existing file has its
				// contents replaced instead.
				reg.setHeader(true);
				if (file.exists()) {
					// The bytes are produced in the model's encoding, which was checked at the
					// start of doSave.
					file.setContents(reg.getInputStream(model.getEncoding()), true, true, monitor);
				} else {
					file.create(reg.getInputStream(model.getEncoding()), true, monitor);
				}

				// A second write, through CommonXmlConfStream, goes into the core project's source
				// folder.
				model.write(coreProject.getSrcFolder(), new CommonXmlConfStream());

				// The file is recorded as the project's common file only when the recorded value
				// is empty, so an existing entry is kept.
				if(FrameworkPlugin.getStocker().getProject(file.getProject()).getCommonFile().length()==0){
					FrameworkPlugin.getStocker().getProject(file.getProject()).setCommonFile(file);
				}
				// Reached only after every write succeeds. On an exception the trace is printed,
				// an error is shown and the editor stays dirty.
				setDirty(false);
			} catch (IOException e) {
				e.printStackTrace();
				MessageDialog.openError(getEditorSite().getShell(), "Save Error", e.toString());
			} catch (SAXException e) {
				e.printStackTrace();
				MessageDialog.openError(getEditorSite().getShell(), "Save Error", e.toString());
			} catch (CoreException e) {
				e.printStackTrace();
				MessageDialog.openError(getEditorSite().getShell(), "Save Error", e.toString());
			} catch (IllegalStateException e) {
				// A config file that could not be written
				e.printStackTrace();
				MessageDialog.openError(getEditorSite().getShell(), "Save Error", e.toString());
			}
		}
	}

/**
 * SaveAsは出来ません。
 */
	public void doSaveAs() {
	}

/**
 * 初期化を行います。
 * @param site エディタサイトを指定
 * @param editorInput エディタ入力を指定
 */
	public void init(
		IEditorSite site,
		IEditorInput editorInput)
		throws PartInitException {

		// Checked before super.init, so the wrong input type makes the editor fail to open with a
		// PartInitException.
		if (!(editorInput instanceof IFileEditorInput))
			throw new PartInitException(
				"Invalid Input: Must be IFileEditorInput");
		super.init(site, editorInput);

		// Runs after super.init because createModel reads the file through getEditorInput, which
		// super.init sets.
		createModel();
		
		IWorkbenchWindow window = site.getWorkbenchWindow();
		// The listener lets perspectiveChanged re-check the licence when this editor opens;
		// dispose removes it.
		window.addPerspectiveListener(this);
	}

	private void createModel() throws PartInitException {
		IFile file = ((IFileEditorInput) getEditorInput()).getFile();

		try {
			File f = file.getLocation().toFile();
			// Files of 10 bytes or fewer, such as a new empty file, are not parsed, and the model
			// keeps its constructor defaults.
			if (f.length() > 10) {
				XmlRegister reg = new XmlRegister(f);
				XmlNode root = new XmlNode(reg.getRoot());
				model.read(root, new CommonXmlStream());
				// The encoding comes from the parsed document, so unless it is edited, doSave
				// writes the file back in the encoding it was read in.
				model.setEncoding(reg.getEncoding());
				
				if(FrameworkPlugin.getStocker().getProject(file.getProject()).getCommonFile().length()==0){
					FrameworkPlugin.getStocker().getProject(file.getProject()).setCommonFile(file);
				}
			}
			// A read or parse failure skips this line and makes the editor fail to open.
			setDirty(false);
		} catch (IOException e) {
			throw new PartInitException(e.toString());
		} catch (SAXException e) {
			throw new PartInitException(e.toString());
		}
	}
/**
 * パースペクティブ変更リスナを取り外します。
 */
	public void dispose() {
		// Done before super.dispose, while getSite still returns this editor's site;
		// perspectiveChanged may already have removed the listener.
		getSite().getWorkbenchWindow().removePerspectiveListener(this);
		super.dispose();
	}
/**
 * 名前を付けて保存が可能かどうかを返します。
 * @return 名前を付けて保存が可能かどうか。
 */
	public boolean isSaveAsAllowed() {

		return false;
	}

/**
 * 共通設定モデルを返します。
 * @return 共通設定モデルのインスタンス。
 */
	public CommonModel getModel() {
		return model;
	}

	/**
	 * エディタの編集状態を返します。
	 * プロパティ変更フラグです。
	 * 
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * プロパティチェンジイベントの時に呼び出される
	 * @param evt プロパティチェンジイベント
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Every property change, whatever its name or value, marks the editor dirty.
		setDirty(true);
	}

	/**
	 * エディタ入力を設定します。
	 */
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		if (input instanceof IFileEditorInput) {
		}
	}

	/**
	 * マーカーにジャンプ
	 * @param marker マーカー
	 */
	public void gotoMarker(IMarker marker) {
	}

	/**
	 * エディタの編集状態を設定します。
	 */
	private void setDirty(boolean d) {
		dirty = d;
		// PROP_DIRTY tells the workbench to read isDirty again and update the save state and the
		// title's dirty marker.
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	public CellEditorActionHandler getCellActionHandler() {
		return cellActionHandler;
	}

	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * ページの移動時にチェックを行う
	 * @see org.eclipse.ui.part.MultiPageEditorPart#pageChange(int)
	 */
	protected void pageChange(int newPageIndex) {

		// Selecting the current tab again returns here. This includes the nested calls made by the
		// setActivePage calls below, because setActivePage calls pageChange for its index.
		if(activePage == newPageIndex) return;
		
		if (pages[activePage] != null) {
			// Example: leaving tab 0 with an unsupported encoding makes
			// CommonGroupComposite.validation return false. The selection goes back to tab 0,
			// activePage stays 0, and the nested pageChange(0) returns at once.
			if (!pages[activePage].validation()) {
				setActivePage(activePage);
				return;
			}
		}

		// activePage is updated before setActivePage, so the nested pageChange that call triggers
		// sees an equal index and returns immediately.
		activePage = newPageIndex;
		setActivePage(newPageIndex);
		// The superclass then activates the page's nested part for the new index.
		super.pageChange(newPageIndex);

		if (pages[newPageIndex] != null)
			pages[newPageIndex].refresh();
	}
	/**
	 * {@inheritDoc}
	 */
	public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
		// Reacts only when an editor opens while this editor is the active one. The listener is
		// removed at that point, so from here the licence is checked once.
		if("editorOpen".equals(changeId) && page.getActiveEditor().equals(this)){
			page.getWorkbenchWindow().removePerspectiveListener(this);
			
			this.licence = CorePlugin.isValidLicense(Specific.EDITION_LEVEL1);
		}
	}
}
