/*
 * Edits an intra-mart settings XML file as a tabbed editor. init checks that the input is a
 * workspace file and reads it into one IntramartModel; createPages then builds eight composite
 * pages that all share that model and one text action handler. The model reports edits through
 * property change events, which this editor receives to raise its dirty flag and notify the
 * workbench. doSave writes the model into a newly built document in the model's encoding. The
 * workbench calls init before createPages, so every page is built on a model that has already been
 * filled from the file.
 */
package jp.co.eldeto.fw.producer.setting.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.imart.composite.ApplicationComposite;
import jp.co.eldeto.fw.producer.setting.imart.composite.CommonComposite;
import jp.co.eldeto.fw.producer.setting.imart.composite.JavaVMComposite;
import jp.co.eldeto.fw.producer.setting.imart.composite.LogComposite;
import jp.co.eldeto.fw.producer.setting.imart.composite.PermanentComposite;
import jp.co.eldeto.fw.producer.setting.imart.composite.SchedulerComposite;
import jp.co.eldeto.fw.producer.setting.imart.composite.SerializationComposite;
import jp.co.eldeto.fw.producer.setting.imart.composite.StorageComposite;
import jp.co.eldeto.fw.producer.setting.imart.models.IntramartModel;
import jp.co.eldeto.fw.producer.setting.imart.models.IntramartXmlStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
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

public class ImartXmlMultiPageEditor extends MultiPageEditorPart implements PropertyChangeListener {
    private TextActionHandler textActionHandler;  // 追加
    private CellEditorActionHandler cellActionHandler; // 追加
    /**
     * Parsed file from the last load. It stays null when the file is 10 bytes or shorter, and
     * doSave builds its own document rather than reusing this one.
     */
    private XmlRegister register = null;
    private boolean dirty = false;
    private IntramartModel model;

    /**
     * モデルを生成します。
     */
    public ImartXmlMultiPageEditor() {
        super();
        // The model is created here so it exists before init fills it and before any page receives
        // it; a file too short to parse leaves it as constructed.
        this.model = new IntramartModel();
    }

    /**
     * Creates the pages of the multi-page editor.
     */
    protected void createPages() {
        // 先にActionBarを設定する
        textActionHandler = new TextActionHandler(getEditorSite()
                .getActionBars());

        // TextActionHandler registers global cut, copy, paste, select-all and delete handlers on
        // these sub action bars, and the lines below take those same handlers, so text fields and
        // table cell editors share one set of clipboard actions.
        SubActionBars textActionBar = new SubActionBars(getEditorSite()
                .getActionBars());
        textActionHandler = new TextActionHandler(textActionBar);
        cellActionHandler = new CellEditorActionHandler(getEditorSite()
                .getActionBars());
        // CellEditorActionHandler runs these default actions only while no cell editor is active.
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

        // The call order fixes the tab indexes, from common at 0 to scheduler at 7; gotoMarker
        // always returns to index 0.
        createCommonPage();
        createJavaVMPage();
        createLogPage();
        createApplicationPage();
        createPermanentPage();
        createStoragePage();
        createSerializationPage();
        createSchedulerPage();

        // The listener is added only after every page exists, so model events fired while the
        // pages are built do not mark the editor dirty.
        this.getModel().addPropertyChangeListener(this);
    }

    /**
    * commonページを追加します。
    */
    private void createCommonPage() {
        // The page edits the shared model directly, and the editor learns of each change through
        // the model's property change events rather than from the page.
        CommonComposite common = new CommonComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(common);
        // If the bundle has no such key, getResourceString returns the key itself, so the tab
        // shows "editor.imart.common.title" rather than failing.
        setPageText(index, SettingPlugin.getResourceString("editor.imart.common.title"));
    }

    /**
     * vmページを追加します。
     */
    private void createJavaVMPage() {
        JavaVMComposite vm = new JavaVMComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(vm);
        setPageText(index, SettingPlugin.getResourceString("editor.imart.vm.title"));
    }

    /**
     * logページを追加します。
     */
    private void createLogPage() {
        LogComposite log = new LogComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(log);
        setPageText(index, SettingPlugin.getResourceString("editor.imart.log.title"));
    }

    /**
     * アプリケーションページを追加します。
     */
    private void createApplicationPage() {
        ApplicationComposite application = new ApplicationComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(application);
        setPageText(index, SettingPlugin.getResourceString("editor.imart.application.title"));
    }

    /**
     * 永続化ページを追加します。
     */
    private void createPermanentPage() {
        PermanentComposite permanent = new PermanentComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(permanent);
        setPageText(index, SettingPlugin.getResourceString("editor.imart.permanent.title"));
    }

    /**
     * ストレージページを追加します。
     */
    private void createStoragePage() {
        StorageComposite storage = new StorageComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(storage);
        setPageText(index, SettingPlugin.getResourceString("editor.imart.storage.title"));
    }

    /**
     * 実態変換ページを追加します
     */
    private void createSerializationPage() {
        SerializationComposite seri = new SerializationComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(seri);
        setPageText(index, SettingPlugin.getResourceString("editor.imart.serialization.title"));
    }

