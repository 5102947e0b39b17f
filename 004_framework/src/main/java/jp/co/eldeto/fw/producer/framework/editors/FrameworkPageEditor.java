/*
 * Multi-page editor for a file-backed ApplicationModel. init refuses any input that is not a file
 * and reads the file into the model. createPages then builds six tabs over that shared model and
 * registers the editor as the model's property-change listener, so model events mark the editor
 * dirty unless isDoubleModelName has been cleared first. Tabs that implement IEditorPageItem are
 * stored in pages under their tab index, and pageChange uses that array to validate the tab being
 * left and refresh the tab being entered. doSave lets the SQL builder save first, checks encoding
 * and licence, then writes the property file and the configuration XML into the application's
 * package folder.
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
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.ServiceFrameworkPropertyFileAccesor;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlConfStream;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlStream;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.editors.DaoModelPageEditor;
import jp.co.eldeto.fw.producer.framework.dao.upgrade.editors.SqlEditor;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceConfigModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.SubActionBars;
import org.eclipse.ui.actions.TextActionHandler;
import org.eclipse.ui.part.CellEditorActionHandler;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.xml.sax.SAXException;

/**
 * オープンファイルのエディタ
 */
public class FrameworkPageEditor extends MultiPageEditorPart implements PropertyChangeListener, IPerspectiveListener {
	/** データ */
	private ApplicationModel model;
	/** ダーティフラグ */
	private boolean dirty = false;
	/** ライセンスフラグ */
	private boolean licence = false;
	/** テキストハンドラ */
	private TextActionHandler textActionHandler;
	/** セルハンドラ */
	private CellEditorActionHandler cellActionHandler;

	/** 画面 */
	private IEditorPageItem[] pages = new IEditorPageItem[20];
	/** アクティブ画面 */
	private int activePage = 0;

	/** アウトライン */
	private ShapeOutlinePage outlinePage;
	/** プロパティ */
	private PropertySheetPage propertySheetPage;
	/** プロパティ */
	private UndoablePropertySheetEntry propertySheetEntry;

	/** サービス画面 */
	private ServiceGroupComposite serviceGroupPage = null;
	/** イベント画面 */
	private EventConfigComposite eventConfigPage = null;

	/** 二重更新フラグ */
	public boolean isDoubleModelName = true;

	/** データ画面 */
	public DaoComposite daoEditor;

	/** SQLビルダー画面 */
	SqlEditor page;

	/**
	 * コンストラクタ
	 */
	public FrameworkPageEditor() {
		// The editor starts with an empty model so the field is never null before init;
		// createModel later fills this same instance through model.read rather than replacing it.
		setModel(new ApplicationModel());
	}

	/**
	 * モデルを設定します。
	 * @param model モデル
	 */
	public void setModel(ApplicationModel model) {
		// Replacing the model after createPages leaves the property-change listener registered in
		// createPages on the old instance.
		this.model = model;
	}

	/**
	 * アプリケーションタブを生成します。
	 * @wbp.parser.entryPoint
	 */
	private void createApplicationPage() {
		Composite composite = new GridComposite(getContainer(), 1, 0, 0);
		String title = FwConst.APPLICATION_TITLE;
		// addPage returns the new tab's index, and the same index is used in pages, so pageChange
		// can reach this tab's validation and refresh.
		int index = addPage(composite);
		setPageText(index, title);
		new TitleBar(composite, title);

		// 設定項目
		pages[index] = new ApplicationGroupComposite(composite, model, this);
	}

	/**
	 * サービスタブを生成します。
	 */
	private void createServicePage() {
		// This tab is an embedded editor part rather than a composite, so it is added together
		// with the editor input and may throw PartInitException; in that case the tab is skipped
		// and serviceGroupPage stays null.
		try {
			String title = FwConst.SERVICE_NAME;
			ServiceGroupComposite page = new ServiceGroupComposite(title, model.getServiceLocaleConfigModel(), this);
			int index = addPage(page, getEditorInput());
			setPageText(index, title);
			pages[index] = page;
			// Save
			serviceGroupPage = page;
		} catch (PartInitException e) {
			// タブを追加できない場合は無視
		}
	}

	/**
	 * サービスタブを取得します。
	 * @return サービスタブ
	 */
	public ServiceGroupComposite getServiceGroupPage() {
		// Null when the service tab could not be added.
		return serviceGroupPage;
	}

	/**
	 * イベントタブを生成します。
	 */
	private void createEventPage() {
		Composite composite = new GridComposite(getContainer(), 1, 0, 0);
		String title = FwConst.EVENT_NAME;
		new TitleBar(composite, title);
		// The event composite is not put into pages, so pageChange neither validates nor refreshes
		// it; other code reaches it through getEventConfigPage.
		eventConfigPage = new EventConfigComposite(composite, model
				.getEventConfigModel(), this);
		int index = addPage(composite);
		setPageText(index, title);
	}

