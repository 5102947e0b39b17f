/*
 * Collects a taglib URI and a prefix for a wizard page, and works out a matching prefix for known
 * URIs. createControl builds a URI combo, a browse button and a prefix field, and fields are
 * created only there, so getUri, getPrefix and validate depend on it running first. Picking a
 * predefined URI fills the prefix from the entry at the same index in the parallel prefix array
 * and locks the prefix field. The browse button opens a tree of the current project whose
 * validator accepts only .tld files, and it writes the chosen file's path into the combo. Edits to
 * either field run validate, which requires both values to be non-empty, and pass the result to
 * updateStatus.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * taglibインポートウィザードのメインページ
 * 
 */
public class CreateImartTagImportWizardPage extends AbstractCreateElementWizardPage {

    /** カレントプロジェクト */
    private IProject currentProject;

    /** ウィンドウのシェル */
    private Shell windowShell;

    /** URI指定コンボボックス */
    private ComboDialogField uri;

    /** 接頭辞入力フィールド */
    private StringDialogField prefix;

    /** URI選択肢 */
    public static final String[] uriStrings = { "" //$NON-NLS-1$
            , "http://www.intra-mart.co.jp/taglib/util" //$NON-NLS-1$
            , "http://www.intra-mart.co.jp/taglib/core/framework" //$NON-NLS-1$
            , "http://www.intra-mart.co.jp/taglib/core/standard" //$NON-NLS-1$
            , "http://www.intra-mart.co.jp/taglib/foundation/imarttag" //$NON-NLS-1$
            , "http://www.intra-mart.co.jp/taglib/bpw/workflow" //$NON-NLS-1$
            , "http://www.intra-mart.co.jp/taglib/foundation/chart" //$NON-NLS-1$
    };

    /** 接頭辞選択肢 */
    public static final String[] prefixs = { "" //$NON-NLS-1$
            , "imtag" //$NON-NLS-1$
            , "imartj2ee" //$NON-NLS-1$
            , "imart" //$NON-NLS-1$
            , "imarttag" //$NON-NLS-1$
            , "workflow" //$NON-NLS-1$
            , "imchart" //$NON-NLS-1$
    };

    /**
     * コンストラクタ<br>
     * 
     * @param project
     *            カレントプロジェクト
     */
    public CreateImartTagImportWizardPage(IProject project) {
        super(""); //$NON-NLS-1$
        this.currentProject = project;

        this.setTitle(ImartTagMessages.imtagTagImportWizard_WindowTitle);
        this.setDescription(ImartTagMessages.imtagTagImport_WindowDescription);

    }