    /**
     * スケジューラページを追加します。
     */
    private void createSchedulerPage() {
        SchedulerComposite seri = new SchedulerComposite(getContainer(),
                textActionHandler, this.getModel());
        int index = addPage(seri);
        setPageText(index, SettingPlugin.getResourceString("editor.imart.scheduler.title"));
    }

    /**
     * Saves the multi-page editor's document.
     */
    public void doSave(IProgressMonitor monitor) {
        // 資源を取得します。
        IFile file = ((IFileEditorInput) getEditorInput()).getFile();

        // The whole file is rebuilt from the model on every save, with "intra-mart" as the root
        // element.
        try {
            // xmlドキュメントを作成します。
            XmlRegister reg = XmlRegister.newDocument("intra-mart");

            // モデルを保存します。
            XmlNode root = new XmlNode(reg.getRoot());
            // The model must be written before the bytes are taken below, because getInputStream
            // serializes whatever the document holds at that moment.
            this.model.write(root, new IntramartXmlStream());
            // The XML declaration names the encoding, so a file not in UTF-8 reads back the same.
            reg.setHeader(true);

            // エンコードを取得します。
            String encoding = this.model.getEncoding();

            // ファイルを作成します。
            if (file.exists()) {
                // An existing file keeps its resource and only its contents are replaced.
                file.setContents(reg.getInputStream(encoding), true, false, monitor);
            } else {
                file.create(reg.getInputStream(encoding), true, monitor);
            }
        } catch (CoreException e) {
            e.printStackTrace();
            // The early return skips setDirty(false), so the edits stay marked unsaved and the
            // user can retry.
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

        // setDirty has already fired PROP_DIRTY, so the workbench receives this notice a second
        // time.
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }

    /**
     * 保存に失敗したことを通知します。編集内容は未保存のまま残ります。
     */
    private void saveFailed(IProgressMonitor monitor) {
        // Callers may pass a null monitor; when one is given, cancelling it lets the caller see
        // that the save did not complete.
        if (monitor != null) {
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
        // The marker is ignored; this only brings the first page, common, to the front.
        setActivePage(0);
    }

    /**
     * エディターを初期化します。
     */
    public void init(IEditorSite site, IEditorInput editorInput)
        throws PartInitException {
        // IFileEditorInput以外の場合処理しません。
        if (editorInput instanceof IFileEditorInput == false) {
            // The check runs before super.init, so a wrong kind of input leaves no site or input
            // set on the part.
            throw new PartInitException("Invalid Input: Must be IFileEditorInput");
        }

        // This stores the site and input, and createModel reads getEditorInput(), so the order of
        // these two steps matters.
        super.init(site, editorInput);

        try {
            this.createModel(); // モデルを作成する
        } catch (IllegalStateException e) {
            // A read failure becomes a PartInitException, so the editor does not open at all
            // rather than opening on an empty model.
            throw new PartInitException(e.getMessage());
        }
    }

    /**
     * modelを作成します。
     */
    private void createModel() {
        // 資源を取得します。
        IFile input = ((IFileEditorInput) this.getEditorInput()).getFile();

        try {
            File file = input.getLocation().toFile();
            // A file of 10 bytes or less, such as a newly created 0-byte file, is not parsed; the
            // model keeps its defaults and its encoding is not taken from the file.
            if (file.length() > 10L) {
                // ファイルを作成します。
                this.register = new XmlRegister(file);

                // intra-martのノードからデータを読み込む
                XmlNode root = new XmlNode(this.register.getRoot());
                this.model.read(root, new IntramartXmlStream());
                // The encoding found in the file is remembered so that doSave writes the file back
                // in that same encoding.
                this.model.setEncoding(this.register.getEncoding());
            }

            // 保存フラグを倒します。
            this.setDirty(false);
        } catch (IOException e) {
            // IllegalStateException carries only the message text, and init converts it into a
            // PartInitException.
            throw new IllegalStateException("Cannot read settings file: " + e.getMessage());
        } catch (SAXException e) {
            throw new IllegalStateException("Cannot read settings file: " + e.getMessage());
        }
    }

    /**
     * modelを取得します。
     * @return IntramartModel
     */
    public IntramartModel getModel() {
        return model;
    }

    /**
     * dirty を設定します
     */
    private void setDirty(boolean dirty) {
        // Every change of the flag is announced at once, so the title's unsaved marker follows it.
        this.dirty = dirty;
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }

    /**
     * Returns whether the editor has unsaved changes.
     *
     * @see IEditorPart
     */
    public boolean isDirty() {
        return this.dirty;
    }

    /*
     * (non-Javadoc) Method declared on IEditorPart.
     */
    public boolean isSaveAsAllowed() {
        // With this returning false, the workbench does not offer Save As for this editor.
        return false;
    }

    protected void pageChange(int newPageIndex) {
        super.pageChange(newPageIndex);
    }

    /**
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Any model property change marks the editor dirty, whatever its value; only a successful
        // doSave clears the flag again.
        setDirty(true);
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }
}
