/*
 * A two-tab editor for JSP/HTML files. Tab 0 shows a browser-based design view under a shared
 * toolbar, and tab 1 shows the structured source editor; both come from one JSPEditorManager
 * created in the constructor. Switching tabs drives the manager's synchronizer in each direction,
 * while document, cursor and model listeners mark the browser as needing a refresh. Saving checks
 * a license, pushes the design view into the source, then reconciles the JSP pageEncoding
 * directive with the file charset, possibly closing and reopening the editor. Workspace resource
 * events close the editor when its project closes or its file disappears.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.jspeditor;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;
import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.ICursorListener;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.EncodingConverter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.FormDesignPreferencePage;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.JSPStructuredTextEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.toolbar.DesignToolBarManager;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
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
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.wst.html.core.internal.document.DOMStyleModelImpl;
import org.eclipse.wst.sse.core.internal.provisional.IModelStateListener;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.ui.internal.view.events.INodeSelectionListener;
import org.eclipse.wst.sse.ui.internal.view.events.NodeSelectionChangedEvent;

/**
 * JS/HTML??????Editor
 * 
 */
public class JSPMultiPageEditor extends MultiPageEditorPart
		implements IResourceChangeListener, IMultiEditor, IDocumentListener {

	/** ========================= */
	/**      			                  */
	/** Values          	          */
	/**      			                 */
	/** ========================= */

	/** ?Editor?????? */
	private int currentEditorIndex = 0;

	/** SOURCE ?y?[?W INDEX?@1 */
	public static int SOURCE_PAGE_IDX = 1;

	/** DESIIGNER ?y?[?W INDEX?@0 */
	public static int DESIGN_PAGE_IDX = 0;

	/** ?u??????????v?@INDEX?@0 */
	private static final int SAVE = 0;

	/** ?u???O???t?????ݕۑ??v?@INDEX?@1 */
	private static final int SAVE_AS = 1;

	/** Textediotr(Master) **/
	private JSPStructuredTextEditor textEditor;

	/** EditorManager */
	private JSPEditorManager manager;

	/** Property??????View */
	protected IPropertySheetPage fPropertySheetPage;

	/** ??????FileopenMode?????????????????????Source?????????Source?????????????????????????????????? */
	private boolean fileOpenModeFlg = false;

	/** Model state listener registered on the source model */
	private IModelStateListener browserModelStateListener;

	/** ========================= */
	/**      			                  */
	/** Constructors	          */
	/**      			                  */
	/** ========================= */
	/**
	 * ???????
	 * 
	 */
	public JSPMultiPageEditor() {
		// ???????
		init();
		// ??\?[?X?ύX?p?̃??X?i?[??ǉ?????
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
	}

	/** ========================= */
	/**      			                   */
	/** Methods          	         */
	/**      			                   */
	/** ========================= */

	/**
	 * ???????(Old?Source?Ւu?????l)
	 */
	private void init() {
		// EditorManager????
		manager = new JSPEditorManager();
		// init runs from the constructor, before Eclipse calls init(site, input) or createPages,
		// so manager and textEditor are set for every later method.
		textEditor = (JSPStructuredTextEditor) manager.getSourceEditor();
		manager.setMultiPageEditorPart(this);
	}

	/**
	 * Source Page???
	 */
	private void createSourcePage() {
		try {
			// The source editor is added after the design page, which createPages adds first; this
			// is what makes SOURCE_PAGE_IDX equal to 1.
			addPage(textEditor, getEditorInput());

			IStructuredDocument sdoc = textEditor.getModel().getStructuredDocument();

			// JSP????pageEncoding???Agde?t?@?C???\???A?̃G???R?[?f?B???O
			String oldPageEncoding = StringUtil.getPageEncoding(sdoc);
			// The JSP pageEncoding directive is compared with the workspace file's charset; when
			// the directive is absent (null), nothing is reconciled.
			String fileOpenEncoding = textEditor.getFileInEditor().getCharset();

			if (oldPageEncoding != null) {
				// On a mismatch, confirming rewrites the directive to the file charset. Declining
				// instead sets the file charset to the directive's value and reopens the editor.
				if (!oldPageEncoding.equals(fileOpenEncoding)) {
					// ?ύX????{?u?????????ォ??????
					if (MessageDialog.openConfirm(getSite().getShell(), IMartDesignerUIMessages.common_warning,
							IMartDesignerUIMessages.Page_Encoding_ModifiedInProperty_Message)) {
						// ?l???t??????pageEncoding???Am?????????????????Source?????????
						StringUtil.setPageEncoding(sdoc, fileOpenEncoding);
					}

					// ??????????????
					else {
						// pageEncoding???V?????̗??梪*???l???`?????A?????Close?A?J??????????????
						textEditor.getFileInEditor().setCharset(oldPageEncoding, null);

						// ?G?f?B?^???????????????Open???????ꍇ?A?????E?B???h?E?v?????\?????????
						// ??????????^?X?N??????????????????????????
						// (Workspace?̃G???R?[?f?B???O?????łȂ???????)
						close(false);
						// close and open both post asyncExec runnables, so this editor closes and
						// a new one opens on the same input after the current UI event, loading
						// the file under the charset just set.
						open();
					}

				}
			}
			// SOURCE?e?L?X?g?E???h?D??????ݒ肷??
			setPageText(SOURCE_PAGE_IDX, "Source");
			// The part name shown on the tab becomes the input file's name.
			super.setPartName(getEditorInput().getName());
		} catch (PartInitException e) {
			// A PartInitException from addPage is shown in an error dialog; any other exception is
			// only printed.
			ErrorDialog.openError(getSite().getShell(), "Error creating nested text editor", null, e.getStatus());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Designer Page???
	 */
	private void createDesignerPage() {
		// ToolBar???????
		IAction action = null;
		// This one composite parents both the shared DesignToolBarManager toolbar and the
		// designer's browser, and addPage(root) then makes it page 0.
		Composite root = createRoot();
		DesignToolBarManager toolBarManger = DesignToolBarManager.getInstance();
		toolBarManger.create(root);
		// JSPEditorManager????Designer????
		JSPDesigner htmlDesigner = (JSPDesigner) manager.getDesigner();
		// Browser????
		htmlDesigner.createControl(root);

		// Layout runs once both the toolbar and the browser exist, so the grid places them.
		root.layout();

		// Designer?E?h??(????????????????????)????
		addPage(root);
		setPageText(DESIGN_PAGE_IDX, "Design");
	}

	
	/**
	 * ???s???????Y???I??????
	 * ????ҏW?y?[?W???r?[
	 */
	public IPreferenceStore getPreferenceStore() {
		// The editor's preferences, including the start-page choice read in createPages, come from
		// the visual editor plugin's store.
		return VisualEditorPlugin.getDefault().getPreferenceStore();
	}
	
	/**
	 * Text editor????
	 * 
	 */
	protected void createPages() {

		// ?ҏW?y?[?W???r?[????
		int isDesign = getPreferenceStore().getInt(FormDesignPreferencePage.PREFERENCE_DESIGN);

		// SOURCE?y?[?W?????????????????Y???j?^?[?y?[?W?????????????
		// V?[Y???????true?????????????
		// ??????b?`???????{?^??????on???
		// Designer?y?[?W????s??
		createDesignerPage();
		// Order matters: the designer page must be added first so that DESIGN_PAGE_IDX is 0 and
		// SOURCE_PAGE_IDX is 1.
		createSourcePage();

		try {
			// The browser gets the model returned by newInstance on the source model, not the
			// source model itself. The cast expects an HTML style model; any failure is only
			// printed, and the browser is then left without this model.
			IStructuredModel browserModel = (DOMStyleModelImpl) manager.getSourceEditor().getModel().newInstance();
			getBrowser().setModel(browserModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		
		// Designer???? imart?????Q?Ɗ??錴?̗v
		getControl(0).addListener(SWT.Resize, new BrowserResizeListener(this));

		// TODO ???[?_????????????LISTENER?????IO???܂??
		// OBJ?y?[?W?ŃI?u?W?F?N?g?}?[?J?[?̐??????????ꍇ,?[?_???ɔ????\??????\??????\????(Browser)????????????s??
		// SOURCE???r?[?̍X?V???̓A?E?g??Designer?̍X?V?ɃA?E?g???C???r???[????]???s??
		browserModelStateListener = new BrowserModelStateListener();
		// The listener is kept in a field so that dispose can remove it from the same source
		// model.
		manager.getSourceEditor().getModel().addModelStateListener(browserModelStateListener);

		// ?????N???????y?[?W?ݒ???
		if (isDesign != 1) {
			// Any preference value other than 1 first pushes the source into the browser and opens
			// on the design tab. A value of 1 sets fileOpenModeFlg and opens on the source tab, so
			// the first switch to source skips the formatting sync.
			manager.getSynchronizer().sourceToDesign();
			setActivePage(0);
		} else {
			fileOpenModeFlg = true;
			setActivePage(1);
		}

		// DOCUMENT?????I??????Source?X?V???[?y?[?W???X?V?????????????
		textEditor.getModel().getStructuredDocument().addDocumentListener(this);
		// Editor?^?u???}?E?X????A?L?[????????????????
		ICursorListener cursorListener = getCursorListener();
		// Mouse-up and key-press on the source text widget both mark the browser for refresh.
		textEditor.getTextViewer().getTextWidget().addMouseListener(cursorListener);
		textEditor.getTextViewer().getTextWidget().addKeyListener(cursorListener);

		// ???̂Ƃ???????f?B?t?@?C???@???r?W???? ???[?g??????\?????????
	}

	/**
	 * Nothing is done before a change; only documentChanged reacts.
	 */
	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	/**
	 * Document???ύX???ꂽ?ꍇ
	 */
	public void documentChanged(DocumentEvent event) {
		// [?h???[Browser??b?t?V?????[?t???O
		this.setNeedRefresh(true);
		// ???h?D?A?????h?D??????Q??
		manager.getDesigner().getBrowser().processUndoImage(true);
		// After each document change the browser's undo image is switched on and its redo image
		// off.
		manager.getDesigner().getBrowser().processRedoImage(false);
	}

	/**
	 * ?J?[\???E???s?N???b?N???L?[??????????
	 * 
	 * @return ?J?[\?????X?i?[????
	 */
	protected final ICursorListener getCursorListener() {
		// keyPressed and mouseUp are the only handlers that act; the other events are ignored.
		ICursorListener fCursorListener = new ICursorListener() {
			public void keyPressed(KeyEvent e) {
				setNeedRefresh(true);
			}

			public void keyReleased(KeyEvent e) {
			}

			public void mouseDoubleClick(MouseEvent e) {
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
				setNeedRefresh(true);
			}
		};

		return fCursorListener;
	}

	/**
	 * ???f?B?s?t?H?I???????\?b?h?X
	 */
	private void setNeedRefresh(boolean refresh) {
		// Each call sets the need-refresh flag of the browser held by the manager's designer to
		// true.
		manager.getDesigner().getBrowser().setNeedRefresh(true);
	}

	/**
	 * ???[?_????????????????w???????? Browser??????v???r???[?C???[?W?g?p???\???????(????????)
	 * 
	 */
	private class OutlineDoubleClickListener implements IDoubleClickListener {
		public void doubleClick(DoubleClickEvent event) {
			// A double-click renders the design view again from the current source.
			manager.getSynchronizer().sourceToDesign();
		}
	}

	/**
	 * ????????????????
	 * 
	 */
	private class OutlineDeleteListener implements INodeSelectionListener {

		/**
		 * @see org.eclipse.wst.sse.ui.internal.view.events.INodeSelectionListener#nodeSelectionChanged(org.eclipse.wst.sse.ui.internal.view.events.NodeSelectionChangedEvent)
		 */
		public void nodeSelectionChanged(NodeSelectionChangedEvent event) {
			// Only a null or empty selection counts, and only while the Outline view is the active
			// part; the browser is then marked and rebuilt from the source.
			if (event.getSelectedNodes() == null || event.getSelectedNodes().isEmpty()) {
				Object o = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
				if (o instanceof ContentOutline) {
					setNeedRefresh(true);
					manager.getSynchronizer().sourceToDesign();
				}
			}
		}
	}

	/**
	 * Editor?j????ꍇ
	 */
	public void dispose() {
		// Workspace????\?[?X?ύX?p???X?i?[??????
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		// Listeners added in createPages are removed only if the source model still exists. This
		// happens before super.dispose, and the manager is disposed last, after the pages are
		// gone.
		IStructuredModel model = textEditor.getModel();
		if (model != null) {
			model.getStructuredDocument().removeDocumentListener(this);
			if (browserModelStateListener != null) {
				model.removeModelStateListener(browserModelStateListener);
			}
		}
		// ???????
		super.dispose();
		// Manager?j??
		manager.dispose();
	}

	/**
	 * ?u?ۑ??v
	 */
	public void doSave(IProgressMonitor monitor) {
		// Both save commands go through saveCurrentFile, which may refuse and save nothing.
		saveCurrentFile(SAVE, monitor);
	}

	/**
	 * ?u???O?????t?????ݕۑ??v
	 */
	public void doSaveAs() {
		// The source editor is fetched before saving so that, on success, the part name and input
		// can follow the file chosen in the Save As dialog.
		IEditorPart editor = getEditor(SOURCE_PAGE_IDX);
		// ?t?@?C???????ۑ??\???ꂽ??
		if (saveCurrentFile(SAVE_AS, null)) {
			// ?E?B???h?E?????t?@?C?????????????
			setPartName(editor.getTitle());
			setInput(editor.getEditorInput());
		}
	}

	/**
	 * ?ۑ???????? ?????????????? Design?y?[?W?\?????????^?u?L?[ON???????CUP??????????
	 * ?????? ?u???O???t?????ݕۑ??v???A?u?ۑ??v????
	 * 
	 * @param saveType
	 *            SAVE ???? SAVE_AS
	 * @param monitor ???j?^?[
	 * @return ????
	 */
	private boolean saveCurrentFile(int saveType, IProgressMonitor monitor) {
		// Without a valid license for EDITION_LEVEL1, nothing is saved and false is returned.
		boolean licence = CorePlugin.isValidLicense(Specific.EDITION_LEVEL1);
		if (!licence) {
			return false;
		}

		// Source????Designer?ɕt?H?[?}?b?g????]
		IEditorPart editor = getEditor(SOURCE_PAGE_IDX);
		if (getActivePage() == DESIGN_PAGE_IDX) {
			// When the design tab is active, its content is written into the source first, so the
			// save stores what the design view shows.
			manager.getSynchronizer().designToSource2();
		}

		// pageEncoding?????݂???ꍇ
		IStructuredDocument sdoc = textEditor.getModel().getStructuredDocument();
		String pageEncoding = StringUtil.getPageEncoding(sdoc);
		// Saving needs a non-blank pageEncoding directive; without one a warning is shown and
		// false is returned before anything is written.
		if (pageEncoding != null && !pageEncoding.trim().equals("")) {
			try {
				String oldEncoding = textEditor.getFileInEditor().getCharset();
				// Three cases follow: an encoding that StringUtil does not accept is refused, a
				// changed accepted encoding is applied after confirmation, and an unchanged one is
				// saved directly.
				if (pageEncoding != null && !oldEncoding.equals(pageEncoding)) {
					if (!StringUtil.isAvaliabelEncoding(pageEncoding)) {
						
						StringUtil.setPageEncoding(sdoc, pageEncoding);
						MessageDialog
								.openInformation(getSite().getShell(), IMartDesignerUIMessages.common_warning,
										IMartDesignerUIMessages.Page_Encoding_ModifiedInPage_Cancel);
						// pageEncoding???V?????̗??梪*???l???`?????A?????Close?A?J??????????????
						StringUtil.setPageEncoding(sdoc, oldEncoding);
						// The directive was put back to the file's current charset just above, and
						// false means nothing was saved.
						return false;
					}
					// ?ύX????{?u?????????ォ??????
					else if (MessageDialog.openConfirm(getSite().getShell(), IMartDesignerUIMessages.common_warning,
							IMartDesignerUIMessages.Page_Encoding_ModifiedInPage_Message)) {
						// ???݂????????킹???????????????entext
						// File?ɒ?????G???R?[?f?B???O?????ݒ?
						if (saveType == SAVE) {
							// For Save, the file charset is set to the directive before the nested
							// source editor saves.
							textEditor.getFileInEditor().setCharset(pageEncoding, monitor);
							getEditor(SOURCE_PAGE_IDX).doSave(monitor);
						} else if (saveType == SAVE_AS) {
							// For Save As, the charset is set the same way, without a progress
							// monitor, before the Save As dialog runs.
							textEditor.getFileInEditor().setCharset(pageEncoding, null);
							editor.doSaveAs();
						}
						// pageEncoding???V?????̗??梪*???l???`?????A?????Close?A?J??????????????
						close(false);

						// TODO EncodingConverter???code??????????????
						EncodingConverter.convert(textEditor, sdoc.get(), oldEncoding, pageEncoding);

						// The content is converted from the old charset to the new one, and the
						// editor is closed and reopened asynchronously so the file loads again.
						// For example, confirming a change from Shift_JIS to UTF-8 sets the
						// charset, saves, converts and reopens.
						open();
					} else {
						// If the change is declined, the directive is put back to the file charset
						// and the file is saved under its existing encoding.
						StringUtil.setPageEncoding(sdoc, oldEncoding);
						if (saveType == SAVE) {
							getEditor(SOURCE_PAGE_IDX).doSave(monitor);
						} else if (saveType == SAVE_AS) {
							editor.doSaveAs();
						}
					}
				}
				// ?P?Ɂu?ۑ??v???܂??́u???O???t?????ݕۑ??v?????????ꍇ
				else {
					if (saveType == SAVE) {
						getEditor(SOURCE_PAGE_IDX).doSave(monitor);
					} else if (saveType == SAVE_AS) {
						editor.doSaveAs();
					}
				}
				// Reached after any of the three accepted branches.
				return true;
			}
			// getFileInEditor????O
			catch (CoreException e) {
				// CoreException comes from reading the file charset; it is printed and reported as
				// a failed save.
				e.printStackTrace();
				return false;
			}
			// getFileInEditor????O,???ɎQ?Ƃ??????????ꍇ?A???????ϊ??????s??????
			catch (Exception e) {
				// Any other exception is printed and the save reports failure.
				e.printStackTrace();
				// Any other exception is printed and the save reports failure.
				return false;
			}
		}else {
			// pageEncoding??????݂????????ꍇ
			MessageDialog.openConfirm(getSite().getShell(), IMartDesignerUIMessages.common_warning,
					IMartDesignerUIMessages.Page_Encoding_ModifiedInPage_NoEncodingProperty);
			// The dialog's answer is ignored; a missing directive always ends the save without
			// writing.
			return false;
		}
	}

	/**
	 * ?}?[?J?[????SOURCE?y?[?W?N????
	 */
	public void gotoMarker(IMarker marker) {
		// The source tab is activated first so that IDE.gotoMarker reveals the marker in a visible
		// editor.
		setActivePage(SOURCE_PAGE_IDX);
		IDE.gotoMarker(getEditor(SOURCE_PAGE_IDX), marker);
	}

	/**
	 * ????????????y?ы??????
	 */
	public void init(IEditorSite site, IEditorInput editorInput) throws PartInitException {
		// Only file inputs are accepted: resourceChanged casts the input to FileEditorInput, and
		// the charset logic reads the workspace file.
		if (!(editorInput instanceof IFileEditorInput)) {
			throw new PartInitException("Invalid Input: Must be IFileEditorInput");
		}
		super.init(site, editorInput);
	}

	/**
	 * ?u???O???t?????ݕۑ??v???\???邩??????????
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}

	/**
	 * ??[??????????????
	 */
	protected void pageChange(int newPageIndex) {
		try {
			if (newPageIndex == SOURCE_PAGE_IDX) {
				super.pageChange(newPageIndex);
				currentEditorIndex = newPageIndex;
				// The formatting sync from design to source is skipped once, on the first switch
				// after opening in source mode. The flag is then cleared, so later switches format
				// the design output into the source.
				if (!fileOpenModeFlg) {
					manager.getSynchronizer().designToSourceWithFormat();
				}
				if (fileOpenModeFlg) {
					fileOpenModeFlg = false;
				}
			} else if (newPageIndex == DESIGN_PAGE_IDX) {

				// Source?y?[?W?̃y?[?W?G???R?[?f?B???O?̕?????????????Browser?????
				IStructuredDocument sdoc = textEditor.getModel().getStructuredDocument();
				String pageEncoding = StringUtil.getPageEncoding(sdoc);
				String oldEncoding = textEditor.getFileInEditor().getCharset();
				// Before the design tab is shown, an encoding that StringUtil does not accept is
				// reported and the directive is reverted to the file charset; the switch then
				// continues.
				if (!StringUtil.isAvaliabelEncoding(pageEncoding)) {
					MessageDialog.openInformation(getSite().getShell(), IMartDesignerUIMessages.common_warning,
							IMartDesignerUIMessages.Page_Encoding_ModifiedInPage_Cancel);
					// pageEncoding???V?????̗??梪*???l???`?????A?????Close?A?J??????????????
					StringUtil.setPageEncoding(sdoc, oldEncoding);
				}

				super.pageChange(newPageIndex);
				currentEditorIndex = newPageIndex;
				// sourceToDesign runs after super.pageChange, so the browser is rebuilt once its
				// tab is the current page.
				manager.getSynchronizer().sourceToDesign();
			}
		}

		// getFileInEditor????O
		catch (CoreException e) {
			// A CoreException from reading the charset is printed, and the synchronization for
			// that switch is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Editor?^?u???N?????ꂽ?ۂ?INDEX???Ԃ??
	 */
	public int getEidtorPageIndex() {
		return currentEditorIndex;
	}

	/**
	 * Page???A?ۑ?????\?b?h??????
	 */
	public void resourceChanged(final IResourceChangeEvent event) {

		// On a project's PRE_CLOSE, every workbench page closes the editor for this input, with
		// saving, but only if the closing resource is this file's project. The work is posted to
		// the UI thread because resource events can arrive on other threads.
		if (event.getType() == IResourceChangeEvent.PRE_CLOSE) {

			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					IWorkbenchPage[] pages = getSite().getWorkbenchWindow().getPages();
					for (int i = 0; i < pages.length; i++) {
						if (((FileEditorInput) textEditor.getEditorInput()).getFile().getProject()
								.equals(event.getResource())) {
							IEditorPart editorPart = pages[i].findEditor(textEditor.getEditorInput());
							pages[i].closeEditor(editorPart, true);
						}
					}
				}
			});
		}

		// ??????????????(?܂?????????ꍇ)
		if (textEditor.getEditorInput() != null && !textEditor.getEditorInput().exists()) {
			close(false);
		}
	}

	/**
	 * ?^?u???[?g??????table???????
	 * 
	 * @return ?^?u???[?g
	 */
	private Composite createRoot() {
		// The root is a child of the multi-page container, which setActivePage treats as a
		// CTabFolder.
		Composite root = new Composite(getContainer(), SWT.NONE);
		GridLayout grid = new GridLayout();
		root.setLayout(grid);
		return root;
	}

	/**
	 * ???u????????m?F?p
	 */
	public AbstractVisualWebEditorManager getManager() {
		// Returns the manager created in init.
		return manager;
	}

	/**
	 * Browser??????
	 * 
	 * @return Browser
	 */
	public WebBrowser getBrowser() {
		// The browser always comes from the manager's current designer.
		return manager.getDesigner().getBrowser();
	}

	/**
	 * ?A?_?v?^?̎??????Ԃ?(?\?[?X?E?A?E?g???C??????)
	 */
	public Object getAdapter(Class adapter) {
		Object result = null;
		// Adapters are looked up on the source editor first, with the multi-page part as a
		// fallback; with no source editor the result stays null.
		if (hasSourceEditor()) {
			result = manager.getSourceEditor().getAdapter(adapter);
			if (result == null)
				result = super.getAdapter(adapter);
		}
		return result;
	}

	protected boolean hasSourceEditor() {
		return manager.getSourceEditor() != null;
	}

	/**
	 * Browser??\?????????
	 * 
	 */
	private class BrowserModelStateListener implements IModelStateListener {

		int oldStartPos;

		int oldEndPos;

		public void modelAboutToBeChanged(IStructuredModel model) {
			// Source offsets are captured before each model change so that modelChanged can
			// restore that selection, which it does only while the Outline view is active.
			oldStartPos = manager.getSourceEditor().getStartIndexByHTML();
			oldEndPos = manager.getSourceEditor().getEndIndexByHTML();
		}

		public void modelChanged(IStructuredModel model) {
			Object o = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
			if (o instanceof ContentOutline) {
				manager.getSynchronizer().recoverOldSelection(oldStartPos, oldEndPos);
			}
		}

		public void modelDirtyStateChanged(IStructuredModel model, boolean isDirty) {
		}

		public void modelResourceDeleted(IStructuredModel model) {
		}

		public void modelResourceMoved(IStructuredModel oldModel, IStructuredModel newModel) {
		}

		public void modelAboutToBeReinitialized(IStructuredModel structuredModel) {
		}

		public void modelReinitialized(IStructuredModel structuredModel) {
		}

	}

	/**
	 * @see org.eclipse.ui.part.MultiPageEditorPart#getControl(int)
	 */
	public Control getControl(int pageIndex) {
		return super.getControl(pageIndex);
	}

	/**
	 * Browser???T?C?Y?????????????Canvas???T?C?Y???
	 * 
	 */
	private class BrowserResizeListener implements Listener {

		private JSPMultiPageEditor editor;

		public BrowserResizeListener(JSPMultiPageEditor multiPageEditor) {
			this.editor = multiPageEditor;
		}

		/**
		 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
		 */
		public void handleEvent(Event e) {
			switch (e.type) {
			case SWT.Resize:
				DesignToolBarManager toolBarManger = DesignToolBarManager.getInstance();
				// On each resize of page 0, its current size is passed to the shared toolbar
				// manager, which is then redrawn.
				Point size = editor.getControl(0).getSize();
				toolBarManger.setSize(0, size);

				toolBarManger.reDraw();
				break;
			}

		}

	}

	/**
	 * ???????̃A?N?e?B?u?y?[?W?????????????
	 * @return int
	 */
	public int getActivePageIndex() {
		// Exposes the protected getActivePage so other classes can read the current tab.
		return super.getActivePage();
	}

	/**
	 * ?E?B???h?E????邩?w??
	 */
	public void close(final boolean save) {
		Display display = getSite().getShell().getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				// The close runs later on the UI thread, so callers such as the encoding handling
				// can post open() next and have it run after the close.
				getSite().getPage().closeEditor(JSPMultiPageEditor.this, save);
			}
		});
	}

	/**
	 * P???E?B???h?E?????????????
	 */
	public void open() {
		Display display = getSite().getShell().getDisplay();
		// TODO ????????p????E?B???h?E?????????߂????
		// Eclipse?A?E?g???O?o????????????????
		display.asyncExec(new Runnable() {
			public void run() {
				try {
					// The same input is reopened in an editor with this editor's id and activated;
					// a PartInitException is only printed.
					getSite().getPage().openEditor(getEditorInput(),
							"jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPMultiPageEditor", true);
				} catch (PartInitException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * ????\???????e?i?\?ЎːE?O???????\???jSet the active page.
	 * 
	 * @param pageIndex
	 *            index the index of the active page
	 */
	protected void setActivePage(int pageIndex) {
		// The tab is selected directly and pageChange is called explicitly, because
		// CTabFolder.setSelection sends no selection event; a switch made in code thus runs the
		// same synchronization as a click.
		Assert.isTrue(pageIndex >= 0 && pageIndex < getPageCount());
		((CTabFolder) getContainer()).setSelection(pageIndex);

		pageChange(pageIndex);
	}
}
