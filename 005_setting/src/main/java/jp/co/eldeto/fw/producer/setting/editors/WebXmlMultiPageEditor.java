/*
 * Edits a web.xml deployment descriptor as an editor with eighteen tabs. init requires a workspace
 * file and reads it into one WebAppModel; createPages builds one page per descriptor section, all
 * sharing that model and one text action handler. Some pages depend on data held by others, so
 * pageChange copies filter, servlet and role lists into the dependent page just before that page
 * is shown. Model property change events raise the dirty flag, and doSave writes the model into a
 * new document that declares the Servlet 2.3 DTD. Unlike the sibling editor, setDirty here only
 * sets the flag, so every caller fires PROP_DIRTY itself.
 */
package jp.co.eldeto.fw.producer.setting.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.composite.ComponentEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.ContextParamEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.EJBLocalRefEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.EJBRefEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.EnvEntryEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.ErrorPageEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.FilterEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.FilterMappingEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.ListenerEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.MimeMappingEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.ResourceEnvRefPageEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.ResourceRefEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.SecurityConstraintPageEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.SecurityRoleEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.ServletMappingEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.TaglibPageEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.WebAppEditor;
import jp.co.eldeto.fw.producer.setting.web.composite.WelcomeFileListEditor;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppXmlStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.SubActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.TextActionHandler;
import org.eclipse.ui.part.CellEditorActionHandler;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.xml.sax.SAXException;

/**
 * WEB用のエディター
 *
 */