    /**
     * {@inheritDoc}
     * 
     * @param parent
     *            {@inheritDoc}
     */
    public void createControl(Composite parent) {
        // Dialog共通の設定
        initializeDialogUnits(parent);

        // ウィンドウのメインコンポジット作成
        Composite composite = new Composite(parent, SWT.NONE);
        // Seven columns: the URI label and combo take six and the browse button takes the seventh,
        // while the prefix row spans all seven.
        composite.setLayout(new GridLayout(7, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        // URI入力コンボ作成
        uri = new ComboDialogField(SWT.DROP_DOWN);
        uri.setLabelText(ImartTagMessages.CreateImartTagImportWizardPage_imtagTagImport_Url_Leabl);
        uri.doFillIntoGrid(composite, 6);
        // The listener is attached before initializeDefaults selects the first item, so any change
        // notification from that selection reaches it.
        uri.setItems(uriStrings);
        uri.setDialogFieldListener(new DialogFieldListener());

        // データ選択ボタン作成
        Button btnImport = new Button(composite, SWT.PUSH);
        btnImport.setText(ImartTagMessages.Browser_Button_Label);
        // The shell is kept so that the browse dialog, opened later from the mouse handler, has a
        // parent.
        windowShell = super.getShell();
        btnImport.addMouseListener(this.new ImportBtnClickProc());

        // 接頭辞入力フィールド作成
        prefix = new StringDialogField();
        prefix.setLabelText(ImartTagMessages.CreateImartTagImportWizardPage_imtagTagImport_Prefix_Leabl);
        prefix.doFillIntoGrid(composite, 7);
        // Prefix edits are reported through getAdapter() rather than the combo's own listener, so
        // typing a prefix only revalidates and never touches the URI.
        prefix.setDialogFieldListener(getAdapter());

        this.initializeDefaults();

        setControl(composite);
        // The page starts incomplete because both fields begin empty, which validate would reject.
        setPageComplete(false);
    }

    /**
     * 接頭辞の文字列を取得します
     * 
     * @return 接頭辞の文字列
     */
    public String getPrefix() {
        return prefix.getText();
    }

    /**
     * uriの文字列を取得します
     * 
     * @return uri
     */
    public String getUri() {
        return uri.getText();
    }

    /**
     * @return エラーステータス
     */
    protected IStatus validate() {
        // Stays OK only if both checks below pass; each failing check returns at once.
        IStatus status = OK_STATUS; // 戻り値（エラーステータス）

        // URIが空に対するエラーチェック
        if (Util.isNullOrEmpty(uri.getText())) {
            status = new StatusInfo(StatusInfo.ERROR, ImartTagMessages.imtagTagImport_Url_Empty_msg);
            return status;
        }

        // 接頭辞が空に対するエラーチェック
        if (Util.isNullOrEmpty(prefix.getText())) {
            status = new StatusInfo(StatusInfo.ERROR, ImartTagMessages.imtagTagImport_Prefix_msg);
            return status;
        }
        return status;
    }

    /**
     * {@inheritDoc}
     * 
     * @param field
     *            {@inheritDoc}
     */
    protected void dialogFieldControlPressed(DialogField field) {

    }

    /**
     * {@inheritDoc}
     * 
     * @param field
     *            {@inheritDoc}
     * @param index
     *            {@inheritDoc}
     */
    protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

    }

    /**
     * {@inheritDoc}
     * 
     * @param field
     *            {@inheritDoc}
     */
    protected void dialogFieldChanged(DialogField field) {
        // Every prefix change re-runs the same validation used for the combo, so page status
        // follows both fields.
        updateStatus(validate());
    }

    /**
     * {@inheritDoc}
     * 
     * @param field
     *            {@inheritDoc}
     */
    protected void dialogFieldListSelectionChanged(DialogField field) {

    }

    /**
     * {@inheritDoc}
     * 
     * @param field
     *            {@inheritDoc}
     */
    protected void dialogFieldDoubleClicked(DialogField field) {

    }

    /**
     * URIコンボボックスの初期選択を設定します。
     */
    private void initializeDefaults() {
        // Index 0 is the empty entry, so the page opens with no URI and an editable, empty prefix.
        uri.selectItem(0);
    }

    /**
     * URIのコンボボックスに付加されたリスナ<br>
     * コンボボックスのtextが変化したときに呼び出されます<br>
     * 各選択肢に対応する値で接頭辞入力フィールドの文字列を変化させます<br>
     * 
     */
    private class DialogFieldListener implements IDialogFieldListener {

        /**
         * {@inheritDoc}
         * 
         * @param field
         *            {@inheritDoc}
         */
        public void dialogFieldChanged(DialogField field) {
            // Validation runs before the prefix is rewritten below, so the status reported here
            // reflects the prefix as it was before this change.
            updateStatus(validate());
            ComboDialogField cboxField = (ComboDialogField) field;
            // The combo text is matched exactly against each entry, and entry i sets prefixs[i].
            // For example, picking the second URI sets the prefix to "imtag" and disables the
            // field. Text that matches no entry, such as a typed or browsed path, leaves the
            // prefix text and its enabled state unchanged. The two arrays must stay index-aligned,
            // with one branch per entry.
            if (cboxField.getText().equals(uriStrings[0])) {
                // The empty URI clears the prefix and unlocks it so a custom prefix can be typed
                // again.
                prefix.setText(prefixs[0]);
                prefix.setEnabled(true);
            }
            else if (cboxField.getText().equals(uriStrings[1])) {
                prefix.setText(prefixs[1]);
                prefix.setEnabled(false);
            }
            else if (cboxField.getText().equals(uriStrings[2])) {
                prefix.setText(prefixs[2]);
                prefix.setEnabled(false);
            }
            else if (cboxField.getText().equals(uriStrings[3])) {
                prefix.setText(prefixs[3]);
                prefix.setEnabled(false);
            }
            else if (cboxField.getText().equals(uriStrings[4])) {
                prefix.setText(prefixs[4]);
                prefix.setEnabled(false);
            }
            else if (cboxField.getText().equals(uriStrings[5])) {
                prefix.setText(prefixs[5]);
                prefix.setEnabled(false);
            }
            else if (cboxField.getText().equals(uriStrings[6])) {
                prefix.setText(prefixs[6]);
                prefix.setEnabled(false);
            }
        }
    }

    /**
     * データ選択ボタンのクリック時に呼び出される<br>
     * ファイル選択ウィンドウを表示し選択されたファイル名を取得します<br>
     * また表示されたファイル選択ウィンドウで開けるデータをtldファイルに設定します<br>
     * 
     */
    private class ImportBtnClickProc extends MouseAdapter implements ISelectionStatusValidator {
        /**
         * {@inheritDoc}<br>
         * デフォルトのファイル選択ウィンドウを表示します
         * 
         * @param e
         *            マウスイベント
         */
        public void mouseDown(MouseEvent e) {
            // ウィンドウ設定
            ILabelProvider labelProvider = new WorkbenchLabelProvider();
            ITreeContentProvider contentProvider = new WorkbenchContentProvider();
            ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(windowShell, labelProvider,
                    contentProvider);
            dialog.setValidator(null);
            dialog.setAllowMultiple(false);
            dialog.setTitle(ImartTagMessages.imtagTagImport_OpenWindow_Title);
            dialog.setMessage(ImartTagMessages.imtagTagImport_OpenWindow_Message);
            // The tree is rooted at the current project, so only that project's resources can be
            // chosen.
            dialog.setInput(currentProject);
            // Replaces the null validator set above; this class's validate(Object[]) decides
            // whether the dialog's selection is acceptable.
            dialog.setValidator(this);

            // ウィンドウで選択された要素を取得
            IFile file = null;
            // Cancelling, or any result that is not exactly one IFile, leaves file null, and the
            // method then returns without touching the combo.
            if (dialog.open() == ElementTreeSelectionDialog.OK) {
                Object[] elements = null;
                elements = dialog.getResult();

                if (elements.length == 1) {
                    if (elements[0] instanceof IFile) {
                        try {
                            file = ((IFile) elements[0]);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            if (file == null) {
                return;
            }

            // 選択された要素のリレーティブPATHを取得
            IPath relativePath = file.getProjectRelativePath();
            String path = relativePath.toString();
            // The first segment of the project-relative path is cut off and the leading slash is
            // kept. For example, "WebContent/WEB-INF/a.tld" gives index 10 and becomes
            // "/WEB-INF/a.tld". A file at the project root has no slash and is used as-is, for
            // example "a.tld".
            int pos = path.indexOf("/"); //$NON-NLS-1$

            // 取得したPATHをコンボボックスに設定
            uri.setText(pos < 0 ? path : path.substring(pos, path.length()));
        }

        /**
         * {@inheritDoc}
         * 
         * @param selection
         *            {@inheritDoc}
         */
        public IStatus validate(Object[] selection) {
            // A null or empty selection yields an OK status; only a non-empty selection is
            // checked.
            if ((selection != null) && (selection.length > 0)) {
                // Folders and projects fail here, so only files can pass.
                if ((selection[0] instanceof IFile) == false) {
                    return new StatusInfo(StatusInfo.ERROR,
                            ImartTagMessages.imtagTagImport_OpenWindow_ValidateMesssage);
                }

                IFile file = (IFile) selection[0];
                String fileExtension = file.getFileExtension();
                // The extension is compared case-insensitively, so "a.TLD" passes, while a file
                // with no extension (null) is rejected.
                if (fileExtension == null || !(fileExtension.equalsIgnoreCase("tld"))) { //$NON-NLS-1$
                    return new StatusInfo(StatusInfo.ERROR,
                            ImartTagMessages.imtagTagImport_OpenWindow_ValidateMesssage);
                }
            }
            return new StatusInfo();
        }
    }
}
