/*
 * Collects the attributes of a JSSP link tag: a required page value, optional id, name and label
 * texts, and an ordered table of name/value parameter pairs. Each field is wired to the base class
 * adapter, and a field change reruns validate, whose only error is an empty page. The Add and Edit
 * buttons of the table open the ItemPannel dialog, and its pair is appended or replaces the
 * selected row. The Browse button shows the html files under the project's pages folder and writes
 * the chosen path, with the folder and extension removed, into the page field. The getters read
 * the widgets, so they work only after createControl has built them.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ListDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * imartJ2eeJSSPLink追加のウィザード
 * 
 */
public class CreateImartJ2eeJSSPLinkWizardPage extends AbstractCreateElementWizardPage {
    /**
     * The Browse button is enabled only when the current project carries this nature.
     */
    private static String APPLICATION_DEVELOPER_NATURE_ID = "jp.co.eldeto.app.developer.core.ApplicationDeveloperNature";
    /**
     * This folder is the root of the Browse tree. The folder prefix is later removed from the
     * chosen path at the first slash.
     */
    private final String TARGET_PAGES_FOLDER = "pages";
    /**
     * Assigned in createRequireGroup and used as the parent of the Browse dialog, so it is null
     * until the controls exist.
     */
    private Shell windowShell;
    /**
     * Must be non-null: createRequireGroup asks it for its nature and the Browse action resolves
     * the pages folder from it.
     */
    private IProject currentProject; // 現在作業中のプロジェクト

    private StringDialogField page; // pageのダイアログフィールド
    private StringButtonDialogFieldAdapter id; // idのダイアログフィールド
    private StringButtonDialogFieldAdapter name; // nameのダイアログフィールド
    private StringButtonDialogFieldAdapter linkLabel; // labelのダイアログフィールド

    /**
     * The array order fixes the button indexes: 0 add, 1 edit, 2 remove, 3 up, 4 down.
     * dialogFieldCustomButtonPressed tests 0 and 1, and the setRemove/Up/DownButtonIndex calls use
     * 2 to 4, so reordering must update both places.
     */
    private String[] buttonStrings = new String[] {
            ImartTagMessages.common_button_add, ImartTagMessages.common_button_edit,
            ImartTagMessages.common_button_remove, ImartTagMessages.common_button_up,
            ImartTagMessages.common_button_down};

    /**
     * Each element is a String[2] holding {name, value}. listItemEditor and getListItem callers
     * cast to that shape.
     */
    private ListDialogField selectionElements;

    /**
     * コンストラクタ
     * 
     * @param project プロジェクト
     */
    public CreateImartJ2eeJSSPLinkWizardPage(IProject project) {
        super(ImartTagMessages.imartJ2eeJSSPLink_WindowTitle);
        currentProject = project;
        setTitle(ImartTagMessages.imartJ2eeJSSPLink_WindowTitle);
        setDescription(ImartTagMessages.imartJ2eeJSSPLink_WindowDescription);
    }

    /*
     * @see AbstractCreateElementWizardPage#dialogFieldControlPressed()
     */
    protected void dialogFieldControlPressed(DialogField dialogField) {

    }