public class WebXmlMultiPageEditor extends MultiPageEditorPart implements
		PropertyChangeListener {

    /**
     * These are the public and system identifiers that doSave writes into the DOCTYPE of every
     * saved file.
     */
    public static String PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";
    public static String SYSTEM_ID = "http://java.sun.com/dtd/web-app_2_3.dtd";

	private TextActionHandler textActionHandler; // 追加
	private CellEditorActionHandler cellActionHandler; // 追加
    /**
     * Parsed file from the last load. It stays null when the file is 10 bytes or shorter, and
     * saving never reuses it.
     */
    private XmlRegister register = null;

    // モデルです
	private WebAppModel model = null;

	// 変更フラグ
	private boolean dirty = false;

	// ページです
	private SecurityConstraintPageEditor securityConstraintPageEditor = null;
	/**
	 * Pages are kept in fields because pageChange reads lists from some of them and pushes those
	 * lists into others; the EJB reference page is never read back, so it is held only in a local
	 * variable.
	 */
	private ResourceEnvRefPageEditor resourceEnvRefPageEditor = null;
	private TaglibPageEditor taglibPageEditor = null;
	private ErrorPageEditor errorPageEditor = null;
	private ListenerEditor listenerRefEditor = null;
	private ResourceRefEditor resourceRefEditor = null;
	private EnvEntryEditor envEntryEditor = null;
	private MimeMappingEditor mimeMappingEditor = null;
	private WelcomeFileListEditor welcomeFileListEditor = null;
	private EJBLocalRefEditor ejbLocalRefEditor = null;
    private ContextParamEditor contextParamEditor = null;
    private FilterMappingEditor filterMappingEditor = null;
    private FilterEditor filterEditor = null;
	private ServletMappingEditor servletMappingEditor = null;
	private ComponentEditor componentEditor = null;
	private SecurityRoleEditor securityRollEditor = null;
	private WebAppEditor webAppEditor = null;

	/**
	 * Creates a multi-page editor.
	 */
	public WebXmlMultiPageEditor() {
		super();
		// The model is created here, before init fills it from the file, so the pages created
		// later can all share this one instance.
		model = new WebAppModel();
	}

	/**
	 * Creates a page for the multi-page editor
	 */
	protected void createPages() {
		// 先にActionBarを設定する
		textActionHandler = new TextActionHandler(getEditorSite()
				.getActionBars());

		// TextActionHandler registers global cut, copy, paste, select-all and delete handlers on
		// these sub action bars; the cell handler below takes those same handlers as its defaults,
		// which CellEditorActionHandler runs only while no cell editor is active.
		SubActionBars textActionBar = new SubActionBars(getEditorSite()
				.getActionBars());
		textActionHandler = new TextActionHandler(textActionBar);
		cellActionHandler = new CellEditorActionHandler(getEditorSite()
				.getActionBars());
		cellActionHandler.setCutAction(textActionBar
				.getGlobalActionHandler(ActionFactory.CUT.getId()));
		cellActionHandler.setCopyAction(textActionBar
				.getGlobalActionHandler(ActionFactory.COPY.getId()));
		cellActionHandler.setPasteAction(textActionBar
				.getGlobalActionHandler(ActionFactory.PASTE.getId()));
		cellActionHandler.setSelectAllAction(textActionBar
				.getGlobalActionHandler(ActionFactory.SELECT_ALL.getId()));
		cellActionHandler.setDeleteAction(textActionBar
				.getGlobalActionHandler(ActionFactory.DELETE.getId()));

		// 各ページを設定する
		createWebAppPage();
		// Tab indexes follow this call order: web-app 0, context-param 1, filter 2, filter-mapping
		// 3, listener 4, component 5, servlet-mapping 6, mime-mapping 7, welcome-file-list 8,
		// error-page 9, taglib 10, resource-env-ref 11, resource-ref 12, security-constraint 13,
		// security-role 14, env-entry 15, ejb-ref 16, ejb-local-ref 17. pageChange tests the
		// literal numbers 3, 5, 6 and 13, so reordering these calls requires changing it too.
		createContextParamPage();
		createFilterPage();
		createFilterMappingPage();
		createListenerPage();
		createComponentPage();
		createServletMappingPage();
		createMimeMappingPage();
		createWelcomeFileListPage();
		createErrorPagePage();
		createTaglibPage();
		createResourceEnvRef();
		createResourceRef();
		createSecurityConstraint();
        createSecurityRollPage();
		createEnvEntryPage();
		createEJBRefPage();
        createEjbLocalRefPage();

		// タブを圧縮する
		CTabFolder tab = (CTabFolder) this.getContainer();
		// With eighteen tabs, the folder can shrink each tab title down to 10 characters when the
		// tabs do not all fit.
		tab.setMinimumCharacters(10); // タブの最低文字数を設定しておく

		// The listener is added only after every page is built, so model events fired during
		// construction do not mark the editor dirty.
		this.getModel().addPropertyChangeListener(this);
	}

	/**
	 * SecurityConstraintを設定します。
	 *
	 */
	private void createSecurityConstraint() {
		// Unlike the intra-mart pages, these pages take the model before the action handler; each
		// page edits the shared model directly.
		securityConstraintPageEditor = new SecurityConstraintPageEditor(
				getContainer(), model, textActionHandler);
		int index = addPage(securityConstraintPageEditor);
		// If the bundle has no such key, getResourceString returns the key itself, and that key
		// becomes the tab text.
		setPageText(index, SettingPlugin
				.getResourceString("editor.security_constraint.title"));
	}

	/**
	 * ResourceEnvRefを設定します。
	 *
	 */
	private void createResourceEnvRef() {
		resourceEnvRefPageEditor = new ResourceEnvRefPageEditor(getContainer(),
				model, textActionHandler);
		int index = addPage(resourceEnvRefPageEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.resource_env_ref.title"));
	}

	/**
	 * TagLibを設定します。
	 *
	 */
	private void createTaglibPage() {
		taglibPageEditor = new TaglibPageEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(taglibPageEditor);
		setPageText(index, SettingPlugin.getResourceString("editor.taglib.title"));
	}

	/**
	 * error-pageを設定します。
	 *
	 */
	private void createErrorPagePage() {
		errorPageEditor = new ErrorPageEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(errorPageEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.error_page.title"));
	}

	/**
	 * ListenerRefを設定します。
	 *
	 */
	private void createListenerPage() {
		listenerRefEditor = new ListenerEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(listenerRefEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.listener.title"));
	}

	/**
	 * RefEditorを設定します。
	 *
	 */
	private void createResourceRef() {
		resourceRefEditor = new ResourceRefEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(resourceRefEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.resource_ref.title"));
	}

	/**
	 * EnvEntryを設定します。
	 *
	 */
	private void createEnvEntryPage() {
		envEntryEditor = new EnvEntryEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(envEntryEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.env_entry.title"));
	}

	/**
	 * mimeMappingを設定します。
	 *
	 */
	private void createMimeMappingPage() {
		mimeMappingEditor = new MimeMappingEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(mimeMappingEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.mime_mapping.title"));
	}

	/**
	 * WelcomeFileListを設定します。
	 *
	 */
	private void createWelcomeFileListPage() {
		welcomeFileListEditor = new WelcomeFileListEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(welcomeFileListEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.welcome_file_list.title"));
	}

	/**
	 * EJBローカルRefを設定します。
	 *
	 */
	private void createEjbLocalRefPage() {
		ejbLocalRefEditor = new EJBLocalRefEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(ejbLocalRefEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.ejb_local_ref.title"));
	}

	/**
	 * EJBRefPageEditorを設定します。
	 *
	 */
	private void createEJBRefPage() {
		// The lists exchanged in pageChange never involve this page, so no field keeps it.
		EJBRefEditor ejbRefEditor = new EJBRefEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(ejbRefEditor);
		setPageText(index, SettingPlugin.getResourceString("editor.ejb_ref.title"));
	}

	/**
	 * ContextParamを設定します。
	 *
	 */
	private void createContextParamPage() {
		contextParamEditor = new ContextParamEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(contextParamEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.context_param.title"));
	}

	/**
	 * FilterMappingを設定します。
	 *
	 */
	private void createFilterMappingPage() {
		filterMappingEditor = new FilterMappingEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(filterMappingEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.filter_mapping.title"));
	}

	/**
	 * Filterを設定します。
	 *
	 */
	private void createFilterPage() {
		filterEditor = new FilterEditor(getContainer(), model, textActionHandler);
		int index = addPage(filterEditor);
		setPageText(index, SettingPlugin.getResourceString("editor.filter.title"));
	}

	/**
	 * ServletMappingを設定します。
	 *
	 */
	private void createServletMappingPage() {
		servletMappingEditor = new ServletMappingEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(servletMappingEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.servlet_mapping.title"));
	}

	/**
	 * コンポーネントページを設定します。
	 *
	 */
	private void createComponentPage() {
		componentEditor = new ComponentEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(componentEditor);
		setPageText(index, SettingPlugin
				.getResourceString("editor.component.title"));
	}

    /**
     * SecurityRoleを設定します。
     *
     */
	private void createSecurityRollPage() {
		securityRollEditor = new SecurityRoleEditor(getContainer(), model,
				textActionHandler);
		int index = addPage(securityRollEditor);
		setPageText(index, SettingPlugin.getResourceString("editor.role.title"));
	}

	/**
	 * ウェブページを設定します。
	 *
	 */
	private void createWebAppPage() {
		webAppEditor = new WebAppEditor(getContainer(), model, textActionHandler);
		int index = addPage(webAppEditor);
		setPageText(index, SettingPlugin.getResourceString("editor.web.title"));
	}

	/**
	 * ファイルを保存します。
	 *
	 */
	public void doSave(IProgressMonitor monitor) {
		// 資源を取得します。
		IFile file = ((IFileEditorInput) this.getEditorInput()).getFile();

		// The document is rebuilt from the model on every save, with "web-app" as its root and the
		// DOCTYPE taken from PUBLIC_ID and SYSTEM_ID.
		try {
            // xmlドキュメントを作成します。
            XmlRegister reg = XmlRegister.newDocument("web-app", PUBLIC_ID, SYSTEM_ID);

            // モデルを保存します。
			XmlNode root = new XmlNode(reg.getRoot());
			// The model is written before the stream is taken below, because getInputStream
			// serializes whatever the document holds at that moment.
			this.model.write(root, new WebAppXmlStream());
			// The XML declaration names the encoding, so a file not in UTF-8 reads back the same.
			reg.setHeader(true);

            // エンコードを取得します。
            String encoding = this.model.getEncoding();
            // The stream is produced in the model's encoding, which createModel copied from the
            // file that was read.
            InputStream in = reg.getInputStream(encoding);

			// ファイルを作成します。
			if (file.exists()) {
				// An existing file keeps its resource and only its contents are replaced.
				file.setContents(in, true, false, monitor);
			} else {
				file.create(in, true, monitor);
			}
		} catch (CoreException e) {
			e.printStackTrace();
			// Returning here skips setDirty(false), so the edits stay marked unsaved and the save
			// can be retried.
			saveFailed(monitor);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			saveFailed(monitor);
			return;
		} catch (SAXException e) {
			e.printStackTrace();
			saveFailed(monitor);
			return;
		}

		// 保存フラグを倒します。
		this.setDirty(false);

		// 変更通知を行う
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	/**
	 * 保存に失敗したことを通知します。編集内容は未保存のまま残ります。
	 */
	private void saveFailed(IProgressMonitor monitor) {
		if (monitor != null) {
			// Callers may pass a null monitor; when one is given, cancelling it lets the caller
			// see that the save did not complete.
			monitor.setCanceled(true);
		}
	}

	/**
	 * Saves the multi-page editor's document as another file. Also updates the
	 * text for page 0's tab, and updates this multi-page editor's input to
	 * correspond to the nested editor's.
	 */
	public void doSaveAs() {
		IEditorPart editor = getEditor(0);
		editor.doSaveAs();
		setPageText(0, editor.getTitle());
		setInput(editor.getEditorInput());
	}

	/*
	 * (non-Javadoc) Method declared on IEditorPart
	 */
	public void gotoMarker(IMarker marker) {
		// The marker is ignored; this only shows page 0, the web-app page.
		setActivePage(0);
	}

    /**
     * エディターを初期化します。
     *
     * @param site IEditorSite
     * @param editorInput IEditorInput
     * @throws PartInitException
     */
    public void init(IEditorSite site, IEditorInput editorInput)
        throws PartInitException {
    	
        // IFileEditorInput以外の場合処理しません。
    	if (editorInput instanceof IFileEditorInput == false) {
        	// The check runs before super.init, so an input of the wrong kind leaves nothing set
        	// on the part.
        	throw new PartInitException("Invalid Input: Must be IFileEditorInput");
    	}
    	
        // 初期化処理を行います。
    	super.init(site, editorInput);

    	// モデルを作成する
    	try {
    		// createModel reads getEditorInput(), so it only works after super.init has stored the
    		// input.
    		this.createModel();
    	} catch (RuntimeException e) {
    		// Every RuntimeException is caught, including the wrapped IOException and SAXException
    		// from createModel. String.valueOf turns a null message into the text "null" rather
    		// than passing null on.
    		throw new PartInitException(String.valueOf(e.getMessage()));
    	}
    }

    /**
     * XMLからモデルを作成します。
     *
     */
    private void createModel() {

        // 資源を取得します。
        IFile input = ((IFileEditorInput) this.getEditorInput()).getFile();

        try {
        	// getLocation() gives the file's path on the local file system, and its length is
        	// checked before any parsing starts.
        	File file = input.getLocation().toFile();
        	// A file of 10 bytes or less, such as a new empty file, is not parsed; the model keeps
        	// its defaults and its encoding is not taken from the file.
        	if (file.length() > 10L) {
	            // ファイルを作成します。
	            this.register = new XmlRegister(file);
	
	        	// データを読み込む
	            XmlNode root = new XmlNode(this.register.getRoot());
				this.model.read(root, new WebAppXmlStream());
				// The encoding is read from the parsed file so that doSave writes the file back in
				// that same encoding.
				this.model.setEncoding(this.register.getEncoding());
        	}
        	
			// 保存フラグを倒します。
			this.setDirty(false);
        } catch (IOException e) {
        	// The checked exception is wrapped with no message of its own, so the message is the
        	// cause's toString, and init turns it into a PartInitException.
        	throw new RuntimeException(e);
        } catch (SAXException e) {
        	throw new RuntimeException(e);
        }
    }

	/*
	 * (non-Javadoc) Method declared on IEditorPart.
	 */
	public boolean isSaveAsAllowed() {
		// With this returning false, the workbench does not offer Save As for this editor.
		return false;
	}
	
	protected void pageChange(int newPageIndex) {
		// The list is copied on each switch, before the new page is shown, so a page sees edits
		// made on other tabs. For example, opening tab 3 fills the filter-mapping choices from the
		// current filters on tab 2 and the current servlets on tab 5.
		if (newPageIndex == 3) {
			filterMappingEditor.setItemList(filterEditor.getFilterList(),
					componentEditor.getServletList());
		} else if (newPageIndex == 5) {
			// The component page receives the current roles from the security-role page at index
			// 14.
			componentEditor.setRoleList(securityRollEditor.getRollList());
		} else if (newPageIndex == 6) {
			servletMappingEditor.setComponentList(componentEditor.getServletList());
		} else if (newPageIndex == 13) {
			// Security constraints take their role choices from the same role list that the
			// component page uses.
			securityConstraintPageEditor.setRoleList(securityRollEditor.getRollList());
		}
		
		// The base class is called last, so the target page already holds the new lists when it
		// becomes active.
		super.pageChange(newPageIndex);
	}	

	/**
	 * モデルを取得します。
	 *
	 * @return モデル
	 */
	public WebAppModel getModel() {
		return model;
	}

	/**
	 * モデルを設定します。
	 *
	 * @param args モデル
	 */
	public void setModel(WebAppModel args) {
		// Pages built earlier keep the model they were given, and the property listener stays on
		// the old model.
		model = args;
	}

	/**
	 * 変更フラグを取得します。
	 *
	 * @return 変更フラグ
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * 変更フラグを指定します。
	 *
	 * @param b 変更フラグ
	 */
	public void setDirty(boolean b) {
		// Only the flag changes here; no event is fired, so callers such as propertyChange and
		// doSave fire PROP_DIRTY themselves.
		dirty = b;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// 変更フラグを立てます。
		setDirty(true);

		// 変更通知を行う
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
}
