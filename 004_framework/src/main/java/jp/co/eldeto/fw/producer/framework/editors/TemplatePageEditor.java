/*
 * Multi-page workbench editor for one workspace file: init accepts only file inputs and parses the
 * file into a shared TemplateModel, and createPages then builds eight pages over that model and
 * listens to it, so any model change marks the editor dirty. Saving sorts the model, checks its
 * encoding and the license, then writes two documents: the edited file, and a configuration XML in
 * the folder of the application's package. A page switch succeeds only when the page being left
 * passes validation. Outline and property views are created lazily on request.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateXmlConfStream;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateXmlStream;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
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
 * apsファイルに対応するマルチページエディタークラス
 */
public class TemplatePageEditor
	extends MultiPageEditorPart
	implements PropertyChangeListener, IPerspectiveListener{

	/** コンフィグファイル拡張子 */
	private static final String CONFIG_EXT = ".xml";

	/** DTD情報(publicId) */
	private static final String PUBLIC_ID_VALUE = "-//EXAMPLE VENDOR//DTD Presentation Framework 4.3//EN";
	/** DTD情報(systemId ) */
	private static final String SYSTEM_ID_VALUE = "http://www.vendor.example/dtd/framework/presentation-4_3.dtd";

	// モデル
	private TemplateModel model;

	// ページに構成
	private boolean dirty = false;
	/**
	 * Result of the last license check; doSave stops before writing when it is false, and
	 * perspectiveChanged sets it again when the editor opens.
	 */
	private boolean licence = false;
	private TextActionHandler textActionHandler;
	private CellEditorActionHandler cellActionHandler;
	private Viewer activeViewer;

	// ページ一覧
	private IEditorPageItem[] pages = new IEditorPageItem[20];
	/**
	 * Index of the shown page, also used as the slot in pages; pageChange assigns it only after
	 * the page being left validates.
	 */
	private int activePage = 0;

	/**
	 * These three view helpers are built lazily by their getters and reused afterwards.
	 */
	private ShapeOutlinePage outlinePage;
	private PropertySheetPage propertySheetPage;
	private UndoablePropertySheetEntry propertySheetEntry;

	// モデル読込時の例外
	private Exception loadError;

	/**
	 * コンストラクタ.
	 */
	public TemplatePageEditor(){
		model = new TemplateModel();
	}


	/////////////////////////////////////////////////////////////
	//
	// ページ生成部
	//
	/////////////////////////////////////////////////////////////

	/**
	 * アプリケーションページの作成.
	 */
	private void createApplicationPage() {
		Composite shell = new GridComposite(getContainer(), 1, 0, 0);

		String title = FwConst.APPLICATION_TITLE;
		// addPage returns the page index, which becomes the slot in pages, so pageChange can reach
		// this page by the same number; with all pages created the order in createPages gives
		// indices 0 to 7.
		int index = addPage(shell);
		setPageText(index, title);

		new TitleBar(shell, title);
		// The title bar is created first, so it is the shell's first child and the group comes
		// after it.
		pages[index] = new TemplateGroupComposite(shell, model, this);
	}

	/**
	 * パネルモデルページの作成.
	 */
	private void createPanelPage(){
		Composite shell = new GridComposite(getContainer(), 1, 0, 0);

		String title = FwConst.PANEL_MODEL_TITLE;
		int index = addPage(shell);
		setPageText(index, title);

		new TitleBar(shell, title);
		pages[index] = new PanelGroupComposite(shell, model, this);
	}

	/**
	 * パネルコンポーネントページの作成.
	 */
	private void createPanelCompPage(){
		Composite shell = new GridComposite(getContainer(), 1, 0, 0);

		String title = FwConst.PANEL_COMP_TITLE;
		int index = addPage(shell);
		setPageText(index, title);

		new TitleBar(shell, title);
		pages[index] = new PanelCompGroupComposite(shell, model, this);
	}

	/**
	 * コンテントモデルページの作成.
	 */
	private void createContentPage(){
		Composite shell = new GridComposite(getContainer(), 1, 0, 0);

		String title = FwConst.CONTENT_TITLE;
		int index = addPage(shell);
		setPageText(index, title);

		new TitleBar(shell, title);
		pages[index] = new ContentGroupComposite(shell, model, this);
	}

	/**
	 * コンテントコンポーネントページの作成.
	 */
	private void createContentCompPage(){
		Composite shell = new GridComposite(getContainer(), 1, 0, 0);

		String title = FwConst.CONTENT_COMP_TITLE;
		int index = addPage(shell);
		setPageText(index, title);

		new TitleBar(shell, title);
		pages[index] = new ContentCompGroupComposite(shell, model, this);
	}

	/**
	 * フローモデルページの作成.
	 */
	private void createFlowPage(){

		// If the nested editor fails to initialise, nothing is stored in pages and creation
		// continues, so every later page gets an index one lower.
		try{
			String title = FwConst.FLOW_MODEL_TITLE;

			FlowGroupComposite page = new FlowGroupComposite(title, model, this);
			// Flow pages are nested editor parts, so they are added with this editor's own input
			// instead of as a plain composite.
			int index = addPage(page, getEditorInput());
			setPageText(index, title);

			pages[index] = page;

		}catch(PartInitException pie){

		}
	}

	/**
	 * フローコンポーネントページの作成.
	 */
	private void createFlowCompPage(){

		try{
			String title = FwConst.FLOW_COMP_TITLE;

			FlowCompGroupComposite page = new FlowCompGroupComposite(title, model, this);
			int index = addPage(page, getEditorInput());
			setPageText(index, title);

			pages[index] = page;

		}catch(PartInitException pie){

		}
	}

	/**
	 * ビューモデルページの作成.
	 */
	private void createViewPage(){
		Composite shell = new GridComposite(getContainer(), 1, 0, 0);

		// Unlike the other pages, this title comes from the message bundle instead of FwConst.
		String title = Messages.getString("TemplatePageEditor.3"); //$NON-NLS-1$
		int index = addPage(shell);
		setPageText(index, title);

		new TitleBar(shell, title);
		pages[index] = new ViewGroupComposite(shell, model, this);
	}

	protected void createPages() {

		// TextActionHandler registers its own cut, copy, paste, select-all and delete handlers on
		// the sub action bars, so it must be created before the cell handler reads those handlers
		// back by id below.
		SubActionBars subActionBar = new SubActionBars(getEditorSite().getActionBars());
		textActionHandler = new TextActionHandler(subActionBar);

		cellActionHandler = new CellEditorActionHandler(getEditorSite().getActionBars());
		cellActionHandler.setCutAction(subActionBar.getGlobalActionHandler("cut")); //$NON-NLS-1$
		cellActionHandler.setCopyAction(subActionBar.getGlobalActionHandler("copy")); //$NON-NLS-1$
		cellActionHandler.setPasteAction(subActionBar.getGlobalActionHandler("paste")); //$NON-NLS-1$
		cellActionHandler.setSelectAllAction(subActionBar.getGlobalActionHandler("selectAll")); //$NON-NLS-1$
		cellActionHandler.setDeleteAction(subActionBar.getGlobalActionHandler("delete")); //$NON-NLS-1$

		/* 各ページの生成 */
		createApplicationPage();

		createPanelPage();

		createContentPage();

		createFlowPage();

		createViewPage();

		createPanelCompPage();

		createContentCompPage();

		createFlowCompPage();

		// Registered after all pages exist; from then on every property change event from the
		// model marks the editor dirty.
		model.addPropertyChangeListener(this);
	}


	/////////////////////////////////////////////////////////////
	//
	// 保存
	//
	/////////////////////////////////////////////////////////////

	/**
	 * セーブ処理
	 */
	public void doSave(IProgressMonitor monitor) {

		// The save triggered by the workbench always allows the license message dialog to be
		// shown.
		doSave(monitor, true);
	}

	/**
	 * セーブ処理
	 * @param monitor [i ] プログレスモニタ
	 * @param msgDispFlg [i ] 製品版ダイアログの表示判定
	 */
	public void doSave(IProgressMonitor monitor, boolean msgDispFlg){

		/** ソートの処理 */

		// エディター全体のソートを処理
		InstanceComparator comparator = new InstanceComparator(new Class[]{
				PanelModel.class, ContentModel.class, FlowModel.class, ViewModel.class, PanelCompModel.class, ContentCompModel.class, FlowCompModel.class
		});
		// The whole tree is sorted with a comparator built from the seven model classes in this
		// order, and the lanes under each flow and flow component model are sorted next, so the
		// written files come out ordered.
		model.sort(comparator);

		// 下位のフローモデルに対する、レーンのソートを処理
		sortFlowModel();

		// 下位のフローコンポーネントモデルに対する、レーンのソートを処理
		sortFlowCompModel();

		// エンコーディングに対するエラーを発生させるかのチェック
		try {
			// getBytes with the model's encoding name throws for an unknown charset; the save then
			// stops with an error dialog before any file is touched and the dirty state is kept.
			String enc_test = new String();
			enc_test.getBytes(model.getEncoding());
		} catch (UnsupportedEncodingException ue) {
			CommonDialog.EncodingErrorDialog(getEditorSite().getShell(), model.getEncoding());
			return;
		}


		//////////////////////////////////////////////////////////////////////////////////////
		// ライセンス判定
		//////////////////////////////////////////////////////////////////////////////////////
		licence = CorePlugin.displayLicenseMessage(msgDispFlg, Specific.EDITION_LEVEL1);
		// Without a license the dirty flag is cleared although nothing was written, so the
		// workbench no longer treats the changes as unsaved.
		if (licence == false) {
			// ライセンス未取得時
			setDirty(false); // ダーティーフラグリセット
			return;
		}

		try {
			String enc_test = new String();
			enc_test.getBytes(model.getEncoding());
		} catch (UnsupportedEncodingException ue) {
			CommonDialog.EncodingErrorDialog(getEditorSite().getShell(), model.getEncoding());
			return;
		}

		// init accepts only file inputs, so this holds whenever the editor was opened.
		if(getEditorInput() instanceof IFileEditorInput){
			IFile file = ((IFileEditorInput)getEditorInput()).getFile();

			try {

				// First document: the edited file itself, written through TemplateXmlStream
				// without a DTD declaration.
				XmlRegister reg = XmlRegister.newDocument("presentation"); //$NON-NLS-1$
				XmlNode root = new XmlNode(reg.getRoot());
				// apsファイルのストリームを生成
				model.write(root, new TemplateXmlStream());

				reg.setHeader(true);
				// setContents replaces an existing file, while create makes a missing one; both
				// use the model's encoding.
				if(file.exists()){
					file.setContents(reg.getInputStream(model.getEncoding()), true, false, monitor);
				}else{
					file.create(reg.getInputStream(model.getEncoding()), true, monitor);
				}


				// XMLファイル生成
				InputStream in = null;

				// The application is a dotted class name, for example "com.ex.App" gives package
				// "com.ex" and name "App", so the configuration goes to App.xml.
				String pack = Signature.getQualifier(model.getApplication());
				String name = Signature.getSimpleName(model.getApplication());

				// Second document: the configuration, declared with the public and system DTD
				// identifiers and written through TemplateXmlConfStream.
				reg = XmlRegister.newDocument("presentation", PUBLIC_ID_VALUE, SYSTEM_ID_VALUE); //$NON-NLS-1$
				root = new XmlNode(reg.getRoot());

				// The package is looked up under the plugin's source package root, and the file is
				// placed in that package's workspace folder.
				IPath path = CorePlugin.getSourcePackage().getPackageFragment(pack).getPath();
				file = CorePlugin.getWorkspace().getRoot().getFolder(path).getFile(name + CONFIG_EXT);

				// XMLストリームを生成
				model.write(root, new TemplateXmlConfStream());

				reg.setHeader(true);
				in = reg.getInputStream(model.getEncoding());

				if(file.exists()){
					file.setContents(in, true, false, monitor);
				}else{
					file.create(in, true, monitor);
				}

				// Reached only when both files were written. On any exception the trace is printed,
				// an error is shown and the editor stays dirty.
				setDirty(false);

			} catch (IOException e) {
				// All three failures are handled alike: the stack trace is printed, an error
				// dialog shows the exception text, and the editor stays dirty.
				e.printStackTrace();
				MessageDialog.openError(getSite().getShell(), getTitle(), e.toString());
			} catch(SAXException e){
				e.printStackTrace();
				MessageDialog.openError(getSite().getShell(), getTitle(), e.toString());
			} catch (CoreException e) {
				e.printStackTrace();
				MessageDialog.openError(getSite().getShell(), getTitle(), e.toString());
			}
		}
	}

	/**
	 * Left empty; isSaveAsAllowed returns false, so the workbench does not offer Save As.
	 */
	public void doSaveAs(){
	}


	/////////////////////////////////////////////////////////////
	//
	// 各種イベント
	//
	/////////////////////////////////////////////////////////////

	public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {

		// Checked before super.init, which guarantees that the casts to IFileEditorInput in
		// createModel, doSave and modifyTitle succeed.
		if(!(editorInput instanceof IFileEditorInput)){
			throw new PartInitException("Invalid Input: Must be IFileEditorInput");
		}

		super.init(site, editorInput);
		// createModel stores a parse or read failure in loadError instead of throwing, and it is
		// turned into a PartInitException here so the editor does not open.
		createModel();
		if(loadError != null){
			throw new PartInitException(loadError.toString());
		}

		// パースペクティブ監視
		site.getWorkbenchWindow().addPerspectiveListener(this);
	}

	/**
	 * モデルの生成
	 */
	private void createModel(){

		IFile input = ((IFileEditorInput)getEditorInput()).getFile();
		try {

			// Reads the file through its local file system location, not through the workspace
			// API.
			File file = input.getLocation().toFile();

			// A file of 10 bytes or less is treated as new: the model keeps its constructor
			// defaults and its encoding is not taken from the file.
			if(file.length() > 10){

				XmlRegister reg = new XmlRegister(file);
				XmlNode root = new XmlNode(reg.getRoot());

				model.read(root, new TemplateXmlStream());

				// The encoding declared in the document is kept on the model and used for both
				// files at save time.
				model.setEncoding(reg.getEncoding());
			}

			// Not reached on a failed parse; init then refuses to open the editor.
			setDirty(false);

		} catch (IOException e) {
			e.printStackTrace();
			loadError = e;
		}catch(SAXException se){
			se.printStackTrace();
			loadError = se;
		}
	}

	public void dispose() {
		// Removes the listener that init added, in case perspectiveChanged did not already remove
		// it.
		getSite().getWorkbenchWindow().removePerspectiveListener(this);
		super.dispose();
	}

	public boolean isSaveAsAllowed() {
		return false;
	}


	/////////////////////////////////////////////////////////////
	//
	// ゲッター・セッター
	//
	/////////////////////////////////////////////////////////////

	public TemplateModel getModel(){
		return model;
	}

	public boolean isDirty(){
		return dirty;
	}

	/**
	 * The event is not inspected; any change reported by the model makes the editor dirty.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		setDirty(true);
	}

	/**
	 * Firing PROP_DIRTY lets the workbench refresh the save state and the dirty marker, and the
	 * title is rebuilt in case the application name changed.
	 */
	private void setDirty(boolean dirty){
		this.dirty = dirty;
		firePropertyChange(IEditorPart.PROP_DIRTY);
		modifyTitle();
	}

	protected void setInput(IEditorInput input) {
		super.setInput(input);
	}

	public void gotoMarker(IMarker marker) {}

	public CellEditorActionHandler getCellActionHandler() {
		return cellActionHandler;
	}

	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	private void modifyTitle(){
		IFile file = ((IFileEditorInput)getEditorInput()).getFile();

		// For example application "com.ex.App" and file "main.aps" give "com.ex.App ( main.aps )".
		String title = model.getApplication() + " ( " + file.getName() + " )";

		// setTitle is called only when the text differs, which avoids repeated title events on
		// every change.
		if(!getTitle().equals(title)){
			setTitle(title);
		}
	}

	/**
	 * アクティブなViewer
	 */
	public Viewer getActiveViewer() {
		return activeViewer;
	}

	/**
	 * アクティブなViewerを設定する。
	 * @param viewer アクティブなViewer
	 */
	public void setActiveViewer(Viewer viewer) {
		activeViewer = viewer;
	}

	/**
	 * エディタページの切替時にイベントを補足する。
	 *
	 * @param newPageIndex　アクティブとなるページのインデックス
	 */
	protected void pageChange(int newPageIndex) {

		// activePage is set before setActivePage because that call comes back into pageChange with
		// the same index, and the equality test then stops the recursion. For example, on page 0 a
		// click on page 2 where page 0 fails validation re-selects page 0 and leaves activePage at
		// 0.
		if(activePage != newPageIndex){
			if(pages[activePage] == null || pages[activePage].validation()){
				activePage = newPageIndex;
				setActivePage(newPageIndex);
				super.pageChange(newPageIndex);

				// The page being entered is refreshed, so it shows edits made on other pages.
				if(pages[newPageIndex] != null){
					pages[newPageIndex].refresh();
				}
			}else{
				setActivePage(activePage);
			}
		}
	}

	/**
	 * このエディタをアダプター化する
	 * @param adapter 必要なアダプター情報
	 * @return アダプター
	 */
	public Object getAdapter(Class adapter) {
		// The Outline and Properties views ask the editor for these pages through this adapter
		// lookup.
		if (adapter == IContentOutlinePage.class)
			return getOutlinePage();
		if (adapter == IPropertySheetPage.class)
			return getPropertySheet();
		return super.getAdapter(adapter);
	}

	/**
	 * このアウトラインビューを取得する。
	 *
	 * @return アウトラインビュー
	 */
	public ShapeOutlinePage getOutlinePage() {
		if (outlinePage == null) {
			outlinePage = new ShapeOutlinePage(new TreeViewer());
		}
		return outlinePage;
	}

	/**
	 * このプロパティビューを取得する。
	 *
	 * @return プロパティビュー
	 */
	public PropertySheetPage getPropertySheet() {
		if (propertySheetPage == null) {
			propertySheetPage = new PropertySheetPage();
		}
		return propertySheetPage;
	}

	/**
	 * 取り消し可能なプロパティシートエントリーを返す。
	 *
	 * @return 取り消し可能なプロパティシートエントリー
	 */
	public UndoablePropertySheetEntry getPropertySheetEntry() {
		if (propertySheetEntry == null) {
			propertySheetEntry = new UndoablePropertySheetEntry(null);
		}
		return propertySheetEntry;
	}

	/**
	 * IPerspectiveListener.perspectiveActivated()の実装
	 */
	public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {}

	/**
	 * IPerspectiveListener.perspectiveChanged()の実装
	 */
	public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
		// Acts only when an editor opens and this editor is the active one, then removes itself,
		// so the license is checked once for each editor.
		if("editorOpen".equals(changeId) && (page.getActiveEditor()).equals(this)){ //$NON-NLS-1$

			page.getWorkbenchWindow().removePerspectiveListener(this);
			licence = CorePlugin.isValidLicense(Specific.EDITION_LEVEL1);

		}
	}

	/**
	 * フローモデルのソート
	 */
    private void sortFlowModel() {
        // フローモデルを取得
        TreeModel[] flowModels = model.getChildren(FlowModel.class);
        // Each child returned for FlowModel is cast and sorts its own children.
        for (int i = 0; i < flowModels.length; i++) {
            FlowModel flowModel  = (FlowModel) flowModels[i];
            // 子モデルのソートを行う。
            flowModel.sort();
        }
    }

	/**
	 * フローコンポーネントモデルのソート
	 */
    private void sortFlowCompModel() {
        // フローコンポーネントモデルを取得
        TreeModel[] flowCompModels = model.getChildren(FlowCompModel.class);
        // Same as sortFlowModel, but for the flow component models.
        for (int i = 0; i < flowCompModels.length; i++) {
            FlowCompModel flowCompModel  = (FlowCompModel) flowCompModels[i];
            // 子モデルのソートを行う。
            flowCompModel.sort();
        }
    }

}