	/**
	 * イベントタブを取得します。
	 * @return イベントタブ
	 */
	public EventConfigComposite getEventConfigPage() {
		return eventConfigPage;
	}

	/**
	 * データタブを生成します。
	 */
	private void createDataPage() {
		Composite composite = new GridComposite(getContainer(), 1, 0, 0);
		String title = FwConst.DATA_TITILE;
		new TitleBar(composite, title);
		// daoEditor is public and set here; this tab also has no entry in pages.
		daoEditor = new DaoComposite(composite, model, this);
		int index = addPage(composite);
		setPageText(index, title);
	}

	/**
	 * DAOモデルタブを生成します。
	 */
	private void createDaoModelTabPage() {
		Composite composite = new GridComposite(getContainer(), 1, 0, 0);
		String title = FwConst.DAO_MODEL_TITILE;
		new TitleBar(composite, title);
		new DaoModelPageEditor(composite, model, this);
		int index = addPage(composite);
		// The tab label comes from the resource bundle, while the title bar shows the FwConst
		// title.
		setPageText(index, FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Tab.Name"));
	}

	/**
	 * SQLビルダータブを生成します。
	 */
	private void createSQLBuilderPage() {
		try {
			String title = FrameworkPlugin.getResourceString("FrameworkPageEditor.createSQLBuilderPage.tabPage.Label");
			// page is assigned before addPage; doSave and pageChange call it directly, so both
			// rely on createPages having run.
			page = new SqlEditor(title, model, this);
			int index = addPage(page, getEditorInput());
			setPageText(index, title);
			pages[index] = page;
		} catch (PartInitException e) {
			// タブを追加できない場合は無視
		}
	}

	/**
	 * ★ 【MutiPageEditorパート】タブを構築します。
	 * @see MultiPageEditorPart
	 */
	protected void createPages() {
		// テキストハンドラ
		SubActionBars textActionBar = new SubActionBars(getEditorSite().getActionBars());
		// The text handler gets its own SubActionBars over the site's bars, and the global cut,
		// copy, paste, select-all and delete handlers it installs are handed to the cell-editor
		// handler below so both share the same actions.
		textActionHandler = new TextActionHandler(textActionBar);

		// テキストセルハンドラ
		cellActionHandler = new CellEditorActionHandler(getEditorSite().getActionBars());
		cellActionHandler.setCutAction(textActionBar.getGlobalActionHandler("cut"));
		cellActionHandler.setCopyAction(textActionBar.getGlobalActionHandler("copy"));
		cellActionHandler.setPasteAction(textActionBar.getGlobalActionHandler("paste"));
		cellActionHandler.setSelectAllAction(textActionBar.getGlobalActionHandler("selectAll"));
		cellActionHandler.setDeleteAction(textActionBar.getGlobalActionHandler("delete"));

		// 画面項目
		createApplicationPage();		// アプリケーション設定
		// Creation order fixes the tab indices: application 0, service 1, event 2, DAO model 3,
		// data 4, SQL builder 5; if the service tab fails, every later index shifts down by one.
		createServicePage();			// サービス設定
		createEventPage(); 				// イベント設定
		createDaoModelTabPage();		// DAOモデル編集
		createDataPage();				// データ設定
		createSQLBuilderPage();			// SQLビルダー

		// The listener is added only after all tabs exist, so events fired while the tabs are
		// being built are not seen and do not mark the editor dirty.
		model.addPropertyChangeListener(this);
	}

	/**
	 * ★ 【Save】コマンドです。
	 * Saves the multi-page editor's document.
	 */
	public void doSave(IProgressMonitor monitor) {
		// SQLビルダの更新確認と保存
		page.doSave(monitor);
		// getBytes on an empty string throws UnsupportedEncodingException when the model's
		// encoding name is unknown to the JVM; that case shows a dialog and stops the save with
		// the editor still dirty, although the SQL builder has already saved.
		try{
			// サポートしていないエンコード
			String enc_test = new String();
			enc_test.getBytes(model.getEncoding());
		} catch(UnsupportedEncodingException e1) {
			CommonDialog.EncodingErrorDialog(this.getEditorSite().getShell(), model.getEncoding());
			return;
		}
		// コピープロダクトライセンスチェック
		licence = CorePlugin.isValidLicense(Specific.EDITION_LEVEL1);
		// Without a valid licence the editor is marked clean and returns before anything is
		// written.
		if(!licence) {
			setDirty(false);
			return;
		}
		// プロパティファイルの定義情報更新
		ServiceFrameworkPropertyFileAccesor.getInstance(CorePlugin.getJavaProject().getProject());
		// 更新確認
		if( getEditorInput() instanceof IFileEditorInput ){
			try {
				IFile file = ((IFileEditorInput) getEditorInput()).getFile();
				ServiceFrameworkPropertyFileAccesor.propertyFileSave(file, model, monitor);
				// The application class name gives the target package, e.g. a.b.MyApp yields a.b
				// through Signature.getQualifier; that package under the source root becomes the
				// folder the configuration XML is written to, after the property file has been
				// saved.
				String pack = Signature.getQualifier(model.getApplication());
				IPath path = CorePlugin.getSourcePackage().getPackageFragment(pack).getPath();
				IFolder folder = CorePlugin.getWorkspace().getRoot().getFolder(path);
				model.write(folder, new ApplicationXmlConfStream());
				// Only after both writes succeed is the file registered with the project stocker
				// and the dirty flag cleared; any caught exception skips both, leaving the editor
				// dirty and showing the exception text in an error dialog.
				FrameworkPlugin.getStocker().getProject(file.getProject()).addAppFile(file);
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
	 * ★ 【別名で保存】コマンドです。
	 */
	public void doSaveAs() {
	}

	/**
	 * ★ ファイル初期化
	 * @see MultiPageEditorPart
	 */
	public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {
		// Rejecting other input types here is what lets createModel, doSave and modifyTitle cast
		// getEditorInput() to IFileEditorInput without checking.
		if (!(editorInput instanceof IFileEditorInput)) {
			throw new PartInitException("Invalid Input: Must be IFileEditorInput");
		}
		// super.init must come first because createModel reads the input back through
		// getEditorInput().
		super.init(site, editorInput);
		createModel();
		// The perspective listener is removed again in perspectiveChanged on the first matching
		// open, or in dispose.
		site.getWorkbenchWindow().addPerspectiveListener(this);
	}

	/**
	 * ★ モデル読み取り
	 */
	private void createModel() throws PartInitException {
		IFile input = ((IFileEditorInput) getEditorInput()).getFile();
		try {
			File file = input.getLocation().toFile();

			// Files of 10 bytes or less, such as a newly created empty file, are not parsed and
			// open with the default model; only larger files are read and registered.
			if (file.length() > 10) {
				XmlRegister reg = new XmlRegister(file);
				XmlNode root = new XmlNode(reg.getRoot());
				model.read(root, new ApplicationXmlStream());
				// The encoding from the XML declaration is kept on the model, and doSave checks it
				// before writing.
				model.setEncoding(reg.getEncoding());
				FrameworkPlugin.getStocker().getProject(input.getProject()).addAppFile(input);
			}
			// Runs for both the parsed and the empty case, and through setDirty also sets the
			// title.
			setDirty(false);
		} catch (IOException e) {
			// Read and parse failures become PartInitException, so the editor does not open.
			throw new PartInitException(e.toString());
		} catch (SAXException e) {
			throw new PartInitException(e.toString());
		}
	}

	/**
	 * パースペクティブ変更リスナを取り外します。
	 */
	public void dispose() {
		getSite().getWorkbenchWindow().removePerspectiveListener(this);
		super.dispose();
	}

	/**
	 * ★ Saves As
	 * @see MultiPageEditorPart
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * モデルを取得します。
	 * @return モデル
	 */
	public ApplicationModel getModel() {
		return model;
	}

	/**
	 * ★ ダーティフラグを取得します。
	 * @return ダーティフラグ
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * ★ プロパティ変更
	 * @see PropertyChangeListener
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// isDoubleModelName works as a one-shot suppressor: code that sets it to false makes the
		// next model event clear dirty instead of setting it, and the flag then returns to true so
		// later events mark the editor dirty again.
		if(isDoubleModelName) {
			setDirty(true);
		} else {
			setDirty(false);
			isDoubleModelName = true;
		}
	}

	/**
	 * ★ 入力オブジェクトを設定します。
	 * @see MultiPageEditorPart
	 */
	protected void setInput(IEditorInput input) {
		super.setInput(input);
		if (input instanceof IFileEditorInput) {
		}
	}

	/**
	 * Jump to target
	 */
	public void gotoMarker(IMarker marker) {
	}

	/**
	 * ★ ダーティフラグを設定します。
	 * @param dirty ダーティフラグ
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		// PROP_DIRTY makes the workbench query isDirty again so the save action and the dirty
		// marker follow the flag; the title is then rebuilt.
		firePropertyChange(PROP_DIRTY);
		modifyTitle();
	}

	/**
	 * テキストセルハンドラを取得します。
	 * @return テキストセルハンドラ
	 */
	public CellEditorActionHandler getCellActionHandler() {
		return cellActionHandler;
	}

	/**
	 * テキストハンドラを取得します。
	 * @return テキストハンドラ
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * <p>
	 * タイトル修正
	 * </p>
	 */
	private void modifyTitle() {
		IFile file = ((IFileEditorInput) getEditorInput()).getFile();
		// Example: application a.b.MyApp in app.xml gives the title "a.b.MyApp ( app.xml )";
		// setTitle is skipped when the text is unchanged.
		String title = model.getApplication() + " ( " + file.getName() + " )";
		if (!getTitle().equals(title)){
			setTitle(title);
		}
	}

	/**
	 * ★ 画面が切り替わったときに呼び出されます。
	 *
	 * @param newPageIndex 画面インデックス
	 *
	 * @see MultiPageEditorPart
	 */
	protected void pageChange(int newPageIndex) {
		// アクティブ画面のデータをコンポーネントに集約
		if(pages[activePage] != null &&
				pages[activePage] instanceof SqlEditor) {
			// Leaving the SQL builder first pushes its current model into the application model,
			// and this runs even when the same tab is reselected or the switch is later refused.
			page.addCurrentModel2App();
		}

		// 同じ画面タブを選択した場合は処理しない。
		if(activePage != newPageIndex) {
			// バリデーション（アクティブ画面）
			if(pages[activePage] != null && pages[activePage].validation() == false){
				// A failed validation on the tab being left snaps back to it; setActivePage
				// re-enters pageChange with an index equal to activePage, so the nested call skips
				// the switch logic.
				setActivePage(activePage);
				return;
			}

			// バリデーション（切替画面）
			if(pages[newPageIndex] != null &&
					pages[newPageIndex] instanceof SqlEditor &&
					pages[newPageIndex].validation() == false){
				// Entering the SQL builder is refused with a message when its own validation
				// fails; other tabs are not validated on entry.
				setActivePage(activePage);
				MessageDialog.openError(
						new Shell(),
						"Information",
						FrameworkPlugin.getResourceString("DaoModelPageEditor.Model.Dialog.ActiveSQLBuilderPage.Message"));
				return;
			}
			// activePage is updated before setActivePage because that call re-enters pageChange,
			// and the equal index makes the nested call do nothing more than the SQL builder push.
			activePage = newPageIndex;
			setActivePage(newPageIndex);
			// プロパティ初期化
			super.pageChange(newPageIndex);
			// The property sheet gets an empty selection and the outline a fresh
			// ServiceConfigModel, so neither keeps showing the previous tab's content; the entered
			// tab then refreshes from the model.
			getPropertySheet().selectionChanged(this, new StructuredSelection());
			// アウトラインを初期化
			getOutlinePage().setContents(new ServiceConfigModel());
			// 画面データ更新
			if(pages[newPageIndex] != null) {
				pages[newPageIndex].refresh();
			}
		}
		getContainer().getShell();
	}

	/**
	 * ★ オブジェクトを取得します。
	 */
	public Object getAdapter(Class adapter) {
		// The Outline and Properties views obtain their pages through these adapters; both are
		// created on first request and reused for the editor's life.
		if (adapter == IContentOutlinePage.class) {
			return getOutlinePage();
		}
		if (adapter == IPropertySheetPage.class) {
			return getPropertySheet();
		}
		return super.getAdapter(adapter);
	}

	/**
	 * ★ アウトラインを取得します。
	 * @return アウトライン
	 */
	public ShapeOutlinePage getOutlinePage() {
		if (outlinePage == null) {
			outlinePage = new ShapeOutlinePage(new TreeViewer());
		}
		return outlinePage;
	}

	/**
	 * ★ プロパティシートを取得します。
	 * @return プロパティシート
	 */
	public PropertySheetPage getPropertySheet() {
		if (propertySheetPage == null) {
			propertySheetPage = new PropertySheetPage();
		}
		return propertySheetPage;
	}

	/**
	 * プロパティシートエントリーを取得します。
	 * @return プロパティシートエントリ
	 */
	public UndoablePropertySheetEntry getPropertySheetEntry() {
		if (propertySheetEntry == null) {
			propertySheetEntry = new UndoablePropertySheetEntry(null);
		}
		return propertySheetEntry;
	}

	/**
	 * パースペクティブに切り替えます。
	 * @see IPerspectiveListener
	 */
	public void perspectiveActivated(IWorkbenchPage page,
			IPerspectiveDescriptor perspective) {
	}

	/**
	 * ★ パースペクティブの変更を検知します。
	 */
	public void perspectiveChanged(IWorkbenchPage page,
			IPerspectiveDescriptor perspective, String changeId) {
		// On the first editorOpen event in which this editor is the active one, the listener
		// removes itself and checks the licence again, so the check runs once per open; while
		// another editor is active the listener stays registered.
		if ("editorOpen".equals(changeId)) {
			if (page.getActiveEditor().equals(this)) {
				// パースペクティブ変更リスナの取り外し
				page.getWorkbenchWindow().removePerspectiveListener(this);
				// ライセンスチェック
				licence = CorePlugin.isValidLicense(Specific.EDITION_LEVEL1);
			}
		}
	}
}
