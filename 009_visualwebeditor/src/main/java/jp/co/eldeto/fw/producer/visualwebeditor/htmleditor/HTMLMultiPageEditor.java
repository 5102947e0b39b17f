/*
 * Hosts an HTML file as a two-tab editor: a design tab with a toolbar and a rendering browser, and
 * a source tab with the structured text editor. Both tabs come from one HTMLEditorManager. Its
 * synchronizer copies source into the design when the design tab is shown, and design into the
 * source when the source tab is shown or before saving from the design tab. Edits to the source
 * document mark the browser for refresh and capture undo images. The editor closes itself when its
 * file no longer exists or its project closes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.htmleditor;

import java.io.IOException;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.ICursorListener;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.FormDesignPreferencePage;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.HTMLStructuredTextEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.toolbar.DesignToolBarManager;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.wst.sse.core.internal.provisional.IModelStateListener;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

/**
 * HTMLのマルチページエディタです。<br>
 */
public class HTMLMultiPageEditor extends MultiPageEditorPart implements
		IResourceChangeListener, IMultiEditor, IDocumentListener {

	/** ソース編集ページのインデックスです。 */
	public static int SOURCE_PAGE_IDX = 1;

	/** デザイン編集ページのインデックスです。 */
	public static int DESIGN_PAGE_IDX = 0;

	/** HTMLを編集するテキストビュワーです。 */
	private HTMLStructuredTextEditor textEditor;

	/** HTMLエディタマネージャです。 */
	private HTMLEditorManager manager;

	/** ソースモデルに登録したStateリスナーです。 */
	private IModelStateListener modelStateListener;

	/**
	 * コンストラクタ<br>
	 */
	public HTMLMultiPageEditor() {
		// The manager and its parts are built at construction time, before the workbench calls
		// init(site, input) or createPages; the workspace listener added next is removed in
		// dispose.
		init();
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
	}

	/**
	 * 初期化処理
	 */
	private void init() {
		// The manager constructs the source editor, synchronizer and designer itself; the
		// textEditor field is the same instance the manager holds, not a separate editor.
		manager = new HTMLEditorManager();
		textEditor = (HTMLStructuredTextEditor) manager.getSourceEditor();
		manager.setMultiPageEditorPart(this);
	}

	/**
	 * ソース編集ページを生成します。<br>
	 */
	private void createSourcePage() {
		try {
			// The nested text editor is added after the design page, so it lands at index 1 and
			// SOURCE_PAGE_IDX matches only because createDesignerPage runs first.
			addPage(textEditor, getEditorInput());
			setPageText(SOURCE_PAGE_IDX, "Source");
			super.setPartName(getEditorInput().getName());
		} catch (PartInitException e) {
			// A failing nested editor is reported in an error dialog, so the PartInitException
			// does not leave this method.
			ErrorDialog.openError(getSite().getShell(),
					"Error creating nested text editor", null, e.getStatus());
		}
	}

	/**
	 * デザイン編集ページを生成します。<br>
	 */
	private void createDesignerPage() {
		IAction action = null;
		//エディタ用のコンテナを生成します。
		Composite root = createRoot();

		//ツールバーのレイアウトを設定します。
		DesignToolBarManager toolBarManger = DesignToolBarManager.getInstance();
		// The toolbar manager is a shared instance; creating it into the root before the designer
		// puts it above the browser in the root's one-column grid.
		toolBarManger.create(root);

		//デザイナーを生成します。
		HTMLDesigner htmlDesigner = (HTMLDesigner) manager.getDesigner();
		htmlDesigner.createControl(root);

		//エディタ用コンテナの再描画を行います。
		root.layout();
		//マルチページにエディタ用のコンテナを追加します。
		addPage(root);
		// Page 0 is the design page because it is the first page added in createPages.
		setPageText(DESIGN_PAGE_IDX, "Design");
	}

	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	/**
	 * Called after each change to the source's structured document (registered in createPages). It
	 * marks the browser stale, snapshots the current rendering as an undo image and clears the
	 * redo image.
	 */
	public void documentChanged(DocumentEvent event) {
		//入力ソースに変更箇所があることを通知します。
		manager.getDesigner().getBrowser().setNeedRefresh(true);

		//ブラウザーに表示されたイメージを出力して、API用のUndoイメージに変換します。
		manager.getDesigner().getBrowser().processUndoImage(true);

		//RedoImageは初期化します。
		manager.getDesigner().getBrowser().processRedoImage(false);
	}

	/**
	 * カーソルリスナーを返します。<br>
	 * このリスナーは、キー押下やマウスボタンを離した際に通知されます。<br>
	 * 
	 * @return カーソルリスナー
	 */
	protected final ICursorListener getCursorListener() {
		// A new listener instance is built on each call; keyPressed and mouseUp mark the browser
		// as needing refresh, and the other callbacks do nothing.
		ICursorListener fCursorListener = new ICursorListener() {
			public void keyPressed(KeyEvent e) {
				//入力ソースに変更箇所があることを通知します。
				setNeedRefresh(true);
			}

			public void keyReleased(KeyEvent e) {

			}

			public void mouseDoubleClick(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
				//入力ソースに変更箇所があることを通知します。
				setNeedRefresh(true);
			}
		};
		return fCursorListener;
	}

	/**
	 * リフレッシュの必要性の有無を設定します。<br>
	 * 
	 * @param refresh
	 *            リフレッシュの必要性の有無
	 */
	private void setNeedRefresh(boolean refresh) {
		//入力ソースに変更箇所があることを通知します。
		manager.getDesigner().getBrowser().setNeedRefresh(true);
	}

	/**
	 * プラグイン定義のpreferenceを提供する<br>
	 * 
	 * @return preference定義を提供する
	 */
	public IPreferenceStore getPreferenceStore() {
		return VisualEditorPlugin.getDefault().getPreferenceStore();
	}

	/**
	 * マルチページエディタの各ページ(タブ)を生成します。<br>
	 */
	@SuppressWarnings("unchecked")
	protected void createPages() {
		// The preference is read before any page exists; a value of 1 opens on the source tab, and
		// any other value, such as 0, opens on the design tab.
		int isDesign = getPreferenceStore().getInt(
				FormDesignPreferencePage.PREFERENCE_DESIGN);

		//デザイン編集用ページを生成
		createDesignerPage();

		//ソース編集用ページを生成
		createSourcePage();

		//ビューワーにモデルを設定します。
		try {
			// The browser is given the object returned by newInstance on the source model, not the
			// source model itself; on IOException the trace is printed and page creation carries
			// on.
			getBrowser().setModel(
					manager.getSourceEditor().getModel().newInstance());
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		//ブラウザーのサイズ変更イベントを設定する処理
		getControl(0).addListener(SWT.Resize, new BrowserResizeListener(this));

		//ソースモデルのイベントリスナーを登録する
		modelStateListener = new BrowserModelStateListener();
		// Attached to the source editor's model so the selection can be restored after model
		// changes made while the outline or property view is active.
		manager.getSourceEditor().getModel()
				.addModelStateListener(modelStateListener);

		//設定値で初期ページを選択する場合
		if (isDesign == 1) {
			//ソースページを設定する場合
			setActivePage(1);
		} else {
			//デフォルトはデザインページ
			manager.getSynchronizer().sourceToDesign();
			// Before the design tab is shown, the synchronizer pushes the current source into the
			// designer so the browser reflects the file on open.
			setActivePage(0);
		}

		//テキストビュワーにテキストのカーソル位置リスナーを追加します。
		textEditor.getModel().getStructuredDocument().addDocumentListener(this);
		// One listener object serves as both mouse and key listener on the source text widget.
		ICursorListener cursorListener = getCursorListener();
		textEditor.getTextViewer().getTextWidget().addMouseListener(
				cursorListener);
		textEditor.getTextViewer().getTextWidget().addKeyListener(
				cursorListener);
	}

	/**
	 * アウトラインがダブルクリックされた時、ソースの内容をデザインへ同期します。<br>
	 */
	private class OutlineDoubleClickListener implements IDoubleClickListener {
		public void doubleClick(DoubleClickEvent event) {
			manager.getSynchronizer().sourceToDesign();
		}
	}

	/**
	 * 内部クラス。<br>
	 * ソースモデルのStateが変化した時の処理
	 */
	private class BrowserModelStateListener implements IModelStateListener {

		/**
		 * Selection offsets captured in modelAboutToBeChanged and read back in modelChanged, so
		 * each change notification uses the values taken just before it.
		 */
		int oldStartPos;

		int oldEndPos;

		/**
		 * モデルを変更時イベント
		 */
		public void modelAboutToBeChanged(IStructuredModel model) {
			//modelが変更する前の選択領域相対開始位置を取得します。
			oldStartPos = manager.getSourceEditor().getStartIndexByHTML();
			//modelが変更する前の選択領域相対終了位置を取得します。
			oldEndPos = manager.getSourceEditor().getEndIndexByHTML();
		}

		/**
		 * モデルが変更された時
		 */
		public void modelChanged(IStructuredModel model) {
			// The saved selection is restored only when the active workbench part is the Outline
			// or Properties view; for any other active part the selection is left as is.
			if (PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().getActivePart() instanceof ContentOutline
					|| PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getActivePage().getActivePart() instanceof PropertySheet) {
				//デザイナーの選択されたエレメントからソースの选択位置を再現します。
				manager.getSynchronizer().recoverOldSelection(oldStartPos,
						oldEndPos);
			}
		}

		/**
		 * モデルのDirtyだとき
		 */
		public void modelDirtyStateChanged(IStructuredModel model,
				boolean isDirty) {
		}

		/**
		 * モデルのResourceが削除された時
		 */
		public void modelResourceDeleted(IStructuredModel model) {
		}

		/**
		 * モデルのResourceが移行された時
		 */
		public void modelResourceMoved(IStructuredModel oldModel,
				IStructuredModel newModel) {
		}

		public void modelAboutToBeReinitialized(
				IStructuredModel structuredModel) {

		}

		public void modelReinitialized(IStructuredModel structuredModel) {

		}
	}

	/**
	 * @see org.eclipse.ui.part.MultiPageEditorPart#getControl(int)
	 */
	public Control getControl(int pageIndex) {
		// Overridden to make the inherited protected page-control lookup public, so
		// BrowserResizeListener can read the size of page 0's root composite.
		return super.getControl(pageIndex);
	}

	/**
	 * ブラウザーのサイズ変更処理<br>
	 */
	private class BrowserResizeListener implements Listener {

		private HTMLMultiPageEditor editor;

		/**
		 * コンストラクタ
		 */
		public BrowserResizeListener(HTMLMultiPageEditor multiPageEditor) {
			this.editor = multiPageEditor;
		}

		/**
		 * ブラウザーのサイズ変更処理
		 */
		public void handleEvent(Event e) {
			// Only Resize is handled. The shared toolbar is sized to page 0, the design root, and
			// redrawn, but only while it is not disposed.
			switch (e.type) {
			case SWT.Resize:
				DesignToolBarManager toolBarManger = DesignToolBarManager
						.getInstance();
				if (toolBarManger.isNotDisposed()) {
					Point size = editor.getControl(0).getSize();
					toolBarManger.setSize(0, size);
					toolBarManger.reDraw();
				}
				break;
			}
		}
	}

	/**
	 * アクティブページインデックスを取得します。<br>
	 */
	public int getActivePageIndex() {
		// Public wrapper around the inherited protected getActivePage.
		return super.getActivePage();
	}

	/**
	 * リソースディスポーズ<br>
	 */
	@Override
	public void dispose() {
		// The model listeners are removed only while the text editor still has a model; with a
		// null model both removals are skipped and disposal continues with the part and the
		// manager.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		if (textEditor.getModel() != null) {
			if (modelStateListener != null) {
				textEditor.getModel().removeModelStateListener(modelStateListener);
			}
			textEditor.getModel().getStructuredDocument().removeDocumentListener(this);
		}
		super.dispose();
		manager.dispose();
	}

	/**
	 * ソースを保存します。<br>
	 */
	public void doSave(IProgressMonitor monitor) {
		// When saving from the design tab, designToSource2 first writes the designer's content
		// into the source, so the save below includes design edits.
		if (getActivePage() == DESIGN_PAGE_IDX) {
			manager.getSynchronizer().designToSource2();
		}
		//ソースを保存
		getEditor(SOURCE_PAGE_IDX).doSave(monitor);
	}

	/**
	 * ソース保存<br>
	 */
	public void doSaveAs() {
		// The nested source editor performs the Save As. Afterwards this part takes that editor's
		// title and input, so the tab name and input follow the newly chosen file.
		IEditorPart editor = getEditor(SOURCE_PAGE_IDX);
		//現在アクティブしているタブはデザイン画像の場合
		if (getActivePage() == DESIGN_PAGE_IDX) {
			//デザインソースの変換
			manager.getSynchronizer().designToSource2();
		}
		//保存処理
		editor.doSaveAs();
		setPartName(editor.getTitle());
		setInput(editor.getEditorInput());
	}

	/**
	 * エディタに対する指定のmarkerを表示します<br>
	 */
	public void gotoMarker(IMarker marker) {
		//テキストページを設定
		setActivePage(SOURCE_PAGE_IDX);
		//Markerの指す行に移動
		IDE.gotoMarker(getEditor(SOURCE_PAGE_IDX), marker);
	}

	/**
	 * エディタの初期化処理<br>
	 */
	public void init(IEditorSite site, IEditorInput editorInput)
			throws PartInitException {
		// Only file editor inputs are accepted; any other input fails with a PartInitException
		// before the base class stores the site and input.
		if (!(editorInput instanceof IFileEditorInput))
			throw new PartInitException("Invalid Input: Must be IFileEditorInput");
		super.init(site, editorInput);
	}

	/**
	 * SaveAsを許されているか<br>
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}

	/**
	 * ページ切り替える際に処理<br>
	 */
	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
		// Switching to the source tab copies design into source with formatting, but only when the
		// browser's rendered HTML is non-blank; a null or whitespace-only string leaves the source
		// untouched. Switching to the design tab always runs sourceToDesign.
		if (newPageIndex == SOURCE_PAGE_IDX) {
			//ブラウザーに現在<body>に対してレンダリングを行っているHTMLを取得します。
			String html = manager.getDesigner().getBrowser()
					.getDocumentString();
			if (html == null || html.trim().equals("")) {
			} else {
				//シンクロナスを行い、ブラウザーで変更されたイメージを書き込む
				manager.getSynchronizer().designToSourceWithFormat();
			}
		} else if (newPageIndex == DESIGN_PAGE_IDX) {
			//シンクロナスを行います。
			manager.getSynchronizer().sourceToDesign();
		}
	}

	/**
	 * 各種IResourceChangeイベントを処理します。<br>
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		// On PRE_CLOSE the closing is posted to the UI thread with asyncExec, since workbench
		// pages are reached through SWT-bound objects.
		if (event.getType() == IResourceChangeEvent.PRE_CLOSE) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					IWorkbenchPage[] pages = HTMLMultiPageEditor.this
							.getSite().getWorkbenchWindow().getPages();
					for (int i = 0; i < pages.length; i++) {
						// The editor for this input is closed with saving on each page, but only
						// when the resource being closed is the project that owns the edited file.
						if (((FileEditorInput) textEditor.getEditorInput())
								.getFile().getProject().equals(
										event.getResource())) {
							IEditorPart editorPart = pages[i].findEditor(textEditor
									.getEditorInput());
							pages[i].closeEditor(editorPart, true);
						}
					}
				}
			});
		}

		// Checked for every event type: when the edited file no longer exists, the editor is
		// closed without saving.
		if (textEditor.getEditorInput() != null
				&& !textEditor.getEditorInput().exists()) {
			//ソースタブはファイルが存在しないか
			close(false);
		}
	}

	/**
	 * Rootエディタを生成します。<br>
	 */
	private Composite createRoot() {
		// The root belongs to the multi-page container and uses a one-column grid, so the toolbar
		// and designer stack vertically in creation order.
		Composite root = new Composite(getContainer(), SWT.NONE);
		GridLayout grid = new GridLayout();
		root.setLayout(grid);
		return root;
	}

	/**
	 * HTMLエディタマネージャを取得します。<br>
	 * マネージャ：AbstractWebEditorManager<br>
	 */
	public AbstractVisualWebEditorManager getManager() {
		return manager;
	}

	public WebBrowser getBrowser() {
		return manager.getDesigner().getBrowser();
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		Object result = null;
		// The source editor is asked for adapters first, with the multi-page part as fallback;
		// when there is no source editor the result is null even for types the base class could
		// supply.
		if (hasSourceEditor()) {
			// Capability to get the property sheets from
			// the contained source editor
			result = getManager().getSourceEditor().getAdapter(adapter);
			if (result == null) {
				// Capability to get anything else from
				// the contained source editor
				result = super.getAdapter(adapter);
			}
		}
		return result;
	}

	/**
	 * ソースエディタが存在するかを返します。<br>
	 */
	protected boolean hasSourceEditor() {
		return getManager().getSourceEditor() != null;
	}

	/**
	 * エディタを閉じます<br>
	 */
	public void close(final boolean save) {
		// The close is posted with asyncExec, so it runs after the current callback returns rather
		// than inside it.
		Display display = getSite().getShell().getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				getSite().getPage().closeEditor(HTMLMultiPageEditor.this,
						save);
			}
		});
	}
}