    /*
     * @see AbstractCreateElementWizardPage#dialogFieldCustomButtonPressed()
     */
    protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
        // With blank initial values, Add opens ItemPannel with empty fields and its OK button
        // disabled.
        String[] init = new String[] {
                "", ""};
        String[] selectedPair = new String[] {
                "", ""};
        // Edit requires a selection. When several rows are selected, only the first is edited.
        if (buttonIndex == 1) {
            if (selectionElements.getSelectedElements().size() == 0) {
                MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                        .getShell(), ImartTagMessages.common_messagebox_title,
                        ImartTagMessages.common_no_item_selected);
                return;
            } else {
                // The same array reference is kept so that replaceElement can find the row that is
                // being replaced.
                selectedPair = (String[]) selectionElements.getSelectedElements().get(0);
                init[0] = selectedPair[0];
                init[1] = selectedPair[1];
            }
        }
        ItemPannel dialog = new ItemPannel(getShell(), init);
        int retval = dialog.open();

        // On cancel or close ItemPannel returns a null pair, so returning here
        // keeps such pairs out of the list.
        if (retval != Window.OK) {
            return;
        }

        String[] newPair = dialog.getNameValuePair();

        // For Edit the new pair replaces the old row in place and keeps its position. For Add it
        // is appended at the end.
        if (buttonIndex == 1) {
            selectionElements.replaceElement(selectedPair, newPair);
        } else if (buttonIndex == 0) {
            selectionElements.addElement(newPair);
        }

    }

    /*
     * @see AbstractCreateElementWizardPage#dialogFieldChanged()
     */
    protected void dialogFieldChanged(DialogField dialogField) {
        // Every change to a field that uses this listener revalidates the page, so the error
        // status follows the page text as it is typed.
        updateStatus(validate());
    }

    /*
     * @see AbstractCreateElementWizardPage#dialogFieldListSelectionChanged()
     */
    protected void dialogFieldListSelectionChanged(DialogField dialogField) {

    }

    /*
     * @see AbstractCreateElementWizardPage#dialogFieldDoubleClicked()
     */
    protected void dialogFieldDoubleClicked(DialogField dialogField) {

    }

    /**
     * 作成メソッド
     * 
     * @param parent 親コンポジット
     */
    public void createControl(Composite parent) {
        // itintial
        initializeDialogUnits(parent);
        // コンテナ
        Composite composite = new Composite(parent, SWT.NONE);
        // 整列ルールを適用
        composite.setLayout(new GridLayout(1, false));
        // The grid has one column and fills both directions, so the single required group takes
        // the full width of the wizard page.
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        // 必須コンポーネント
        this.createRequireGroup(composite);
        // コントロールを設定
        setControl(composite);
        // 進むを無効
        setPageComplete(false);
    }

    /**
     * 指定した親のための必須コンポーネントを作ります。
     * 
     * @param parent コンポーネントの親
     */
    private void createRequireGroup(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(4, false));
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Every field is placed in this left composite, which has four columns.
        Composite left = new Composite(composite, SWT.NONE);
        left.setLayout(new GridLayout(4, false));
        left.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite right = new Composite(composite, SWT.NONE);
        right.setLayout(new GridLayout(4, false));
        right.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // pageのダイアログフィールド
        page = new StringDialogField();
        page.setLabelText(ImartTagMessages.imartJ2eeJSSPFrame_page_label);
        // The page field spans three columns, which leaves the fourth cell on its row for the
        // Browse button added below.
        page.doFillIntoGrid(left, 3);
        page.setDialogFieldListener(getAdapter());

        // プロジェクトのNatureの状態を取得
        boolean isApplicationDeveloper = Boolean.FALSE;
        try {
            // If the nature query throws, the flag stays false and the Browse button stays
            // disabled.
            isApplicationDeveloper = currentProject.hasNature(APPLICATION_DEVELOPER_NATURE_ID);
        } catch (CoreException e) {
            e.printStackTrace();
        }

        // 「参照」ボタンを追加
        Button pageBtn = new Button(left, SWT.PUSH);
        pageBtn.setText(ImartTagMessages.Browser_Button_Label);
        // The shell is captured here because the mouse adapter uses this field as the parent of
        // its dialog.
        windowShell = super.getShell();
        pageBtn.setEnabled(isApplicationDeveloper);
        pageBtn.addMouseListener(new JsspPageSelectionDialogMouseAdapter());

        // idのダイアログフィールド
        id = new StringButtonDialogFieldAdapter(getManager());
        id.setLabelText(ImartTagMessages.imartJ2eeJSSPFrame_id_label);
        id.setButtonLabel(ImartTagMessages.common_button_databind);
        id.doFillIntoGrid(left, 4);
        id.setDialogFieldListener(getAdapter());

        // nameのダイアログフィールド
        name = new StringButtonDialogFieldAdapter(getManager());
        name.setLabelText(ImartTagMessages.imartJ2eeJSSPFrame_name_label);
        name.setButtonLabel(ImartTagMessages.common_button_databind);
        name.doFillIntoGrid(left, 4);
        name.setDialogFieldListener(getAdapter());

        // linkLabelのダイアログフィールド
        linkLabel = new StringButtonDialogFieldAdapter(getManager());
        linkLabel.setLabelText("label");
        linkLabel.setButtonLabel(ImartTagMessages.common_button_databind);
        linkLabel.doFillIntoGrid(left, 4);
        linkLabel.setDialogFieldListener(getAdapter());

        // The page adapter receives the button presses, so Add and Edit reach
        // dialogFieldCustomButtonPressed. listItemEditor supplies the cell text.
        selectionElements = new ListDialogField(getAdapter(), buttonStrings,
                new listItemEditor());

        selectionElements.setLabelText(ImartTagMessages.imartJ2eeLink_Param_TextLabel);
        selectionElements.setRemoveButtonIndex(2);
        selectionElements.setUpButtonIndex(3);
        selectionElements.setDownButtonIndex(4);
        // TABLE列の定義
        ColumnLayoutData data[] = {
                new ColumnWeightData(2), new ColumnWeightData(2)};
        // There are two columns of equal weight. The first shows the name and the second shows the
        // value, in the same order as the pair array.
        selectionElements.setTableColumns(new ListDialogField.ColumnsDescription(data, new String[] {
                ImartTagMessages.imartJ2eeLink_Param_name,
                ImartTagMessages.imartJ2eeLink_Param_value}, true));
        selectionElements.doFillIntoGrid(left, 4);

        // 空フレーム
        StringDialogField.createEmptySpace(left);
    }

    /**
     * 入力内容チェックをします。
     * 
     * @return チェック結果
     * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#validate()
     */
    protected IStatus validate() {
        // Only page is required. The id, name and label fields and the parameter table may stay
        // empty without blocking the wizard.
        IStatus status = OK_STATUS;

        // Whether whitespace-only text counts as empty follows Util.isNullOrEmpty.
        if (Util.isNullOrEmpty(page.getText())) {
            status = new StatusInfo(IStatus.ERROR,
                    ImartTagMessages.imartJ2eeJSSPFrame_page_Empty_msg
                            + ImartTagMessages.common_requair);
            return status;
        }
        return status;
    }

    /**
     * ページ値を取得します。
     * 
     * @return page 入力された値
     */
    public String getPage() {
        return page.getText();
    }

    /**
     * IDを取得します。
     * 
     * @return id 入力された値
     */
    public String getId() {
        return id.getText();
    }

    /**
     * nameを取得します。
     * 
     * @return name 入力された値
     */
    public String getName() {
        return name.getText();
    }

    /**
     * linkLebelを取得します。
     * 
     * @return linkLebel 入力された値
     */
    public String getLinkLabel() {
        return linkLabel.getText();
    }

    /**
     * Returns the pair arrays in table order, so the Up and Down buttons decide the order of the
     * parameters written later.
     */
    public List getListItem() {
        return selectionElements.getElements();
    }

    /**
     * ListDialogFieldのパネル
     */
    private class listItemEditor extends LabelProvider implements ITableLabelProvider {
        public Image getColumnImage(Object theElement, int theColumnIndex) {
            return null;
        }

        /**
         * Column 0 shows pair[0], the name. Any other column index shows pair[1], the value.
         */
        public String getColumnText(Object theElement, int theColumnIndex) {
            String[] pair = (String[]) theElement;

            if (theColumnIndex == 0)
                return pair[0];

            return pair[1];
        }
    }

    /**
     * 編集窓
     */
    private class ItemPannel extends Dialog {

        // リストから選択された項目の初期値
        private String[] init;

        // UI
        private Label itemLabel;
        /**
         * Holds the parameter name. It is pre-filled from init[0] and read back as the first
         * element of the pair.
         */
        private Text selLabel;
        /**
         * Holds the parameter value. It is pre-filled from init[1] and has a data-bind button.
         */
        private StringButtonDialogFieldAdapter selValue;

        // 設定された結果
        private String modifiedLabel;
        /**
         * Set only in buttonPressed, so the pair stays {null, null} until a button closes the
         * dialog.
         */
        private String modifiedValue;

        // イベント
        private ModifyItemText modifyEvent;

        /**
         * One ModifyItemText serves both the name text and the value field, so an edit in either
         * one rechecks the OK button.
         */
        public ItemPannel(Shell shell, String[] init) {
            super(shell);
            this.init = init;
            // get updateButton method
            modifyEvent = new ModifyItemText(this);
        }

        protected Control createDialogArea(Composite composite) {

            Font font = composite.getFont();

            Composite dialogArea = new Composite(composite, SWT.NONE);
            GridLayout layout = new GridLayout();
            layout.numColumns = 3;
            layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
            layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
            layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
            layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);

            dialogArea.setLayout(layout);
            dialogArea.setFont(font);

            itemLabel = new Label(dialogArea, SWT.NONE);
            itemLabel.setText(ImartTagMessages.imartJ2eeLink_Param_Column_Name);
            itemLabel.setFont(font);

            selLabel = new Text(dialogArea, SWT.SINGLE | SWT.BORDER);
            // For Edit this shows the selected row's name. For Add it shows an empty string.
            selLabel.setText(init[0]);
            GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
            // The name box is at least 200 pixels wide so short names do not collapse the dialog.
            gridData.widthHint = 200;
            selLabel.setLayoutData(gridData);
            selLabel.setFont(font);
            selLabel.addModifyListener(modifyEvent);

            // An empty label fills the third column, so the value field starts on its own row.
            new Label(dialogArea, SWT.NONE);

            selValue = new StringButtonDialogFieldAdapter(getManager());
            selValue.setButtonLabel(ImartTagMessages.common_button_databind);
            selValue.setLabelText(ImartTagMessages.imartJ2eeLink_Param_Column_Value);
            // The value field spans all three columns of this grid, including its label and
            // button.
            selValue.doFillIntoGrid(dialogArea, 3);
            selValue.setText(init[1]);
            selValue.setDialogFieldListener(modifyEvent);

            applyDialogFont(dialogArea);
            return dialogArea;
        }

        /**
         * The result holds the untrimmed texts. For example, a name typed as " a " is stored with
         * its spaces, even though updateButtons trims before it checks.
         */
        public String[] getNameValuePair() {
            return new String[] {
                    modifiedLabel, modifiedValue};
        }

        /**
         * The texts are copied before super.buttonPressed because the JFace OK handling closes the
         * dialog and disposes the widgets.
         */
        protected void buttonPressed(int buttonId) {
            if (buttonId == OK) {
                modifiedLabel = selLabel.getText();
                modifiedValue = selValue.getText();
            } else {
                modifiedLabel = null;
                modifiedValue = null;
            }
            super.buttonPressed(buttonId);
        }

        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText(ImartTagMessages.imartJ2eeLink_Param_WindowTitle);
        }

        /**
         * OK is enabled only when both trimmed texts are non-empty. For example, name "id" with
         * value "  " leaves OK disabled.
         */
        protected void updateButtons() {
            String value = selValue.getText().trim();
            String label = selLabel.getText().trim();
            getButton(IDialogConstants.OK_ID).setEnabled(value.length() > 0 && label.length() > 0);
        }

        /**
         * updateButtons is called after super.create because the OK button exists only then. As a
         * result, an Add dialog opens with OK already disabled.
         */
        public void create() {
            super.create();
            updateButtons();
        }
    }

    /**
     * テキスト変更のイベントリスナー
     */
    private class ModifyItemText implements ModifyListener, IDialogFieldListener {
        /**
         * The panel whose OK button is refreshed. The Text widget reports edits as a
         * ModifyListener, and the dialog field reports them as an IDialogFieldListener.
         */
        ItemPannel checkPanel;

        public ModifyItemText(ItemPannel check) {
            checkPanel = check;
        }

        public void modifyText(ModifyEvent event) {
            checkPanel.updateButtons();
        }

        public void dialogFieldChanged(DialogField field) {
            checkPanel.updateButtons();
        }
    }

    /**
     * JSSP[REF]ボタン動作用の内部クラス。
     */
    private class JsspPageSelectionDialogMouseAdapter extends MouseAdapter implements
            ISelectionStatusValidator {

        /** ソースコードパス */
        String sourcePath;

        /** マウスダウン */
        @Override
        public void mouseDown(MouseEvent e) {
            // ファイル選択ダイアログを作成
            ILabelProvider lp = new WorkbenchLabelProvider();
            // Workbench providers show the project resources with their usual icons and children.
            ITreeContentProvider cp = new WorkbenchContentProvider();
            ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(windowShell, lp, cp);
            dialog.setValidator(null);
            dialog.setAllowMultiple(false);
            dialog.setTitle(ImartTagMessages.Window_dialog_WindowTitle);
            dialog.setMessage(ImartTagMessages.Window_dialog_WindowDescription);
            dialog.setInput(currentProject);

            // ページ格納フォルダを指定
            IFolder pageFolder = currentProject.getFolder(TARGET_PAGES_FOLDER);
            // This later setInput replaces the project input set above, so the tree is rooted at
            // the pages folder.
            dialog.setInput(pageFolder);

            // フィルタ設定
            ViewerFilter filter = new ViewerFilter() {

                //
                // ファイルツリーに表示するフィルタを作成
                // 選択可能なのは「ページ格納フォルダ【pages】」に存在する
                // 拡張子が「.html」のファイルのみ
                //
                @Override
                public boolean select(Viewer viewer, Object parentElement, Object element) {
                    // Folders stay visible so the tree can be expanded. Files pass only when their
                    // extension is html, in any case: "INDEX.HTML" is shown and "a.jsp" is hidden.
                    if (element instanceof IFolder)
                        return true;
                    
                    if (element instanceof IFile) {
                        IFile file = (IFile) element;
                        String extension = file.getFileExtension();
                        if ("html".equalsIgnoreCase(extension))
                            return true;
                    }
                    return false;
                }
            };
            
            dialog.addFilter(filter);
            // This object, as the validator, keeps OK in error while the first selected item is
            // not a file.
            dialog.setValidator(this);

            IFile file = null;
            if (dialog.open() == Window.OK) {
                Object[] elements = null;
                elements = dialog.getResult();
                // Only a result of exactly one element is used, matching the single-selection
                // setting above.
                if (elements.length != 1)
                    return;

                // ファイル取得
                if (elements[0] instanceof IFile) {
                    try {
                        file = (IFile) elements[0];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else
                return;

            // nullチェック
            if (file == null)
                return;

            // 取得ファイルの相対パスを取得
            IPath relativePath = file.getProjectRelativePath();
            // For example, "pages/info.html", which is relative to the project and has no leading
            // slash.
            sourcePath = relativePath.toString();
            
            //
            // 相対パスから【pages】と拡張子「html」を取り除いてリンクにする
            // 例：/pages/info.html を選択した場合、 info と変換する
            //
            int beginIndex = sourcePath.indexOf("/");
            // The last dot marks the start of the extension, so "top.v2.html" keeps "top.v2".
            int endIndex = sourcePath.lastIndexOf(".");
            // For "pages/info.html", beginIndex is 5 and endIndex is 10, which gives "info". For
            // "pages/sub/top.html" the result is "sub/top".
            page.setText(sourcePath.substring(beginIndex + 1, endIndex));
        }

        /** 選択したものがファイルかをチェックする */
        @Override
        public IStatus validate(Object[] selection) {
            // An empty selection is accepted here. Any other selection must start with a file.
            IStatus status = OK_STATUS;
            if (selection == null || selection.length <= 0)
                return status;

            // 選択したものがファイルかをチェックする
            if (!(selection[0] instanceof IFile))
                return new StatusInfo(IStatus.ERROR, ImartTagMessages.Jsp_file_select);

            // 選択したものがファイルかをチェックする
            if (!(selection[0] instanceof IFile))
                return new StatusInfo(IStatus.ERROR, ImartTagMessages.Jsp_file_choose);

            return status;
        }
    }
}
